/*
 * A text view that loads opensans_regular.ttf from the app's assets in each constructor and sets
 * it as its typeface. Code creation, layout inflation and styled creation all end the same way,
 * with a new Typeface for each instance.
 */
package mirinor.project.mirinor.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class Opensans_RegularText extends AppCompatTextView {


    private Context context;

    public Opensans_RegularText(Context context) {
        super(context);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "opensans_regular.ttf"));

    }

    public Opensans_RegularText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Layout inflation uses this constructor, and setting the font after super overrides any
        // XML typeface.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "opensans_regular.ttf"));
    }

    public Opensans_RegularText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "opensans_regular.ttf"));

    }

}
