/*
 * An editable text field whose constructors set its typeface from the opensans_regular.ttf asset
 * file. The file is read through Typeface.createFromAsset on every construction, whether from
 * code, from layout XML or with a default style, so it must be in the app's assets.
 */
package mirinor.project.mirinor.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class Opensans_RegularEdittext extends AppCompatEditText {

    private Context context;

    public Opensans_RegularEdittext(Context context) {
        super(context);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "opensans_regular.ttf"));

    }

    public Opensans_RegularEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Setting the font after super lets it win over any typeface the XML attributes applied.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "opensans_regular.ttf"));
    }

    public Opensans_RegularEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "opensans_regular.ttf"));

    }
    
}
