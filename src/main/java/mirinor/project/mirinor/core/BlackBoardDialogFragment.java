/*
 * Abstract dialog fragment base whose subclasses report R.style.Toro_Theme_Board from getTheme
 * unless they override it.
 */
package mirinor.project.mirinor.core;

import mirinor.project.mirinor.R;

public abstract class BlackBoardDialogFragment extends BaseDialogFragment {
    @Override
    public int getTheme() {
        return R.style.Toro_Theme_Board;
    }
}
