// Stand-in for MaterialIconView of the material icon library (net.steamcrafted.materialiconlib),
// which is not served here: a plain ImageView; the app sets its drawables itself.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {
    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
