package com.obvano.mememaker.app.Main;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Utils.BackgroundDrawableFactory;
import com.obvano.mememaker.app.Utils.ColorPalette;
import com.obvano.mememaker.app.Utils.CropImageView;
import com.obvano.mememaker.app.Utils.ResizeAnimation;
import com.obvano.mememaker.app.databinding.MemeEditorBinding;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Meme editor screen. setLayoutPosition arranges previewFrame between emptyStateLayout, which sits
 * above it when shown, and headerLayout, which sits below it. It then resizes cropImageView inside
 * that frame.
 */
public class CreatorActivity extends BaseActivity implements

        View.OnTouchListener,
        View.OnClickListener,
        CropImageView.CropCompleteListener,
        CropImageView.CropErrorListener {

    MemeEditorBinding binding;
    CropImageView cropImageView;
    private int permissionRequested;
    private boolean headerToggle;
    private boolean footerToggle;
    private int imageHeightPx;
    private int topBaseHeight, bottomBaseHeight;
    /**
     * Filled on the first setLayoutPosition call that gets a non-null drawing cache, then kept.
     * Later calls do not refresh it.
     */
    private Bitmap cachedFilteredBitmap;
    // Creates the background drawables of the text containers and the image
    BackgroundDrawableFactory backgroundDrawableFactory = new BackgroundDrawableFactory();
    private ArrayList<String> availableColors = ColorPalette.getColors();
    private int activeTextContainer = 0;
    private boolean isTextOnlyActive = false;
    /**
     * -1 is the int value of Color.WHITE (0xFFFFFFFF), so this starts as opaque white. Every
     * setLayoutPosition call overwrites it with backgroundColor, lastSelectedColor,
     * defaultHeaderBackgroundColor or gray, matching the color that layout painted.
     */
    int pendingBackgroundColor = -1;
    /**
     * 0 is Color.TRANSPARENT. Until a color is picked, cases that paint with lastSelectedColor
     * leave the frame or containers see-through.
     */
    int lastSelectedColor = 0;
    int backgroundColor = Color.WHITE;
    /**
     * Dark fill used by the inverted templates (24 and later) for the frame and containers. It is
     * also the thin stroke color passed with width 1 in several cases.
     */
    int defaultHeaderBackgroundColor = Color.BLACK;
    int gray = Color.GRAY;
    /**
     * 0 means "not loaded yet". colorPrimary is read only while this is 0, so a failed read is
     * retried on the next call.
     */
    int themeColor = 0;
    /**
     * Border width passed to the drawable factory for a selected text container. Unselected
     * containers pass 0 or 1.
     */
    int defaultBorderWidth = 5;
    /**
     * Pixels taken off the preview size when cropImageView is resized. setLayoutPosition sets it
     * to 30 before the switch, so cases that never assign it use 30.
     */
    int textOffset = 0;
    /**
     * While false, setLayoutPosition recolors statusText as a placeholder. counterText follows
     * isBottomContentFilled the same way.
     */
    boolean isTopContentFilled = false;
    boolean isBottomContentFilled = false;
    boolean isAutoAnimationEnabled = true;

    // Applies the template layout with the given position to the preview
    public void setLayoutPosition(int layoutPosition) {
        // Positions 0 to 37 are handled. Any other value only gets the common reset and the
        // delayed resize at the end. Must run on a thread with a Looper (the UI thread), since it
        // creates Handlers and changes views. cropImageView's parent must be a FrameLayout, or the
        // cast of its layout params throws ClassCastException.
        isTextOnlyActive = false;
        Log.e("POS", "" + layoutPosition);

        if (themeColor == 0) {
            try {
                themeColor = getResources().getColor(R.color.colorPrimary);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Captured only once. If the call returns null, it is tried again on the next call.
        if (cachedFilteredBitmap == null) {
            cachedFilteredBitmap = cropImageView.getDrawingCache();
        }

        // Read before any constraint change below, so all resize math uses the frame size from the
        // previous layout. If the frame has not been laid out yet, both are 0 and the computed
        // sizes become 0 or negative (0 - 30 = -30).
        int previewHeight = binding.previewFrame.getHeight();
        int previewWidth = binding.previewFrame.getWidth();

        // Common reset: every call first returns the image, the frame and both text containers to
        // the plain backgroundColor look. The cases then override only what differs. Padding is
        // not part of this reset, so it carries over from the previous layout unless a case sets
        // it.
        cropImageView.setBackground(backgroundDrawableFactory.createDrawable(0, Color.BLACK, 0));
        binding.previewFrame.setBackgroundColor(Color.TRANSPARENT);

        binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, backgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));
        binding.headerLayout.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, backgroundColor, binding.headerLayout.isSelected() ? defaultBorderWidth : 0));

        // Empty text slots get the template placeholder color and the plain delete icon. Cases 28
        // and 35 later switch these to the orange, selected variant.
        if (!isTopContentFilled) {
            binding.iconSeventh.setImageResource(R.drawable.ic_delete);
            binding.statusText.setTextColor(getResources().getColor(R.color.color_template_text));
        }

        if (!isBottomContentFilled) {
            binding.iconSeventh.setImageResource(R.drawable.ic_delete);
            binding.counterText.setTextColor(getResources().getColor(R.color.color_template_text));
        }

        // This is cropImageView's own params object, so the width, height and margins set in the
        // cases change that view's params.
        FrameLayout.LayoutParams gifViewLayoutParams = (FrameLayout.LayoutParams) cropImageView.getLayoutParams();

        // Each case clones the root's current constraints. Connections made by an earlier call
        // therefore stay in place unless the case overwrites them. Case 12, for example, sets only
        // the frame's top, and case 13 sets only its bottom.
        ConstraintSet constraintSet = new ConstraintSet();

        hideAddCaption();
        refreshEditor();

        // Default for templates that keep the plain background. Cases that paint the frame or
        // containers another color replace it with that color.
        pendingBackgroundColor = backgroundColor;
        textOffset = 30;

        // Read one second later so the heights reflect the new visibility and the finished
        // transition; reading them here would give the old sizes. Calls made within that second
        // each schedule their own read, and the last one to fire sets the values.
        new Handler().postDelayed(() -> {
            topBaseHeight = binding.emptyStateLayout.getHeight();
            bottomBaseHeight = binding.headerLayout.getHeight();
        }, 1000);

        // In the ConstraintSet calls, side 3 is TOP, side 4 is BOTTOM and target 0 is the parent.
        // So connect(frame, 4, headerLayout, 3) puts the frame's bottom on headerLayout's top, and
        // connect(frame, 3, 0, 3) pins its top to the parent's top.
        switch (layoutPosition) {
            case 0:
                // Even cases up to 4 show only the lower container, with the frame running from
                // the parent top down to headerLayout. Odd cases show only the upper container,
                // with the frame between emptyStateLayout and optionLayoutOne.
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                textOffset = 0;
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                break;
            case 1:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                textOffset = 0;
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                break;
            case 2:
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                // The 5 px padding lets the frame's backgroundColor show around the image.
                binding.previewFrame.setPadding(5, 5, 5, 5);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                break;
            case 3:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                binding.previewFrame.setPadding(5, 5, 5, 5);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                break;
            case 4:
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                binding.previewFrame.setPadding(5, 5, 5, 5);
                // Case 4 also takes 40 px instead of 30 off the preview in the delayed resize.
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                textOffset = 40;
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                break;
            case 5:
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                // Case 5 clears padding left by earlier layouts. Unlike the others, it applies its
                // constraints without beginLayoutTransition and keeps the frame's top connection
                // from the previous call.
                binding.previewFrame.setPadding(0, 0, 0, 0);
                // The lower container is filled with lastSelectedColor, and pendingBackgroundColor
                // follows it below.
                binding.headerLayout.setBackground(backgroundDrawableFactory.createDrawable(lastSelectedColor, backgroundColor, binding.headerLayout.isSelected() ? defaultBorderWidth : 0));
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3);
                constraintSet.applyTo(binding.rootLayout);
                textOffset = 0;
                pendingBackgroundColor = lastSelectedColor;
                break;
            case 6:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                binding.previewFrame.setPadding(5, 5, 5, 5);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                break;
            case 7:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                // Cases 7 to 10 show both containers, with the frame between them.
                binding.headerLayout.setVisibility(View.VISIBLE);
                textOffset = 0;
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                break;
            case 8:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                binding.previewFrame.setPadding(5, 5, 5, 5);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                break;
            case 9:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                // A selected container gets a backgroundColor border of defaultBorderWidth. An
                // unselected one gets width 1 in defaultHeaderBackgroundColor.
                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, binding.emptyStateLayout.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 1));
                binding.headerLayout.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, binding.headerLayout.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.headerLayout.isSelected() ? defaultBorderWidth : 1));
                binding.previewFrame.setBackgroundColor(lastSelectedColor);
                textOffset = 0;
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                break;
            case 10:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                binding.previewFrame.setPadding(5, 5, 5, 5);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                break;
            case 11:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(lastSelectedColor, backgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));
                binding.headerLayout.setBackground(backgroundDrawableFactory.createDrawable(lastSelectedColor, backgroundColor, binding.headerLayout.isSelected() ? defaultBorderWidth : 0));
                binding.previewFrame.setBackgroundColor(lastSelectedColor);
                pendingBackgroundColor = lastSelectedColor;
                // The frame is tied to neither container here. It runs from the parent top to
                // optionLayoutOne while both containers stay visible.
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                pendingBackgroundColor = lastSelectedColor;
                textOffset = 0;
                break;
            case 12:
                textOffset = 0;
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);
                // 8 px from the parent top. The bottom keeps whatever connection the previous call
                // left.
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3, 8);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                break;
            case 13:
                textOffset = 0;
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                break;
            case 14:
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                // Worked numbers for a 800 × 1000 preview with the default offset 30: height 1000
                // - 30 = 970, width 800 * 70 / 100 = 560. Multiplying before dividing keeps
                // integer precision: 801 * 70 / 100 = 560, truncated from 560.7.
                gifViewLayoutParams.height = previewHeight - textOffset;
                gifViewLayoutParams.width = previewWidth * 70 / 100;
                gifViewLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                break;
            case 15:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                gifViewLayoutParams.height = previewHeight - textOffset;
                gifViewLayoutParams.width = previewWidth * 70 / 100;
                gifViewLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                break;
            case 16:
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                gifViewLayoutParams.height = previewHeight - textOffset;
                gifViewLayoutParams.width = previewWidth * 70 / 100;
                gifViewLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, gray, 1));
                break;
            case 17:
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                gifViewLayoutParams.height = previewHeight - textOffset;
                gifViewLayoutParams.width = previewWidth * 70 / 100;
                // Cases 17 and 19 drop the margins to 0, unlike the 20 px used by the neighboring
                // cases.
                gifViewLayoutParams.setMargins(0, 0, 0, 0);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                break;
            case 18:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                gifViewLayoutParams.height = previewHeight - textOffset;
                gifViewLayoutParams.width = previewWidth * 70 / 100;
                gifViewLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, gray, 1));
                break;
            case 19:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                gifViewLayoutParams.height = previewHeight - textOffset;
                gifViewLayoutParams.width = previewWidth * 70 / 100;
                gifViewLayoutParams.setMargins(0, 0, 0, 0);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                break;
            case 20:
                // Here the offset trims the width and 70 % is taken from the height. For 800 ×
                // 1000: width 800 - 150 = 650, height 700. Case 21 uses 70, giving width 730.
                textOffset = 150;
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                gifViewLayoutParams.height = previewHeight * 70 / 100;
                gifViewLayoutParams.width = previewWidth - textOffset;
                gifViewLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                break;
            case 21:
                textOffset = 70;
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                gifViewLayoutParams.height = previewHeight * 70 / 100;
                gifViewLayoutParams.width = previewWidth - textOffset;
                gifViewLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                break;


            case 22:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3);
                // The top is tied to emptyStateLayout's top, not its bottom, so the frame starts
                // level with the upper container instead of under it. Cases 34 and 35 do the same.
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 3);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);

                // The square side comes from the height only. A 1000 px tall preview gives 700 ×
                // 700 whatever the width.
                gifViewLayoutParams.width = gifViewLayoutParams.height = previewHeight * 70 / 100;
                gifViewLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                break;
            case 23:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);

                // * 100 / 100 leaves previewHeight unchanged, so the image becomes a square of the
                // full previous frame height.
                gifViewLayoutParams.height = gifViewLayoutParams.width = previewHeight * 100 / 100;

                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                break;
            case 24:
                textOffset = 0;
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);

                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));
                binding.headerLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.headerLayout.isSelected() ? defaultBorderWidth : 0));

                // Placeholder text switches to backgroundColor, instead of the template color set
                // during the reset, so it stands apart from the defaultHeaderBackgroundColor fill.
                if (!isTopContentFilled) {
                    binding.statusText.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.counterText.setTextColor(backgroundColor);
                }
                binding.previewFrame.setBackgroundColor(defaultHeaderBackgroundColor);
                constraintSet.clone(binding.rootLayout);

                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3, 8);

                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);
                // Kept equal to the frame color this case painted, as in cases 25 to 37 that
                // change it.
                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 25:
                textOffset = 0;
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(gray, backgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));

                if (!isTopContentFilled) {
                    binding.statusText.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.counterText.setTextColor(backgroundColor);
                }
                binding.previewFrame.setBackgroundColor(gray);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4, 0);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);

                pendingBackgroundColor = gray;
                break;
            case 26:
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.headerLayout.isSelected() ? defaultBorderWidth : 0));

                if (!isBottomContentFilled) {
                    binding.counterText.setTextColor(backgroundColor);
                }
                binding.previewFrame.setBackgroundColor(defaultHeaderBackgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);

                gifViewLayoutParams.height = previewHeight - textOffset;
                gifViewLayoutParams.width = previewWidth * 70 / 100;
                gifViewLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);

                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 27:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));

                if (!isTopContentFilled) {
                    binding.statusText.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.counterText.setTextColor(backgroundColor);
                }
                binding.previewFrame.setBackgroundColor(defaultHeaderBackgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);

                gifViewLayoutParams.height = previewHeight - textOffset;
                gifViewLayoutParams.width = previewWidth * 70 / 100;
                gifViewLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);

                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 28:
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);


                binding.previewFrame.setBackgroundColor(backgroundColor);
                if (!isBottomContentFilled) {
                    // An empty bottom slot is shown with the selected delete icon and orange text.
                    binding.iconSeventh.setImageResource(R.drawable.ic_delete_selected);
                    binding.counterText.setTextColor(getResources().getColor(R.color.colorOrange));
                }

                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);


                gifViewLayoutParams.height = previewHeight - textOffset;
                gifViewLayoutParams.width = previewWidth * 70 / 100;
                gifViewLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                break;
            case 29:
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.previewFrame.setBackgroundColor(defaultHeaderBackgroundColor);

                binding.headerLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.headerLayout.isSelected() ? defaultBorderWidth : 0));


                if (!isBottomContentFilled) {
                    binding.counterText.setTextColor(backgroundColor);
                }

                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);


                gifViewLayoutParams.height = previewHeight - textOffset;
                gifViewLayoutParams.width = previewWidth * 70 / 100;
                gifViewLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                // Fill and stroke are swapped compared with cases 17 and 28, so the image box
                // takes the dark color.
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, 1));
                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 30:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));


                if (!isTopContentFilled) {
                    binding.statusText.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.counterText.setTextColor(backgroundColor);
                }
                binding.previewFrame.setBackgroundColor(defaultHeaderBackgroundColor);

                constraintSet.clone(binding.rootLayout);

                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4, 0);


                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);

                gifViewLayoutParams.height = previewHeight - textOffset;
                gifViewLayoutParams.width = previewWidth * 70 / 100;
                gifViewLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);

                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;

            case 31:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));


                if (!isTopContentFilled) {
                    binding.statusText.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.counterText.setTextColor(backgroundColor);
                }
                binding.previewFrame.setBackgroundColor(defaultHeaderBackgroundColor);

                constraintSet.clone(binding.rootLayout);

                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4, 0);


                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);

                gifViewLayoutParams.height = previewHeight - textOffset;
                gifViewLayoutParams.width = previewWidth * 70 / 100;
                gifViewLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, 1));

                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 32:
                textOffset = 150;
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.previewFrame.setBackgroundColor(defaultHeaderBackgroundColor);
                // The border uses backgroundColor only while the container is selected. Otherwise
                // it blends into the dark fill.
                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.emptyStateLayout.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));

                if (!isTopContentFilled) {
                    binding.statusText.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.counterText.setTextColor(backgroundColor);
                }
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);


                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);

                gifViewLayoutParams.height = previewHeight * 70 / 100;
                gifViewLayoutParams.width = previewWidth - textOffset;
                gifViewLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);

                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 33:
                textOffset = 70;
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(gray, binding.emptyStateLayout.isSelected() ? backgroundColor : gray, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));

                if (!isTopContentFilled) {
                    binding.statusText.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.counterText.setTextColor(backgroundColor);
                }
                binding.previewFrame.setBackgroundColor(gray);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);


                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 4, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);

                gifViewLayoutParams.height = previewHeight * 70 / 100;
                gifViewLayoutParams.width = previewWidth - textOffset;
                gifViewLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                pendingBackgroundColor = gray;
                break;
            case 34:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);

                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.emptyStateLayout.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));
                binding.headerLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.headerLayout.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.headerLayout.isSelected() ? defaultBorderWidth : 0));


                if (!isTopContentFilled) {
                    binding.statusText.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.counterText.setTextColor(backgroundColor);
                }
                binding.previewFrame.setBackgroundColor(defaultHeaderBackgroundColor);
                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 3);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);

                gifViewLayoutParams.width = gifViewLayoutParams.height = previewHeight * 70 / 100;
                gifViewLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);

                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 35:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, backgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));
                binding.headerLayout.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, backgroundColor, binding.headerLayout.isSelected() ? defaultBorderWidth : 0));


                // Both branches set the same icon, so it switches to the selected variant if
                // either slot is empty.
                if (!isTopContentFilled) {
                    binding.iconSeventh.setImageResource(R.drawable.ic_delete_selected);
                    binding.statusText.setTextColor(getResources().getColor(R.color.colorOrange));
                }

                if (!isBottomContentFilled) {
                    binding.iconSeventh.setImageResource(R.drawable.ic_delete_selected);
                    binding.counterText.setTextColor(getResources().getColor(R.color.colorOrange));
                }
                binding.previewFrame.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.rootLayout);

                constraintSet.connect(binding.previewFrame.getId(), 4, binding.headerLayout.getId(), 3);
                constraintSet.connect(binding.previewFrame.getId(), 3, binding.emptyStateLayout.getId(), 3);

                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);

                gifViewLayoutParams.width = gifViewLayoutParams.height = previewHeight * 70 / 100;
                gifViewLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                pendingBackgroundColor = backgroundColor;
                break;
            case 36:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);

                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.emptyStateLayout.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));
                binding.headerLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.headerLayout.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.headerLayout.isSelected() ? defaultBorderWidth : 0));


                if (!isTopContentFilled) {
                    binding.statusText.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.counterText.setTextColor(backgroundColor);
                }

                binding.previewFrame.setBackgroundColor(defaultHeaderBackgroundColor);

                constraintSet.clone(binding.rootLayout);
                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);


                gifViewLayoutParams.height = gifViewLayoutParams.width = previewHeight * 100 / 100;

                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 37:
                binding.emptyStateLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);

                binding.emptyStateLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.emptyStateLayout.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.emptyStateLayout.isSelected() ? defaultBorderWidth : 0));
                binding.headerLayout.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.headerLayout.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.headerLayout.isSelected() ? defaultBorderWidth : 0));

                if (!isTopContentFilled) {
                    binding.statusText.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.counterText.setTextColor(backgroundColor);
                }

                binding.previewFrame.setBackgroundColor(defaultHeaderBackgroundColor);

                constraintSet.clone(binding.rootLayout);

                constraintSet.connect(binding.previewFrame.getId(), 4, binding.optionLayoutOne.getId(), 3, 0);
                constraintSet.connect(binding.previewFrame.getId(), 3, 0, 3, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.rootLayout);


                gifViewLayoutParams.height = gifViewLayoutParams.width = previewHeight * 100 / 100;
                gifViewLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, 1));
                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;

            default:
                break;
        }

        // Layouts not listed here resize the image to the preview minus the offset after a short delay
        if (!Arrays.asList("14", "15", "16", "17", "18", "19", "20", "21", "22", "26", "27", "28", "29", "30", "31", "32  ").contains("" + layoutPosition)) {
            // Runs 500 ms after the call for every position not in the list, including unknown
            // ones and 23 and 33 to 37. It replaces any size set by the case with (previewWidth -
            // textOffset) by (previewHeight - textOffset). The two preview sizes are the values
            // captured in this call, but textOffset is a field read when the runnable runs, so a
            // second call within 500 ms changes the offset used. Example for 800 × 1000: offset 30
            // gives 770 × 970, and offset 0 (case 0) gives 800 × 1000.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gifViewLayoutParams.height = previewHeight - textOffset;
                    gifViewLayoutParams.width = previewWidth - textOffset;
                    Animation animation = new ResizeAnimation(cropImageView, gifViewLayoutParams.width, gifViewLayoutParams.height);
                    animation.setDuration(500);
                    cropImageView.startAnimation(animation);
                }
            }, 500);
        }
    }

}
