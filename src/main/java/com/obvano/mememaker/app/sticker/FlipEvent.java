package com.obvano.mememaker.app.sticker;

import android.view.MotionEvent;

/** Mirrors the selected sticker left to right when the finger lifts off the icon. */
public class FlipEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
