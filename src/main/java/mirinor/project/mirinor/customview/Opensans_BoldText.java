/*
 * A text view whose constructors set its typeface to the font loaded from the opensans_bold.ttf
 * asset. Code creation, layout inflation and styled creation each load the file again through
 * Typeface.createFromAsset, so the file must be in the app's assets.
 */
package mirinor.project.mirinor.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class Opensans_BoldText extends AppCompatTextView {

    private Context context;

    public Opensans_BoldText(Context context) {
        super(context);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "opensans_bold.ttf"));
    }

    public Opensans_BoldText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // This runs after super has read the layout attributes, so the asset font replaces any
        // typeface set in XML.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "opensans_bold.ttf"));

    }

    public Opensans_BoldText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "opensans_bold.ttf"));
    }
}
