/*
 * Robolectric tests cover the launch flow and home screens: splash timing, the saved-meme list,
 * the layout grid with its locked cells, gallery and camera results, and a paywall purchase
 * returning to the grid. Billing goes through BillingStandIn, whose purchase flags and listener
 * the tests set and read. Activities that a screen starts are not run; the tests take each intent
 * from the shadow's queue of started activities. For the paywall, they build the sale activity
 * from that intent and feed its result back to the grid. Static entitlement, SKU and heading state
 * is cleared after each test by reset().
 */
package com.obvano.mememaker.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import billing.BillingStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    @After
    public void reset() {
        RateBaseActivity.sEnabled = false;
        BaseActivity.skuType = "";
        BillingStandIn.setPurchased(BaseActivity.SKU_HALF_PRO, false);
        AppUtils.setPurchaseHeading1("");
    }

    @Test
    public void launcherShowsSplashThenHome() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(MemeMaker.getInstance().getPreferences());
        // Nothing has started after 1400 ms, but home has started by 1600 ms, which bounds the
        // splash delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(AddMemeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash run is also expected to fill the purchase heading that reset() clears.
        assertEquals("All meme layouts", AppUtils.getPurchaseHeading1());
    }

    @Test
    public void homeListsSavedMemesNewestFirstAndOpensTheScreens() throws Exception {
        // Only create() runs at first, so the storage folder can be filled before start and resume
        // load the list.
        ActivityController<AddMemeActivity> controller = Robolectric.buildActivity(AddMemeActivity.class).create();
        AddMemeActivity home = controller.get();
        // Modification times 1000 and 9000 ms make new.jpg the newer file; its width of 40 tells
        // the rows apart.
        saveJpeg(home.getStorageFolder("/MemeMaker/"), "old.jpg", 20, 1000);
        saveJpeg(home.getStorageFolder("/MemeMaker/"), "new.jpg", 40, 9000);
        controller.start().resume().visible();
        idle();

        ViewGroup list = home.findViewById(R.id.memeList);
        assertEquals(2, list.getChildCount());
        // The first row must be the newer file, titled #2 and 40 pixels wide.
        assertEquals("My Meme #2", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(40, ((ImageView) list.getChildAt(0).findViewById(R.id.ivMeme)).getDrawable().getIntrinsicWidth());
        ViewPager covers = home.findViewById(R.id.coverPager);
        assertEquals(3, covers.getAdapter().getCount());
        assertNotNull(((ImageView) covers.getChildAt(0).findViewById(R.id.imageCover)).getDrawable());
        assertTrue(BillingStandIn.getPurchaseListener() instanceof AddMemeCallback);

        assertEquals(CreativityActivity.class.getName(), clickAndNext(home, R.id.btnCreate).getComponent().getClassName());
        assertEquals(PixabayActivity.class.getName(), clickAndNext(home, R.id.btnPixabay).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), clickAndNext(home, R.id.btnSetting).getComponent().getClassName());
    }

    @Test
    public void gridOpensLayoutsPicksAndPhotosInTheEditor() {
        CreativityActivity grid = Robolectric.buildActivity(CreativityActivity.class).setup().get();
        ViewGroup cells = grid.findViewById(R.id.recyclerImages);
        // Twenty grid cells; index 4 is unlocked and opens layout_5.jpg, while index 5 is locked.
        assertEquals(20, cells.getChildCount());
        assertEquals(View.GONE, cells.getChildAt(4).findViewById(R.id.lock).getVisibility());
        cells.getChildAt(4).findViewById(R.id.image).performClick();
        assertEditor(shadowOf(grid).getNextStartedActivity(), "file:///android_asset/layout_5.jpg", "assets");

        assertEquals(View.VISIBLE, cells.getChildAt(5).findViewById(R.id.lock).getVisibility());
        cells.getChildAt(5).findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult paywall = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(SalePage2Activity.class.getName(), paywall.intent.getComponent().getClassName());
        // The locked cell opens the paywall for a result under request code 20172, which the grid
        // later receives.
        assertEquals(20172, paywall.requestCode);

        grid.findViewById(R.id.btnGallary).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // receiveResult delivers the picked content URI to the grid's result handler, which then
        // opens the editor on it.
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEditor(shadowOf(grid).getNextStartedActivity(), "content://media/1", "gallary");

        grid.findViewById(R.id.btnCamera).performClick();
        ShadowActivity.IntentForResult photo = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
        assertNotNull(photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera result carries no data, so the editor URI must come from the output file the
        // capture intent named.
        shadowOf(grid).receiveResult(photo.intent, Activity.RESULT_OK, null);
        Intent editor = shadowOf(grid).getNextStartedActivity();
        assertTrue(editor.getStringExtra("imageURI").matches("file://.*/MemeMaker/camera/photo_\\d+\\.jpg"));

        grid.findViewById(R.id.btnBack).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void halfProBoughtOnThePaywallUnlocksTheLayoutsOnly() {
        CreativityActivity grid = Robolectric.buildActivity(CreativityActivity.class).setup().get();
        ViewGroup cells = grid.findViewById(R.id.recyclerImages);
        cells.getChildAt(5).findViewById(R.id.image).performClick();
        Intent paywall = shadowOf(grid).getNextStartedActivityForResult().intent;
        // The sale screen is built from the exact intent the grid sent, so its result can be
        // routed back to it.
        SalePage2Activity sale = Robolectric.buildActivity(SalePage2Activity.class, paywall).setup().get();
        idle();
        BillingStandIn.setPurchased(BaseActivity.SKU_HALF_PRO, true);
        sale.findViewById(R.id.btnUnlockMeme).performClick();
        idle();
        assertTrue(sale.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sale).getResultCode());
        // Half pro must not set sEnabled, which the editor tests tie to gradient access.
        assertFalse(RateBaseActivity.sEnabled);

        // Passing the sale screen's result code back to the grid must unlock cell 5, which then
        // opens the editor.
        shadowOf(grid).receiveResult(paywall, shadowOf(sale).getResultCode(), null);
        assertEquals(View.GONE, cells.getChildAt(5).findViewById(R.id.lock).getVisibility());
        cells.getChildAt(5).findViewById(R.id.image).performClick();
        assertEditor(shadowOf(grid).getNextStartedActivity(), "file:///android_asset/layout_6.jpg", "assets");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes one intent from the shadow's queue, so calls must follow the order in
     * which screens were started.
     */
    private static Intent clickAndNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertEditor(Intent intent, String uri, String from) {
        assertEquals(CreatorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(uri, intent.getStringExtra("imageURI"));
        assertEquals(from, intent.getStringExtra("from"));
    }

    /**
     * Writes a JPEG 20 pixels high at the given width, then sets its modified time so ordering by
     * date is fixed.
     */
    private static void saveJpeg(File dir, String name, int width, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
    }
}
