/*
 * Sets the roboto_bold.ttf asset font on a TextInputEditText, the input field of the design
 * support library, in every constructor. Each construction, whether from code, from XML or with a
 * style, reads the file again through Typeface.createFromAsset.
 */
package mirinor.project.mirinor.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

public class Roboto_BoldTextInputEditText extends TextInputEditText {

    private Context context;

    public Roboto_BoldTextInputEditText(Context context) {
        super(context);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_bold.ttf"));
    }

    public Roboto_BoldTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Applied after super so it replaces any typeface the XML attributes chose.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_bold.ttf"));

    }

    public Roboto_BoldTextInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_bold.ttf"));
    }
}
