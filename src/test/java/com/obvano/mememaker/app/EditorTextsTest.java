/*
 * Robolectric tests drive the meme editor through simulated clicks, finger touches and its edit
 * dialogs, then check the top and bottom caption views for text, typeface, colour, size,
 * alignment, shadow, gradient shader and box height. Each test first calls open(), which builds
 * the activity on an asset image and runs two seconds of main-looper time so delayed setup has
 * finished. The helpers click, touch, tapRow, slide and enter each idle the looper afterwards, so
 * posted work has landed before the next assertion. Static fields on the activity classes outlive
 * each activity, so tearDown resets them after every test.
 */
package com.obvano.mememaker.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvano.mememaker.app.Main.CreatorActivity;
import com.obvano.mememaker.app.Main.RateBaseActivity;
import com.obvano.mememaker.app.Main.SalePage2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed screen qualifier keeps the row centres, slider widths and box bounds that the helpers
 * measure the same across runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EditorTextsTest {
    /**
     * Set only by open(), so every helper that looks up a view needs open() to have run first.
     */
    private CreatorActivity a;

    @After
    public void tearDown() {
        // Two tests set sEnabled to true, and the font test changes the static font index; without
        // this reset the next test's editor would start from their state.
        RateBaseActivity.sEnabled = false;
        CreatorActivity.selectedFontIndex = 3;
    }

    /** Opens the editor the way CreativityActivity.openCreator does. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatorActivity.class)
                .putExtra("imageURI", "file:///android_asset/layout_1.jpg").putExtra("from", "assets");
        // setup() runs create, start, resume and visible, so the views are laid out and have sizes
        // before any touch is computed from them.
        a = Robolectric.buildActivity(CreatorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The return type is inferred at the call site, so asking for the wrong view type fails with a
     * ClassCastException in the caller, not here.
     */
    private <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
        idle();
    }

    /**
     * Sends DOWN, an optional MOVE and UP at the view's vertical centre, 0, 10 and 20 ms after
     * now; coordinates are relative to the view receiving the events.
     */
    private static void touch(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Equal start and end points skip the MOVE, so the gesture reads as a tap rather than a
        // drag.
        if (fromX != toX) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    /** A finger tap on row pos of a list. */
    private void tapRow(int listId, int pos) {
        ViewGroup list = v(listId);
        View row = list.getChildAt(pos);
        // Converts the row centre into the list's own touch coordinates: a row with left 500 and
        // width 100 in a list scrolled by 200 is tapped at x = 350.
        float x = row.getLeft() + row.getWidth() / 2f - list.getScrollX();
        touch(list, x, x);
    }

    /** A finger drag across a slider to fraction f of its width. */
    private void slide(int id, float f) {
        View bar = v(id);
        // Drags from the left edge to f times the width, for example to x = 200 on a 400-pixel bar
        // with f = 0.5.
        touch(bar, 0, bar.getWidth() * f);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a text box and saves text typed into the dialog's field. */
    private void enter(int boxId, int fieldId, String text) {
        click(boxId);
        ((EditText) dialog().findViewById(fieldId)).setText(text);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private TextView top() {
        return v(R.id.txtUpper);
    }

    private TextView bottom() {
        return v(R.id.txtBelow);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapTopBoxEditsTopTextAndTwoLinesMakeTheBoxTaller() {
        open();
        click(R.id.upperBlock);
        EditText up = dialog().findViewById(R.id.etUp);
        assertEquals("Double tap to edit", up.getText().toString());
        up.setText("ONE DOES NOT\nSIMPLY");
        idle();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("ONE DOES NOT\nSIMPLY", top().getText().toString());
        // Two saved lines are expected to grow the top box to a fixed layout height of 300.
        assertEquals(300, v(R.id.upperBlock).getLayoutParams().height);

        // The saved text is drawn readable: its box, as the meme captures it, holds both light
        // and dark pixels inside the border.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View box = v(R.id.upperBlock), container = v(R.id.container);
        Bitmap meme = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(meme));
        // Starting at the opposite extremes means the first sampled pixel sets both values.
        int darkest = 255, lightest = 0;
        // A 10-pixel inset on every side keeps the box border out of the sample.
        for (int x = box.getLeft() + 10; x < box.getRight() - 10; x++) {
            for (int y = box.getTop() + 10; y < box.getBottom() - 10; y++) {
                // Grey level is the plain mean of the three channels; for example, pure red (255,
                // 0, 0) gives 85.
                int pixel = meme.getPixel(x, y), grey = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
                darkest = Math.min(darkest, grey);
                lightest = Math.max(lightest, grey);
            }
        }
        // A spread above 128 needs both light and dark pixels inside the box; the message reports
        // the range if it fails.
        assertTrue(darkest + " to " + lightest, lightest - darkest > 128);
    }

    @Test
    public void fontFromListAppliesAndIsHighlighted() {
        open();
        click(R.id.btnTextStyle);
        click(R.id.llFonts);
        // Row index 5 is the sixth font, which is expected to load fonts/font_6.ttf.
        tapRow(R.id.rvFont, 5);
        // Outside native mode, typefaces are backed by ShadowLegacyTypeface, which keeps the
        // description the font was created from.
        ShadowLegacyTypeface font = Shadow.extract(top().getTypeface());
        assertEquals("fonts/font_6.ttf", font.getFontDescription().getFamilyName());
        // Both captions must share one Typeface instance, not merely equal ones.
        assertSame(top().getTypeface(), bottom().getTypeface());
        ViewGroup fonts = v(R.id.rvFont);
        TextView row = fonts.getChildAt(5).findViewById(R.id.tvFont);
        // The chosen row is marked by its text colour, not by a separate selection state.
        assertEquals(Color.parseColor("#2196F3"), row.getCurrentTextColor());
    }

    @Test
    public void textColourFromListAppliesToBothTexts() {
        open();
        click(R.id.btnTextStyle);
        click(R.id.llTextColor);
        tapRow(R.id.rvTextColor, 5);
        assertEquals(Color.parseColor("#F44336"), top().getCurrentTextColor());
        assertEquals(Color.parseColor("#F44336"), bottom().getCurrentTextColor());
        click(R.id.ivTextColorPicker);
        // The colour wheel is the first child the picker dialog puts in its container.
        View wheel = ((ViewGroup) dialog().findViewById(R.id.pickerContainer)).getChildAt(0);
        // A tap at the wheel's right edge, halfway down, is expected to pick pure red for both
        // captions.
        touch(wheel, wheel.getWidth(), wheel.getWidth());
        assertEquals(Color.RED, top().getCurrentTextColor());
        assertEquals(Color.RED, bottom().getCurrentTextColor());
    }

    @Test
    public void sizeSliderSetsTextSizeAndBoxSliderScalesTheBoxes() {
        open();
        click(R.id.btnTextStyle);
        click(R.id.llTextSize);
        slide(R.id.seekbarTextSize, 1f);
        // Text sizes are read in pixels, so the 39 sp expected at full slider is scaled by the
        // screen's scaledDensity.
        float sp = a.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(39 * sp, top().getTextSize(), 0.01);
        assertEquals(39 * sp, bottom().getTextSize(), 0.01);
        // The box height is read before the box slider moves; dragging that slider to its end
        // should double it.
        int base = v(R.id.upperBlock).getHeight();
        click(R.id.llBox);
        slide(R.id.seekbarBox, 1f);
        assertEquals(2 * base, v(R.id.upperBlock).getLayoutParams().height);
    }

    @Test
    public void alignCyclesLeftRightCentre() {
        open();
        click(R.id.btnTextStyle);
        // Two lines of different length leave room for the first line to move within the view when
        // the alignment changes.
        bottom().setText("A LONGER FIRST LINE\nSHORT");
        // Each press of the align button moves one step along this cycle, and the first press
        // gives START.
        int[] expected = {Gravity.START, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL};
        float[] drawnAt = new float[3];
        for (int k = 0; k < 3; k++) {
            click(R.id.llAlign);
            // The relative mask keeps START and END apart from vertical gravity bits.
            assertEquals(expected[k], top().getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
            assertEquals(expected[k], bottom().getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
            drawnAt[k] = bottom().getLeft() + bottom().getTotalPaddingLeft() + bottom().getLayout().getLineLeft(0);
        }
        // Left-aligned text starts before centred text, which starts before right-aligned text.
        assertTrue(drawnAt[0] < drawnAt[2]);
        assertTrue(drawnAt[2] < drawnAt[1]);
    }

    @Test
    public void textStylePanelAlignsSizesAndSetsOpacity() {
        open();
        enter(R.id.upperBlock, R.id.etUp, "TOP");
        click(R.id.btnTextStyle);
        slide(R.id.seekFontSize, 1f);
        assertEquals(39 * a.getResources().getDisplayMetrics().scaledDensity, top().getTextSize(), 0.01);
        assertEquals(View.VISIBLE, v(R.id.textStyleLay).getVisibility());
        // Left then right is pressed, so the checks confirm that the later choice wins.
        click(R.id.btnLeftAlign);
        click(R.id.btnRightAlign);
        assertEquals(Gravity.RIGHT, top().getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        RelativeLayout.LayoutParams rules = (RelativeLayout.LayoutParams) top().getLayoutParams();
        // Right alignment must also swap the layout rule, clearing ALIGN_PARENT_LEFT and setting
        // ALIGN_PARENT_RIGHT.
        assertEquals(0, rules.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        assertNotEquals(0, rules.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(Gravity.RIGHT, bottom().getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        // A known colour is set first, so the check can show that opacity changes only alpha and
        // keeps the RGB bits.
        bottom().setTextColor(Color.BLUE);
        slide(R.id.seekOpacity, 0.5f);
        assertTrue(Color.alpha(top().getCurrentTextColor()) < 255);
        assertTrue(Color.alpha(bottom().getCurrentTextColor()) < 255);
        assertEquals(Color.BLUE & 0xFFFFFF, bottom().getCurrentTextColor() & 0xFFFFFF);
    }

    @Test
    public void shadowToolsSetOffsetRadiusAndColour() {
        open();
        click(R.id.btnTextTools);
        slide(R.id.seekXPos, 1f);
        slide(R.id.seekYPos, 0.3f); // each offset slider steps from where its own drag starts
        slide(R.id.seekShadow, 1f);
        tapRow(R.id.textToolsColorsRecycle, 5);
        for (TextView text : new TextView[]{top(), bottom()}) {
            // Both offsets end at 1 even though the sliders were dragged to different fractions.
            assertEquals(1f, text.getShadowDx(), 0);
            assertEquals(1f, text.getShadowDy(), 0);
            assertEquals(10f, text.getShadowRadius(), 0);
            assertEquals(Color.parseColor("#F44336"), text.getShadowColor());
        }
    }

    @Test
    public void gradientSwitchShowsGradientWithPurchase() {
        // With sEnabled set, the gradient is expected to be usable: the unlock button stays hidden
        // and the switch applies a shader.
        RateBaseActivity.sEnabled = true;
        open();
        click(R.id.btnTextTools);
        click(R.id.btnGradient);
        assertEquals(View.GONE, v(R.id.btnUnlockGradient).getVisibility());
        click(R.id.gradientSwitch);
        assertTrue(top().getPaint().getShader() instanceof LinearGradient);
        assertTrue(bottom().getPaint().getShader() instanceof LinearGradient);
        Object before = top().getPaint().getShader();
        click(R.id.wheelColor1);
        View wheel = ((ViewGroup) dialog().findViewById(R.id.pickerContainer)).getChildAt(0);
        touch(wheel, wheel.getWidth(), wheel.getWidth());
        // Changing a gradient colour must build a new LinearGradient rather than leave the earlier
        // shader on the paint.
        assertNotSame(before, top().getPaint().getShader());
        assertTrue(top().getPaint().getShader() instanceof LinearGradient);
    }

    @Test
    public void clearPutsBackPlaceholderColourAndSize() {
        open();
        click(R.id.btnTextStyle);
        click(R.id.llTextColor);
        tapRow(R.id.rvTextColor, 5);
        click(R.id.llTextSize);
        slide(R.id.seekbarTextSize, 1f);
        enter(R.id.upperBlock, R.id.etUp, "TOP");
        // Clearing is checked against the colour, size and text changes made above: placeholder
        // text, template colour, slider progress 40 and 23 sp.
        click(R.id.llDelete);
        assertEquals("Double tap to edit", top().getText().toString());
        assertEquals(a.getColor(R.color.color_template_text), top().getCurrentTextColor());
        assertEquals(a.getColor(R.color.color_template_text), bottom().getCurrentTextColor());
        assertEquals(40, ((android.widget.SeekBar) v(R.id.seekbarTextSize)).getProgress());
        float sp = a.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(23 * sp, top().getTextSize(), 0.01);
    }

    @Test
    public void tapOnWatermarkCaptionEditsItsText() {
        RateBaseActivity.sEnabled = true;
        open();
        click(R.id.btnWatermark);
        tapRow(R.id.watermarkRecycler, 0);
        ViewGroup frame = v(R.id.mainLayout);
        // The watermark caption is taken to be the last child added to the main frame.
        View caption = frame.getChildAt(frame.getChildCount() - 1);
        touch(caption, caption.getWidth() / 2f, caption.getWidth() / 2f);
        EditText up = dialog().findViewById(R.id.etUp);
        assertEquals("SampleText", up.getText().toString());
        up.setText("  my mark ");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The saved watermark text is expected to be trimmed of surrounding spaces.
        assertEquals("my mark", ((com.obvano.mememaker.app.Utils.FrameHelper) caption).getText());
    }

    @Test
    public void editDialogCancelKeepsBlankRestoresPlaceholderEnterStopsAtFourLines() {
        open();
        click(R.id.belowBlock);
        EditText down = dialog().findViewById(R.id.etDown);
        // Three lines followed by a trailing newline, so an Enter key-up would start a fourth
        // line.
        down.setText("l1\nl2\nl3\n");
        idle();
        // Enter at this point is expected to remove the fourth-line break, leaving exactly three
        // lines.
        down.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("l1\nl2\nl3", down.getText().toString());
        // Cancelling discards the typed lines, and the bottom box shows the placeholder again.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Double tap to edit", bottom().getText().toString());
        click(R.id.belowBlock);
        ((EditText) dialog().findViewById(R.id.etDown)).setText("  ");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Double tap to edit", bottom().getText().toString());
    }

    @Test
    public void savingTheBottomTextKeepsTheTopTextOfAHiddenBox() {
        open();
        enter(R.id.upperBlock, R.id.etUp, "TOP");
        click(R.id.btnTempLate);
        // Template row 2 is one that hides the upper box, which the check after the delay
        // confirms.
        tapRow(R.id.templateRecycler, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, v(R.id.upperBlock).getVisibility());
        enter(R.id.belowBlock, R.id.etDown, "BOTTOM");
        assertEquals("BOTTOM", bottom().getText().toString());
        // Saving the bottom text must not overwrite the top text, even while the top box is
        // hidden.
        assertEquals("TOP", top().getText().toString());
    }

    @Test
    public void gradientUnpaidShowsLockThatLeadsToPaywall() {
        open();
        click(R.id.btnTextTools);
        click(R.id.btnGradient);
        assertEquals(View.VISIBLE, v(R.id.btnUnlockGradient).getVisibility());
        click(R.id.gradientSwitch);
        // Without a purchase, flipping the switch leaves the paint with no shader.
        assertNull(top().getPaint().getShader());
        click(R.id.btnUnlockGradient);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SalePage2Activity.class.getName(), next.getComponent().getClassName());
    }
}
