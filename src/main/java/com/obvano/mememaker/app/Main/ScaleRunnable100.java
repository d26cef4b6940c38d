package com.obvano.mememaker.app.Main;

/**
 * Saves the meme at JPEG quality 100 and opens the share screen; saveMeme dismisses the progress
 * shown by the save dialog.
 */
class ScaleRunnable100 implements Runnable {
    final CreatorActivity activity;

    ScaleRunnable100(CreatorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.saveMeme(100, false, false);
    }
}
