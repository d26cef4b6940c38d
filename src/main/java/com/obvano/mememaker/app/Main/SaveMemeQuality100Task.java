package com.obvano.mememaker.app.Main;

/**
 * Saves the meme at JPEG quality 100 and opens the share screen; saveMeme dismisses the progress
 * shown by the save dialog.
 */
class SaveMemeQuality100Task implements Runnable {
    final CreatorActivity activity;

    SaveMemeQuality100Task(CreatorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.saveMeme(100, false, false);
    }
}
