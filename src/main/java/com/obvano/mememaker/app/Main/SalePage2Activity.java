package com.obvano.mememaker.app.Main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.obvano.mememaker.app.R;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public final class SalePage2Activity extends BaseActivity {
    private HashMap _$_findViewCache;

    public SalePage2Activity() {
        new HashMap<>();
    }

    /**
     * Lookups are cached by id. A cached null is not returned, so a missing view is searched for
     * again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(i, findViewById);
        return findViewById;
    }

    @Override
    public void onBackPressed() {
        // -1 equals Activity.RESULT_OK, so the caller always gets an OK result when this page
        // closes.
        setResult(-1);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sale_page2);
        checkInstalledApps();
    }

    public final void checkInstalledApps() {

        // find view by id
        ((ImageView) _$_findCachedViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The close button goes through onBackPressed so it sets the same result.
                SalePage2Activity.this.onBackPressed();
            }
        });
        ((CardView) _$_findCachedViewById(R.id.btnUnlockMeme)).setOnClickListener(UnlockMemeClickListener.INSTANCE);
        ((CardView) _$_findCachedViewById(R.id.btnUnlockAll)).setOnClickListener(UnlockAllClickListener.INSTANCE);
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
            if (Boolean.TRUE.equals(bought)) {
                onBackPressed();
            }
        });
    }
}
