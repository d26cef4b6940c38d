// Stand-in for androidx.cardview:cardview (CardView), which is not served here. A FrameLayout on
// a white card with 2dp rounded corners and a 2dp elevation (the layouts set no card attributes).
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(2 * density);
        setBackground(background);
        setElevation(2 * density);
        setClipToOutline(true);
    }
}
