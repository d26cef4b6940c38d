/*
 * Clips an image view's drawing to a rounded rectangle covering the whole view, with both corner
 * radii set to 18 pixels.
 */
package com.obvano.mememaker.app.CustomComponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView2 extends AppCompatImageView {
    private Path clipPath;
    private float cornerRadius = 18;
    private RectF bounds;

    public RoundedImageView2(final Context context) {
        super(context);
        initPath();
    }

    public RoundedImageView2(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }


    private void initPath() {
        clipPath = new Path();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Bounds are taken from the current size on every draw, so the clip follows resizes; reset
        // drops the previous frame's shape so shapes do not pile up in the path.
        bounds = new RectF(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Clipping before super.onDraw keeps image pixels outside the corners from being drawn.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
