package com.obvano.mememaker.app.Main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import com.obvano.mememaker.app.Utils.CropImageView;
import com.obvano.mememaker.app.Utils.ResizeAnimation;
import com.obvano.mememaker.app.Utils.AppUtils;
import com.obvano.mememaker.app.Utils.BitmapHelper;
import com.obvano.mememaker.app.Utils.OpacityLevel;
import com.obvano.mememaker.app.sticker.Sticker;
import com.obvano.mememaker.app.sticker.StickerView;
import com.obvano.mememaker.app.databinding.MemeEditorBinding;
import java.util.ArrayList;

public class CreatorActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, CropImageView.CropCompleteListener, CropImageView.CropErrorListener {


    MemeEditorBinding binding;
    private StickerView stickerView;
    private boolean imageLoaded;
    private ArrayList<Sticker> removedStickers;
    private int imageWidth;
    private int imageHeight;
    private com.obvano.mememaker.app.CustomComponents.ProgressHUD progressDialog2;
    private boolean undoClicked;

    private ImageView imageView;

    private ArrayList<Boolean> colorHexList = new ArrayList<>();

    private boolean hasShadow = false;

    private boolean hasUnsavedChanges;

    private String textAlignment = "center";

    private ArrayList<String> effectHistory = new ArrayList<>();

    /**
     * colorHexList index 0 refers to statusText and index 1 to counterText, and it must hold at
     * least two entries or get throws. Options 1 and 2 first drop any gradient shader so the solid
     * color is what gets drawn.
     */
    private void applyTextColor(int option, int color) {
        // Any color change turns the preview off.
        binding.previewSwitch.setChecked(false);
        if (option == 2 || option == 1) {
            binding.counterText.getPaint().setShader(null);
            binding.statusText.getPaint().setShader(null);
        } else switch (option) {

            case 6:
                // preview frame background
                binding.previewFrame.setBackgroundColor(color);
                break;

            case 7:
                // A color other than the template text color marks the delete icon as selected.
                if (color != ContextCompat.getColor(context, com.obvano.mememaker.app.R.color.color_template_text)) {
                    binding.iconSeventh.setImageResource(com.obvano.mememaker.app.R.drawable.ic_delete_selected);
                }
                binding.statusText.setTextColor(color);
                binding.counterText.setTextColor(color);
                break;

            default:
                break;
        }

        if (colorHexList.get(0)) {
            if (option == 2) {
                // Only the shadow color changes; the current radius and offsets are passed back
                // unchanged.
                binding.statusText.setShadowLayer(binding.statusText.getShadowRadius(), binding.statusText.getShadowDx(), binding.statusText.getShadowDy(), color);
            } else {
                if (option == 1) {
                    // Option 1 colors a line only while its layout is visible, and then flags it
                    // as colored.
                    if (binding.emptyStateLayout.getVisibility() == View.VISIBLE) {
                        if (color != ContextCompat.getColor(context, com.obvano.mememaker.app.R.color.color_template_text)) {
                            binding.iconSeventh.setImageResource(com.obvano.mememaker.app.R.drawable.ic_delete_selected);
                        }
                        binding.statusText.setTextColor(color);
                        isTextOneColored = true;
                    }
                }
            }
        }
        if (colorHexList.get(1))
            if (option == 2) {
                binding.counterText.setShadowLayer(binding.counterText.getShadowRadius(), binding.counterText.getShadowDx(), binding.counterText.getShadowDy(), color);
            } else if (option == 1) {
                if (binding.headerLayout.getVisibility() == View.VISIBLE) {
                    if (color != ContextCompat.getColor(context, com.obvano.mememaker.app.R.color.color_template_text)) {
                        binding.iconSeventh.setImageResource(com.obvano.mememaker.app.R.drawable.ic_delete_selected);
                    }
                    binding.counterText.setTextColor(color);
                    isBottomTextLocked = true;
                }
            }
    }

