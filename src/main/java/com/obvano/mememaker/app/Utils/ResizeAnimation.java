package com.obvano.mememaker.app.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Changes a view's layout width and height from its current size to the given one. A target of
 * MATCH_PARENT or WRAP_CONTENT (negative) is set as it is, without steps.
 */
public class ResizeAnimation extends Animation {
    private final View view;
    private final int startWidth;
    private final int startHeight;
    private final int targetWidth;
    private final int targetHeight;

    public ResizeAnimation(View view, int targetWidth, int targetHeight) {
        this.view = view;
        this.startWidth = view.getWidth();
        this.startHeight = view.getHeight();
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = targetWidth < 0 ? targetWidth : (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
        params.height = targetHeight < 0 ? targetHeight : (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        view.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
