/*
 * A text view whose three constructors all apply the typeface read from the roboto_bold.ttf asset.
 * Each instance loads the file through Typeface.createFromAsset, so the asset has to ship with the
 * app.
 */
package mirinor.project.mirinor.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class Roboto_BoldText extends AppCompatTextView {

    private Context context;

    public Roboto_BoldText(Context context) {
        super(context);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_bold.ttf"));
    }

    public Roboto_BoldText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Setting the font after super lets it override any typeface named in the layout XML.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_bold.ttf"));

    }

    public Roboto_BoldText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_bold.ttf"));
    }
}
