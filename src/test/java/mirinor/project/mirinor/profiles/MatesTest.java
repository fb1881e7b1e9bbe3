/*
 * Signs up a second user, then goes from the signed-in user's feed header to the mate request
 * screen and its user search. Two letters of a name must list no one. The full name must list
 * exactly one row, whose button changes from ADD MATE to REQUESTED after the tap.
 */
package mirinor.project.mirinor.profiles;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.MateListSearchActivity;
import mirinor.project.mirinor.activity.MateRequestNofiticationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searching users from the mate request screen and sending a mate request from a row. */
public class MatesTest extends AppTest {

    @Test
    public void searchUsersAndSendMateRequest() throws Exception {
        signUp("Bina", "bina@example.com");
        HomeActivity home = signedIn("Asha", "asha@example.com");
        waitFor("feed header", () -> home.findViewById(R.id.txt_post) != null);
        home.findViewById(R.id.txt_post).performClick();
        MateRequestNofiticationActivity requests = next(MateRequestNofiticationActivity.class);
        requests.findViewById(R.id.iv_mate_list).performClick();
        MateListSearchActivity search = next(MateListSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recycle_list);

        ((TextView) search.findViewById(R.id.et_search_mate)).setText("Bi");
        // Checked at once, without waiting: two letters give an empty adapter.
        assertEquals(0, list.getAdapter().getItemCount());
        ((TextView) search.findViewById(R.id.et_search_mate)).setText("Bina");
        // Both the adapter count and a laid-out child are needed, because the button is read from
        // the child view.
        waitFor("Bina found", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        TextView button = list.getChildAt(0).findViewById(R.id.btn_confirm);
        assertEquals("ADD MATE", button.getText().toString());
        button.performClick();
        waitFor("requested", () -> list.getChildCount() == 1
                && "REQUESTED".equals(((TextView) list.getChildAt(0).findViewById(R.id.btn_confirm)).getText().toString()));
        // The request also shows a toast, and the test checks only that it is non-empty.
        assertTrue(toast() != null && !toast().isEmpty());
    }
}
