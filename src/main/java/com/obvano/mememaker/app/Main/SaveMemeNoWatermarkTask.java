package com.obvano.mememaker.app.Main;

/**
 * Saves the meme at JPEG quality 100 without the watermark: saveMeme shares it for a subscriber
 * and opens the paywall for anyone else. saveMeme dismisses the progress shown by the save dialog.
 */
class SaveMemeNoWatermarkTask implements Runnable {
    final CreatorActivity activity;

    SaveMemeNoWatermarkTask(CreatorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.saveMeme(100, false, true);
    }
}
