package com.obvano.mememaker.app.Main;

/**
 * Saves the meme at JPEG quality 60 and opens the share screen; saveMeme dismisses the progress
 * shown by the save dialog.
 */
class SaveMemeQuality60Task implements Runnable {
    final CreatorActivity activity;

    SaveMemeQuality60Task(CreatorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.saveMeme(60, false, false);
    }
}