    private void applyColorWithOpacity(int opacity, String hexCode, TextView textView) {

        Log.v("Color", hexCode);

        try {
            binding.iconSeventh.setImageResource(com.obvano.mememaker.app.R.drawable.ic_delete_selected);
            // The delete icon switches before the color is parsed, so it stays switched even when
            // parsing fails and the catch leaves the text color as it was. The opacity bands are
            // tested in order and the first band isBetween accepts picks the alpha prefix; a value
            // no band accepts gets O100. Any exception, such as an unparsable hexCode, is only
            // printed.
            textView.setTextColor(isBetween(new int[]{opacity, 0, 5}) ? Color.parseColor("#" + OpacityLevel.O10.getValue() + hexCode) : isBetween(new int[]{opacity, 6, 10}) ? Color.parseColor("#" + OpacityLevel.O10.getValue() + hexCode) : isBetween(new int[]{opacity, 11, 15}) ? Color.parseColor("#" + OpacityLevel.O10.getValue() + hexCode) : isBetween(new int[]{opacity, 16, 20}) ? Color.parseColor("#" + OpacityLevel.O15.getValue() + hexCode) : isBetween(new int[]{opacity, 21, 25}) ? Color.parseColor("#" + OpacityLevel.O20.getValue() + hexCode) : isBetween(new int[]{opacity, 26, 30}) ? Color.parseColor("#" + OpacityLevel.O25.getValue() + hexCode) : isBetween(new int[]{opacity, 31, 35}) ? Color.parseColor("#" + OpacityLevel.O30.getValue() + hexCode) : isBetween(new int[]{opacity, 36, 40}) ? Color.parseColor("#" + OpacityLevel.O35.getValue() + hexCode) : isBetween(new int[]{opacity, 41, 45}) ? Color.parseColor("#" + OpacityLevel.O40.getValue() + hexCode) : isBetween(new int[]{opacity, 46, 50}) ? Color.parseColor("#" + OpacityLevel.O45.getValue() + hexCode) : isBetween(new int[]{opacity, 51, 55}) ? Color.parseColor("#" + OpacityLevel.O50.getValue() + hexCode) : isBetween(new int[]{opacity, 56, 60}) ? Color.parseColor("#" + OpacityLevel.O55.getValue() + hexCode) : isBetween(new int[]{opacity, 61, 65}) ? Color.parseColor("#" + OpacityLevel.O60.getValue() + hexCode) : isBetween(new int[]{opacity, 66, 70}) ? Color.parseColor("#" + OpacityLevel.O65.getValue() + hexCode) : isBetween(new int[]{opacity, 70, 75}) ? Color.parseColor("#" + OpacityLevel.O70.getValue() + hexCode) : isBetween(new int[]{opacity, 76, 80}) ? Color.parseColor("#" + OpacityLevel.O75.getValue() + hexCode) : isBetween(new int[]{opacity, 81, 85}) ? Color.parseColor("#" + OpacityLevel.O80.getValue() + hexCode) : isBetween(new int[]{opacity, 86, 90}) ? Color.parseColor("#" + OpacityLevel.O85.getValue() + hexCode) : isBetween(new int[]{opacity, 91, 95}) ? Color.parseColor("#" + OpacityLevel.O90.getValue() + hexCode) : isBetween(new int[]{opacity, 96, 99}) ? Color.parseColor("#" + OpacityLevel.O95.getValue() + hexCode) : Color.parseColor("#" + OpacityLevel.O100.getValue() + hexCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveMeme(int placeToShare, boolean onlySave, boolean shouldSaveBeforeOpenSharePage) {
        // The progress dialog is dismissed before any branch, so it is gone whether the meme is
        // shared or the sales page opens.
        progressDialog2.dismissSafely(progressDialog2);
        if (canSaveMeme()) {
            boolean subscribed = AppUtils.isSubscribed();
            // Save
            BitmapHelper.cachedBitmap = captureMemeBitmap(subscribed);
            binding.previewFrame.setDrawingCacheEnabled(false);
            binding.rootLayout.setDrawingCacheEnabled(false);
            if (!shouldSaveBeforeOpenSharePage) {
                if (!subscribed) {
                    binding.toolbarLayout.setVisibility(View.VISIBLE);
                }
                startShareActivity(placeToShare);
                return;
            } else {
                if (subscribed) {
                    startShareActivity(placeToShare);
                    return;
                } else {
                    int saved = prefs.getInt("PREFS_TOTAL_SAVED_MEMES");
                    if (saved < 2) {
                        saved--;
                        prefs.putInt("PREFS_TOTAL_SAVED_MEMES", saved);
                    }
                }
            }
        }
        // Reached when canSaveMeme is false, or when a non-subscriber asked to save before the
        // share page.
        openSalesPage();
    }

    /**
     * Needs at least two pointers in the event; the midpoint is the average of pointers 0 and 1,
     * so (100, 200) and (300, 400) give (200, 300).
     */
    private void setMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private void startResizeAnimation(View v, int width, int height) {
        resizeAnimation = new ResizeAnimation(v, width, height);
        resizeAnimation.setDuration(400);
        v.startAnimation(resizeAnimation);
        // The size is read 500 ms after start, 100 ms after the 400 ms animation ends, so the
        // stored width and height are the final ones.
        new Handler().postDelayed(() -> {
            imageWidth = cropImageView.getWidth();
            imageHeight = cropImageView.getHeight();
        }, 500);

    }

    private void hideTextSelection() {
        // Gradients are applied only while the preview is on, the text panel is gone and
        // RateBaseActivity.sEnabled is set; each line gets one only if its flag in colorHexList is
        // set.
        if (binding.previewSwitch.isChecked() && binding.textPanel.getVisibility() == View.GONE) {
            if (RateBaseActivity.sEnabled) {
                if (colorHexList.get(0)) {
                    applyGradient(binding.statusText);
                }
                if (colorHexList.get(1)) {
                    applyGradient(binding.counterText);
                }
                clearTextShaders();
            }
        }
    }

    /**
     * Needs at least two pointers; pointers 3 px apart horizontally and 4 px vertically are 5 px
     * apart.
     */
    private float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int topY = height, bottomY = -1, leftX = width, rightX = -1;
        // bounding box of the non-transparent pixels
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Shifting the ARGB int right by 24 and masking with 0xff isolates the alpha byte,
                // so any pixel that is not fully transparent widens the box.
                if (((bitmap.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if (x < leftX) leftX = x;
                    if (x > rightX) rightX = x;
                    if (y < topY) topY = y;
                    if (y > bottomY) bottomY = y;
                }
            }
        }
        // The right and bottom bounds are inclusive, hence the +1: opaque pixels in columns 10
        // through 19 give a width of 10.
        return Bitmap.createBitmap(bitmap, leftX, topY, rightX - leftX + 1, bottomY - topY + 1);
    }

    private Bitmap captureMemeBitmap(boolean hideWaterMark) {
        // The primary image and, for subscribers, the watermark toolbar are hidden before drawing
        // so neither appears in the captured bitmap.
        binding.primaryImage.setVisibility(View.GONE);
        if (hideWaterMark) {
            Gone(binding.toolbarLayout);
        }
        binding.previewFrame.invalidate();
        binding.rootLayout.invalidate();
        // The cache is enabled, destroyed and rebuilt in that order so the capture reflects the
        // views as just changed rather than an older cached frame. saveMeme disables the caches
        // again after using the result.
        binding.previewFrame.setDrawingCacheEnabled(true);
        binding.rootLayout.setDrawingCacheEnabled(true);
        binding.previewFrame.destroyDrawingCache();
        binding.rootLayout.destroyDrawingCache();
        binding.previewFrame.buildDrawingCache(true);
        binding.rootLayout.buildDrawingCache(true);

        Bitmap b = cropToContent(binding.rootLayout.getDrawingCache());

        // This clears the shared bitmap, but saveMeme stores the returned bitmap there right after
        // this call.
        BitmapHelper.cachedBitmap = null;

        return b;
    }

    private void fitImageToFrame() {
        // The first fit waits 500 ms so previewFrame has been laid out and reports a real size;
        // later fits run at once.
        if (isDefaultShown) {
            new Handler().postDelayed(() -> {
                FrameLayout.LayoutParams layoutParams;

                // A width of 0 means previewFrame has not been measured yet, so wrap and match
                // values are used instead of pixel sizes.
                if (binding.previewFrame.getWidth() > 0) {
                    layoutParams = new FrameLayout.LayoutParams(binding.previewFrame.getWidth(), binding.previewFrame.getHeight(), Gravity.CENTER_HORIZONTAL);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
                }
                layoutParams.gravity = Gravity.CENTER;
                startResizeAnimation(cropImageView, layoutParams.width, layoutParams.height);
                cropImageView.resetCrop();
                isDefaultShown = false;
            }, 500);
        } else {
            FrameLayout.LayoutParams layoutParams;

            if (binding.previewFrame.getWidth() > 0) {
                layoutParams = new FrameLayout.LayoutParams(binding.previewFrame.getWidth(), binding.previewFrame.getHeight(), Gravity.CENTER_HORIZONTAL);
            } else {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
            }
            layoutParams.gravity = Gravity.CENTER;
            startResizeAnimation(cropImageView, layoutParams.width, layoutParams.height);
            cropImageView.resetCrop();
            isDefaultShown = false;
        }
    }

    private void setMainImage(Bitmap bitmap) {
        if (cropImageView == null) {
            cropImageView = new CropImageView(context);
            cropImageView.setDrawingCacheEnabled(true);
            cropImageView.setOnSetImageUriCompleteListener(this);
            cropImageView.setOnCropImageCompleteListener(this);
        }

        new Handler().postDelayed(() -> {
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight(); // get image size
            // Sides over 1000 px are halved with integer math: 1200 becomes 600 and 1001 becomes
            // 501, while exactly 1000 is kept.
            if (imageWidth > 1000) { // scale down
                imageWidth -= imageWidth * 50 / 100;
            }
            if (imageHeight > 1000) {
                imageHeight -= imageHeight * 50 / 100;
            }
            cropImageView.setImageBitmap(scaleBitmap(bitmap, imageWidth, imageHeight));

            fitImageToFrame();
            // The tag is built from the child count before the crop view is added, so it records
            // the index the view is about to take.
            cropImageView.setTag(binding.previewFrame.getChildCount() + "MainImageViewNoScale");
            // don't show crop overlay
            cropImageView.prepareCrop();
            cropImageView.initCropRect();
            // The crop rectangle is prepared and initialized first, and only the overlay is
            // hidden, so crop state exists without being shown.
            cropImageView.setShowCropOverlay(false);
            if (!imageLoaded) {
                cropImageView.applyBounds(true, false);
                binding.previewFrame.addView((View) cropImageView);
                // The constraint set is cloned after the crop view is added, so it captures the
                // layout that includes it.
                constraintSet.clone(binding.rootLayout);
                setupBackButton();
                imageLoaded = false;
            }
            showDoneButton();

        }, 500);
    }

    private void listenToStickerEvents() {
        stickerView.setListener(new StickerView.StickerListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onStickerMoved(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerRestored(Sticker sticker) {

                // removedStickers holds stickers taken off the canvas so that a restore can take
                // them back out.
                removedStickers.remove(sticker);
            }

            @Override
            public void onStickerRemoved(Sticker sticker) {

                removedStickers.add(sticker);
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }
        });
    }

    boolean isTextOneColored = false;

    boolean isBottomTextLocked = false;

    /**
     * Re-adding an existing entry moves it to the end, so the newest use is always last and each
     * name is listed once.
     */
    private void addToRecentItems(String drawable) {
        if (effectHistory.size() > 0) {
            boolean found = false;
            for (int i = 0; i < effectHistory.size(); i++) {
                if (effectHistory.get(i).equalsIgnoreCase(drawable)) {
                    found = true;
                }
            }
            if (found) {
                effectHistory.remove(drawable);
            }
        }
        effectHistory.add(drawable);
    }

    ResizeAnimation resizeAnimation;
    ConstraintSet constraintSet = new ConstraintSet();

    boolean isDefaultShown = true;

    CropImageView cropImageView;

    /**
     * The dismiss icon is reset to unselected on every call; only "color" selects it again.
     */
    private void selectEditTab(String text) {
        binding.iconEighth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_dismiss);
        binding.captionTop.setTextColor(ContextCompat.getColor(this, com.obvano.mememaker.app.R.color.grey));
        switch (text) {
            // Each tab shows its own icon as selected and the others unselected, and the alignment
            // icon is redrawn to match textAlignment.
            case "fonts":
                binding.iconTenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_font_selected);
                binding.iconTwentieth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_size);
                binding.iconSecond.setImageResource(com.obvano.mememaker.app.R.drawable.ic_box);
                binding.iconEighteenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_color);
                Gone(binding.optionLayoutTwentyFour);
                Gone(binding.optionLayoutSeven);
                if (textAlignment.equals("center")) {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_center);
                } else if (textAlignment.equals("left")) {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_left);
                } else {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_right);
                }
                break;
            // Each tap cycles the alignment center to left to right and back to center, applying
            // gravity only to lines whose flag in colorHexList is set.
            case "align":
                binding.iconTenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_fonts);
                binding.iconTwentieth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_size);
                binding.iconSecond.setImageResource(com.obvano.mememaker.app.R.drawable.ic_box);
                binding.iconEighteenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_color);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.statusText.getLayoutParams();
                if (textAlignment.equals("center")) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    if (colorHexList.get(0)) {
                        binding.statusText.setGravity(Gravity.START);
                    }
                    if (colorHexList.get(1)) {
                        binding.counterText.setGravity(Gravity.START);
                    }
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_left_se);
                    textAlignment = "left";
                } else if (textAlignment.equals("left")) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    if (colorHexList.get(0)) {
                        binding.statusText.setGravity(Gravity.RIGHT);
                    }
                    if (colorHexList.get(1)) {
                        binding.counterText.setGravity(Gravity.RIGHT);
                    }
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_right_se);
                    textAlignment = "right";
                } else {
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (colorHexList.get(0)) {
                        binding.statusText.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                    if (colorHexList.get(1)) {
                        binding.counterText.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_center_se);
                    textAlignment = "center";
                }
                break;
            case "size":
                binding.iconTwentieth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_size_selected);
                binding.iconTenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_fonts);
                binding.iconSecond.setImageResource(com.obvano.mememaker.app.R.drawable.ic_box);
                binding.iconEighteenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_color);
                Gone(binding.optionLayoutSeven);
                if (textAlignment.equals("center")) {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_center);
                } else if (textAlignment.equals("left")) {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_left);
                } else {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_right);
                }
                break;
            case "reset":
                binding.iconTwentieth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_size);
                binding.iconTenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_fonts);
                binding.iconSecond.setImageResource(com.obvano.mememaker.app.R.drawable.ic_box);
                binding.iconEighteenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_color);
                if (textAlignment.equals("center")) {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_center);
                } else if (textAlignment.equals("left")) {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_left);
                } else {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_right);
                }
                break;
            case "color":
                binding.iconEighth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_dismiss_selected);
                binding.iconEighteenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_color_selected);
                binding.iconTenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_fonts);
                binding.iconTwentieth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_size);
                binding.iconSecond.setImageResource(com.obvano.mememaker.app.R.drawable.ic_box);
                Gone(binding.optionLayoutTwentyFour);
                Gone(binding.optionLayoutSeven);
                if (textAlignment.equals("center")) {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_center);
                } else if (textAlignment.equals("left")) {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_left);
                } else {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_right);
                }
                break;
            // Any text not matched above selects the box option.
            default:
                binding.iconSecond.setImageResource(com.obvano.mememaker.app.R.drawable.ic_box_selected);
                binding.iconTenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_fonts);
                binding.iconTwentieth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_size);
                binding.iconEighteenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_color);
                Gone(binding.optionLayoutSeven);
                if (textAlignment.equals("center")) {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_center);
                } else if (textAlignment.equals("left")) {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_left);
                } else {
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_right);
                }
                break;
        }
    }
}
