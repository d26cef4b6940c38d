package com.obvano.mememaker.app.sticker;

import android.view.MotionEvent;

/** Dragging the icon scales and turns the selected sticker about its centre. */
public class ScaleEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.finishDrag();
    }
}
