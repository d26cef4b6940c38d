/*
 * Drives CreatorActivity under Robolectric on a 360x640dp xhdpi screen with native graphics. It
 * opens the activity with an image Uri and a "from" extra, then clicks, drags and taps views, and
 * reads the bitmap of the single CropImageView inside mainLayout. After each action the main
 * looper is idled so that posted and delayed work finishes. RateBaseActivity.sEnabled is a static
 * switch for subscriber features. Some tests set it, and it is cleared after every test.
 */
package com.obvano.mememaker.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvano.mememaker.app.Main.CreatorActivity;
import com.obvano.mememaker.app.Main.RateBaseActivity;
import com.obvano.mememaker.app.Main.SalePage2Activity;
import com.obvano.mememaker.app.Utils.ColorPalette;
import com.obvano.mememaker.app.Utils.CropImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The editor's image tools: open, gallery, crop, rotate/mirror/resize/colour, undo, templates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = EditorImageTest.RealGetBitmap.class)
public class EditorImageTest {
    /** Decodes the Uri as Android does (Robolectric's own answers a blank 100x100 for any Uri). */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        /**
         * Replaces MediaStore.Images.Media.getBitmap for every test in the class. The Uri is
         * opened through the resolver and closed by try-with-resources. decodeStream gives null
         * for data it cannot decode.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws java.io.IOException {
            try (InputStream in = cr.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * The editor under test, replaced on each call to open.
     */
    CreatorActivity a;

    @After
    public void reset() {
        // The field is static, so without this reset a subscriber test would leave later tests
        // unlocked.
        RateBaseActivity.sEnabled = false;
    }

    static void idle(int ms) {
        // Moves the main looper's clock on by ms and runs everything that falls due, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A 200x100 PNG, red left half, blue right half. */
    static Uri redBlue() throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The image is painted blue first, then red over x 0..99. So (10,50) is red and (190,50)
        // is blue, and a quarter turn turns it into 100x200.
        b.eraseColor(Color.BLUE);
        for (int x = 0; x < 100; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, Color.RED);
        return png(b, "pick.png");
    }

