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
        int i = this.activity.binding.bottomLayout.getHeight();
        Log.e("ParentHeight", "" + i);
        // A width of -1 is MATCH_PARENT; the height is copied from the parent.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(-1, i);
        this.activity.binding.textPanel.setLayoutParams(layout);
    }
}
