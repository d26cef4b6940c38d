/*
 * Settings screen that binds activity_setting, wires its rows to help, rating, sharing and two
 * sale pages, and hides the paid rows while RateBaseActivity.sEnabled is true. onCreate inflates
 * the binding before setupListeners and hideRestrictedViews, because both read views from it. The
 * how-to-use row adds a HowToUseFragment into the container view, and the public closeHelpFragment
 * removes that fragment and hides the container. Both sale pages use request code 20172, and
 * onActivityResult rechecks the paid rows whatever comes back.
 */
package com.obvano.mememaker.app.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Main.tutorial.HowToUseFragment;
import com.obvano.mememaker.app.databinding.ActivitySettingBinding;

public class SettingActivity extends BaseActivity {

    public ActivitySettingBinding binding;
    Fragment fragment;

    /**
     * Fetched once when the activity is constructed, then reused by showFragment and
     * closeHelpFragment.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();

    private void setupListeners() {
        setupBackButton(binding.titleLay.backButton);
        // The shared title bar's share button has no use on this screen, so it is hidden.
        Gone(binding.titleLay.shareButton);
        binding.howToUseLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The container has to be visible before showFragment adds into it, and
                // closeHelpFragment hides it again after removing the fragment.
                Visible(binding.container);
                showFragment();
            }
        });
        binding.rateLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });
        binding.premiumOptionLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row and the subscribe row both use 20172; onActivityResult ignores the
                // code, so either one triggers the recheck.
                startActivityForResult(new Intent(context, SalePage2Activity.class), 20172);
            }
        });
        binding.shareLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });
        binding.subscribeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // This lambda replaces the listener set just above, so a tap opens SalesPageActivity with
        // request code 20172, and onActivityResult hides the paid rows if a purchase was made.
        binding.subscribeLay.setOnClickListener(view -> startActivityForResult(new Intent(context, SalesPageActivity.class), 20172));

        // The ad row never shows here; a row that is already INVISIBLE is left INVISIBLE rather
        // than made GONE.
        if (binding.adLay.getVisibility() == View.VISIBLE) {
            binding.adLay.setVisibility(View.GONE);
        }
    }


    void showFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Each tap builds a new HowToUseFragment, and the field keeps only the latest one, which
        // closeHelpFragment removes.
        fragment = new HowToUseFragment();
        // add, not replace: a second tap before closing stacks another fragment on top of the
        // first in the same container.
        ft.add(R.id.container, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request code and any result, including a cancelled sale page, so the paid
        // rows are checked again on every return.
        super.onActivityResult(requestCode, resultCode, data);
        hideRestrictedViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        setupListeners();
        // Runs after setupListeners, so the paid rows have their listeners before they may be
        // hidden.
        hideRestrictedViews();
    }

    /**
     * Any exception from the transaction is printed and swallowed; since Gone comes after commit,
     * the container then stays visible.
     */
    public void closeHelpFragment() {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commit();
            Gone(binding.container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides and never shows, so once sEnabled is true the three rows stay gone for the life
     * of this screen.
     */
    public void hideRestrictedViews() {
        if (RateBaseActivity.sEnabled) {
            Gone(binding.subscribeLay);
            Gone(binding.premiumOptionLay);
            Gone(binding.premiumInfoLay);
        }
    }
}
