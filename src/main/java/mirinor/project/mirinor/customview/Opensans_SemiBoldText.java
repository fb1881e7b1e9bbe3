/*
 * A text view that gets its typeface from the opensans_semibold.ttf asset, set at the end of each
 * constructor. Every path, whether from code, from layout XML or with a default style, reads the
 * font file again through Typeface.createFromAsset.
 */
package mirinor.project.mirinor.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class Opensans_SemiBoldText extends AppCompatTextView {

    private Context context;

    public Opensans_SemiBoldText(Context context) {
        super(context);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "opensans_semibold.ttf"));
    }

    public Opensans_SemiBoldText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Applied after super so the asset font takes precedence over typeface attributes from the
        // layout.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "opensans_semibold.ttf"));

    }

    public Opensans_SemiBoldText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "opensans_semibold.ttf"));
    }

}
