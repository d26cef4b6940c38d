package com.obvano.mememaker.app.Main;

/**
 * Saves the meme at JPEG quality 40 and opens the share screen; saveMeme dismisses the progress
 * shown by the save dialog.
 */
class SaveMemeQuality40Task implements Runnable {
    final CreatorActivity activity;

    SaveMemeQuality40Task(CreatorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.saveMeme(40, false, false);
    }
}
