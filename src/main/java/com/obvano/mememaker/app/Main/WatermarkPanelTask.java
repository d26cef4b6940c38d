package com.obvano.mememaker.app.Main;

import android.widget.RelativeLayout;

/**
 * Sizes the watermark lock overlay (stickerPanel) to the height of the watermark panel
 * (progressLayout), read when the task runs.
 */
class WatermarkPanelTask implements Runnable {
    final CreatorActivity activity;

    WatermarkPanelTask(CreatorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        int height = this.activity.binding.progressLayout.getHeight();
        // A width of -1 is MATCH_PARENT.
        this.activity.binding.stickerPanel.setLayoutParams(new RelativeLayout.LayoutParams(-1, height));
    }
}