    static Uri png(Bitmap b, String name) throws Exception {
        // The file sits in the app's cache directory. A second call with the same name overwrites
        // it.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Starts the editor as CreativityActivity.openCreator does. */
    void open(String uri, String from) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreatorActivity.class)
                .putExtra("imageURI", uri).putExtra("from", from);
        // setup runs create, start and resume. visible attaches the window so that views are laid
        // out and have non-zero sizes.
        a = Robolectric.buildActivity(CreatorActivity.class, i).setup().visible().get();
        idle(3000);
    }

    void openRedBlue() throws Exception {
        // "gallary" is passed exactly as spelled, as the value of the "from" extra.
        open(redBlue().toString(), "gallary");
    }

    View v(int id) {
        return a.findViewById(id);
    }

    void click(int id) {
        v(id).performClick();
        idle(1000);
    }

    CropImageView crop() {
        ViewGroup frame = (ViewGroup) v(R.id.mainLayout);
        // Requires exactly one child, so image() always reads the crop view. The test fails here
        // if anything else has been added to the frame.
        assertEquals(1, frame.getChildCount());
        return (CropImageView) frame.getChildAt(0);
    }

    Bitmap image() {
        // The cast fails if the crop view shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) crop().getDrawable()).getBitmap();
    }

    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    void tapItem(int listId, int position) {
        RecyclerView list = (RecyclerView) v(listId);
        // getChildAt takes the index among attached children, which matches the adapter position
        // only while row 0 is the first attached child.
        View item = list.getChildAt(position);
        list.scrollTo(item.getLeft(), 0);
        // Subtracting scrollX turns the item's left edge into list coordinates, so x and y land on
        // the item's centre. For example, left 600 and scrollX 600 give width/2.
        float x = item.getLeft() - list.getScrollX() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        idle(1500);
    }

    /** Presses back and answers the dialog; gives the dialog's message. */
    String back(int button) {
        click(R.id.ivBack);
        // Expects the back press to have shown an AlertDialog with a standard message view.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        // button is one of the AlertDialog.BUTTON_* constants.
        d.getButton(button).performClick();
        idle(100);
        return message;
    }

    @Test
    public void opensWithLayoutImageFittedInFrame() throws Exception {
        open("file:///android_asset/layout_1.jpg", "assets");
        Bitmap asset = BitmapFactory.decodeStream(a.getAssets().open("layout_1.jpg"));
        // sameAs compares size and every pixel, so the asset must be shown without being scaled.
        assertTrue(image().sameAs(asset));
        View frame = v(R.id.mainLayout);
        assertTrue(frame.getHeight() > 0);
        // The crop view must fill the frame in both directions.
        assertEquals(frame.getWidth(), crop().getWidth());
        assertEquals(frame.getHeight(), crop().getHeight());
    }

    @Test
    public void galleryButtonPutsPickedImageInEditorAndACancelKeepsIt() throws Exception {
        RateBaseActivity.sEnabled = true; // the button sits in the watermark tab, locked unpaid
        open("file:///android_asset/layout_1.jpg", "assets");
        click(R.id.btnWatermark);
        assertTrue(v(R.id.btnGallary).isShown());
        click(R.id.btnGallary);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // A cancelled pick with no data must leave the current image alone. The asset is 300
        // pixels wide.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        idle(1500);
        assertEquals(300, image().getWidth());
        click(R.id.btnGallary);
        pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(redBlue()));
        idle(1000);
        // The 200x100 pick is shown at its own size with its red half on the left.
        assertEquals(200, image().getWidth());
        assertEquals(Color.RED, image().getPixel(10, 50));
        click(R.id.btnGallary);
        pick = shadowOf(a).getNextStartedActivityForResult();
        Uri wide = png(Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888), "wide.png");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(wide));
        idle(1000);
        // A 1200x800 pick comes out as 600x400, half in each direction with the aspect ratio kept.
        assertEquals(600, image().getWidth());
        assertEquals(400, image().getHeight());
    }

    @Test
    public void cropDoneReplacesImageWithDraggedArea() throws Exception {
        openRedBlue();
        click(R.id.llCrop);
        assertEquals(View.VISIBLE, v(R.id.llCropFunction).getVisibility());
        // These are the bitmap's bottom-right corner (200,100) and the middle of its bottom edge
        // (100,100). mapPoints turns them into view coordinates.
        float[] corner = {200, 100, 100, 100};
        crop().getImageMatrix().mapPoints(corner);
        // Presses 2 pixels inside the bottom-right corner and drags left to the bottom middle. The
        // crop area should then cover the red left half.
        touch(crop(), MotionEvent.ACTION_DOWN, corner[0] - 2, corner[1] - 2);
        touch(crop(), MotionEvent.ACTION_MOVE, corner[2], corner[3] - 2);
        touch(crop(), MotionEvent.ACTION_UP, corner[2], corner[3] - 2);
        click(R.id.tvDone);
        // A 2-pixel tolerance allows for rounding when the drag is mapped back to bitmap pixels.
        assertEquals(100, image().getWidth(), 2);
        assertEquals(100, image().getHeight(), 2);
        // Asserts a low blue value instead of exact red, which tolerates filtering at the crop
        // edge.
        assertTrue(Color.blue(image().getPixel(90, 50)) < 80);
        assertEquals(View.GONE, v(R.id.llCropFunction).getVisibility());
    }

    @Test
    public void rotateMirrorResize() throws Exception {
        openRedBlue();
        click(R.id.llRotate);
        // One press turns 200x100 into 100 pixels wide, with the red half now on top.
        assertEquals(100, image().getWidth());
        assertEquals(Color.RED, image().getPixel(50, 10));
        click(R.id.llSwap);
        // Mirroring sets the view's rotationY and leaves the bitmap unchanged. A second press
        // returns it to 0.
        assertEquals(180f, crop().getRotationY(), 0);
        click(R.id.llSwap);
        assertEquals(0f, crop().getRotationY(), 0);
        int width = crop().getWidth();
        click(R.id.llBorder);
        assertEquals(View.VISIBLE, v(R.id.llBorderFunction).getVisibility());
        ((SeekBar) v(R.id.seekbar)).setProgress(75);
        // Progress 75 sets the layout width to 1.5 times the laid-out width using integer
        // division, so 720 gives 1080.
        assertEquals(width * 3 / 2, crop().getLayoutParams().width);
    }

    @Test
    public void imageBackgroundColourFromListAndPicker() throws Exception {
        openRedBlue();
        click(R.id.llColor);
        assertEquals(View.VISIBLE, v(R.id.llColorFunction).getVisibility());
        tapItem(R.id.rvColor, 3);
        // The fourth row sets the frame's background to palette entry 3, parsed with
        // Color.parseColor.
        assertEquals(Color.parseColor(ColorPalette.getColors().get(3)), ((ColorDrawable) v(R.id.mainLayout).getBackground()).getColor());
        click(R.id.ivColorPicker);
        // The picker is the first child of pickerContainer in the latest dialog.
        View picker = ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pickerContainer)).getChildAt(0);
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() - 1, picker.getHeight() / 2f);
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() - 1, picker.getHeight() / 2f);
        int picked = ((ColorDrawable) v(R.id.mainLayout).getBackground()).getColor();
        // A touch at the right edge, halfway down, must give red with green and blue under 9.
        assertTrue(Color.red(picked) == 255 && Color.green(picked) < 9 && Color.blue(picked) < 9);
    }

    @Test
    public void undoLastEffect() throws Exception {
        openRedBlue();
        click(R.id.llRotate);
        click(R.id.llSwap);
        // With effects applied, back asks about removing the last change. Choosing negative keeps
        // the rotated 100-wide image.
        assertEquals(a.getString(R.string.remove_back_image_alert), back(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(100, image().getWidth());
        back(AlertDialog.BUTTON_POSITIVE);
        // One confirmed back must restore the red left half and clear the mirror.
        assertEquals(Color.RED, image().getPixel(10, 50));
        assertEquals(0f, crop().getRotationY(), 0);
        // With nothing left to undo, back asks about leaving, and confirming finishes the
        // activity.
        assertEquals(a.getString(R.string.image_activity_exit_msg), back(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }

    @Test
    public void undoTurnsBackEachNumberOfQuarterTurns() throws Exception {
        openRedBlue();
        // Each pass applies 2, 3 and then 4 quarter turns and undoes them with one back. Each pass
        // has to end on the original image, because the next pass starts from it.
        for (int turns = 2; turns <= 4; turns++) {
            for (int i = 0; i < turns; i++) click(R.id.llRotate);
            back(AlertDialog.BUTTON_POSITIVE);
            assertEquals("after " + turns, Color.RED, image().getPixel(10, 50));
            assertEquals(Color.BLUE, image().getPixel(190, 50));
        }
    }

    @Test
    public void templates() throws Exception {
        openRedBlue();
        click(R.id.btnTempLate);
        RecyclerView strip = (RecyclerView) v(R.id.templateRecycler);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The strip must hold exactly 38 templates.
        assertEquals(38, strip.getAdapter().getItemCount());
        tapItem(R.id.templateRecycler, 1);
        // Template 1 shows only the upper text block and marks its own row as selected, not row 0.
        assertEquals(View.VISIBLE, v(R.id.upperBlock).getVisibility());
        assertEquals(View.GONE, v(R.id.belowBlock).getVisibility());
        assertNotNull(strip.getChildAt(1).findViewById(R.id.selectedLayout).getBackground());
        assertNull(strip.getChildAt(0).findViewById(R.id.selectedLayout).getBackground());
        tapItem(R.id.templateRecycler, 6);
        // While unpaid, row 6 starts SalePage2Activity for result with request code 3001.
        ShadowActivity.IntentForResult paywall = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SalePage2Activity.class.getName(), paywall.intent.getComponent().getClassName());
        assertEquals(3001, paywall.requestCode);
        // This hides both text blocks.
        click(R.id.ivNoTempText);
        assertEquals(View.GONE, v(R.id.upperBlock).getVisibility());
        assertEquals(View.GONE, v(R.id.belowBlock).getVisibility());
        // Closes the strip and brings back the option bar.
        click(R.id.ivMarkTemp);
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.VISIBLE, v(R.id.rgOptions).getVisibility());
        click(R.id.btnTempLate);
        // Reopening the strip must show all three of its controls again.
        for (int id : new int[]{R.id.ivCloseTemp, R.id.ivNoTempText, R.id.ivMarkTemp}) {
            assertTrue(v(id).isShown());
        }
    }

    @Test
    public void subscriberGetsLockedTemplate() throws Exception {
        RateBaseActivity.sEnabled = true;
        openRedBlue();
        click(R.id.btnTempLate);
        tapItem(R.id.templateRecycler, 7);
        // A subscriber tapping row 7 gets the template and no paywall, with both text blocks
        // shown.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, v(R.id.upperBlock).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.belowBlock).getVisibility());
        // template 32 keeps its image at 70% of the preview's height
        int previewHeight = v(R.id.mainLayout).getHeight();
        tapItem(R.id.templateRecycler, 32);
        // Integer arithmetic, so a height of 1001 gives 700.
        assertEquals(previewHeight * 70 / 100, crop().getLayoutParams().height);
    }
}
