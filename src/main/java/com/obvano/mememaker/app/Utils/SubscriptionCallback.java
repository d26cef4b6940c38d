package com.obvano.mememaker.app.Utils;

import org.jetbrains.annotations.Nullable;

/**
 * Told when an asynchronous step (config fetch, billing set-up, purchase) has finished.
 */
public interface SubscriptionCallback {
    void onResult(@Nullable Object result);
}
