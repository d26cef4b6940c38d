/*
 * Checks the settings screen and the purchase screens it opens: rows that start rating, sharing
 * and two different paywalls, paid rows hiding after a purchase, the seven-page help overlay, and
 * a sale page that unlocks nothing unpaid. Purchases go through BillingStandIn, where a test marks
 * a product as bought, and the outcome appears in the static RateBaseActivity.sEnabled flag. reset
 * restores that flag, the weekly product, the SKU type and the first purchase heading after every
 * test.
 */
package com.obvano.mememaker.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.viewpager.widget.ViewPager;

import com.obvano.mememaker.app.Main.*;
import com.obvano.mememaker.app.Utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import billing.BillingStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @After
    public void reset() {
        RateBaseActivity.sEnabled = false;
        BaseActivity.skuType = "";
        BillingStandIn.setPurchased(BaseActivity.SKU_WEEK, false);
        AppUtils.setPurchaseHeading1("");
    }

    private static void idle() {
        // Runs every task already queued on the paused main looper, so posted billing and dialog
        // work finishes before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rateLay).performClick();
        // Rating opens this package's store page through a market URI.
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.shareLay).performClick();
        // Sharing starts a chooser whose inner intent sends text that ends in the package name.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(settings.getPackageName()));
        settings.findViewById(R.id.premiumOptionLay).performClick();
        ShadowActivity.IntentForResult paywall = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SalePage2Activity.class.getName(), paywall.intent.getComponent().getClassName());
        // The premium option opens SalePage2Activity for a result under code 20172, the same code
        // the subscribe row uses.
        assertEquals(20172, paywall.requestCode);
        settings.findViewById(R.id.btnBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void purchaseMadeOnThePaywallHidesThePaidRows() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.subscribeLay).getVisibility());
        settings.findViewById(R.id.subscribeLay).performClick();
        ShadowActivity.IntentForResult paywall = shadowOf(settings).getNextStartedActivityForResult();
        // The flag is set while the paywall is open, the way a purchase would set it, so the rows
        // must hide when the result comes back and not at creation.
        RateBaseActivity.sEnabled = true;
        shadowOf(settings).receiveResult(paywall.intent, Activity.RESULT_OK, null);
        for (int row : new int[]{R.id.subscribeLay, R.id.premiumOptionLay, R.id.premiumInfoLay}) {
            assertEquals(View.GONE, settings.findViewById(row).getVisibility());
        }
    }

    @Test
    public void subscribeShowsTheRemotePlansAndUnlocksAllOnlyWhenBought() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(); // the splash takes the Remote Config defaults
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.subscribeLay).performClick();
        ShadowActivity.IntentForResult subscribe = shadowOf(settings).getNextStartedActivityForResult();
        // Unlike the premium option, the subscribe row opens SalesPageActivity.
        assertEquals(SalesPageActivity.class.getName(), subscribe.intent.getComponent().getClassName());
        assertEquals(20172, subscribe.requestCode);
        SalesPageActivity page = Robolectric.buildActivity(SalesPageActivity.class, subscribe.intent).setup().get();
        // Each expected text pairs by index with the view id in the array below.
        String[] texts = {"All meme layouts", "All templates and stickers", "No watermark", "Premium unlocks all layouts, templates, stickers and watermark-free saving.",
                "Weekly plan", "Monthly plan", "Unlock every meme layout", "Cancel any time"};
        int[] ids = {R.id.tvHeading1, R.id.tvHeading2, R.id.tvHeading3, R.id.tvDescription, R.id.rbWeek, R.id.rbMonth, R.id.tvSubTitle, R.id.tvSubTitle2};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) page.findViewById(ids[i])).getText().toString());
        }
        // Monthly is preselected; the test switches to weekly, the plan it later marks as bought.
        assertTrue(((RadioButton) page.findViewById(R.id.rbMonth)).isChecked());
        page.findViewById(R.id.rbWeek).performClick();
        page.findViewById(R.id.btnSubscribe).performClick();
        idle();
        // With no recorded purchase, subscribing leaves the flag off and the page open.
        assertFalse(RateBaseActivity.sEnabled);
        assertFalse(page.isFinishing());
        BillingStandIn.setPurchased(BaseActivity.SKU_WEEK, true);
        page.findViewById(R.id.btnSubscribe).performClick();
        idle();
        // Once weekly is marked bought, the same button turns the flag on and closes the page with
        // RESULT_OK, and the settings screen answers by hiding its subscribe row.
        assertTrue(RateBaseActivity.sEnabled);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(settings).receiveResult(subscribe.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, settings.findViewById(R.id.subscribeLay).getVisibility());
    }

    @Test
    public void howToUsePagesThroughSevenHelpsAndLeavesOnTheLast() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.howToUseLay).performClick();
        ViewGroup container = settings.findViewById(R.id.container);
        assertEquals(View.VISIBLE, container.getVisibility());
        ViewPager pager = container.findViewById(R.id.viewPager);
        TextView next = container.findViewById(R.id.btnNext);
        // Seven pages, and the button text follows the page: a welcome text on the first, NEXT in
        // between and UNDERSTOOD on the last.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("WELCOME TO MEME MAKER", next.getText().toString());
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("NEXT", next.getText().toString());
        pager.setCurrentItem(5); // where a swipe ends
        next.performClick();
        assertEquals(6, pager.getCurrentItem());
        assertEquals("UNDERSTOOD", next.getText().toString());
        // Next on the last page hides the help and removes its view from the container.
        next.performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void closeTakesTheHelpAwaySoAReopenShowsOne() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ViewGroup container = settings.findViewById(R.id.container);
        settings.findViewById(R.id.howToUseLay).performClick();
        container.findViewById(R.id.btnCloseHelp).performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        settings.findViewById(R.id.howToUseLay).performClick();
        // One child after reopening shows that closing removed the old view, so help views do not
        // pile up.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void salePageUnlocksNothingUnpaidAndClosesOk() {
        SalePage2Activity sale = Robolectric.buildActivity(SalePage2Activity.class).setup().get();
        idle();
        // A dialog must be created while the page opens, or getLatestDialog would be null here,
        // and it closes once queued work runs.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (int button : new int[]{R.id.btnUnlockMeme, R.id.btnUnlockAll}) {
            sale.findViewById(button).performClick();
            // Each unlock button shows a dialog that closes after queued work runs, with nothing
            // bought.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertFalse(RateBaseActivity.sEnabled);
        assertEquals("", BaseActivity.skuType);
        assertFalse(sale.isFinishing());
        sale.findViewById(R.id.btnClose).performClick();
        assertTrue(sale.isFinishing());
        // Close finishes with RESULT_OK even though nothing was bought.
        assertEquals(Activity.RESULT_OK, shadowOf(sale).getResultCode());
    }
}
