/*
 * Wraps an AddMemeActivity as a BaseActivity.PurchaseListener; its body keeps only that activity
 * reference.
 */
package com.obvano.mememaker.app.Main;

public final class AddMemeCallback implements BaseActivity.PurchaseListener {
    private final AddMemeActivity activity;

    public AddMemeCallback(AddMemeActivity activity) {
        this.activity = activity;
    }

}
