/*
 * Holds one image hit that Gson fills from JSON, mapping the field webformatURL to url.
 */
package com.obvano.mememaker.app.models;

import com.google.gson.annotations.SerializedName;

/**
 * One hit of the Pixabay search answer.
 */
public class PixabayImage {
    @SerializedName("id")
    private long id;

    @SerializedName("webformatURL")
    private String url;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
