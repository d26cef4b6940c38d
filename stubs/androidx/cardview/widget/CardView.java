// Stand-in for androidx.cardview:cardview (CardView), which is not served here. A FrameLayout on a
// rounded card background; app:cardBackgroundColor, app:cardCornerRadius and app:cardElevation
// are read by name when the layout sets them (attrs.xml declares them).
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int color = Color.WHITE;
        float radius = 2 * density;
        float elevation = 2 * density;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (!name.startsWith("card") || attrs.getAttributeNameResource(i) == 0) {
                continue;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrs.getAttributeNameResource(i)});
            if (name.equals("cardBackgroundColor")) {
                color = a.getColor(0, color);
            } else if (name.equals("cardCornerRadius")) {
                radius = a.getDimension(0, radius);
            } else if (name.equals("cardElevation")) {
                elevation = a.getDimension(0, elevation);
            }
            a.recycle();
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radius);
        setBackground(background);
        setElevation(elevation);
        setClipToOutline(true);
    }
}
