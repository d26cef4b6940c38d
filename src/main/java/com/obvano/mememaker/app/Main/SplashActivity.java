/*
 * Splash screen that loads plan and purchase-page text from Firebase Remote Config into AppUtils,
 * then sets up billing, then waits 1.5 seconds before it opens AddMemeActivity and closes itself.
 * These steps are chained through SubscriptionCallback, so billing starts only after the fetch
 * completes, whether it succeeds or fails, and the next screen opens only after setupBilling calls
 * back. remoteConfig holds the instance between fetchRemoteConfig and its completion listener,
 * which reads it through the static getRemoteConfig accessor.
 */
package com.obvano.mememaker.app.Main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Utils.AppUtils;
import com.obvano.mememaker.app.Utils.SubscriptionCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SplashActivity extends BaseActivity {
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Static accessor the completion listener uses to read the activity's remoteConfig field.
     */
    public static final FirebaseRemoteConfig getRemoteConfig(SplashActivity activity) {
        return activity.remoteConfig;
    }

    private final void fetchRemoteConfig(final SubscriptionCallback callback) {
        // getInstance returns the app-wide Remote Config singleton, which is also kept in the
        // field for the listener.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        this.remoteConfig = remoteConfig;
        // A builder with no options set keeps the default fetch settings.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        this.remoteConfig.setConfigSettings(configSettings);
        // The XML defaults supply values for any key that has no activated fetched value.
        this.remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // A cache expiration of 0 fetches fresh values on every call
        this.remoteConfig.fetch(0L).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            // Registering with the activity removes this listener when the activity stops, so if
            // the splash stops before the fetch ends, neither billing setup nor the next screen
            // follows.
            @Override
            public final void onComplete(@NotNull Task<Void> task) {
                // Only a successful fetch reports true, but fetchConfigThenOpenHome ignores the
                // result. A failed fetch still moves on to billing and the next screen.
                boolean success = false;
                if (task.isSuccessful()) {
                    success = true;
                    // activateFetched makes the fetched values active; the getString calls below
                    // would return the previous set without it.
                    SplashActivity.getRemoteConfig(SplashActivity.this).activateFetched();
                    String subscriptionPlan = SplashActivity.getRemoteConfig(SplashActivity.this).getString("selectedPlan");
                    // Each key goes into its AppUtils setter as a raw string; makeAppFree, too, is
                    // stored as text and not parsed here.
                    AppUtils.setSelectedPlan(subscriptionPlan);

                    String monthTitle = SplashActivity.getRemoteConfig(SplashActivity.this).getString("purchaseMonthTitle");
                    AppUtils.setPurchaseMonthTitle(monthTitle);

                    String weekTitle = SplashActivity.getRemoteConfig(SplashActivity.this).getString("purchaseWeekTitle");
                    AppUtils.setPurchaseWeekTitle(weekTitle);

                    String purchaseSubTitle = SplashActivity.getRemoteConfig(SplashActivity.this).getString("purchaseSubTitle");
                    AppUtils.setPurchaseSubTitle(purchaseSubTitle);

                    String purchaseSubTitle2 = SplashActivity.getRemoteConfig(SplashActivity.this).getString("purchaseSubTitle2");
                    AppUtils.setPurchaseSubTitle2(purchaseSubTitle2);

                    String makeAppFree = SplashActivity.getRemoteConfig(SplashActivity.this).getString("makeAppFree");
                    AppUtils.setMakeAppFree(makeAppFree);

                    String purchaseDescription = SplashActivity.getRemoteConfig(SplashActivity.this).getString("purchaseDescription");
                    AppUtils.setPurchaseDescription(purchaseDescription);
                    String purchaseHEADING1 = SplashActivity.getRemoteConfig(SplashActivity.this).getString("purchaseHEADING1");
                    AppUtils.setPurchaseHeading1(purchaseHEADING1);
                    String purchaseHEADING2 = SplashActivity.getRemoteConfig(SplashActivity.this).getString("purchaseHEADING2");
                    AppUtils.setPurchaseHeading2(purchaseHEADING2);
                    String purchaseHEADING3 = SplashActivity.getRemoteConfig(SplashActivity.this).getString("purchaseHEADING3");
                    AppUtils.setPurchaseHeading3(purchaseHEADING3);
                } else {
                    // Values already in AppUtils are left as they were when the fetch fails.
                    Log.v(getString(R.string.app_name), "Fetch Failed");
                }

                // A null callback lets the fetch run without continuing the chain.
                if (callback != null) {
                    callback.onResult(success);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        this.fetchConfigThenOpenHome();
    }

    public final void fetchConfigThenOpenHome() {
        this.fetchRemoteConfig(new SubscriptionCallback() {
            @Override
            public void onResult(@Nullable Object result) {
                // The fetch result is ignored: billing setup starts whether the fetch succeeded or
                // failed.
                setupBilling(new SubscriptionCallback() {
                    @Override
                    public void onResult(@Nullable Object billingResult) {
                        (new Handler()).postDelayed((new Runnable() {
                            // The 1500 ms delay counts from billing's callback, not from launch,
                            // so a slow fetch or billing setup lengthens the splash.
                            @Override
                            public final void run() {
                                startActivity(new Intent(context, AddMemeActivity.class));
                                // finishAfterTransition, available from API 21, lets any exit
                                // transition run before the activity finishes; older releases just
                                // call finish.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    finishAfterTransition();
                                else
                                    finish();
                            }
                        }), 1500L);
                    }
                });
            }
        });
    }

}
