package com.obvano.mememaker.app.Main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Utils.ColorPalette;
import com.obvano.mememaker.app.Utils.CropImageView;
import com.obvano.mememaker.app.Utils.AppUtils;
import com.obvano.mememaker.app.Utils.BackgroundDrawableFactory;
import com.obvano.mememaker.app.Utils.FrameHelper;
import com.obvano.mememaker.app.model.TemplateItem;
import com.obvano.mememaker.app.databinding.CustomColorCircleBinding;
import com.obvano.mememaker.app.databinding.MemeEditorBinding;
import com.obvano.mememaker.app.sticker.DrawableSticker;
import com.obvano.mememaker.app.sticker.StickerView;
import com.obvano.mememaker.app.sticker.StickerIcon;
import com.obvano.mememaker.app.sticker.DeleteEvent;
import com.obvano.mememaker.app.sticker.ScaleEvent;
import com.obvano.mememaker.app.sticker.FlipEvent;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class CreatorActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, CropImageView.CropCompleteListener, CropImageView.CropErrorListener {
    MemeEditorBinding binding;

  // drawable resource ids filled by loadDrawableIds
    int[] location;
    private boolean alignEnabled;
    BackgroundDrawableFactory backgroundFactory = new BackgroundDrawableFactory();

    private StickerView stickerView;

    private ImageView previewImage;

    private ArrayList<TemplateItem> layers = new ArrayList<>();
    private int baseOffset = 0;

    private int initialWidth = 0;
    private boolean hasShadow = false;

    private ArrayList<String> effectHistory = new ArrayList<>();

    int layoutMode = 1;
    FrameHelper lastEffect = null;

    private float rotationAngle = 0;
    float[] gradientPositions = {0.5f, 1f};

    boolean gradientPending = true;

    private Uri imageUri;

  // start and end colors of the text gradient
    public int[] screenLocation = new int[2];

    private boolean imageLoaded;

    CropImageView cropImageView;

    boolean backPressed = false;

    Handler handler = new Handler();

    FrameHelper captionView;

  // type 0: templates, 1: watermarks, 2: copy drawables (index 2 is skipped)
    private int[] loadDrawableIds(int type) {
        switch (type) {
            case 0:
                location = new int[38];
                for (int i = 0; i < 38; i++) {
                    String innerText = "template_" + (i + 1);
                    int resID = getResources().getIdentifier(innerText, "drawable", context.getPackageName());
                    location[i] = resID;
                }

                break;
            case 1:
                location = new int[15];
                for (int i = 0; i < 15; i++) {
                    String innerText = "watermark_" + (i + 1);
                    int resID = getResources().getIdentifier(innerText, "drawable", context.getPackageName());
                    location[i] = resID;
                }
                break;
            case 2:
                location = new int[15];
                for (int i = 0; i < 15; i++) {
                    if (i != 2) {
                        String innerText = "copy" + (i + 1);
                        int resID = getResources().getIdentifier(innerText, "drawable", context.getPackageName());
                        location[i] = resID;
                    }
                }

                break;
        }


        return location;
    }

    private void startShareActivity(int id) {
        Intent share = new Intent(this, ShareImageActivity.class);
        share.putExtra(ColorPalette.EXTRA_INDEX, id);
        startActivity(share);
    }

    /**
     * With baseOffset at its initial 0, the index comes back unchanged; with baseOffset 2, index 5
     * maps to 3.
     */
    private int toRelativeIndex(int index) {
        return index - baseOffset;
    }

  // a second click within 500 ms closes the activity
    void setupBackButton() {
        cropImageView.setOnClickListener(view -> {
            Runnable r = () -> {
                backPressed = false;
            };
            if (backPressed) {
                backPressed = false;
                finish();
            } else {
                backPressed = true;
                // The delayed reset restores single-click state, so a lone click later on does not
                // close the screen.
                handler.postDelayed(r, 500);
            }
        });
    }

    void setupListeners() {
        applyLayoutMode();
        binding.undoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // layoutMode stays within 0..2; at a limit the click still re-applies the current
                // mode.
                if (layoutMode > 0) {
                    layoutMode -= 1;
                }
                applyLayoutMode();
            }
        });
        binding.redoIcon.setOnClickListener(view -> {
            if (layoutMode < 2) {
                layoutMode += 1;
            }
            applyLayoutMode();
        });


    }

    void hideBanner() {
        if (AppUtils.isSubscribed()) {
            Gone(binding.toolbarLayout);
        }
    }

    /**
     * Modes 0, 1 and 2 highlight the first, second or third dot and set both layouts to 100, 140
     * or 200 px high. Width -1 is MATCH_PARENT. A value above 2 changes nothing, and a negative
     * one falls back to 1 once. Any exception is printed and swallowed.
     */
    void applyLayoutMode() {
        try {
            if (layoutMode > -1) {
                ViewGroup.MarginLayoutParams params;

                if (layoutMode == 0) {
                    binding.toolIconOne.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.colorOrange), 10));
                    binding.toolIconTwo.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.white), 10));
                    binding.toolIconThree.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.white), 10));
                    params = (ConstraintLayout.LayoutParams) binding.emptyStateLayout.getLayoutParams();
                    params.width = -1;
                    params.height = 100;
                    binding.emptyStateLayout.setLayoutParams(params);
                    params = (ConstraintLayout.LayoutParams) binding.headerLayout.getLayoutParams();
                    params.width = -1;
                    params.height = 100;
                    binding.headerLayout.setLayoutParams(params);
                } else if (layoutMode == 1) {
                    binding.toolIconOne.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.white), 10));
                    binding.toolIconTwo.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.colorOrange), 10));
                    binding.toolIconThree.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.white), 10));
                    params = (ConstraintLayout.LayoutParams) binding.emptyStateLayout.getLayoutParams();
                    params.width = -1;
                    params.height = 140;
                    binding.emptyStateLayout.setLayoutParams(params);
                    params = (ConstraintLayout.LayoutParams) binding.headerLayout.getLayoutParams();
                    params.width = -1;
                    params.height = 140;
                    binding.headerLayout.setLayoutParams(params);
                } else if (layoutMode == 2) {
                    binding.toolIconOne.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.white), 10));
                    binding.toolIconTwo.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.white), 10));
                    binding.toolIconThree.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.colorOrange), 10));
                    params = (ConstraintLayout.LayoutParams) binding.emptyStateLayout.getLayoutParams();
                    params.width = -1;
                    params.height = 200;
                    binding.emptyStateLayout.setLayoutParams(params);
                    params = (ConstraintLayout.LayoutParams) binding.headerLayout.getLayoutParams();
                    params.width = -1;
                    params.height = 200;
                    binding.headerLayout.setLayoutParams(params);
                }


            } else {
                layoutMode = 1;
                applyLayoutMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relaunches with the same intent. The no-animation flag and the zero transitions on both
     * sides of finish suppress the swap animation.
     */
    public void restartActivity() {
        final Intent i;
        i = getIntent();
        overridePendingTransition(0, 0);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(i);
    }

    void updateGradientColors() {
        // The two swatches show the gradient's start and end colors.
        binding.saveImage.setImageDrawable(backgroundFactory.createDrawable(screenLocation[0]));
        binding.downloadImage.setImageDrawable(backgroundFactory.createDrawable(screenLocation[1]));
        hideTextSelection();
    }

    /**
     * Bands are tried in order, so where two overlap the earlier wins. A count outside every band
     * leaves the size unchanged. Sizes are in sp.
     */
    void setAutoTextSize(int count, TextView textView) {
        if (isBetween(new int[]{count, 0, 8})) {
            textView.setTextSize(15);
        } else if (isBetween(new int[]{count, 9, 18})) {
            textView.setTextSize(17);
        } else if (isBetween(new int[]{count, 18, 27})) {
            textView.setTextSize(19);
        } else if (isBetween(new int[]{count, 28, 36})) {
            textView.setTextSize(21);
        } else if (isBetween(new int[]{count, 37, 45})) {
            textView.setTextSize(23);
        } else if (isBetween(new int[]{count, 46, 54})) {
            textView.setTextSize(25);
        } else if (isBetween(new int[]{count, 55, 63})) {
            textView.setTextSize(27);
        } else if (isBetween(new int[]{count, 64, 72})) {
            textView.setTextSize(29);
        } else if (isBetween(new int[]{count, 73, 81})) {
            textView.setTextSize(31);
        } else if (isBetween(new int[]{count, 82, 90})) {
            textView.setTextSize(33);
        } else if (isBetween(new int[]{count, 91, 93})) {
            textView.setTextSize(35);
        } else if (isBetween(new int[]{count, 94, 97})) {
            textView.setTextSize(37);
        } else if (isBetween(new int[]{count, 98, 100})) {
            textView.setTextSize(39);
        }
    }

    @Override
    public void onImageLoadError(CropImageView view, Uri uri, Exception error) {

    }

    @Override
    public void onImageSelected(CropImageView view, CropImageView.CropResult result) {
        try {
            // imageLoaded is set only after decoding succeeds; on IOException the previous image
            // and flag stay.
            imageUri = result.getUri();
            Bitmap loadedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            imageLoaded = true;
            setMainImage(loadedImage);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onUriReceived(Uri uri) {

    }

    /**
     * The end x is computed only while gradientPending is true and then reused, so later text
     * changes keep the first end until the flag is set again. The first color holds to the
     * midpoint, then blends into the second. CLAMP extends both ends. For example, offset 20 and
     * width 100 give an end at 120, with the blend starting near 70.
     */
    public void applyGradient(final TextView textView) {
        if (gradientPending) {
            rotationAngle = getTextOffsetX(textView) + getTextWidth(textView);
            gradientPending = false;
        }
        Log.v("Direction -------> ", rotationAngle + "");
        Shader textShader = new LinearGradient(
                getTextOffsetX(textView),
                0,
                rotationAngle,
                textView.getLineHeight(),
                screenLocation,
                gradientPositions,
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);
        textView.invalidate();
    }


    /**
     * toHexString drops leading zeros. Opaque white gives "ffffffff", but fully transparent black
     * gives "0".
     */
    String getHexColor(TextView textView) {
        int colorGot = textView.getCurrentTextColor();
        return Integer.toHexString(colorGot);
    }

  // loads a bitmap from the assets, null when it cannot be opened
    public Bitmap ensureDirectory(String assetPath) {
        AssetManager assetManager = getAssets();
        assetPath = assetPath.replace("file:///android_asset/", "");
        Bitmap bitmap = null;
        try {
            InputStream fis = assetManager.open(assetPath);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
        }

        return bitmap;
    }

    public void addSticker(final int id) {
        // The sticker layer and its icons are created once and then reused; each call adds another
        // sticker and records the recent-item marker.
        if (stickerView == null) {
            stickerView = new StickerView(this);

            listenToStickerEvents();

            StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this,
                    R.drawable.sticker_ic_close_white_18dp), 0);
            deleteIcon.setIconEvent(new DeleteEvent());
            StickerIcon scaleIcon = new StickerIcon(ContextCompat.getDrawable(this,
                    R.drawable.sticker_ic_scale_white_18dp), 3);
            scaleIcon.setIconEvent(new ScaleEvent());
            StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this,
                    R.drawable.sticker_ic_flip_white_18dp), 1);
            flipIcon.setIconEvent(new FlipEvent());
            stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon));

            stickerView.setBackgroundColor(Color.TRANSPARENT);
            stickerView.setLocked(false);
            stickerView.setConstrained(true);

            binding.previewFrame.addView(stickerView);
        }
        Drawable drawable = ContextCompat.getDrawable(this, id);
        stickerView.addSticker(new DrawableSticker(drawable));
        addToRecentItems("isBackForStickerAvailable");
    }


    // Find the BOUNDS

    public void measureTextBounds(TextView textView) {
        Rect bounds = new Rect();
        textView.getPaint().getTextBounds(textView.getText().toString(),
                0, textView.getText().toString().length(), bounds);
        int height = bounds.height(); // height of the text
        int width = bounds.width();   // width of the text
    }

    /**
     * Measured with a fresh default Paint, so the width follows that paint's size rather than the
     * view's.
     */
    public float getTextWidth(TextView textView) {
        Paint textPaint = new Paint();
        measureTextBounds(textView);
        return textPaint.measureText(textView.getText().toString().trim());
    }

    public void addWatermark(int id) {
        // A single caption view is reused. The removal listener clears it so the next call builds
        // a new one.
        if (captionView == null) {
            captionView = new FrameHelper(context);
            binding.previewFrame.addView(captionView);
            captionView.setOnRemovedListener(() -> captionView = null);
        }
        captionView.setWatermark(id, 0, 0, 0);
        // Blank text gets a placeholder so the caption is never empty.
        if (captionView.getText().trim().length() <= 0) {
            captionView.setText("SampleText");
        }
        // The tag starts with the child count, e.g. 3 children give "3DraggableViewGroup
        // WaterMark"; getViewTag reads that leading number back.
        captionView.setTag(binding.previewFrame.getChildCount() + "DraggableViewGroup " + "WaterMark");
        lastEffect = captionView;
    }


    public void removeRecentSticker(String fxName) {
        if (effectHistory != null && effectHistory.size() > 0) {
            for (int i = 0; i < effectHistory.size(); i++) {
                if (effectHistory.get(i).equalsIgnoreCase(fxName)) {
                    effectHistory.remove(fxName);
                }
            }
        }
    }


    /**
     * Radio three aligns left (0). Radio one centers the text, clamped at 0 when the text is wider
     * than the view. Radio four aligns right and can go negative. With none checked the offset is
     * 0. For example, view 300 and text 100 give 100 when centered and 200 when right-aligned.
     */
    float getTextOffsetX(TextView textView) {
        Paint textPaint = new Paint();
        float size = textPaint.measureText(textView.getText().toString().trim());
        float areaWidth = textView.getWidth();
        float offset = 0f;
        if (binding.radioButtonThree.isChecked()) {
            offset = 0f;
        } else {
            if (binding.radioButtonOne.isChecked()) {
                offset = areaWidth / 2f - size / 2f;
                if (offset < 0f) {
                    offset = 0f;
                }
            } else if (binding.radioButtonFour.isChecked()) {
                offset = areaWidth - size;
            }
        }
        return offset;
    }

    /**
     * The picker view is 800 px high and the preset row is hidden.
     */
    void showColorPicker(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        CustomColorCircleBinding alertLayout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_color_circle, null, false);
        builder.setView(alertLayout.getRoot());
        c.g.a.a_2 colorPickerView = new c.g.a.a_2(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 800);
        colorPickerView.setLayoutParams(params);
        alertLayout.presetColors.setVisibility(View.GONE);
        alertLayout.pickerContainer.addView(colorPickerView);
        colorPickerView.setColorSelectionListener(new c.g.a.g.a_2() {
            @Override
            public void a(int selectionColor) {

            }

            @Override
            public void b(int selectedColor) {

            }

            @Override
            public void c(int color) {

                // Ids 3 and 4 set the gradient start and end colors and return before
                // applyTextColor. Id 5 also recolors the last caption and its swatch, then falls
                // through.
                if (id == 3) {
                    screenLocation[0] = color;
                    updateGradientColors();
                    hideTextSelection();
                    return;
                } else if (id == 4) {
                    screenLocation[1] = color;
                    updateGradientColors();
                    hideTextSelection();
                    return;
                } else if (id == 5) {
                    if (lastEffect != null) {
                        lastEffect.setTextColor(color);
                        binding.memeImage.setImageDrawable(backgroundFactory.createDrawable(color));
                    }
                }

                applyTextColor(id, color);
            }
        });
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Only the first character is parsed, so "12DraggableViewGroup WaterMark" gives 1. A tag
     * without either marker is cast directly to Integer.
     */
    public Integer getViewTag(View view) {
        if (view.getTag().toString().contains("DraggableViewGroup") || view.getTag().toString().contains("NoScale")) {
            return Integer.valueOf(view.getTag().toString().substring(0, 1));
        }
        return (Integer) view.getTag();
    }

}
