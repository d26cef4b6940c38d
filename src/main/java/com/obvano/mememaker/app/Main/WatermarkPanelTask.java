package com.obvano.mememaker.app.Main;

import android.widget.RelativeLayout;

/**
 * Sizes the watermark lock overlay (btnUnlockWaterMark) to the height of the watermark panel
 * (watermarkLay), read when the task runs.
 */
class WatermarkPanelTask implements Runnable {
    final CreatorActivity activity;

    WatermarkPanelTask(CreatorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        int height = this.activity.binding.watermarkLay.getHeight();
        this.activity.binding.btnUnlockWaterMark.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
    }
}
