package com.obvano.mememaker.app.Utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** A watermark overlay: an image above the overlay's text, dragged and framed like the text. */
public class FrameHelper extends OverlayTextView {
    private final ImageView watermark;

    public FrameHelper(Context context) {
        super(context);
        watermark = new ImageView(context);
        watermark.setAdjustViewBounds(true);
        content.addView(watermark, 0);
    }

    /**
     * Shows the drawable as the watermark image at width x height pixels (0 keeps the drawable's
     * own size on that side), tinted with tintColor (0 for no tint).
     */
    public void setWatermark(int drawableRes, int width, int height, int tintColor) {
        watermark.setImageResource(drawableRes);
        watermark.setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        if (tintColor != 0) {
            watermark.setColorFilter(tintColor);
        } else {
            watermark.clearColorFilter();
        }
    }

    public void setTextColor(int color) {
        textColor.setTextColor(color);
    }
}
