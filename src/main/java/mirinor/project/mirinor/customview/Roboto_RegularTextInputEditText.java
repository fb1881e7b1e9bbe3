/*
 * A TextInputEditText that sets its typeface from the roboto_regular.ttf asset in every
 * constructor. Whether built from code, inflated from XML or given a default style, it reads the
 * font file again through Typeface.createFromAsset.
 */
package mirinor.project.mirinor.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

public class Roboto_RegularTextInputEditText extends TextInputEditText {

    private Context context;

    public Roboto_RegularTextInputEditText(Context context) {
        super(context);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_regular.ttf"));
    }

    public Roboto_RegularTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Setting the font after super lets it take precedence over XML typeface attributes.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_regular.ttf"));

    }

    public Roboto_RegularTextInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_regular.ttf"));
    }
}
