package com.obvano.mememaker.app.Utils;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Where and how CropImageView.saveCroppedImage writes a crop. An empty outputUri lets the caller
 * pick a temporary file; a width and height of 0 request no resizing.
 */
public class CropOptions {
    public Uri outputUri = Uri.EMPTY;
    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
    public int outputQuality = 90;
    public int outputWidth = 0;
    public int outputHeight = 0;
    public CropImageView.RequestSizeOptions outputSizeOptions = CropImageView.RequestSizeOptions.NONE;
}
