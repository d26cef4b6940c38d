package com.obvano.mememaker.app.Main;

import android.view.View;

/**
 * Shows the upper text block (upperBlock) and repaints its background in the last selected
 * color, with a border only while the block is selected.
 */
class UpperBlockBackgroundTask implements Runnable {
    final CreatorActivity activity;

    UpperBlockBackgroundTask(CreatorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.binding.upperBlock.setVisibility(View.VISIBLE);
        // The border width is passed only when the block is selected; otherwise 0 gives a
        // borderless drawable.
        this.activity.binding.upperBlock.setBackground(this.activity.backgroundFactory.createDrawable(this.activity.lastSelectedColor, this.activity.textBlockColor, this.activity.binding.upperBlock.isSelected() ? this.activity.borderWidth : 0));
    }
}
