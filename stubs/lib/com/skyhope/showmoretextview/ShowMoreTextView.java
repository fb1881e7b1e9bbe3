// Stand-in for ShowMoreTextView (com.skyhope.showmoretextview), which Maven Central does not serve; written from the app's calls.
package com.skyhope.showmoretextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that, once laid out, cuts text longer than the showing line count to that many lines and
 * ends it with the "show more" label; tapping the label shows the whole text followed by the "show
 * less" label, which collapses it again.
 */
public class ShowMoreTextView extends TextView {
    private int showingLine;
    private String showMoreText;
    private String showLessText;
    private CharSequence fullText;
    private boolean settingOwnText;
    private boolean collapsePending;

    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setShowingLine(int showingLine) {
        this.showingLine = showingLine;
    }

    public void addShowMoreText(String showMoreText) {
        this.showMoreText = showMoreText;
    }

    public void addShowLessText(String showLessText) {
        this.showLessText = showLessText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (!settingOwnText) {
            fullText = text;
            collapsePending = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (collapsePending) {
            collapsePending = false;
            post(this::collapse);
        }
    }

    private void collapse() {
        if (showingLine <= 0 || getLineCount() <= showingLine) {
            return;
        }
        int end = Math.max(0, getLayout().getLineEnd(showingLine - 1) - showMoreText.length() - 1);
        setOwnText(new SpannableStringBuilder(fullText, 0, end), showMoreText, this::expand);
    }

    private void expand() {
        setOwnText(new SpannableStringBuilder(fullText), showLessText, this::collapse);
    }

    private void setOwnText(SpannableStringBuilder text, String label, Runnable onClick) {
        int start = text.append(' ').length();
        text.append(label).setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        settingOwnText = true;
        setText(text);
        settingOwnText = false;
    }
}
