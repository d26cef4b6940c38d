package com.obvano.mememaker.app.sticker;

import android.graphics.drawable.Drawable;

/**
 * An icon drawn on a corner of the selected sticker: position 0 is left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom. A touch on it goes to its event.
 */
public class StickerIcon {
    final Drawable drawable;
    final int position;
    StickerIconEvent iconEvent;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }
}
