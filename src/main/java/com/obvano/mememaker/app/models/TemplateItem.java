package com.obvano.mememaker.app.models;

/**
 * A sticker category tab: its icon and whether it is the selected tab. The adapter draws the
 * selected tab on a dark background through isSelected(); setSelected moves that flag.
 */
public class TemplateItem {
    private final int imageId;
    private boolean selected;

    public TemplateItem(int imageId, boolean selected) {
        this.imageId = imageId;
        this.selected = selected;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
