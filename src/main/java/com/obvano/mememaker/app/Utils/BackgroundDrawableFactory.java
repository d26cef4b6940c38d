package com.obvano.mememaker.app.Utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds the colour swatches (circles) and the backgrounds of the text blocks and the image
 * (rectangles with an optional border).
 */
public class BackgroundDrawableFactory {

    /**
     * A circle filled with the colour.
     */
    public Drawable create(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * A swatch of the colour, the same circle as create(int).
     */
    public Drawable createDrawable(int color) {
        return create(color);
    }

    /**
     * A rectangle filled with fillColor and edged with strokeColor; a strokeWidth (px) of 0 draws
     * no edge.
     */
    public Drawable createDrawable(int fillColor, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * The same rectangle as createDrawable(int, int, int).
     */
    public Drawable createBackground(int fillColor, int strokeColor, int strokeWidth) {
        return createDrawable(fillColor, strokeColor, strokeWidth);
    }
}
