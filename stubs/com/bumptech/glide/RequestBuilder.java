// Stand-in for Glide's RequestBuilder (com.bumptech.glide), which is not served here: loads its
// model into an ImageView. Resource ids, file paths, assets (file:///android_asset/) and
// content/file Uris are decoded at once; an http(s) address is downloaded on a plain thread while
// the placeholder shows, and the result is set on the main thread. A failure shows the error
// drawable (else the placeholder). A newer request for the same view replaces an older one.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder<TranscodeType> {
    private static final String ASSET_PREFIX = "/android_asset/";
    /** The latest request of each view; an older request that finishes later is dropped. */
    private static final Map<ImageView, RequestBuilder<?>> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final Object model;
    private int placeholderId;
    private int errorId;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        this.errorId = resourceId;
        return this;
    }

    public void into(final ImageView view) {
        CURRENT.put(view, this);
        if (model instanceof Integer) {
            try {
                view.setImageDrawable(view.getContext().getDrawable((Integer) model));
            } catch (RuntimeException e) {
                showFailure(view);
            }
            return;
        }
        final Uri uri = model instanceof String && ((String) model).contains("://") ? Uri.parse((String) model)
                : model instanceof Uri ? (Uri) model : null;
        if (uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            setResource(view, placeholderId);
            new Thread(() -> {
                Bitmap bitmap = null;
                try (InputStream in = new URL(uri.toString()).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // shown as a failure below
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (CURRENT.get(view) == this) {
                        show(view, result);
                    }
                });
            }).start();
            return;
        }
        Bitmap bitmap = null;
        boolean asset = uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null
                && uri.getPath().startsWith(ASSET_PREFIX);
        try (InputStream in = uri == null ? new FileInputStream((String) model)
                : asset ? context.getAssets().open(uri.getPath().substring(ASSET_PREFIX.length()))
                : context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            // shown as a failure below
        }
        show(view, bitmap);
    }

    private void show(ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            showFailure(view);
        }
    }

    private void showFailure(ImageView view) {
        setResource(view, errorId != 0 ? errorId : placeholderId);
    }

    private static void setResource(ImageView view, int resourceId) {
        if (resourceId != 0) {
            view.setImageResource(resourceId);
        } else {
            view.setImageDrawable(null);
        }
    }
}
