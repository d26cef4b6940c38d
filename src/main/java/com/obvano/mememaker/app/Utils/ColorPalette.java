package com.obvano.mememaker.app.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The colours offered for texts and backgrounds, and the intent extra keys.
 */
public final class ColorPalette {
    /**
     * JPEG quality (int, 0-100) of the meme sent to the share screen.
     */
    public static final String EXTRA_QUALITY = "extra_quality";

    private static final String[] COLORS = {
            "#FFFFFF", "#000000", "#9E9E9E", "#607D8B", "#795548", "#F44336",
            "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#03A9F4",
            "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B",
            "#FFC107", "#FF9800", "#FF5722", "#B71C1C", "#1A237E", "#004D40"
    };

    private ColorPalette() {
    }

    /**
     * A new list each call, so callers may change theirs.
     */
    public static ArrayList<String> getColors() {
        return new ArrayList<>(Arrays.asList(COLORS));
    }
}
