package com.obvano.mememaker.app.Main;

import android.view.View;

/**
 * Shows the lower text block (belowBlock) and repaints its background in the last selected
 * color, with a border only while the block is selected.
 */
class LowerBlockBackgroundTask implements Runnable {
    final CreatorActivity activity;

    LowerBlockBackgroundTask(CreatorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.binding.belowBlock.setVisibility(View.VISIBLE);
        // The border width is passed only when the block is selected; otherwise 0 gives a
        // borderless drawable.
        this.activity.binding.belowBlock.setBackground(this.activity.backgroundFactory.createDrawable(this.activity.lastSelectedColor, this.activity.textBlockColor, this.activity.binding.belowBlock.isSelected() ? this.activity.borderWidth : 0));
    }
}
