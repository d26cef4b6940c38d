package com.obvano.mememaker.app.Main;

import android.view.View;
import android.widget.RelativeLayout;

import com.obvano.mememaker.app.Utils.BackgroundDrawableFactory;

/**
 * Shows the top bar and repaints its background in the last selected color, with a border only
 * while the bar is selected.
 */
class TopBarBackgroundTask implements Runnable {
    final CreatorActivity activity;

    TopBarBackgroundTask(CreatorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.binding.emptyStateLayout.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout = this.activity.binding.emptyStateLayout;
        BackgroundDrawableFactory backgroundDrawableFactory = this.activity.backgroundFactory;
        int selectedColor = this.activity.lastSelectedColor;
        boolean isSelect = this.activity.binding.emptyStateLayout.isSelected();
        // The border width is passed only when the bar is selected; otherwise 0 gives a borderless
        // drawable.
        relativeLayout.setBackground(backgroundDrawableFactory.createDrawable(selectedColor, this.activity.activeStickerIndex, isSelect ? this.activity.borderWidth : 0));
    }
}
