package com.obvano.mememaker.app.sticker;

import android.view.MotionEvent;

/** Removes the selected sticker when the finger lifts off the icon. */
public class DeleteEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
