package com.obvano.mememaker.app.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The body of a Pixabay search answer.
 */
public class PixabayResponse {
    @SerializedName("hits")
    private ArrayList<PixabayImage> images;

    public ArrayList<PixabayImage> getImages() {
        return images;
    }
}
