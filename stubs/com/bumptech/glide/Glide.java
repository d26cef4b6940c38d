// Stand-in for Glide (com.bumptech.glide), which is not served here: the entry point that hands out
// a RequestManager for a Context.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
