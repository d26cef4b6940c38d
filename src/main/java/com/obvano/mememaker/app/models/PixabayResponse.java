package com.obvano.mememaker.app.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The body of a Pixabay search answer.
 */
public class PixabayResponse {
    @SerializedName("total")
    private int total;

    @SerializedName("hits")
    private ArrayList<PixabayImage> images;

    public int getTotal() {
        return total;
    }

    public ArrayList<PixabayImage> getImages() {
        return images;
    }
}
