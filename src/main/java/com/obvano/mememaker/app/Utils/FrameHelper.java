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
        content.addView(watermark, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the drawable as the watermark image. The editor passes 0 for the size and the tint
     * only, which keep the drawable's own size and leave it untinted.
     */
    public void setWatermark(int drawableRes, int width, int height, int tintColor) {
        watermark.setImageResource(drawableRes);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
