package mirinor.project.mirinor.Utlite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Tab strip: the child at the selected index is in the selected state (its selectors show the
 * highlight), the others are not. -1 selects none.
 */
public class SelectedLineareLayout extends LinearLayout {

    private int selected = -1;

    public SelectedLineareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setselected(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getselected() {
        return selected;
    }
}
