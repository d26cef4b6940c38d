/*
 * Drives CreatorActivity under Robolectric on a 360x640dp xhdpi screen, always opened on the
 * bundled layout_1.jpg. The tests exercise stickers, watermarks, paywall locks, text-block
 * heights, help, the menu, reset and touch gestures. The helpers build multi-pointer MotionEvents,
 * tap RecyclerView rows by adapter position, and read sticker corners through each sticker's
 * matrix. Two static states, RateBaseActivity.sEnabled and the purchase flag in BillingStandIn,
 * switch on paid features and are cleared after every test.
 */
package com.obvano.mememaker.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvano.mememaker.app.Main.BaseActivity;
import com.obvano.mememaker.app.Main.CreatorActivity;
import com.obvano.mememaker.app.Main.RateBaseActivity;
import com.obvano.mememaker.app.Main.SalePage2Activity;
import com.obvano.mememaker.app.Main.SettingActivity;
import com.obvano.mememaker.app.Utils.CropImageView;
import com.obvano.mememaker.app.Utils.FrameHelper;
import com.obvano.mememaker.app.sticker.Sticker;
import com.obvano.mememaker.app.sticker.StickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import billing.BillingStandIn;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The editor's stickers, watermarks, text-box heights, help, menu, reset and touch on the image. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorStickersTest {
    CreatorActivity a;

    @After
    public void tearDown() {
        RateBaseActivity.sEnabled = false;
        // A purchase left set by answerPaywall(true) would otherwise unlock later tests.
        BillingStandIn.setPurchased(BaseActivity.SKU_PRO, false);
    }

    void start() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreatorActivity.class)
                .putExtra("imageURI", "file:///android_asset/layout_1.jpg").putExtra("from", "assets");
        a = Robolectric.buildActivity(CreatorActivity.class, i).setup().visible().get();
        // Waits 2 seconds of looper time so that the image loads before any test acts.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    <T extends View> T v(int id) {
        // The return type is inferred from the assignment, so a mismatch fails with
        // ClassCastException at the caller.
        return a.findViewById(id);
    }

    void click(int id) {
        v(id).performClick();
        idle();
    }

    Class<?> started() {
        return shadowOf(shadowOf(a).getNextStartedActivity()).getIntentClass();
    }

    /** One touch event with the given pointers (x, y pairs) in the view's coordinates. */
    static void touch(View view, int action, float... xy) {
        // Values come in x,y pairs. An odd trailing value is dropped by the integer division, and
        // pointer ids run from 0 to n-1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int k = 0; k < n; k++) {
            pp[k] = new MotionEvent.PointerProperties();
            pp[k].id = k;
            pc[k] = new MotionEvent.PointerCoords();
            pc[k].x = xy[2 * k];
            pc[k].y = xy[2 * k + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Builds the event with meta and button state 0, precision 1 in both directions, and
        // device id, edge flags, source and flags all 0. It is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Taps the list row at the adapter position, the way a finger does. */
    static void tapRow(RecyclerView list, int position) {
        for (int k = 0; k < list.getChildCount(); k++) {
            View row = list.getChildAt(k);
            // Only attached rows are searched, so a row that is off screen fails the test. That is
            // why a caller scrolls to it first.
            if (list.getChildAdapterPosition(row) == position) {
                // The tap goes to the list rather than the row, at the row's centre minus the
                // scroll offset, so the list's own touch handling picks the row.
                tap(list, row.getLeft() + row.getWidth() / 2f - list.getScrollX(), row.getTop() + row.getHeight() / 2f - list.getScrollY());
                return;
            }
        }
        fail("no row " + position);
    }

    <T> T inFrame(Class<T> type) {
        ViewGroup frame = v(R.id.mainLayout);
        for (int k = 0; k < frame.getChildCount(); k++) {
            // Returns the first child of the given type, or null if there is none.
            if (type.isInstance(frame.getChildAt(k))) return type.cast(frame.getChildAt(k));
        }
        return null;
    }

    /** Corners of the sticker on its view: left-top, right-top, left-bottom, right-bottom, then the centre. */
    static float[] points(Sticker s) {
        float w = s.getWidth(), h = s.getHeight();
        float[] p = {0, 0, w, 0, 0, h, w, h, w / 2, h / 2};
        // The sticker's own corners are mapped into view coordinates: indices 0-1 are left-top,
        // 2-3 right-top, 4-5 left-bottom, 6-7 right-bottom and 8-9 the centre.
        s.getMatrix().mapPoints(p);
        return p;
    }

    @Test
    public void freeStickerIsAddedMovedScaledFlippedAndDeleted() {
        start();
        click(R.id.btnStrickers);
        RecyclerView grid = v(R.id.stickersRecycler);
        assertEquals(View.VISIBLE, grid.getVisibility());
        tapRow(v(R.id.stickerTitleRecycler), 0);
        // With the first category chosen, clicking the first image adds one free sticker.
        grid.getChildAt(0).findViewById(R.id.imgTemplate).performClick();
        idle();
        StickerView sv = inFrame(StickerView.class);
        assertEquals(1, sv.getStickerCount());
        // Reads the private "stickers" list by reflection. This breaks if that field is renamed.
        Sticker s = ReflectionHelpers.<List<Sticker>>getField(sv, "stickers").get(0);

        float[] p = points(s);
        // Dragging from the centre by (40,20) must move the centre by the same amount, within 0.5.
        touch(sv, MotionEvent.ACTION_DOWN, p[8], p[9]);
        touch(sv, MotionEvent.ACTION_MOVE, p[8] + 40, p[9] + 20);
        touch(sv, MotionEvent.ACTION_UP, p[8] + 40, p[9] + 20);
        float[] q = points(s);
        assertEquals(p[8] + 40, q[8], 0.5f);
        assertEquals(p[9] + 20, q[9], 0.5f);

        // The top edge's x extent counts as the side because the sticker has not been rotated.
        float side = q[2] - q[0];
        touch(sv, MotionEvent.ACTION_DOWN, q[6], q[7]);
        // Drags the bottom-right corner to 1.5 times its distance from the centre, so a corner 100
        // pixels away ends up at 150 and a side of 200 becomes 300.
        touch(sv, MotionEvent.ACTION_MOVE, q[8] + (q[6] - q[8]) * 1.5f, q[9] + (q[7] - q[9]) * 1.5f);
        touch(sv, MotionEvent.ACTION_UP, q[8] + (q[6] - q[8]) * 1.5f, q[9] + (q[7] - q[9]) * 1.5f);
        q = points(s);
        assertEquals(side * 1.5f, q[2] - q[0], 1f);

        // A tap on the top-right corner flips the sticker, which is read from the private field
        // "flipped".
        tap(sv, q[2], q[3]);
        assertTrue(ReflectionHelpers.<Boolean>getField(s, "flipped"));
        // A tap on the top-left corner deletes the sticker.
        tap(sv, q[0], q[1]);
        assertEquals(0, sv.getStickerCount());

        // ivExpand hides and shows the grid while staying visible itself. ivClose hides the grid
        // and brings back the option bar.
        click(R.id.ivExpand);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, v(R.id.ivExpand).getVisibility());
        click(R.id.ivExpand);
        assertEquals(View.VISIBLE, grid.getVisibility());
        click(R.id.ivClose);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, v(R.id.rgOptions).getVisibility());
    }

    @Test
    public void lockedStickerCategoryOpensPaywallAndEveryCategoryHasATab() {
        start();
        click(R.id.btnStrickers);
        RecyclerView tabs = v(R.id.stickerTitleRecycler);
        RecyclerView grid = v(R.id.stickersRecycler);
        // There must be one tab for each StickerCategory value.
        assertEquals(CreatorActivity.StickerCategory.values().length, tabs.getAdapter().getItemCount());
        // Scrolls first, since tapRow only finds attached rows.
        tabs.smoothScrollToPosition(24);
        idle();
        tapRow(tabs, 24);
        assertEquals(CreatorActivity.StickerCategory.NATURE.getCount(), grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tabs.getChildAt(24).findViewById(R.id.btnLock).getVisibility());
        // An unpaid user tapping in a locked category gets the paywall, and no sticker is added.
        grid.getChildAt(0).findViewById(R.id.imgTemplate).performClick();
        assertEquals(SalePage2Activity.class, started());
        assertNull(inFrame(StickerView.class));
    }

    @Test
    public void subscriberAddsAWatermarkAndChangesItsColourAndTransparency() {
        RateBaseActivity.sEnabled = true;
        start();
        // A subscriber does not see the default-watermark button.
        assertEquals(View.GONE, v(R.id.btnDefaultWaterMark).getVisibility());
        click(R.id.btnWatermark);
        assertEquals(View.VISIBLE, v(R.id.watermarkLay).getVisibility());
        assertEquals(View.GONE, v(R.id.btnUnlockWaterMark).getVisibility());
        RecyclerView list = v(R.id.watermarkRecycler);
        // A non-zero width shows the rows have been laid out, so tapRow can hit them.
        assertTrue(list.getChildAt(0).getWidth() > 0);
        tapRow(list, 0);
        FrameHelper mark = inFrame(FrameHelper.class);
        // The added watermark is tagged with a name ending in "WaterMark" and starts with the text
        // "SampleText".
        assertTrue(mark.getTag().toString().endsWith("WaterMark"));
        assertEquals("SampleText", mark.getText());

        click(R.id.wheelWaterMarkBackground);
        View wheel = ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pickerContainer)).getChildAt(0);
        // The tap lands at twice the wheel's width, to its right, and must give pure red text.
        tap(wheel, wheel.getWidth() * 2, wheel.getHeight() / 2f);
        assertEquals(Color.RED, mark.textView.getCurrentTextColor());
        ((android.widget.SeekBar) v(R.id.seekTransparency)).setProgress(50);
        // Progress 50 changes only the alpha byte, to 0x73, and keeps the red.
        assertEquals(0x73FF0000, mark.textView.getCurrentTextColor());
    }

    @Test
    public void unpaidLocksLeadToPaywallAndGoOnceBoughtThere() {
        start();
        // While unpaid, the default-watermark button opens the paywall.
        click(R.id.btnDefaultWaterMark);
        assertEquals(SalePage2Activity.class, started());
        click(R.id.btnWatermark);
        View lock = v(R.id.btnUnlockWaterMark);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // While locked, tapping a watermark row adds nothing to the frame.
        tapRow(v(R.id.watermarkRecycler), 0);
        assertNull(inFrame(FrameHelper.class));
        click(R.id.btnUnlockWaterMark);
        // Closing the paywall without buying leaves the lock in place.
        answerPaywall(false);
        assertEquals(View.VISIBLE, lock.getVisibility());

        click(R.id.btnTextTools);
        click(R.id.btnGradient);
        // Buying from the gradient lock turns on sEnabled, which removes both the gradient lock
        // and the watermark lock.
        click(R.id.btnUnlockGradient);
        answerPaywall(true);
        assertTrue(RateBaseActivity.sEnabled);
        assertEquals(View.GONE, v(R.id.btnUnlockGradient).getVisibility());
        click(R.id.btnWatermark);
        assertEquals(View.GONE, lock.getVisibility());
    }

    /** The paywall the editor started, closed unbought or after buying all, answers the editor. */
    void answerPaywall(boolean buy) {
        Intent paywall = shadowOf(a).getNextStartedActivityForResult().intent;
        // Builds the sale page from the intent the editor started and sets the purchase flag
        // before the button is clicked.
        SalePage2Activity sale = Robolectric.buildActivity(SalePage2Activity.class, paywall).setup().get();
        idle();
        BillingStandIn.setPurchased(BaseActivity.SKU_PRO, buy);
        sale.findViewById(buy ? R.id.btnUnlockAll : R.id.btnClose).performClick();
        idle();
        // Passes the sale page's result code to the editor through receiveResult, as a return from
        // the page would.
        shadowOf(a).receiveResult(paywall, shadowOf(sale).getResultCode(), null);
        idle();
    }

    @Test
    public void textBoxHeightStepsBetweenThreeSizes() {
        start();
        View top = v(R.id.upperBlock), bottom = v(R.id.belowBlock);
        // The blocks start at 140. Two presses of btnLeft bring both to 100 with the first dot
        // orange. Three presses of btnRight bring both to 200 with the third dot orange and the
        // first dot white.
        assertEquals(140, top.getLayoutParams().height);
        click(R.id.btnLeft);
        click(R.id.btnLeft);
        assertEquals(100, top.getLayoutParams().height);
        assertEquals(100, bottom.getLayoutParams().height);
        assertEquals(a.getResources().getColor(R.color.colorOrange), dot(R.id.pager1));
        click(R.id.btnRight);
        click(R.id.btnRight);
        click(R.id.btnRight);
        assertEquals(200, top.getLayoutParams().height);
        assertEquals(200, bottom.getLayoutParams().height);
        assertEquals(a.getResources().getColor(R.color.colorOrange), dot(R.id.pager3));
        assertEquals(a.getResources().getColor(R.color.white), dot(R.id.pager1));
    }

    int dot(int id) {
        // A dot's colour is the paint colour of the ShapeDrawable it shows.
        return ((ShapeDrawable) ((ImageView) v(id)).getDrawable()).getPaint().getColor();
    }

    @Test
    public void helpOverlayShowsAndHidesAndMenuOpensSettings() {
        start();
        click(R.id.btnHelp);
        assertEquals(View.VISIBLE, v(R.id.helpImage).getVisibility());
        // Tapping the help overlay hides it.
        click(R.id.helpImage);
        assertEquals(View.GONE, v(R.id.helpImage).getVisibility());
        click(R.id.imgMenuBar);
        // The first item of the menu dialog opens SettingActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(SettingActivity.class, started());
    }

    @Test
    public void resetRestartsTheEditorWithTheSameImage() {
        start();
        click(R.id.llReset);
        // Reset finishes this editor and starts a new one with the same imageURI extra.
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CreatorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/layout_1.jpg", next.getStringExtra("imageURI"));
    }

    @Test
    public void fingerPansAndPinchZoomsTheImage() {
        start();
        CropImageView image = inFrame(CropImageView.class);
        float[] before = values(image.getImageMatrix());
        // A one-finger drag of (+30,-10) must shift the matrix translation by exactly that much
        // and leave the scale unchanged.
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_MOVE, 130, 90);
        touch(image, MotionEvent.ACTION_UP, 130, 90);
        float[] moved = values(image.getImageMatrix());
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] - 10, moved[Matrix.MTRANS_Y], 0.01f);
        assertEquals(before[Matrix.MSCALE_X], moved[Matrix.MSCALE_X], 0.0001f);

        touch(image, MotionEvent.ACTION_DOWN, 100, 200);
        // The pointer index bits mark this as the second finger going down, at (300,200).
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 300, 200);
        // The fingers go from 200 pixels apart to 400 apart around the same centre, so the scale
        // must double.
        touch(image, MotionEvent.ACTION_MOVE, 0, 200, 400, 200);
        touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 200, 400, 200);
        assertEquals(before[Matrix.MSCALE_X] * 2, values(image.getImageMatrix())[Matrix.MSCALE_X], 0.001f);
    }

    static float[] values(Matrix m) {
        float[] v = new float[9];
        // Copies the matrix's nine values so they can be read by the Matrix index constants.
        m.getValues(v);
        return v;
    }
}
