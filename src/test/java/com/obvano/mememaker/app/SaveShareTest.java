/*
 * Covers saving and sharing a finished meme: the editor's Done popup leading to the share screen,
 * gallery saves with a notification, share intents to other apps, the paywall for watermark-free
 * saves, and the second share screen that the editor opens for a result. The image moves between
 * screens through the static fields BitmapHelper.finalImage and BaseActivity.sharedBitmap. Tests
 * fill these directly to open a screen on its own, and tearDown clears them together with the
 * subscriber flag and the faked SDK level, so no state carries over to the next test. Native
 * graphics mode gives real pixels and real JPEG compression, and the size and colour checks rely
 * on both.
 */
package com.obvano.mememaker.app;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.graphics.Bitmap;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.PopupWindow;

import com.obvano.mememaker.app.Main.AddMemeActivity;
import com.obvano.mememaker.app.Main.BaseActivity;
import com.obvano.mememaker.app.Main.CreatorActivity;
import com.obvano.mememaker.app.Main.RateBaseActivity;
import com.obvano.mememaker.app.Main.SalePage2Activity;
import com.obvano.mememaker.app.Main.ShareClassActivity;
import com.obvano.mememaker.app.Main.ShareImageActivity;
import com.obvano.mememaker.app.Utils.BitmapHelper;
import com.obvano.mememaker.app.Utils.ColorPalette;
import com.obvano.mememaker.app.databinding.MemeEditorBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    @After
    public void tearDown() {
        // The tests turn sEnabled on to act as a subscriber. SDK_INT goes back to the running API
        // level because one test lowers it to 28.
        RateBaseActivity.sEnabled = false;
        BitmapHelper.finalImage = null;
        BaseActivity.sharedBitmap = null;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The editor opens a bundled asset image, and a second of idle time lets it load and lay out
     * before any button is pressed.
     */
    private CreatorActivity openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatorActivity.class)
                .putExtra("imageURI", "file:///android_asset/layout_1.jpg").putExtra("from", "assets");
        CreatorActivity a = Robolectric.buildActivity(CreatorActivity.class, intent).setup().get();
        idle(1000);
        return a;
    }

    /**
     * A solid red 30 by 20 image at quality 60 opens the share screen without the editor; the
     * known size and colour are what the save checks look for.
     */
    private ShareImageActivity openShareScreen() {
        BitmapHelper.finalImage = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        BitmapHelper.finalImage.eraseColor(Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImageActivity.class)
                .putExtra(ColorPalette.EXTRA_QUALITY, 60);
        return Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
    }

    /** Done, then one option of the save popup; returns the activity the editor starts. */
    private Intent saveThrough(CreatorActivity editor, int option) {
        editor.findViewById(R.id.tvDone).performClick();
        // Reading the latest popup right after the click means Done must show it synchronously.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(option).performClick();
        // Lets any work the chosen option posts run before the started activity is read.
        idle(200);
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void saveFromEditorOpensShareScreenThatSavesAtTheChosenQuality() throws Exception {
        Intent share = saveThrough(openEditor(), R.id.llStandardFormat);
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        // The standard format passes a quality of 40 and leaves the rendered meme in
        // BitmapHelper.finalImage.
        assertEquals(40, share.getIntExtra(ColorPalette.EXTRA_QUALITY, -1));
        Bitmap meme = BitmapHelper.finalImage;
        assertNotNull(meme);

        ShareImageActivity screen = Robolectric.buildActivity(ShareImageActivity.class, share).setup().get();
        // Opening the share screen writes exactly one copy into the share folder. Its length must
        // equal the same bitmap compressed again at 40, which shows the quality extra reached the
        // encoder.
        File[] copies = screen.getStorageFolder("/MemeMaker/share/").listFiles();
        assertEquals(1, copies.length);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        meme.compress(Bitmap.CompressFormat.JPEG, 40, expected);
        assertEquals(expected.size(), copies[0].length());
    }

    @Test
    public void saveToGalleryWritesTheMemeAndPostsANotificationThatOpensIt() throws Exception {
        ShareImageActivity screen = openShareScreen();
        screen.findViewById(R.id.saveGallery).performClick();

        // Only plain files are counted, so subfolders such as the share folder are left out.
        File[] saved = screen.getStorageFolder("/MemeMaker/").listFiles(File::isFile);
        assertEquals(1, saved.length);
        Bitmap back = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(30, back.getWidth());
        // The centre pixel is read with a tolerance because JPEG is lossy; strong red with almost
        // no green shows the red image was the one saved.
        int px = back.getPixel(15, 10);
        assertTrue(Color.red(px) > 240 && Color.green(px) < 15);
        assertEquals("Your request of store Meme in gallery is successful.", ShadowToast.getTextOfLatestToast());

        NotificationManager nm = screen.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification uses channel "1", and that channel must exist on the manager, since
        // Android 8 and later need a channel to post.
        assertEquals("1", n.getChannelId());
        assertEquals("Meme created", shadowOf(n).getContentTitle());
        assertNotNull(nm.getNotificationChannel("1"));
        // The tap intent views the saved image through a Uri that the app's own resolver can open
        // and decode back to width 30.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        try (InputStream in = screen.getContentResolver().openInputStream(open.getData())) {
            assertEquals(30, BitmapFactory.decodeStream(in).getWidth());
        }
        // Recent Android versions reject a pending intent that has neither mutability flag, so the
        // immutable flag must be set.
        assertTrue((shadowOf(n.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);

        // Closing returns to the home list and finishes the share screen.
        screen.findViewById(R.id.tvCloseImage).performClick();
        assertEquals(AddMemeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareTargetsSendTheShareCopyOrSayTheAppIsMissing() throws Exception {
        ShareImageActivity screen = openShareScreen();
        screen.findViewById(R.id.ivInstagram).performClick();
        assertEquals("Instagram App is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // an app with two share targets is started once, on the first
        ShadowPackageManager pm = shadowOf(screen.getPackageManager());
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        for (String name : new String[]{"Feed", "Direct"}) {
            ComponentName c = new ComponentName("com.instagram.android", "com.instagram.android." + name);
            // Two activities in the same package accept image sends, so the tap has to pick only
            // one of them.
            pm.addActivityIfNotPresent(c);
            pm.addIntentFilterForActivity(c, filter);
        }
        screen.findViewById(R.id.ivInstagram).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getComponent().getPackageName());
        assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // A second read that returns null shows exactly one activity was started.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.ivMail).performClick();
        Uri mailed = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        // Mail and the generic chooser carry the same content Uri as the Instagram share, so every
        // target shares one copy of the image.
        assertEquals(sent.getParcelableExtra(Intent.EXTRA_STREAM), mailed);
        screen.findViewById(R.id.ivOthers).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(mailed, inner.getParcelableExtra(Intent.EXTRA_STREAM));
        try (InputStream in = screen.getContentResolver().openInputStream(mailed)) {
            assertEquals(30, BitmapFactory.decodeStream(in).getWidth());
        }

        // with no image when the screen opened, a share saves the share copy then
        BitmapHelper.finalImage = null;
        // The package entries added above still apply, so Instagram is found; no quality extra is
        // passed here.
        ShareImageActivity empty = Robolectric.buildActivity(ShareImageActivity.class).setup().get();
        BitmapHelper.finalImage = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        empty.findViewById(R.id.ivInstagram).performClick();
        Intent resent = shadowOf(empty).getNextStartedActivity();
        assertEquals("content", ((Uri) resent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void noWatermarkIsForSubscribersOnlyOthersGetThePaywall() {
        CreatorActivity editor = openEditor();
        Intent next = saveThrough(editor, R.id.llNoWatermark);
        assertEquals(SalePage2Activity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // As a subscriber, the same option skips the paywall and opens the share screen at quality
        // 100.
        RateBaseActivity.sEnabled = true;
        next = saveThrough(editor, R.id.llNoWatermark);
        assertEquals(ShareImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100, next.getIntExtra(ColorPalette.EXTRA_QUALITY, -1));
        assertNotNull(BitmapHelper.finalImage);
    }

    @Test
    public void shareFromTheEditorOpensTheShareScreenForResultAndRestoresTheTexts() {
        CreatorActivity editor = openEditor();
        // The binding field is read by reflection to reach the editor's panel and placeholder
        // blocks.
        MemeEditorBinding b = ReflectionHelpers.getField(editor, "binding");
        b.panelBar.shareButton.performClick();
        // the placeholder texts are left out of the capture, then come back
        assertEquals(View.INVISIBLE, b.upperBlock.getVisibility());
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(13, started.requestCode);
        assertEquals(ShareClassActivity.class.getName(), started.intent.getComponent().getClassName());
        // The shared bitmap is a capture of the container view, so the two widths match.
        assertEquals(b.container.getWidth(), BaseActivity.sharedBitmap.getWidth());
        // The blocks come back only after posted work runs, so the visibility checks come after
        // 200 ms of idle time.
        idle(200);
        assertEquals(View.VISIBLE, b.upperBlock.getVisibility());
        assertEquals(View.VISIBLE, b.belowBlock.getVisibility());

        // An OK result from the share screen closes the editor too.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareClassScreenSavesSharesAndGoesHome() {
        BaseActivity.sharedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Clears scanner records from earlier tests so the contains check below sees only this
        // save.
        ShadowMediaScannerConnection.reset();
        ShareClassActivity screen = Robolectric.buildActivity(ShareClassActivity.class).setup().get();
        // The save writes one decodable file as wide as the shared image, toasts, and hands the
        // file's path to the media scanner so the gallery picks it up.
        screen.findViewById(R.id.btnSave).performClick();
        File[] saved = screen.getStorageFolder("/sdcard/MemeMaker/").listFiles();
        assertEquals(1, saved.length);
        assertEquals(40, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals("Image saved to gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

        screen.findViewById(R.id.btnMore).performClick();
        Intent inner = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // More opens a chooser whose inner send carries a content Uri, not a file path.
        assertEquals("content", ((Uri) inner.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        screen.findViewById(R.id.btnOffers).performClick();
        // Offers ends the screen with RESULT_OK, the result the editor closes on.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // a share first, then Save: the meme still goes to the gallery
        idle(10);
        ShareClassActivity other = Robolectric.buildActivity(ShareClassActivity.class).setup().get();
        other.findViewById(R.id.btnMore).performClick();
        other.findViewById(R.id.btnSave).performClick();
        // Two files mean the second save wrote a new file and did not overwrite the first.
        assertEquals(2, screen.getStorageFolder("/sdcard/MemeMaker/").listFiles().length);
        other.findViewById(R.id.btnSetting).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }

    @Test
    public void saveAsksForStorageFirstAndADenialSavesNothing() {
        // before API 29 writing needs the storage permission
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        BaseActivity.sharedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ShareClassActivity screen = Robolectric.buildActivity(ShareClassActivity.class).setup().get();
        screen.findViewById(R.id.btnSave).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The denial is delivered directly with the request code the screen used.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Failed to save image, Please grant permissions to use this feature.", ShadowToast.getTextOfLatestToast());
        // listFiles returns null when the folder does not exist, so a denied save must not even
        // create the folder.
        assertNull(screen.getStorageFolder("/sdcard/MemeMaker/").listFiles());
    }

    @Test
    public void savedMemesShowOnTheHomeList() {
        openShareScreen().findViewById(R.id.saveGallery).performClick();
        AddMemeActivity home = Robolectric.buildActivity(AddMemeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.memeList);
        // A home screen opened after the save lists that meme as its first and only row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("My Meme #1", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }
}
