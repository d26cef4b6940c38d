package com.obvano.mememaker.app.Main;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Utils.AppUtils;

import org.jetbrains.annotations.Nullable;

/**
 * The subscription page: the paywall texts that the splash screen took from Remote Config, a
 * weekly and a monthly plan with the one selectedPlan names chosen, subscribe and close.
 */
public final class SalesPageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sales_page);
        ((TextView) findViewById(R.id.tvHeading1)).setText(AppUtils.getPurchaseHeading1());
        ((TextView) findViewById(R.id.tvHeading2)).setText(AppUtils.getPurchaseHeading2());
        ((TextView) findViewById(R.id.tvHeading3)).setText(AppUtils.getPurchaseHeading3());
        ((TextView) findViewById(R.id.tvDescription)).setText(AppUtils.getPurchaseDescription());
        ((TextView) findViewById(R.id.tvSubTitle)).setText(AppUtils.getPurchaseSubTitle());
        ((TextView) findViewById(R.id.tvSubTitle2)).setText(AppUtils.getPurchaseSubTitle2());
        RadioButton week = findViewById(R.id.rbWeek);
        RadioButton month = findViewById(R.id.rbMonth);
        week.setText(AppUtils.getPurchaseWeekTitle());
        month.setText(AppUtils.getPurchaseMonthTitle());
        // "week" chooses the weekly plan; "month", the default, or anything else the monthly one.
        ("week".equals(AppUtils.getSelectedPlan()) ? week : month).setChecked(true);
        setupBackButton(findViewById(R.id.btnClose));
        // A bought plan unlocks all (applyPurchase) and closes the page with RESULT_OK; unpaid, it
        // stays.
        findViewById(R.id.btnSubscribe).setOnClickListener(view -> startPurchase(week.isChecked() ? SKU_WEEK : SKU_MONTH, bought -> {
            if (Boolean.TRUE.equals(bought)) {
                setResult(RESULT_OK);
                finish();
            }
        }));
    }
}
