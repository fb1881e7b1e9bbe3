/*
 * A text view that loads roboto_regular.ttf from the app's assets and sets it as its typeface in
 * each constructor. Creation from code, from layout XML and with a default style all take the same
 * step.
 */
package mirinor.project.mirinor.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class Roboto_RegularText extends AppCompatTextView {

    private Context context;

    public Roboto_RegularText(Context context) {
        super(context);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_regular.ttf"));
    }

    public Roboto_RegularText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Placed after super so this font overrides typeface settings from the layout.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_regular.ttf"));

    }

    public Roboto_RegularText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_regular.ttf"));
    }
}
