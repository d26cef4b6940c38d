package com.obvano.mememaker.app.Main;

import android.util.Log;
import android.widget.RelativeLayout;

class ResizeToParentHeightTask implements Runnable {
    final CreatorActivity activity;

    ResizeToParentHeightTask(CreatorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The height is read when the task runs, so before the parent has been laid out this is 0.
        int height = this.activity.binding.gradientLay.getHeight();
        Log.e("ParentHeight", "" + height);
        // The width matches the parent; the height is copied from the parent.
        this.activity.binding.btnUnlockGradient.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
    }
}
