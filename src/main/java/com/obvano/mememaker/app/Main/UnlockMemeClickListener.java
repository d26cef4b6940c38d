/*
 * Stateless shared click listener that starts a purchase of BaseActivity.SKU_HALF_PRO on the
 * SalePage2Activity hosting the clicked view.
 */
package com.obvano.mememaker.app.Main;

import android.view.View;

final class UnlockMemeClickListener implements View.OnClickListener {
    public static final UnlockMemeClickListener INSTANCE = new UnlockMemeClickListener();

    UnlockMemeClickListener() {
    }

    /**
     * The cast requires that the view's context is a SalePage2Activity; any other context throws
     * ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        ((SalePage2Activity) view.getContext()).purchase(BaseActivity.SKU_HALF_PRO);
    }
}
