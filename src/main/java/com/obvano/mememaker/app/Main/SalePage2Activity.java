/*
 * Sale screen that offers two in-app purchases. onCreate sets the layout and wires a close button
 * and two unlock buttons, then shows a progress dialog until billing setup reports back. Each
 * unlock button goes through a shared listener to purchase with its own SKU, and a completed
 * purchase closes the page with an OK result.
 */
package com.obvano.mememaker.app.Main;

import android.os.Bundle;
import android.view.View;

import com.obvano.mememaker.app.R;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public final class SalePage2Activity extends BaseActivity {
    /**
     * Maps view ids to views and is created on first lookup.
     */
    private HashMap viewCache;

    public SalePage2Activity() {
    }

    /**
     * Looks up each id with findViewById once and reuses the cached view afterwards. A null result
     * is stored too, but it reads back as null, so that id is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(id, found);
        return found;
    }

    @Override
    public void onBackPressed() {
        // The caller always gets an OK result when this page closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sale_page2);
        setupButtonsAndBilling();
    }

    public final void setupButtonsAndBilling() {

        // find view by id
        findCachedViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SalePage2Activity.this.onBackPressed();
            }
        });
        // Both unlock listeners are shared singletons that reach this activity through the clicked
        // view's context.
        findCachedViewById(R.id.btnUnlockMeme).setOnClickListener(UnlockMemeClickListener.INSTANCE);
        findCachedViewById(R.id.btnUnlockAll).setOnClickListener(UnlockAllClickListener.INSTANCE);
        showProgressDialog();
        // The progress lasts until billing answers.
        setupBilling(result -> dismissProgressDialog());
    }

    /**
     * Buys sku, showing the progress until billing answers; a purchase closes the page.
     */
    void purchase(String sku) {
        showProgressDialog();
        startPurchase(sku, bought -> {
            dismissProgressDialog();
            // A null or false answer counts as not bought, so the page stays open.
            if (Boolean.TRUE.equals(bought)) {
                onBackPressed();
            }
        });
    }
}
