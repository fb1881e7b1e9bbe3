package mirinor.project.mirinor.Utlite;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours the #hashtags of a TextView's text (also while it is edited) and, with a listener,
 * makes them clickable; a click reports the tag as written, e.g. "#travel".
 */
public class HashTagHelper {

    private static final Pattern HASH_TAG = Pattern.compile("#[\\p{L}\\p{N}_]+");
    /**
     * The watcher each TextView got from its latest helper, replaced when a list row is handled
     * again on its next bind. Weak both ways, so neither keeps the view alive.
     */
    private static final Map<TextView, WeakReference<TextWatcher>> WATCHERS = new WeakHashMap<>();

    private final int color;
    private final OnHashTagClickListener listener;
    private TextView textView;

    public interface OnHashTagClickListener {
        void onHashTagClicked(String hashTag);
    }

    public static final class Creator {
        public static HashTagHelper create(int color, OnHashTagClickListener listener) {
            return new HashTagHelper(color, listener);
        }
    }

    private HashTagHelper(int color, OnHashTagClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    public void handle(TextView textView) {
        this.textView = textView;
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setTagSpans(s);
            }
        };
        WeakReference<TextWatcher> previous = WATCHERS.put(textView, new WeakReference<>(watcher));
        if (previous != null) {
            textView.removeTextChangedListener(previous.get());
        }
        textView.addTextChangedListener(watcher);
        if (listener != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // With a watcher attached the text is stored as an Editable, and setting it runs the
        // watcher over the current text.
        textView.setText(textView.getText());
    }

    /**
     * The hashtags of the current text, with or without their leading '#'.
     */
    public List<String> getAllHashTags(boolean withHashes) {
        List<String> tags = new ArrayList<>();
        Matcher matcher = HASH_TAG.matcher(textView.getText());
        while (matcher.find()) {
            tags.add(withHashes ? matcher.group() : matcher.group().substring(1));
        }
        return tags;
    }

    private void setTagSpans(Spannable text) {
        for (TagSpan span : text.getSpans(0, text.length(), TagSpan.class)) {
            text.removeSpan(span);
        }
        Matcher matcher = HASH_TAG.matcher(text);
        while (matcher.find()) {
            text.setSpan(new TagSpan(matcher.group()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class TagSpan extends ClickableSpan {
        private final String tag;

        TagSpan(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onHashTagClicked(tag);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(color);
        }
    }
}
