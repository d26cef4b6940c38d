package com.obvano.mememaker.app.Main;

import android.view.View;
import android.widget.RelativeLayout;

import com.obvano.mememaker.app.Utils.BackgroundDrawableFactory;

/**
 * Shows the right panel and repaints its background in the last selected color, with a border only
 * while the panel is selected.
 */
class RightPanelBackgroundTask implements Runnable {
    final CreatorActivity activity;

    RightPanelBackgroundTask(CreatorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.binding.headerLayout.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout = this.activity.binding.headerLayout;
        BackgroundDrawableFactory backgroundDrawableFactory = this.activity.backgroundFactory;
        int selectedColor = this.activity.lastSelectedColor;
        boolean isSelect = this.activity.binding.headerLayout.isSelected();
        // The border width is passed only when the panel is selected; otherwise 0 gives a
        // borderless drawable.
        relativeLayout.setBackground(backgroundDrawableFactory.createDrawable(selectedColor, this.activity.activeStickerIndex, isSelect ? this.activity.borderWidth : 0));
    }
}
