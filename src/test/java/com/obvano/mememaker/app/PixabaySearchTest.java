/*
 * Runs the Pixabay search screen end to end under Robolectric against a local PixabayServer that
 * serves JPEGs written to a temporary folder. Each test calls open, which creates the images,
 * starts the server, points the app at it through the pixabay.base.url system property and builds
 * the activity, and building the activity already starts the first search. Tests then use await to
 * pump the main looper until a condition holds. They treat a showing dialog as the sign that a
 * search or download is still running. tearDown stops the server and clears the property, so the
 * next test starts unconfigured.
 */
package com.obvano.mememaker.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obvano.mememaker.app.CustomComponents.ProgressHUD;
import com.obvano.mememaker.app.Main.CreatorActivity;
import com.obvano.mememaker.app.Main.PixabayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import pixabay.PixabayServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PixabaySearchTest {
    private PixabayServer server;
    private File folder;
    private PixabayActivity activity;

    /**
     * The property must be set before the activity is built, because setup already fires the first
     * search; blank 8 by 8 JPEGs are enough to be served and decoded.
     */
    private void open(String... names) throws Exception {
        folder = Files.createTempDirectory("pixabay").toFile();
        for (String name : names) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, name));
        }
        server = new PixabayServer(folder, 0);
        System.setProperty("pixabay.base.url", server.baseUrl());
        activity = Robolectric.buildActivity(PixabayActivity.class).setup().visible().get();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty("pixabay.base.url");
    }

    /**
     * Polls for at most ten seconds. Each round advances the paused main looper by 20 ms so posted
     * callbacks run, then sleeps 20 ms so the server and background threads can answer; past the
     * deadline the assertion fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * False when no dialog was ever shown, true while the latest one, the search HUD or the
     * download dialog, is on screen.
     */
    private static boolean busy() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    private RecyclerView grid() { return activity.findViewById(R.id.rvSearchList); }
    /**
     * Returns zero while no adapter is set, so a condition such as count() == 2 can be polled
     * before the first results arrive.
     */
    private int count() { return grid().getAdapter() == null ? 0 : grid().getAdapter().getItemCount(); }
    private View noPhoto() { return activity.findViewById(R.id.tvNoPhoto); }

    /**
     * Uses the keyboard search action, as the IME would, then waits only until the busy dialog
     * closes; callers check the outcome afterwards.
     */
    private void search(String words) throws InterruptedException {
        EditText edit = activity.findViewById(R.id.edtSearch);
        edit.setText(words);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !busy());
    }

    @Test
    public void openRunsFirstSearchBehindHudIntoTwoColumns() throws Exception {
        open("funny-cat-1.jpg", "funny-dog-2.jpg", "sad-3.jpg");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headerTitle).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headerBack).getVisibility());
        for (int id : new int[]{R.id.headerActionButton, R.id.headerMenuButton, R.id.headerExtraButton})
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        // Checked before any waiting, so the HUD must already be up right after setup.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressHUD);
        await(() -> !busy() && count() == 2);
        // Extra idle time lets the RecyclerView lay out its children before positions are read;
        // equal tops with the first child further left mean two items share one row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(grid().getChildAt(0).getTop(), grid().getChildAt(1).getTop());
        assertTrue(grid().getChildAt(0).getLeft() < grid().getChildAt(1).getLeft());
    }

    @Test
    public void networkDownOnOpenAndOnSearchShowsCheckYourInternet() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen counts as offline, both when it opens and on each
        // later search.
        shadowOf(cm).setActiveNetworkInfo(null);
        open("funny-1.jpg");
        EditText edit = activity.findViewById(R.id.edtSearch);
        String message = activity.getString(R.string.check_your_internet);
        assertEquals(message, String.valueOf(edit.getError()));
        // Cleared so the next check proves the search itself set the error again, not the one left
        // from opening.
        edit.setError(null);
        search("funny");
        assertEquals(message, String.valueOf(edit.getError()));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(grid().getAdapter());
    }

    @Test
    public void searchRunsTypedWordsFromPageOneAndHidesKeyboard() throws Exception {
        open("funny-cat-1.jpg", "funny-dog-2.jpg", "funny-owl-3.jpg", "sad-cat-4.jpg");
        await(() -> !busy() && count() == 3);
        EditText edit = activity.findViewById(R.id.edtSearch);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so the later check proves the search hid it.
        imm.showSoftInput(edit, 0);
        search("sad cat");
        // One hit after three shows the new search replaced the earlier results instead of adding
        // to them.
        assertEquals(1, count());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void noHitsAndFailedCallShowNoPhotoText() throws Exception {
        open("funny-cat-1.jpg");
        await(() -> !busy() && count() == 1);
        search("zebra");
        assertEquals(View.VISIBLE, noPhoto().getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
        search("cat");
        assertEquals(View.VISIBLE, grid().getVisibility());
        // With the server stopped the call fails, and a failure must fall back to the same
        // no-photo state as an empty result.
        server.stop();
        search("cat");
        assertEquals(View.VISIBLE, noPhoto().getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
    }

    @Test
    public void loadMoreAppendsNextPageOnce() throws Exception {
        String[] names = new String[25];
        for (int i = 0; i < names.length; i++) names[i] = "funny-" + (i + 10) + ".jpg";
        open(names);
        // Waits for at least 25 and then requires exactly 25, so every served image appears and
        // none is added twice.
        await(() -> !busy() && count() >= 25);
        assertEquals(25, count());
    }

    @Test
    public void pickDownloadsBehindDialogAndOpensEditor() throws Exception {
        open("funny-1.jpg");
        await(() -> !busy() && count() == 1);
        grid().getChildAt(0).findViewById(R.id.image).performClick();
        // Checked without waiting: the click must show the dialog before the download completes.
        assertTrue(busy());
        await(() -> !busy());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The copy is expected under the app cache, named after the number in the served file
        // name.
        File cached = new File(activity.getCacheDir(), "MemeMaker/Pixabay/1.jpg");
        assertEquals(CreatorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(cached).toString(), intent.getStringExtra("imageURI"));
        assertEquals("gallary", intent.getStringExtra("from"));
        assertArrayEquals(Files.readAllBytes(new File(folder, "funny-1.jpg").toPath()), Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void cachedCopyOpensAtOnceAndFailedDownloadToasts() throws Exception {
        open("funny-1.jpg", "funny-2.jpg");
        await(() -> !busy() && count() == 2);
        File cached = new File(activity.getCacheDir(), "MemeMaker/Pixabay/2.jpg");
        // With a file already at image 2's cache path and the server stopped, opening that image
        // cannot use the network.
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        server.stop();
        grid().getChildAt(1).findViewById(R.id.image).performClick();
        // No await here: a cached image opens the editor at once with the cached path. Child 1 is
        // expected to show image 2.
        assertEquals(Uri.fromFile(cached).toString(), shadowOf(activity).getNextStartedActivity().getStringExtra("imageURI"));
        grid().getChildAt(0).findViewById(R.id.image).performClick();
        await(() -> !busy());
        assertEquals(activity.getString(R.string.error_in_downloading_image), ShadowToast.getTextOfLatestToast());
        // The earlier read consumed the first start, so null here means the failed download
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backLeaves() throws Exception {
        open();
        activity.findViewById(R.id.headerBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
