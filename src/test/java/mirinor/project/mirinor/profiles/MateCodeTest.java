package mirinor.project.mirinor.profiles;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Mate code tab: owned codes, suggestions by digits, and a purchase that Play leaves unpaid. */
public class MateCodeTest extends AppTest {

    @Test
    public void ownedCodesAndSuggestionsShownPurchaseStaysUnpaid() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        home.findViewById(R.id.tab_mate_code).performClick();
        waitFor("owned codes", () -> home.findViewById(R.id.rv_my_mate_code_list) != null
                && ((RecyclerView) home.findViewById(R.id.rv_my_mate_code_list)).getAdapter() != null
                && ((RecyclerView) home.findViewById(R.id.rv_my_mate_code_list)).getAdapter().getItemCount() == 1);
        RecyclerView suggestions = home.findViewById(R.id.recyclerView);
        ((TextView) home.findViewById(R.id.et_search)).setText("12");
        waitFor("suggestions", () -> suggestions.getAdapter() != null && suggestions.getChildCount() > 0);
        suggestions.getChildAt(0).findViewById(R.id.ll_mate_code).performClick();
        home.findViewById(R.id.btn_next).performClick();
        String before = call("get-profile");
        Thread.sleep(1500);
        assertEquals(before, call("get-profile"));
    }
}
