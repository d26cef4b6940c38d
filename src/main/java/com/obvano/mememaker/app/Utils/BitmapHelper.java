package com.obvano.mememaker.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Network and keyboard helpers, and the finished meme handed from the editor to the share screen.
 */
public final class BitmapHelper {
    /**
     * The meme the editor saved last; ShareImageActivity shows and saves it.
     */
    public static Bitmap finalImage;

    private BitmapHelper() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Marks the field with the message and tells it in a toast too.
     */
    public static void showInputError(AppCompatEditText editText, String message, Activity activity) {
        editText.setError(message);
        editText.requestFocus();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
