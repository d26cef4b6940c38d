package com.obvano.mememaker.app.Main;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import com.obvano.mememaker.app.CustomComponents.ProgressHUD;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Utils.BackgroundDrawableFactory;
import com.obvano.mememaker.app.Utils.ColorPalette;
import com.obvano.mememaker.app.Utils.CropImageView;
import com.obvano.mememaker.app.Utils.CropOptions;
import com.obvano.mememaker.app.Utils.FrameHelper;
import com.obvano.mememaker.app.Utils.ResizeAnimation;
import com.obvano.mememaker.app.adapter.FontAdapter;
import com.obvano.mememaker.app.databinding.MemeEditorBinding;
import com.obvano.mememaker.app.models.TemplateItem;
import com.obvano.mememaker.app.sticker.Sticker;
import com.obvano.mememaker.app.sticker.StickerView;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.obvano.mememaker.app.Utils.AppUtils;
import com.obvano.mememaker.app.Utils.BitmapHelper;
import com.obvano.mememaker.app.Utils.OpacityLevel;
import com.obvano.mememaker.app.Utils.OverlayTextView;
import com.obvano.mememaker.app.Utils.RecyclerItemTouchListener;
import com.obvano.mememaker.app.adapter.BottomImageAdapter;
import com.obvano.mememaker.app.adapter.ColorCircleAdapter;
import com.obvano.mememaker.app.adapter.StickerAdapter;
import com.obvano.mememaker.app.adapter.StickerTitleAdapter;
import com.obvano.mememaker.app.databinding.CustomColorCircleBinding;
import com.obvano.mememaker.app.sticker.DeleteEvent;
import com.obvano.mememaker.app.sticker.DrawableSticker;
import com.obvano.mememaker.app.sticker.FlipEvent;
import com.obvano.mememaker.app.sticker.ScaleEvent;
import com.obvano.mememaker.app.sticker.StickerIcon;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import java.util.ArrayList;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/*
    The main activity. Handles all the logic relating to editing and composing an image/meme.
 */

/**
 * Meme editor screen. setLayoutPosition arranges mainLayout between upperBlock, which sits
 * above it when shown, and belowBlock, which sits below it. It then resizes cropImageView inside
 * that frame.
 * <p>
 * Image editor screen. Every toolbar and panel button routes through onClick, and the crop view
 * reports to this activity through the crop listeners.
 */
public class CreatorActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, CropImageView.CropCompleteListener, CropImageView.CropErrorListener {
    /**
     * Holds the position last tapped in rvFont and starts at 3 before any font is tapped.
     * fontListAdapter is notified after each change, and the typeface of both lines is set from
     * fontNames at that same position.
     */
    public static int selectedFontIndex = 3;
    /**
     * Set once in onCreate by DataBindingUtil.setContentView. Every view reference in the class
     * goes through it, so no method here may run before onCreate has assigned it.
     */
    MemeEditorBinding binding;
    /**
     * Comes from the launching intent's imageURI extra in setupScreen and is replaced by the
     * result Uri in onImageSelected. The effects tab hands it to onUriReceived.
     */
    private Uri imageUri;
    /**
     * Created lazily by the first setMainImage call and added to mainLayout there.
     * setLayoutPosition, the image and box sliders, the crop, rotate and swap buttons and onTouch
     * all dereference it, so they rely on an image having been set first.
     */
    CropImageView cropImageView;
    public int currentPosition;
    /**
     * Holds the animation most recently started by startResizeAnimation. Each call replaces it, so
     * only the latest one is reachable from this field.
     */
    ResizeAnimation resizeAnimation;
    private int lastPickedColor;
    /**
     * True from the crop button until Done. While it is set, onTouch returns false so the crop
     * view handles touches itself, and Done saves the crop instead of closing another panel. The
     * sticker tab also clears it.
     */
    private boolean isCropping;
    /**
     * Uri of the image picked through pickImageFromGallery under request 20171. Its bitmap
     * replaces the editor image in onActivityResult.
     */
    private Uri backgroundUri;
    /**
     * Set when the template tab opens. Done checks it right after the crop case. showDoneButton,
     * the image tab and the sticker and text style tabs clear it.
     */
    private boolean isTemplatePanelOpen;
    /**
     * Border and color panel flags, read by Done in that order. Each is set by its llBorder or
     * llColor button and cleared by the matching close button or by Done.
     */
    private boolean isBorderPanelOpen;
    private boolean isColorPanelOpen;
    /**
     * Set by the text color panel (llTextColor, imgTextColorClose) so that the next Done closes
     * every text panel and shows the tab bar again. Done and llCrop clear it.
     */
    private boolean closeTextPanelOnDone;
    /**
     * Tracks whether llSwap has mirrored the image with rotationY 180. Each tap flips it along
     * with the swap icon and label color.
     */
    private boolean isMirrored;
    private boolean isStickerPanelOpen;
    /**
     * Size and font panel flags. llTextSize and llBox set the first, llFonts sets the second, and
     * each clears the other. Done checks size before font and clears both.
     */
    private boolean isSizePanelOpen;
    private boolean isFontPanelOpen;
    /**
     * Guards the one-time work in setMainImage: adding cropImageView to mainLayout, cloning the
     * constraint set and installing the double-click close. Once it is true, later images only
     * replace the bitmap.
     */
    private boolean imageLoaded;
    private int lastTemplatePosition;
    /**
     * The view last touched in onTouch, cast to ImageView. cropImageView is the only view given
     * this activity as touch listener here.
     */
    private ImageView previewImage;
    private Bitmap cachedBitmap;
    /**
     * Null until the first addSticker call creates it and adds it to mainLayout. The tab handlers,
     * Done and onResume therefore check for null before locking or unlocking it.
     */
    private StickerView stickerView;
    /**
     * Both lists are created in onCreate. The sticker listener adds removed stickers to
     * removedStickers and takes restored ones out, and Done on the sticker panel moves them all
     * into stickers and empties removedStickers.
     */
    private ArrayList<Sticker> stickers;
    private ArrayList<Sticker> removedStickers;
    /**
     * Filled in onCreate with ten asset paths before setupScreen builds FontAdapter from it. The
     * font list's click loads positions below 10 from assets and any higher position as a file
     * under the cache fonts folder.
     */
    private ArrayList<String> fontNames;
    private FontAdapter fontAdapter;
    private CropOptions cropOptions;
    private Uri croppedImageUri;
    /**
     * Base size of the image view, read from the laid-out cropImageView 500 ms after each
     * startResizeAnimation call. The image slider multiplies this size, and the box slider
     * subtracts from it.
     */
    private int imageWidth;
    private int imageHeight;
    private ProgressHUD progressHud;
    /**
     * Base heights of the upper and lower containers. They are captured after startResizeAnimation
     * and again one second into each setLayoutPosition call. seekbarBox scales the containers from
     * these values rather than from their current heights, so repeated moves do not compound.
     */
    private int topBaseHeight;
    private int bottomBaseHeight;
    /**
     * Redrawn on every touch event in onTouch as an RGB_565 snapshot, with no alpha channel, of
     * the touched view at its current size.
     */
    private Bitmap sourceBitmap;
  // drawable resource ids filled by loadDrawableIds
    int[] drawableIds;
    FrameHelper lastCaption;
    /**
     * Draws the selected-container backgrounds in onClick and the gradient swatches.
     * setLayoutPosition and the share button use the separate backgroundDrawableFactory instance
     * declared further down.
     */
    BackgroundDrawableFactory backgroundFactory = new BackgroundDrawableFactory();
    private ArrayList<String> colorHexList = ColorPalette.getColors();
    // Index 0 and 1 tell whether the upper and the lower text are selected.
    private ArrayList<Boolean> textSelected = new ArrayList<>();
    /**
     * Filled by loadStickerTabs and handed to StickerTitleAdapter. The title list's click moves
     * the selected flag from the adapter's selectedPosition entry to the tapped one.
     */
    private ArrayList<TemplateItem> stickerTabs = new ArrayList<>();
    private int selectedTemplateIndex = 0;
    public int previousPosition = 0;
    private int rotationCount = 0;
    private boolean closeImagePanelOnDone = false;
    private boolean isFirstLoad = true;
    private String textGravity = "center";
    private boolean hasTempText = false;
    private boolean isCropApplied = false;
    /**
     * Undo stack of edit tags. addToEffectHistory moves a tag to the end and keeps each tag at
     * most once. showRemoveEffectDialog reverts and pops the last entry, and onBackPressed offers
     * to exit only when the list is empty. Only the four isBackFor...Available strings are ever
     * pushed.
     */
    private ArrayList<String> effectHistory = new ArrayList<>();
    int textColor = Color.WHITE;
    int iconIndex = 0;
    int primaryColor = Color.WHITE;
    int secondaryColor = Color.BLACK;
    int bgColor = Color.GRAY;
    /**
     * Until a color is picked, cases that paint with lastSelectedColor leave the frame or
     * containers see-through.
     */
    int lastSelectedColor = Color.TRANSPARENT;
    /**
     * Border width for a selected container, used with backgroundFactory in setupScreen and
     * onClick. An unselected container gets 0 instead.
     */
    int borderWidth = 5;
    /**
     * Cloned from container once, when the first image is added in setMainImage. setLayoutPosition
     * builds its own local ConstraintSet on each call and does not read this one.
     */
    ConstraintSet constraintSet = new ConstraintSet();
    /**
     * Container-height preset. btnLeft and btnRight keep it within 0..2, and applyLayoutMode
     * applies it. It starts at 1, the 140 px preset.
     */
    int layoutMode = 1;
    /**
     * Target of the watermark opacity slider and of color picker target 5. addWatermark points it
     * at captionView, and updateOverlaySelection reassigns it to each FrameHelper that is not the
     * selected one.
     */
    FrameHelper lastWatermark = null;
    /**
     * True until the first fitImageToFrame. That first fit is delayed 500 ms, and every later one
     * runs immediately.
     */
    boolean isDefaultShown = true;
    /**
     * Right-hand x of the text gradient. applyGradient sets it once from a text's offset plus
     * width while gradientPending is true. After that only seekDirection moves it, 20 px per
     * change.
     */
    private float gradientEndX = 0.0F;
    float[] gradientOffsets = {0.5F, 1.0F};
    boolean usePrimaryColor = true;
    /**
     * Start and end colors of the text gradient. setupScreen sets them to red and blue, and picker
     * targets 3 and 4 replace them. LinearGradient needs this array and gradientPositions to have
     * the same length, which is two here.
     */
    public int[] gradientColors = new int[2];
    /**
     * True for 500 ms after a first tap on the image. A second tap inside that window finishes the
     * activity (closeOnDoubleClick).
     */
    boolean backPressed = false;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it posts to
     * the main thread's looper. Only closeOnDoubleClick uses it; other delays create a fresh
     * Handler each time.
     */
    Handler handler = new Handler();
    /**
     * imageMatrix is what onTouch shows on the image. savedMatrix is its copy at the start of a
     * drag or pinch, and each move rebuilds imageMatrix from that copy rather than adding to the
     * last move.
     */
    private Matrix imageMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private int touchMode = 0;
    /**
     * Gesture anchors for onTouch. startPoint is the first finger's down position, midPoint is the
     * pinch centre, and startDistance is the finger spread when the pinch began.
     */
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float startDistance = 1.0F;
    /**
     * startRotation is the two-finger angle at the pinch start and currentRotation is the latest
     * angle. Their difference is the rotation applied on each move. pinchStartPoints is non-null
     * only from a second finger landing until a finger lifts.
     */
    private float startRotation = 0.0F;
    private float currentRotation = 0.0F;
    private float[] pinchStartPoints = null;

    /**
     * Appends 25 tabs, one per StickerCategory, in a fixed order, so a tab's index in stickerTabs
     * follows this order; only the first is built with true. Nothing is cleared first, so calling
     * this twice duplicates every entry.
     */
    private void loadStickerTabs() {
        // Each icon is the first drawable of the StickerCategory at the same index, so tab i and
        // getStickerIds(i) show the same set. Only this first tab starts selected, which matches
        // the category 0 grid that setupScreen shows.
        stickerTabs.add(new TemplateItem(R.drawable.achievement_1,true));
        stickerTabs.add(new TemplateItem(R.drawable.activity_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.animals_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.beach_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.camping_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.christmas_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.christmas_tags_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.dragon_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.emoji_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.fathers_day_1,false));

        stickerTabs.add(new TemplateItem(R.drawable.food_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.froot_expressions_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.gift_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.hashtag_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.helloween_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.night_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.party_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.pastry_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.space_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.summer_1,false));

        stickerTabs.add(new TemplateItem(R.drawable.tags_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.toy_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.vintage_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.vintage_child_1,false));
        stickerTabs.add(new TemplateItem(R.drawable.nature_1,false));
    }

    // Asks whether to undo the most recent effect and, if confirmed, reverts it.
    private void showRemoveEffectDialog() {
        // onBackPressed calls this only when effectHistory has entries, so a last entry exists.
        // The message is picked from that tag, and any tag outside the four known ones leaves the
        // message null.
        String effect = this.effectHistory.get(this.effectHistory.size() - 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = effect.equalsIgnoreCase("isBackForTemplateAvailable") ? getString(R.string.remove_back_template_alert) : effect.equalsIgnoreCase("isBackForImageAvailable") ? getString(R.string.remove_back_image_alert) : effect.equalsIgnoreCase("isBackForStickerAvailable") ? getString(R.string.remove_back_sticker_alert) : effect.equalsIgnoreCase("isBackForTextAvailable") ? getString(R.string.remove_back_text_alert) : null;
        builder.setTitle(R.string.remove_effect_alert).setMessage(message).setPositiveButton("Yes", (dialog, which) -> {
            // The last entry is read again when Yes is tapped instead of reusing the value the
            // message was built from. The branch for that tag decides what is reverted.
            String newestEffect = this.effectHistory.get(this.effectHistory.size() - 1);
            if (newestEffect.equalsIgnoreCase("isBackForTextAvailable")) {
                // setupTextViews resets both lines to the placeholder text, color and size. It
                // also sets the size and box sliders, and a changed progress fires their
                // listeners, which move the text tag back to the end of effectHistory; the removal
                // at the end then drops it.
                setupTextViews();

                Gone(this.binding.llTextFunction);
                this.binding.llTextFunction.setVisibility(View.GONE);

                Gone(this.binding.llFontFunction);
                Gone(this.binding.llTextColorFunction);

                Gone(this.binding.llTextSizeBox);
                this.binding.rgOptions.clearCheck();

                Gone(binding.llTextFunction);
                Gone(binding.llColorFunction);

                // showDoneButton hides the sticker panels, shows the image panel and tab bar, and
                // checks btnImage 500 ms later.
                showDoneButton();

                // This edits the existing params object in place, so txtUpper gets the centring
                // rule without a setLayoutParams call.
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) this.binding.txtUpper.getLayoutParams();
                // clearAlignmentRules edits the same params object held in textParams, so the
                // centring rule added next is the only horizontal rule left on txtUpper.
                clearAlignmentRules();
                textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                // textSelected must hold at least two entries: index 0 controls txtUpper and index 1
                // controls txtBelow.
                if (this.textSelected.get(0)) {
                    this.binding.txtUpper.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                if (this.textSelected.get(1)) {
                    this.binding.txtBelow.setGravity(Gravity.CENTER_HORIZONTAL);
                }

            }  else if (newestEffect.equalsIgnoreCase("isBackForStickerAvailable")) {
                // The sticker undo removes every sticker, not only the latest one, then locks the
                // view and closes the sticker panel.
                this.binding.rgOptions.clearCheck();

                stickerView.removeAllStickers();
                if (stickerView != null) {
                    stickerView.setLocked(true);
                }
                Visible(binding.vGreyLine);
                Gone(binding.llStickerView);
                Gone(binding.ivExpand);
                Gone(this.binding.stickersRecycler);
                Gone(this.binding.stickersRecycler);
                Gone(this.binding.tempSticksRecyclers);

                showDoneButton();
                isStickerPanelOpen = false;

            } else if (newestEffect.equalsIgnoreCase("isBackForImageAvailable")) {
                // picked image
                cropImageView.setShowCropOverlay(false);
                // Clears any frame background set from the color list, which applyTextColor option
                // 6 paints onto mainLayout.
                binding.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                // Undoes the llSwap mirror by putting rotationY back to 0.
                cropImageView.setRotationY(0);
                // Rotates by 360 minus 90 times rotationCount (count 1 gives 270, count 3 gives 90);
                // count 0 rotates nothing. The count then restarts with the image back at 0.
                if(rotationCount==1)
                    cropImageView.rotateImage(270);
                else if(rotationCount==2)
                    cropImageView.rotateImage(180);
                else if(rotationCount==3)
                    cropImageView.rotateImage(90);
                rotationCount = 0;
                // Progress 50 is scale 1.0 in the image slider. If the progress changes, the
                // listener resizes the image to its base size and moves the image tag to the end
                // of effectHistory, and the removal below then drops that entry.
                binding.seekbar.setProgress(50);
                binding.seekbar.getProgress();
                // The color, border and crop panels are closed before showDoneButton brings back
                // the image panel.
                binding.llColorFunction.setVisibility(View.GONE);
                binding.llBorderFunction.setVisibility(View.GONE);
                binding.llCropFunction.setVisibility(View.GONE);
                showDoneButton();
            }else if (newestEffect.equalsIgnoreCase("isBackForTemplateAvailable")) {
                // template
                isCropApplied = false;
                showDoneButton();
                hasTempText = true;
            }

            // In the text and image branches the slider listeners can only move that same tag back
            // to the end, so the entry removed here is the one just reverted.
            this.effectHistory.remove(this.effectHistory.size() - 1);
        }).setNegativeButton("No", (dialog, which) -> dialog.cancel()).setCancelable(false);
        AlertDialog alert = builder.create();
        alert.setTitle(R.string.remove_effect_alert);
        alert.show();
    }

    /**
     * Must be called before constraintSet.applyTo. beginDelayedTransition records the current
     * layout and animates to the next one, here over 400 ms after a 400 ms delay.
     */
    private void beginLayoutTransition() {
        Transition transition = new AutoTransition();
        transition.setDuration(400L);
        transition.setStartDelay(400L);
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        TransitionManager.beginDelayedTransition(binding.container, transition);
    }

    /**
     * Request code 20171 is the code onActivityResult treats as a gallery pick, so the two values
     * must stay equal.
     */
    final void pickImageFromGallery() {
        Intent chooseImageIntent = new Intent("android.intent.action.GET_CONTENT");
        chooseImageIntent.setType("image/*");
        startActivityForResult(chooseImageIntent, 20171);
    }

    /**
     * Adapter of rvFont. The font click notifies it right after updating selectedFontIndex so the
     * list redraws.
     */
    private FontAdapter fontListAdapter;
    private ArrayList<String> colorList = ColorPalette.getColors();
    private int currentTab = 0;
    boolean gradientbool = true;
    boolean flag7 = false;
    // 0 = idle, 1 = dragging, 2 = zooming/rotating
    private int gestureMode = 0;
    private float oldDistance = 1.0F;
    private float[] lastEvent = null;
    public int selectedIndex;

    /**
     * Takes the horizontal alignment rules off txtUpper, so the one added next stands alone.
     */
    private void clearAlignmentRules() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.txtUpper.getLayoutParams();
        // removeRule clears a rule whether or not it was set, so the loop works from any earlier
        // alignment state.
        for (int rule : new int[]{RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_START, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_HORIZONTAL}) {
            params.removeRule(rule);
        }
    }

    /**
     * Attaches the alignment group, the text size, box, opacity and shadow sliders, the text color
     * wheel and the color, template, sticker title and font lists. setupScreen calls it before
     * filling textSelected, and the listeners read textSelected only when they fire later.
     */
    private void setupViews() {
        binding.rgAligns.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // textSelected.get(0) controls txtUpper and textSelected.get(1) controls txtBelow. The list
                // must hold at least two entries before any alignment change. The layout rule is
                // added to txtUpper no matter what textSelected says. Only gravity depends on
                // textSelected.
                if (checkedId != R.id.btnCenterAlign) {
                    if (checkedId == R.id.btnLeftAlign) {
                        clearAlignmentRules();
                        ((RelativeLayout.LayoutParams) binding.txtUpper.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        if (textSelected.get(0))
                            binding.txtUpper.setGravity(Gravity.LEFT);
                        if (textSelected.get(1))
                            binding.txtBelow.setGravity(Gravity.LEFT);
                    } else {
                        if (checkedId == R.id.btnRightAlign) {
                            clearAlignmentRules();
                            ((RelativeLayout.LayoutParams) binding.txtUpper.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            if (textSelected.get(0))
                                binding.txtUpper.setGravity(Gravity.RIGHT);
                            if (textSelected.get(1))
                                binding.txtBelow.setGravity(Gravity.RIGHT);
                        }
                    }
                } else {
                    clearAlignmentRules();
                    ((RelativeLayout.LayoutParams) binding.txtUpper.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (textSelected.get(0))
                        binding.txtUpper.setGravity(Gravity.CENTER_HORIZONTAL);
                    if (textSelected.get(1))
                        binding.txtBelow.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                // The gradients are re-applied after every alignment change because getTextOffsetX
                // reads the alignment buttons, so the gradient's start moves with the text.
                refreshTextGradients();
            }
        });
        binding.seekFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This size slider records nothing in effectHistory, unlike seekbarTextSize below.
                // Both turn autosize off first and then resize only the selected lines.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.txtUpper, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.txtBelow, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                if (textSelected.get(0))
                    setTextSizeForProgress(progress, binding.txtUpper);
                if (textSelected.get(1))
                    setTextSizeForProgress(progress, binding.txtBelow);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.binding.seekbarTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Autosizing is switched off on both views, whatever textSelected says, so the size
                // set next is not overridden by autosize.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.txtUpper, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.txtBelow, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                if (textSelected.get(0))
                    setTextSizeForProgress(progress, binding.txtUpper);
                if (textSelected.get(1))
                    setTextSizeForProgress(progress, binding.txtBelow);
                addToEffectHistory("isBackForTextAvailable");
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.binding.seekbarBox.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Grow the text containers by the scale and shrink the image by twice the added height
                double scale = binding.seekbarBox.getProgress() / 50.0;
                // Progress 12 gives 0.24 and is ignored, while 13 gives 0.26, so the containers
                // never shrink below about a quarter of their base. Progress 50 is scale 1 and
                // restores the base heights.
                if (scale > 0.25D) {
                    ViewGroup.LayoutParams layoutParams = binding.upperBlock.getLayoutParams();
                    layoutParams.height = (int) (topBaseHeight * scale);
                    binding.upperBlock.setLayoutParams(layoutParams);
                    layoutParams = binding.belowBlock.getLayoutParams();
                    layoutParams.height = (int) (bottomBaseHeight * scale);
                    binding.belowBlock.setLayoutParams(layoutParams);
                    // Twice the growth of the top container is taken from both image sides, since
                    // the text grows both above and below it. With a top base height of 100 and
                    // scale 1.5, the container becomes 150, shrink is 100, and the image loses 100 in
                    // width and height. Below scale 1 the result is negative, so the image grows
                    // instead. Only the top container is measured, even though the lower block is
                    // scaled too.
                    int shrink = (binding.upperBlock.getLayoutParams().height - topBaseHeight) * 2;
                    layoutParams = cropImageView.getLayoutParams();
                    layoutParams.height = imageHeight - shrink;
                    layoutParams.width = imageWidth - shrink;
                    cropImageView.setLayoutParams(layoutParams);
                    addToEffectHistory("isBackForTextAvailable");
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.seekOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String hex = getHexColor(binding.txtUpper);
                // getHexColor gives Integer.toHexString of the ARGB color without zero padding.
                // Opaque 0xFF112233 gives ff112233, and its last six characters are the RRGGBB
                // part. A color whose string is shorter than seven characters is passed on
                // unchanged.
                if (hex.length() >= 7) {
                    hex = hex.substring(hex.length() - 6);
                    if (textSelected.get(0))
                        applyColorWithOpacity(progress, hex, binding.txtUpper);
                    // The method returns early when the lower line is not selected. In this branch
                    // the lower line's own color is read for it.
                    if (!textSelected.get(1))
                        return;
                    String bottomHex = getHexColor(binding.txtBelow);
                    applyColorWithOpacity(progress, bottomHex.substring(bottomHex.length() - 6), binding.txtBelow);
                    return;
                }
                if (textSelected.get(0))
                    applyColorWithOpacity(progress, hex, binding.txtUpper);
                if (!textSelected.get(1))
                    return;
                applyColorWithOpacity(progress, hex, binding.txtBelow);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.binding.seekShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (textSelected.get(0))
                    binding.txtUpper.setShadowLayer(progress / 20, binding.txtUpper.getShadowDx(), binding.txtUpper.getShadowDy(), Color.BLACK);
                if (textSelected.get(1))
                    binding.txtBelow.setShadowLayer(progress / 20, binding.txtUpper.getShadowDx(), binding.txtUpper.getShadowDy(), Color.BLACK);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Picker target 1 recolors only the selected lines whose container is visible
        // (applyTextColor option 1).
        this.binding.wheelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(1);
            }
        });

        // The position indexes colorList, so this list's adapter must keep the same order and
        // size. The chosen color goes through option 1, like the color wheel, and no history is
        // recorded.
        binding.textStyleColorsRecycle.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.textStyleColorsRecycle,
                new RecyclerItemTouchListener.ItemClickListener() {
                    public void onItemClick(View view, int position) {
                        applyTextColor(1, Color.parseColor(colorList.get(position)));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
        this.binding.rvColor.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.rvColor,
                new RecyclerItemTouchListener.ItemClickListener() {
                    public void onItemClick(View view, int position) {
                        // lastPickedColor keeps the raw choice. Which target receives it depends
                        // on whether btnTextStyle is checked at the moment of the tap.
                        lastPickedColor = Color.parseColor(colorList.get(position));
                        if (binding.btnTextStyle.isChecked()) {
                            // With btnTextStyle checked the color goes to target 7. Otherwise
                            // it goes to target 6, and only that case records the image back
                            // entry.
                            applyTextColor(7, Color.parseColor(colorList.get(position)));
                        } else {
                            applyTextColor(6, Color.parseColor(colorList.get(position)));
                            addToEffectHistory("isBackForImageAvailable");
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
        this.binding.rvTextColor.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.rvTextColor,
                new RecyclerItemTouchListener.ItemClickListener() {
                    public void onItemClick(View view, int position) {
                        // Option 7 recolors both lines whatever textSelected says, and the text
                        // tag is recorded afterwards.
                        applyTextColor(7, Color.parseColor(colorList.get(position)));
                        addToEffectHistory("isBackForTextAvailable");
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
        this.binding.templateRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.templateRecycler,
                new RecyclerItemTouchListener.ItemClickListener() {
                    public void onItemClick(final View view, final int position) {
                        // The tag decides which role templateRecycler plays. Under StickerView it
                        // selects a sticker category, and otherwise it handles templates.
                        // setupScreen and the template tab both set it to TemplateView.
                        if (binding.templateRecycler.getTag().equals("StickerView")) {
                            // Scrolling to position + 1 brings the neighbour of the tapped item
                            // into view as well.
                            binding.templateRecycler.smoothScrollToPosition(position + 1);
                            StickerTitleAdapter stickerTitleAdapter = (StickerTitleAdapter) binding.templateRecycler.getAdapter();
                            stickerTitleAdapter.selectedPosition = position;
                            if (view instanceof TextView)
                                ((TextView) view).setTextColor(context.getResources().getColor(R.color.colorViolet));
                            showStickerCategory(position);
                            stickerTitleAdapter.notifyDataSetChanged();
                        } else {
                            // Without sEnabled, positions 6 and up only open the sales page. The
                            // early return also skips addToEffectHistory.
                            if (!RateBaseActivity.sEnabled && position >= 6) {
                                openSalesPage();
                                return;
                            }
                            if (binding.templateRecycler.getTag() != null && binding.templateRecycler.getTag().equals("StickerView")) {
                                selectedIndex = position;
                            } else if (binding.templateRecycler.getTag() != null && binding.templateRecycler.getTag().equals("TemplateView")) {
                                // The layout is applied 500 ms after the tap, on the main thread.
                                // The list position is passed as the layout number, so the 38
                                // templates map to cases 0 to 37 of setLayoutPosition.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setLayoutPosition(position);
                                    }
                                }, 500);
                            }
                            // Only BottomImageAdapter keeps a highlighted index.
                            // lastTemplatePosition records the same position.
                            if (binding.templateRecycler.getAdapter() instanceof BottomImageAdapter) {
                                ((BottomImageAdapter) binding.templateRecycler.getAdapter()).setSelectedIndex(position);
                                lastTemplatePosition = position;
                            } else {
                                Log.d("Tag Adapter Refresh", "No instance found to refresh adapter");
                            }
                            Log.v("Clicks", "Clicked in " + getClass().getName());
                        }
                        // This runs for both roles, so a category tap in the sticker role also
                        // records the template tag.
                        addToEffectHistory("isBackForTemplateAvailable");
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));

        this.binding.stickerTitleRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.stickerTitleRecycler,
                new RecyclerItemTouchListener.ItemClickListener() {
                    public void onItemClick(View view, int position) {
                        binding.stickerTitleRecycler.smoothScrollToPosition(position + 1);
                        StickerTitleAdapter stickerTitleAdapter = (StickerTitleAdapter) binding.stickerTitleRecycler.getAdapter();
                        // The previous entry is deselected before the new one is selected, so only
                        // one layer stays selected. Both indexes must exist in stickerTabs.
                        stickerTabs.get(stickerTitleAdapter.selectedPosition).setSelected(false);
                        stickerTabs.get(position).setSelected(true);
                        stickerTitleAdapter.selectedPosition = position;
                        if (view instanceof TextView)
                            ((TextView) view).setTextColor(context.getResources().getColor(R.color.colorViolet));
                        showStickerCategory(position);
                        stickerTitleAdapter.notifyDataSetChanged();
                        addToEffectHistory("isBackForTemplateAvailable");
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
        this.binding.rvFont.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.rvFont,
                new RecyclerItemTouchListener.ItemClickListener() {
                    public void onItemClick(View view, int position) {
                        // selectedFontIndex is static, so the value is shared by every instance and
                        // outlives this activity.
                        selectedFontIndex = position;
                        fontListAdapter.notifyDataSetChanged();
                        Typeface typeface;
                        // fontNames holds ten asset paths from onCreate, so positions 0 to 9 come
                        // from assets. A higher position is looked up in the MemeMaker/Fonts
                        // folder under the cache directory.
                        if (position < 10) {
                            typeface = Typeface.createFromAsset(getAssets(), fontNames.get(position));
                        } else {
                            File file = new File(getCacheDir().getAbsolutePath() + File.separator + "MemeMaker/Fonts");
                            typeface = Typeface.createFromFile(new File(file, fontNames.get(position)));
                        }
                        // The typeface goes to both lines whatever textSelected says.
                        binding.txtUpper.setTypeface(typeface);
                        binding.txtBelow.setTypeface(typeface);
                        addToEffectHistory("isBackForTextAvailable");
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
    }

    /**
     * Starts at 0, so a change made before any drag has begun is measured from 0.
     */
    private int lastProgress = 0;

// Editor listener setup: slider, switch, list and button handlers
// that adjust text shadow, gradient direction and colour choices.
    /**
     * Wires the shadow, gradient direction and scale controls and the text-colour list. Each shadow change applies
     * only to the texts whose flag is set, and both texts can change together.
     */
    private void setupEditorListeners() {
        // Shadow radius
        this.binding.seekShadowOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                // Both entries of textSelected must be set before any slider fires. The list starts
                // empty, so get(0) or get(1) would throw, and a null entry would fail when
                // unboxed.
                if (textSelected.get(0)) {
                    // Integer division, so the radius changes only every 20 steps: progress 0 to 19
                    // gives 0, and 45 gives 2.
                    binding.txtUpper.setShadowLayer(progress / 20, binding.txtUpper.getShadowDx(), binding.txtUpper.getShadowDy(), binding.txtUpper.getShadowColor());
                }
                if (textSelected.get(1)) {
                    binding.txtBelow.setShadowLayer(progress / 20, binding.txtBelow.getShadowDx(), binding.txtBelow.getShadowDy(), binding.txtBelow.getShadowColor());
                }
            }
        });

        // Shadow Width: each step moves the horizontal offset by one, within -11..11
        this.binding.seekXPos.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastProgress = seekBar.getProgress();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                // Only the sign of the step matters. Each change moves the shadow by exactly one
                // unit, so a jump from 10 to 15 in one event shifts dx by 1, not 5. A step of 0
                // counts as a move to the left.
                if (progressSinceLast(progress) <= 0) {
                    if (textSelected.get(0) && binding.txtUpper.getShadowDx() > -11.0f) {
                        binding.txtUpper.setShadowLayer(binding.txtUpper.getShadowRadius(), binding.txtUpper.getShadowDx() - 1.0f, binding.txtUpper.getShadowDy(), binding.txtUpper.getShadowColor());
                    }
                    if (textSelected.get(1) && binding.txtBelow.getShadowDx() > -11.0f) {
                        binding.txtBelow.setShadowLayer(binding.txtBelow.getShadowRadius(), binding.txtBelow.getShadowDx() - 1.0f, binding.txtBelow.getShadowDy(), binding.txtBelow.getShadowColor());
                    }
                } else {
                    if (textSelected.get(0) && binding.txtUpper.getShadowDx() < 11.0f) {
                        binding.txtUpper.setShadowLayer(binding.txtUpper.getShadowRadius(), binding.txtUpper.getShadowDx() + 1.0f, binding.txtUpper.getShadowDy(), binding.txtUpper.getShadowColor());
                    }
                    if (textSelected.get(1) && binding.txtBelow.getShadowDx() < 11.0f) {
                        binding.txtBelow.setShadowLayer(binding.txtBelow.getShadowRadius(), binding.txtBelow.getShadowDx() + 1.0f, binding.txtBelow.getShadowDy(), binding.txtBelow.getShadowColor());
                    }
                }
                // The width, height and direction sliders share this field; each sets it to its own
                // progress when a drag starts, so a step is judged against that slider alone.
                lastProgress = progress;
            }
        });

        // Shadow Height: each step moves the vertical offset by one, within -11..11
        this.binding.seekYPos.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastProgress = seekBar.getProgress();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                if (progressSinceLast(progress) <= 0) {
                    if (textSelected.get(0) && binding.txtUpper.getShadowDy() > -11.0f) {
                        binding.txtUpper.setShadowLayer(binding.txtUpper.getShadowRadius(), binding.txtUpper.getShadowDx(), binding.txtUpper.getShadowDy() - 1.0f, binding.txtUpper.getShadowColor());
                    }
                    if (textSelected.get(1) && binding.txtBelow.getShadowDy() > -11.0f) {
                        binding.txtBelow.setShadowLayer(binding.txtBelow.getShadowRadius(), binding.txtBelow.getShadowDx(), binding.txtBelow.getShadowDy() - 1.0f, binding.txtBelow.getShadowColor());
                    }
                } else {
                    if (textSelected.get(0) && binding.txtUpper.getShadowDy() < 11.0f) {
                        binding.txtUpper.setShadowLayer(binding.txtUpper.getShadowRadius(), binding.txtUpper.getShadowDx(), binding.txtUpper.getShadowDy() + 1.0f, binding.txtUpper.getShadowColor());
                    }
                    if (textSelected.get(1) && binding.txtBelow.getShadowDy() < 11.0f) {
                        binding.txtBelow.setShadowLayer(binding.txtBelow.getShadowRadius(), binding.txtBelow.getShadowDx(), binding.txtBelow.getShadowDy() + 1.0f, binding.txtBelow.getShadowColor());
                    }
                }
                lastProgress = progress;
            }
        });

        // Shadow radius, finer steps
        this.binding.seekShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                if (textSelected.get(0)) {
                    // Dividing by 10 instead of 20 changes the radius every 10 steps, so progress
                    // 45 gives 4. setShadowLayer receives the int quotient converted to float.
                    binding.txtUpper.setShadowLayer(progress / 10, binding.txtUpper.getShadowDx(), binding.txtUpper.getShadowDy(), binding.txtUpper.getShadowColor());
                }
                if (textSelected.get(1)) {
                    binding.txtBelow.setShadowLayer(progress / 10, binding.txtBelow.getShadowDx(), binding.txtBelow.getShadowDy(), binding.txtBelow.getShadowColor());
                }
            }
        });

        // Shadow Color
        this.binding.wheelShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorPicker(2);
            }
        });
        // Turning the switch on refreshes the text gradients, and turning it off clears the text
        // shaders. The two states call different methods and are not mirror images of each other.
        this.binding.gradientSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    refreshTextGradients();
                } else {
                    clearTextShaders();
                }
            }
        });
        this.binding.textToolsColorsRecycle.addOnItemTouchListener(new RecyclerItemTouchListener(this.context, this.binding.textToolsColorsRecycle, new RecyclerItemTouchListener.ItemClickListener() {
            public void onItemLongClick(View view, int position) {
            }

            public void onItemClick(View view, int position) {
                // The position indexes colorHexList directly, so the list bound to textToolsColorsRecycle
                // must match it in size and order. Color.parseColor throws on a string it cannot
                // parse.
                applyTextColor(2, Color.parseColor(colorHexList.get(position)));
            }
        }));

        this.binding.wheelColor1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Targets 3 and 4 of showColorPicker replace gradientColors[0] and
                // gradientColors[1], then redraw the swatches and gradients.
                showColorPicker(3);
            }
        });

        // Color Picker
        this.binding.wheelColor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorPicker(4);
            }
        });

        this.binding.seekDirection.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastProgress = seekBar.getProgress();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                if (progressSinceLast(progress) > 0) {
                    // Each progress change moves the gradient end by exactly 20 px, whatever the
                    // size of the jump, so the end counts events rather than slider position.
                    gradientEndX = gradientEndX + 20;
                } else {
                    gradientEndX = gradientEndX - 20;
                }
                // The end point is stored even when no gradient is being drawn, so a later refresh
                // picks up the moved value.
                refreshTextGradients();
                lastProgress = progress;
            }
        });

        this.binding.seekScale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                // setGradientStop maps the progress to the first gradient stop in tenths and
                // refreshes the gradients.
                setGradientStop(progress);
            }
        });

        this.binding.btnUnlockGradient.setOnClickListener(view -> openSalesPage());
    }

    private void setupTextListeners() {
        this.binding.watermarkRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(this.context, this.binding.watermarkRecycler, new RecyclerItemTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (RateBaseActivity.sEnabled) {
                    // loadDrawableIds(2) builds a 15-entry array of copy drawables, the same
                    // length as the 15 watermark ids the adapter was built from, so a position
                    // indexes both. Taps do nothing unless sEnabled is set.
                    addWatermark(loadDrawableIds(2)[position]);
                }
            }

            public void onItemLongClick(View view, int position) {
            }
        }));
        this.binding.wheelWaterMarkBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Target 5 sets the last watermark's text color and the transBackgroundColor
                // swatch.
                showColorPicker(5);
            }
        });

        this.binding.seekTransparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The opacity slider does nothing until a watermark with a text view has been
                // added.
                if (lastWatermark != null && lastWatermark.textView != null) {
                    String hexColor = getHexColor(lastWatermark.textView);
                    // Keep only the RRGGBB part, dropping any alpha prefix
                    if (hexColor.length() >= 7) {
                        hexColor = hexColor.substring(hexColor.length() - 6);
                    }

                    // applyColorWithOpacity puts the OpacityLevel value for the progress band in
                    // front of this RRGGBB string and sets the result on the watermark text.
                    applyColorWithOpacity(progress, hexColor, lastWatermark.textView);
                }
            }
        });

        this.binding.btnGallary.setOnClickListener(view -> {
            // Storage access goes through a permission request with code 0, and GalleryPermissionCallback
            // receives the result.
            requestStoragePermissions(context, new GalleryPermissionCallback(this), 0);
        });

        this.binding.btnUnlockWaterMark.setOnClickListener(view -> openSalesPage());
    }

    private boolean isTextMode;
    private boolean isShadowMode;
    private boolean isEditing;
    private boolean isChanged;
    private boolean isReady;
    private ImageView selectedImageView;
    private ProgressHUD saveProgressDialog;
    private int currentIndex = 0;
    public int selectedTabId = 0;
    private int lastIndex = 0;
    int textBlockColor = Color.WHITE;
    int selectionColor = Color.WHITE;
    private float[] lastTouchValues = null;

    /**
     * values() returns these constants in declaration order, and that array is passed to
     * StickerTitleAdapter, so reordering the constants reorders what it receives. Each constant
     * carries a fixed count, read through getCount().
     * <p>
     * Each count is how many numbered drawables the category's prefix has. The declaration order
     * fixes the ordinals that getStickerIds takes, so NATURE, declared last after the alphabetical
     * run, is ordinal 24.
     */
    public enum StickerCategory {
        ACHIEVEMENT(22),
        ACTIVITY(26),
        ANIMAL(17),
        BEACH(23),
        CAMPING(12),
        CHRISTMAS(50),
        CHRISTMAS_TAG(35),
        DRAGON(8),
        EMOJI(43),
        FATHERS_DAY(10),
        FOOD(38),
        FROOT_EXPRESSIONS(32),
        GIFT(26),
        HASHTAG(34),
        HELLOWEEN(8),
        NIGHT(12),
        PARTY(32),
        PASTRY(18),
        SPACE(30),
        SUMMER(48),
        TAGS(21),
        TOY(14),
        VINTAGE(25),
        VINTAGE_CHILD(24),
        NATURE(30);

        private int count;

        StickerCategory(int count) {
            this.count = count;
        }

        public int getCount() {
            return this.count;
        }
    }

    /**
     * Runs once, from onCreate. It loads the start image, builds the recyclers' layout managers
     * and adapters, and attaches the listeners. Only then does it fill textSelected, set the
     * gradient defaults and apply the container preset.
     */
    private void setupScreen() {
        com.google.firebase.storage.a_2.b().a("gs://storage-bucket.example/");
        primaryColor = getResources().getColor(R.color.colorPrimary);
        Intent intent = getIntent();

        // The image comes only from the intent's imageURI extra. Without that extra no image is
        // set here, and cropImageView stays null until one is picked.
        if (intent.hasExtra("imageURI")) {
            imageUri = Uri.parse(intent.getStringExtra("imageURI"));
            Bitmap imgSource = null;
            if (intent.hasExtra("from") && (intent.getStringExtra("from").equalsIgnoreCase("assets"))) {
                imgSource = loadAssetBitmap(intent.getStringExtra("imageURI"));
            }
            try {
                // getBitmap reads the Uri through the content resolver. If it throws IOException,
                // the trace is printed and imgSource keeps its earlier value: the asset bitmap
                // when from is assets, otherwise null.
                imgSource = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // setMainImage does its work 500 ms later, on the main thread.
            setMainImage(imgSource);
        }

        // Called only here, so the tab list is built once per activity.
        loadStickerTabs();

        // Enable drawing cache for capturing the composed image
        binding.mainLayout.setDrawingCacheEnabled(true);
        binding.container.setDrawingCacheEnabled(true);
        // backgroundColor is declared further down, but instance field initializers run before
        // onCreate, so it is already white here.
        binding.mainLayout.setDrawingCacheBackgroundColor(this.backgroundColor);

        setupBackButton(binding.panelBar.backButton);
        setIconResource(binding.panelBar.shareButton, R.drawable.icon_share_button);
        // setupSeekBar sets progress 50 before attaching its listener, so the start value resizes
        // nothing.
        setupSeekBar();

        binding.templateRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        // 38 template ids, matching cases 0 to 37 of setLayoutPosition.
        binding.templateRecycler.setAdapter(new BottomImageAdapter(this.context, loadDrawableIds(0), "TemplateView"));
        binding.templateRecycler.setTag("TemplateView");

        binding.rvColor.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        binding.rvColor.setAdapter(new ColorCircleAdapter(this.context));

        binding.rvTextColor.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        binding.rvTextColor.setAdapter(new ColorCircleAdapter(this.context));

        binding.textStyleColorsRecycle.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        binding.textStyleColorsRecycle.setAdapter(new ColorCircleAdapter(this.context));

        binding.textToolsColorsRecycle.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        binding.textToolsColorsRecycle.setAdapter(new ColorCircleAdapter(this.context));

        binding.watermarkRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        // Built from the 15 watermark ids. The click handler indexes a separate 15-entry array of
        // the same length.
        binding.watermarkRecycler.setAdapter(new BottomImageAdapter(this.context, loadDrawableIds(1), "WaterMarkViewTag"));

        binding.stickerTitleRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        binding.stickersRecycler.setLayoutManager(new GridLayoutManager(this.context, 4, RecyclerView.VERTICAL, false));

        binding.rvFont.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        // fontNames was filled in onCreate before this call, so the adapter starts with the ten
        // asset fonts.
        fontListAdapter = new FontAdapter(this, fontNames);
        binding.rvFont.setAdapter(fontListAdapter);

        // The 4 here matches the span count given to stickersRecycler's GridLayoutManager.
        binding.stickersRecycler.addItemDecoration(new GridSpacingDecoration(4, 50, true));
        // Category 0 is shown first, matching the tab that loadStickerTabs builds as selected.
        binding.stickersRecycler.setAdapter(new StickerAdapter(this.context, getStickerIds(0), 0));
        // The enum values and stickerTabs follow the same order, so index i names the category
        // whose first drawable is tab i's icon.
        binding.stickerTitleRecycler.setAdapter(new StickerTitleAdapter(this.context, StickerCategory.values(), this.stickerTabs));
        binding.stickerTitleRecycler.setTag("StickerView");

        // btnHelp shows the help image, and tapping the image hides it again.
        binding.btnHelp.setOnClickListener(v -> binding.helpImage.setVisibility(View.VISIBLE));

        binding.helpImage.setOnClickListener(v -> binding.helpImage.setVisibility(View.GONE));

        binding.btnDefaultWaterMark.setOnClickListener(v -> {
            Log.e("TAG", "Is isPremiumUser   = " + AppUtils.isPremiumUser());

            // Premium users can hide the default watermark button. Everyone else is sent to the
            // sales page instead.
            if (AppUtils.isPremiumUser()) {
                Gone(binding.btnDefaultWaterMark);
            } else {
                openSalesPage();
            }
        });

        binding.panelBar.shareButton.setOnClickListener(v -> {
            // getViewTag reads the leading digits of the string tags set in this class, which are
            // never -1, so the frames of all those overlays are hidden before the capture.
            updateOverlaySelection(-1);
            // A container still showing the placeholder is made invisible so the placeholder is
            // left out of the capture. In both branches the container gets a border width of 0,
            // and UpperBlockBackgroundTask is posted to run 200 ms later, after the capture below.
            if (binding.upperBlock.getVisibility() == View.VISIBLE && getTrimmedText(binding.txtUpper).equalsIgnoreCase(getResources().getString(R.string.doubleTapToEdit))) {
                binding.upperBlock.setVisibility(View.INVISIBLE);
                binding.upperBlock.setBackground(this.backgroundDrawableFactory.createBackground(this.textBlockColor, this.backgroundColor, 0));
                new Handler().postDelayed(new UpperBlockBackgroundTask(this), 200);
            } else {
                binding.upperBlock.setBackground(this.backgroundDrawableFactory.createBackground(this.textBlockColor, this.backgroundColor, 0));
                new Handler().postDelayed(new UpperBlockBackgroundTask(this), 200);
            }
            if (binding.belowBlock.getVisibility() == View.VISIBLE && getTrimmedText(binding.txtBelow).equalsIgnoreCase(getResources().getString(R.string.doubleTapToEdit))) {
                binding.belowBlock.setVisibility(View.INVISIBLE);
                binding.belowBlock.setBackground(this.backgroundDrawableFactory.createBackground(this.textBlockColor, this.backgroundColor, 0));
                new Handler().postDelayed(new LowerBlockBackgroundTask(this), 200);
            } else {
                binding.belowBlock.setBackground(this.backgroundDrawableFactory.createBackground(this.textBlockColor, this.backgroundColor, 0));
                new Handler().postDelayed(new LowerBlockBackgroundTask(this), 200);
            }
            // linearLayout and the watermark close button are hidden now and shown again by the
            // runnable 200 ms later. The capture below runs before that, so neither appears in the
            // bitmap.
            binding.linearLayout.setVisibility(View.INVISIBLE);
            binding.btnCloseWatermark.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(() -> {
                binding.linearLayout.setVisibility(View.VISIBLE);
                binding.btnCloseWatermark.setVisibility(View.VISIBLE);
            }, 200);
            // Destroying and rebuilding the cache makes it reflect the visibility changes above.
            // Request code 13 makes onActivityResult finish this activity when the share screen
            // returns OK.
            binding.container.destroyDrawingCache();
            binding.container.buildDrawingCache();
            sharedBitmap = binding.container.getDrawingCache();
            startActivityForResult(new Intent(context, ShareClassActivity.class), 13);


        });

        // Every tab locks the sticker view except btnStrickers, which unlocks it so stickers can
        // be moved. Only some cases store the checked id in selectedTabId; the others leave the
        // previous tab's id in place.
        binding.rgOptions.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.btnEffects:
                    onUriReceived(imageUri);
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                        break;
                    }
                    break;
                case R.id.btnImage:
                    this.selectedTabId = checkedId;
                    Visible(binding.llImage);
                    Visible(binding.rgOptions);
                    Gone(binding.templateRecycler);
                    Gone(binding.llFontFunction);
                    Gone(binding.templateToolsLay);
                    Gone(binding.templateListLay);
                    Gone(binding.stickersRecycler);
                    Gone(binding.llStickerView);
                    Gone(binding.textStyleLay);
                    Gone(binding.textToolsLay);
                    Gone(binding.watermarkLay);
                    Gone(binding.ivExpand);
                    binding.headerBar.toolbarTitle.setText(R.string.image);
                    this.closeImagePanelOnDone = true;
                    this.isTemplatePanelOpen = false;
                    binding.headerBar.toolbarAction.setText(R.string.done);
                    // While the color panel is open, switching to the image tab applies layout 7,
                    // which shows both containers.
                    if (this.isColorPanelOpen) {
                        setLayoutPosition(7);
                    }
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                        break;
                    }
                    break;
                case R.id.btnWatermark:
                    // The watermark tab shows its panel without hiding rgOptions, and it hides the
                    // style, template-sticker and tools panels.
                    Visible(binding.watermarkLay);
                    Gone(binding.textStyleLay);
                    Gone(binding.tempSticksRecyclers);
                    Gone(binding.textToolsLay);
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                    }
                    if (!RateBaseActivity.sEnabled) {
                        // Without sEnabled, WatermarkPanelTask is posted 200 ms later and the
                        // unlock button is made visible.
                        new Handler().postDelayed(new WatermarkPanelTask(this), 200);
                        binding.btnUnlockWaterMark.setVisibility(View.VISIBLE);
                        setupBackButton(binding.watermarkToolsLay);
                    } else {
                        Gone(binding.btnUnlockWaterMark);
                    }
                    this.selectedTabId = checkedId;
                    break;
                case R.id.btnStrickers:
                    // The sticker tab is the only tab that unlocks the sticker view. It hides the
                    // tab bar and the other panels and sets isStickerPanelOpen, so Done closes the
                    // sticker panel.
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(false);
                    }
                    Visible(binding.stickersRecycler);
                    Visible(binding.llStickerView);
                    Visible(binding.tempSticksRecyclers);
                    Visible(binding.ivExpand);
                    Gone(binding.templateRecycler);
                    Gone(binding.llFontFunction);
                    Gone(binding.templateListLay);
                    Gone(binding.templateToolsLay);
                    Gone(binding.textStyleLay);
                    Gone(binding.textToolsLay);
                    Gone(binding.watermarkLay);
                    Gone(binding.rgOptions);
                    Gone(binding.llImage);
                    Gone(binding.llCropFunction);
                    Gone(binding.llColorFunction);
                    Gone(binding.llBorderFunction);
                    binding.headerBar.toolbarTitle.setText(R.string.stickers);
                    this.isStickerPanelOpen = true;
                    this.isTextMode = false;
                    this.isShadowMode = false;
                    this.isBorderPanelOpen = false;
                    this.isCropping = false;
                    this.isTemplatePanelOpen = false;
                    this.selectedTabId = checkedId;

                    binding.headerBar.toolbarAction.setText(R.string.save);
                    break;
                case R.id.btnTempLate:
                    Visible(binding.tempSticksRecyclers);
                    Visible(binding.templateRecycler);
                    Visible(binding.llFontFunction);
                    Visible(binding.templateToolsLay);
                    Visible(binding.templateListLay);
                    // The tab bar itself is hidden while the template panel shows. ivCloseTemp,
                    // ivMarkTemp and Done bring it back.
                    Gone(binding.rgOptions);
                    Gone(binding.watermarkToolsLay);
                    Gone(binding.stickersRecycler);
                    Gone(binding.textStyleLay);
                    Gone(binding.textToolsLay);
                    Gone(binding.watermarkLay);
                    Gone(binding.llImage);
                    Gone(binding.llColorFunction);
                    Gone(binding.llBorderFunction);
                    Gone(binding.llStickerView);
                    Gone(binding.ivExpand);
                    Visible(binding.ivCloseTemp);
                    Visible(binding.ivMarkTemp);
                    Visible(binding.ivNoTempText);
                    binding.templateRecycler.setBackgroundColor(getResources().getColor(R.color.transparent));
                    // Resetting the tag makes template-list taps apply layouts rather than select
                    // sticker categories.
                    binding.templateRecycler.setTag("TemplateView");
                    this.selectedTabId = checkedId;
                    binding.headerBar.toolbarTitle.setText(R.string.template);
                    this.isTemplatePanelOpen = true;

                    binding.headerBar.toolbarAction.setText(R.string.save);
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                        break;
                    }
                    break;
                case R.id.btnTextStyle:
                    // The text style tab shows the size box and style panel, hides the tab bar,
                    // and clears the sticker, border, crop and template flags.
                    Visible(binding.llTextSizeBox);
                    Visible(binding.textStyleLay);
                    Gone(binding.rgOptions);
                    Gone(binding.llImage);
                    Gone(binding.llCropFunction);
                    Gone(binding.llStickerView);
                    Gone(binding.ivExpand);
                    Gone(binding.templateRecycler);
                    Gone(binding.llFontFunction);
                    Gone(binding.templateListLay);
                    Gone(binding.templateToolsLay);
                    Gone(binding.llBorderFunction);


                    binding.headerBar.toolbarAction.setText(R.string.save);

                    binding.headerBar.toolbarTitle.setText(R.string.text);
                    this.isStickerPanelOpen = false;
                    this.isTextMode = false;
                    this.isShadowMode = false;
                    this.isBorderPanelOpen = false;
                    this.isCropping = false;
                    this.isTemplatePanelOpen = false;
                    binding.ivDismiss.setImageResource(R.drawable.ic_dismiss_selected);
                    binding.ivDelete.setImageResource(R.drawable.ic_delete);

                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                        break;
                    }
                    break;
                case R.id.btnTextTools:
                    // Text tools replace the style and watermark panels. With sEnabled the
                    // gradient unlock button is hidden, which is one of the conditions
                    // refreshTextGradients needs before it draws gradients.
                    Gone(binding.textStyleLay);

                    Gone(binding.tempSticksRecyclers);
                    Visible(binding.textToolsLay);
                    Gone(binding.watermarkLay);
                    if (RateBaseActivity.sEnabled) {
                        Gone(binding.btnUnlockGradient);
                    }
                    this.selectedTabId = checkedId;

                    binding.headerBar.toolbarTitle.setText(R.string.text);
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                        break;
                    }
                    break;
                default:

                    break;
            }
        });
        // selectedTabId holds a RadioButton view id, not a position, and starts as the id of the
        // group's first child. checkSelectedTab matches against these ids.
        this.selectedTabId = binding.rgOptions.getChildAt(0).getId();

        // Both containers start selected, so the backgrounds below get the border, and both
        // textSelected entries start true.
        binding.belowBlock.setSelected(true);
        binding.upperBlock.setSelected(true);

        binding.upperBlock.setBackground(this.backgroundDrawableFactory.createBackground(this.selectionColor, this.selectionColor, binding.upperBlock.isSelected() ? this.borderWidth : 0));
        binding.belowBlock.setBackground(this.backgroundDrawableFactory.createBackground(this.selectionColor, this.selectionColor, binding.belowBlock.isSelected() ? this.borderWidth : 0));

        setupViews();
        setupEditorListeners();
        setupTextListeners();
        // clearTextShaders reads indexes 0 and 1 without a check, so the list must hold at least
        // these two entries. With fewer, textSelected.get throws IndexOutOfBoundsException. Index 0
        // governs txtUpper and index 1 governs txtBelow.
        textSelected.clear();
        textSelected.add(true);
        textSelected.add(true);
        // Flips to the next page and shows btnUnlockGradient only when RateBaseActivity.sEnabled is false.
        binding.btnGradient.setOnClickListener(view -> {
            // The flipper moves to the gradient page, and the gradients are refreshed at the end
            // in both branches.
            binding.flipper.showNext();
            if (!RateBaseActivity.sEnabled) {
                new Handler().postDelayed(new ResizeToParentHeightTask(this), 200);

                binding.btnUnlockGradient.setVisibility(View.VISIBLE);
                setupBackButton(binding.gradientToolsLay);
            } else {
                binding.btnUnlockGradient.setVisibility(View.GONE);
            }
            refreshTextGradients();
        });

        binding.btnTools.setOnClickListener(view -> binding.flipper.showPrevious());

        binding.transBackgroundColor.setImageDrawable(this.backgroundDrawableFactory.createDrawable(Color.WHITE));
        // The default gradient runs from red to blue. updateGradientColors draws both swatches and
        // refreshes the text gradients.
        this.gradientColors[0] = Color.RED;
        this.gradientColors[1] = Color.BLUE;
        updateGradientColors();
        // setupListeners applies layoutMode 1 at once, so both containers start 140 px high.
        setupListeners();
        // Subscribers have the default watermark button hidden from the start.
        hideBanner();
    }

    /**
     * Helper to initialize and configure the SeekBar for image scaling/cropping.
     */
    private void setupSeekBar() {
        // Set before the listener is attached, so the start value resizes nothing and records no
        // history. 50 is scale 1.0.
        binding.seekbar.setProgress(50);
        binding.seekbar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress over 50 enlarges the image from its base size: 75 gives 1.5, so a 400 x
                // 300 base becomes 600 x 450. Progress 12 or less gives 0.24 or less and is
                // ignored.
                double scale = binding.seekbar.getProgress() / 50.0d;
                if (scale > 0.25d) {
                    ViewGroup.LayoutParams params = cropImageView.getLayoutParams();
                    params.height = (int) (imageHeight * scale);
                    params.width = (int) (imageWidth * scale);
                    cropImageView.setLayoutParams(params);
                    cropImageView.setDrawingCacheEnabled(true);
                    // Every accepted change records the image tag, so the undo dialog can reset
                    // the image to progress 50.
                    addToEffectHistory("isBackForImageAvailable");

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Removing the shader lets the paint's plain text color show again, and invalidate redraws the
     * view with it.
     */
    private void clearTextShaders() {
        if (textSelected.get(0)) {
            binding.txtUpper.getPaint().setShader(null);
            binding.txtUpper.invalidate();
        }
        if (textSelected.get(1)) {
            binding.txtBelow.getPaint().setShader(null);
            binding.txtBelow.invalidate();
        }
    }

    /**
     * Called from onActivityResult for request 3001 to reopen the tab stored in selectedTabId.
     */
    private void checkSelectedTab() {
        for (int i = 0; i < binding.rgOptions.getChildCount(); i++) {
            // Calling setChecked on a RadioButton inside a RadioGroup also fires the group's
            // OnCheckedChangeListener, so this re-applies that tab's panel layout; the check is
            // cleared first, as a tab that is already checked fires nothing. If no child has the
            // stored id, nothing is checked.
            if (this.selectedTabId == binding.rgOptions.getChildAt(i).getId()) {
                binding.rgOptions.clearCheck();
                ((RadioButton) binding.rgOptions.getChildAt(i)).setChecked(true);
                return;
            }
        }
    }


    /**
     * Builds the save dialog from dialog_save_image. The four options show the same progress HUD
     * and differ only in the task posted 100 ms later.
     */
    private void showSaveDialog() {
        h.a.a.c_2.a_2 dialogBuilder = new h.a.a.c_2.a_2(this);
        dialogBuilder.a(binding.headerBar.toolbarAction);
        dialogBuilder.b();
        dialogBuilder.a(R.layout.dialog_save_image, view -> {

            LinearLayout llStandardFormat = view.findViewById(R.id.llStandardFormat);
            LinearLayout llHighFormat = view.findViewById(R.id.llHighFormat);
            LinearLayout llMaxFormat = view.findViewById(R.id.llMaxFormat);
            LinearLayout llNoWatermark = view.findViewById(R.id.llNoWatermark);

            llStandardFormat.setOnClickListener(view1 -> {
                // Each option shows a new ProgressHUD, replacing the reference held in
                // saveProgressDialog. It then posts its task 100 ms later on the main thread, so the
                // HUD has a chance to draw first.
                h.a.a.c_2.a(this);
                this.saveProgressDialog = ProgressHUD.show(this, getString(R.string.please_wait), true, true, false, null);
                new Handler().postDelayed(new SaveMemeQuality40Task(this), 100);
            });

            llHighFormat.setOnClickListener(view1 -> {
                h.a.a.c_2.a(this);
                this.saveProgressDialog = ProgressHUD.show(this, getString(R.string.please_wait), true, true, false, null);
                new Handler().postDelayed(new SaveMemeQuality60Task(this), 100);

            });

            llMaxFormat.setOnClickListener(view1 -> {
                h.a.a.c_2.a(this);
                this.saveProgressDialog = ProgressHUD.show(this, getString(R.string.please_wait), true, true, false, null);
                new Handler().postDelayed(new SaveMemeQuality100Task(this), 100);
            });

            llNoWatermark.setOnClickListener(view1 -> {
                h.a.a.c_2.a(this);
                this.saveProgressDialog = ProgressHUD.show(this, getString(R.string.please_wait), true, true, false, null);
                new Handler().postDelayed(new SaveMemeNoWatermarkTask(this), 100);
            });
        });
        dialogBuilder.a(true);
        h.a.a.c_2 dialog = dialogBuilder.a();
        dialog.c();
    }

    /**
     * Restores both lines to their defaults: placeholder text, template text color, the _21sdp
     * size in pixels, uniform autosize and the bold default style. It then moves the two sliders.
     */
    private void setupTextViews() {
        binding.txtUpper.setText(R.string.doubleTapToEdit);
        binding.txtBelow.setText(R.string.doubleTapToEdit);
        binding.ivDelete.setImageResource(R.drawable.ic_delete);

        binding.txtUpper.setTextColor(ContextCompat.getColor(this, R.color.color_template_text));
        binding.txtBelow.setTextColor(ContextCompat.getColor(this, R.color.color_template_text));
        int fontSize = this.context.getResources().getDimensionPixelSize(R.dimen._21sdp);

        binding.txtUpper.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        binding.txtBelow.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.txtUpper, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.txtBelow, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        binding.txtUpper.setTextAppearance(this, R.style.fontDefaultBold);
        binding.txtBelow.setTextAppearance(this, R.style.fontDefaultBold);
        // If this changes the progress, the size slider's listener runs now. It turns autosize
        // back off on both lines and sets the selected ones to 23 sp, since 40 lies in the 37 to
        // 45 band. An unchanged progress fires nothing, and autosize stays on.
        binding.seekbarTextSize.setProgress(40);
        // Progress 60 is box scale 1.2, so a changed value resizes the containers to 1.2 times
        // their base heights and shrinks the image by twice the growth.
        binding.seekbarBox.setProgress(60);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, in the range -180..180 from atan2.
     * Pointer 0 at (100, 0) and pointer 1 at (0, 0) give 0, and pointer 0 straight below pointer 1
     * gives 90. The event needs at least two pointers.
     */
    private float getRotationAngle(MotionEvent motionEvent) {
        double x = motionEvent.getX(0) - motionEvent.getX(1);
        double y = motionEvent.getY(0) - motionEvent.getY(1);


        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    private boolean undoClicked;

    private ImageView imageView;

    /**
     * Current state of the align tool in selectEditTab: center, left or right. The other text tabs
     * read it to pick the matching align icon.
     */
    private String textAlignment = "center";

    /**
     * textSelected index 0 refers to txtUpper and index 1 to txtBelow, and it must hold at
     * least two entries or get throws. Options 1 and 2 first drop any gradient shader so the solid
     * color is what gets drawn.
     */
    private void applyTextColor(int option, int color) {
        // Any color change turns the gradient switch off.
        binding.gradientSwitch.setChecked(false);
        // Options 1 and 2 drop the shader on both lines, not only the selected ones.
        if (option == 2 || option == 1) {
            binding.txtBelow.getPaint().setShader(null);
            binding.txtUpper.getPaint().setShader(null);
        } else switch (option) {

            case 6:
                // preview frame background
                binding.mainLayout.setBackgroundColor(color);
                break;

            case 7:
                // A color other than the template default highlights the delete icon, marking the
                // text as changed.
                if (color != ContextCompat.getColor(context, R.color.color_template_text)) {
                    binding.ivDelete.setImageResource(R.drawable.ic_delete_selected);
                }
                binding.txtUpper.setTextColor(color);
                binding.txtBelow.setTextColor(color);
                break;

            default:
                break;
        }

        if (textSelected.get(0)) {
            // Option 2 sets only the shadow color and keeps the shadow's radius and offsets.
            if (option == 2) {
                binding.txtUpper.setShadowLayer(binding.txtUpper.getShadowRadius(), binding.txtUpper.getShadowDx(), binding.txtUpper.getShadowDy(), color);
            } else {
                if (option == 1) {
                    // Option 1 recolors a line only when its container is visible. It also marks
                    // the line filled, so setLayoutPosition stops repainting it with the
                    // placeholder color.
                    if (binding.upperBlock.getVisibility() == View.VISIBLE) {
                        if (color != ContextCompat.getColor(context, R.color.color_template_text)) {
                            binding.ivDelete.setImageResource(R.drawable.ic_delete_selected);
                        }
                        binding.txtUpper.setTextColor(color);
                        isTopContentFilled = true;
                    }
                }
            }
        }
        if (textSelected.get(1))
            if (option == 2) {
                binding.txtBelow.setShadowLayer(binding.txtBelow.getShadowRadius(), binding.txtBelow.getShadowDx(), binding.txtBelow.getShadowDy(), color);
            } else if (option == 1) {
                if (binding.belowBlock.getVisibility() == View.VISIBLE) {
                    if (color != ContextCompat.getColor(context, R.color.color_template_text)) {
                        binding.ivDelete.setImageResource(R.drawable.ic_delete_selected);
                    }
                    binding.txtBelow.setTextColor(color);
                    isBottomContentFilled = true;
                }
            }
    }

    /**
     * Builds a color string from a hash sign, the OpacityLevel value for the progress band and the
     * RRGGBB hexCode. Bands 0 to 5, 6 to 10 and 11 to 15 all pick O10, and 96 to 99 picks O95.
     * Anything not matched, 100 included, picks O100.
     */
    private void applyColorWithOpacity(int opacity, String hexCode, TextView textView) {

        Log.v("Color", hexCode);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The catch
        // prints it and leaves the text color unchanged.
        try {
            // The delete icon is highlighted before the color is set, so it stays highlighted even
            // when parsing fails.
            binding.ivDelete.setImageResource(R.drawable.ic_delete_selected);
            textView.setTextColor(isBetween(new int[]{opacity, 0, 5}) ? Color.parseColor("#" + OpacityLevel.O10.getValue() + hexCode) : isBetween(new int[]{opacity, 6, 10}) ? Color.parseColor("#" + OpacityLevel.O10.getValue() + hexCode) : isBetween(new int[]{opacity, 11, 15}) ? Color.parseColor("#" + OpacityLevel.O10.getValue() + hexCode) : isBetween(new int[]{opacity, 16, 20}) ? Color.parseColor("#" + OpacityLevel.O15.getValue() + hexCode) : isBetween(new int[]{opacity, 21, 25}) ? Color.parseColor("#" + OpacityLevel.O20.getValue() + hexCode) : isBetween(new int[]{opacity, 26, 30}) ? Color.parseColor("#" + OpacityLevel.O25.getValue() + hexCode) : isBetween(new int[]{opacity, 31, 35}) ? Color.parseColor("#" + OpacityLevel.O30.getValue() + hexCode) : isBetween(new int[]{opacity, 36, 40}) ? Color.parseColor("#" + OpacityLevel.O35.getValue() + hexCode) : isBetween(new int[]{opacity, 41, 45}) ? Color.parseColor("#" + OpacityLevel.O40.getValue() + hexCode) : isBetween(new int[]{opacity, 46, 50}) ? Color.parseColor("#" + OpacityLevel.O45.getValue() + hexCode) : isBetween(new int[]{opacity, 51, 55}) ? Color.parseColor("#" + OpacityLevel.O50.getValue() + hexCode) : isBetween(new int[]{opacity, 56, 60}) ? Color.parseColor("#" + OpacityLevel.O55.getValue() + hexCode) : isBetween(new int[]{opacity, 61, 65}) ? Color.parseColor("#" + OpacityLevel.O60.getValue() + hexCode) : isBetween(new int[]{opacity, 66, 70}) ? Color.parseColor("#" + OpacityLevel.O65.getValue() + hexCode) : isBetween(new int[]{opacity, 70, 75}) ? Color.parseColor("#" + OpacityLevel.O70.getValue() + hexCode) : isBetween(new int[]{opacity, 76, 80}) ? Color.parseColor("#" + OpacityLevel.O75.getValue() + hexCode) : isBetween(new int[]{opacity, 81, 85}) ? Color.parseColor("#" + OpacityLevel.O80.getValue() + hexCode) : isBetween(new int[]{opacity, 86, 90}) ? Color.parseColor("#" + OpacityLevel.O85.getValue() + hexCode) : isBetween(new int[]{opacity, 91, 95}) ? Color.parseColor("#" + OpacityLevel.O90.getValue() + hexCode) : isBetween(new int[]{opacity, 96, 99}) ? Color.parseColor("#" + OpacityLevel.O95.getValue() + hexCode) : Color.parseColor("#" + OpacityLevel.O100.getValue() + hexCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * placeToShare is passed on as the quality extra of the share screen. A refused save goes to
     * openSalesPage at the end, and so does a non-subscriber call with
     * shouldSaveBeforeOpenSharePage set, after the stored count has been updated.
     */
    void saveMeme(int placeToShare, boolean onlySave, boolean shouldSaveBeforeOpenSharePage) {
        // The progress HUD shown by the save dialog is dismissed before any work, so
        // saveProgressDialog must already hold one.
        saveProgressDialog.dismissSafely(saveProgressDialog);
        if (canSaveMeme()) {
            boolean subscribed = AppUtils.isSubscribed();
            // Save
            BitmapHelper.finalImage = captureMemeBitmap(subscribed);
            // The drawing caches enabled in setupScreen are turned off once the capture is taken.
            binding.mainLayout.setDrawingCacheEnabled(false);
            binding.container.setDrawingCacheEnabled(false);
            // Without shouldSaveBeforeOpenSharePage the share screen opens at once.
            // Non-subscribers first get the default watermark button shown again.
            if (!shouldSaveBeforeOpenSharePage) {
                if (!subscribed) {
                    binding.btnDefaultWaterMark.setVisibility(View.VISIBLE);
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
        openSalesPage();
    }

    /**
     * Stores the average of the first two pointers: (0, 0) and (100, 50) give (50, 25). The pinch
     * zoom in onTouch scales around this point.
     */
    private void setMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Starts a 400 ms ResizeAnimation to the given size. 500 ms later, after that animation has
     * run, the laid-out image and container sizes become the new bases for the image and box
     * sliders.
     */
    private void startResizeAnimation(View v, int width, int height) {
        resizeAnimation = new ResizeAnimation(v, width, height);
        resizeAnimation.setDuration(400);
        v.startAnimation(resizeAnimation);
        new Handler().postDelayed(() -> {
            imageWidth = cropImageView.getWidth();
            imageHeight = cropImageView.getHeight();
            // The text boxes' base heights go with the image's: the box slider scales from both.
            topBaseHeight = binding.upperBlock.getHeight();
            bottomBaseHeight = binding.belowBlock.getHeight();
        }, 500);

    }

    private void refreshTextGradients() {
        // Gradients are applied only while gradientSwitch is on, the gradient lock is gone and
        // RateBaseActivity.sEnabled is set; each line gets one only if its flag in textSelected is
        // set.
        if (binding.gradientSwitch.isChecked() && binding.btnUnlockGradient.getVisibility() == View.GONE) {
            if (RateBaseActivity.sEnabled) {
                if (textSelected.get(0)) {
                    applyGradient(binding.txtUpper);
                }
                if (textSelected.get(1)) {
                    applyGradient(binding.txtBelow);
                }
            }
        }
    }

    /**
     * Straight-line distance between the first two pointers, so a gap of 30 by 40 gives 50.
     */
    private float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns the smallest rectangle holding every pixel with nonzero alpha. For a 100 x 100
     * bitmap whose only visible pixels span x 10..19 and y 5..9, the result is 10 x 5, taken from
     * (10, 5).
     */
    private Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The bounds start inverted, with top at height and right at -1, so the first visible
        // pixel sets all four. With no visible pixel they stay inverted, and Bitmap.createBitmap
        // throws IllegalArgumentException for the negative size.
        int topY = height, bottomY = -1, leftX = width, rightX = -1;
        // bounding box of the non-transparent pixels
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Shifting the ARGB int right by 24 and masking with 0xff isolates the alpha byte.
                // getPixel is called once per pixel, so the cost grows with width times height.
                if (((bitmap.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if (x < leftX) leftX = x;
                    if (x > rightX) rightX = x;
                    if (y < topY) topY = y;
                    if (y > bottomY) bottomY = y;
                }
            }
        }
        return Bitmap.createBitmap(bitmap, leftX, topY, rightX - leftX + 1, bottomY - topY + 1);
    }

    /**
     * hideWaterMark is the subscription state that saveMeme passes in. When it is true, the
     * default watermark button is also hidden before drawing.
     */
    private Bitmap captureMemeBitmap(boolean hideWaterMark) {
        // btnCloseWatermark and, for subscribers, btnDefaultWaterMark are hidden before drawing
        // so neither appears in the captured bitmap.
        binding.btnCloseWatermark.setVisibility(View.GONE);
        if (hideWaterMark) {
            Gone(binding.btnDefaultWaterMark);
        }
        // Invalidating, enabling, destroying and rebuilding the caches in this order makes
        // getDrawingCache return a fresh bitmap of the current state rather than an older cached
        // one.
        binding.mainLayout.invalidate();
        binding.container.invalidate();
        binding.mainLayout.setDrawingCacheEnabled(true);
        binding.container.setDrawingCacheEnabled(true);
        binding.mainLayout.destroyDrawingCache();
        binding.container.destroyDrawingCache();
        binding.mainLayout.buildDrawingCache(true);
        binding.container.buildDrawingCache(true);

        // The container's cache is cropped to its visible pixels, dropping fully transparent
        // margins.
        Bitmap captured = cropToContent(binding.container.getDrawingCache());

        BitmapHelper.finalImage = null;

        return captured;
    }

    private void fitImageToFrame() {
        // The first fit waits 500 ms so mainLayout has been laid out and reports a real size;
        // later fits run at once.
        if (isDefaultShown) {
            new Handler().postDelayed(() -> {
                FrameLayout.LayoutParams layoutParams;

                // A width of 0 means mainLayout has not been measured yet, so wrap and match
                // values are used instead of pixel sizes.
                if (binding.mainLayout.getWidth() > 0) {
                    layoutParams = new FrameLayout.LayoutParams(binding.mainLayout.getWidth(), binding.mainLayout.getHeight(), Gravity.CENTER_HORIZONTAL);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
                }
                // Only the width and height of these params are used, by startResizeAnimation. The
                // params object itself is never set on a view.
                layoutParams.gravity = Gravity.CENTER;
                startResizeAnimation(cropImageView, layoutParams.width, layoutParams.height);
                // resetCrop runs right after the animation starts, so the crop is reset together
                // with the resize.
                cropImageView.resetCrop();
                isDefaultShown = false;
            }, 500);
        } else {
            FrameLayout.LayoutParams layoutParams;

            if (binding.mainLayout.getWidth() > 0) {
                layoutParams = new FrameLayout.LayoutParams(binding.mainLayout.getWidth(), binding.mainLayout.getHeight(), Gravity.CENTER_HORIZONTAL);
            } else {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
            }
            layoutParams.gravity = Gravity.CENTER;
            startResizeAnimation(cropImageView, layoutParams.width, layoutParams.height);
            cropImageView.resetCrop();
            isDefaultShown = false;
        }
    }

    /**
     * The crop view is built and wired once, and later calls only replace the bitmap. All the
     * image work is posted 500 ms ahead on the main thread, so the bitmap is read then, not when
     * this method is called.
     */
    private void setMainImage(Bitmap bitmap) {
        if (cropImageView == null) {
            cropImageView = new CropImageView(context);
            cropImageView.setDrawingCacheEnabled(true);
            cropImageView.setOnSetImageUriCompleteListener(this);
            cropImageView.setOnCropImageCompleteListener(this);
            // A finger pans, pinches and turns the image through onTouch.
            cropImageView.setOnTouchListener(this);
        }

        new Handler().postDelayed(() -> {
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight(); // get image size
            // When a side is over 1000 px both sides are halved with integer math, so the aspect
            // ratio is kept: 1200 x 800 becomes 600 x 400, while 1000 x 1000 is kept.
            if (imageWidth > 1000 || imageHeight > 1000) { // scale down
                imageWidth -= imageWidth * 50 / 100;
                imageHeight -= imageHeight * 50 / 100;
            }
            // A new image is fitted again, whatever a finger made of the last one (onTouch).
            cropImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cropImageView.setImageBitmap(scaleBitmap(bitmap, imageWidth, imageHeight));

            // fitImageToFrame animates the view to mainLayout's size and resets the crop. On the
            // first image it waits a further 500 ms.
            fitImageToFrame();
            // The tag begins with mainLayout's child count so getViewTag can parse a leading
            // number from it. With an empty mainLayout the first tag reads 0MainImageViewNoScale.
            cropImageView.setTag(binding.mainLayout.getChildCount() + "MainImageViewNoScale");
            // don't show crop overlay
            cropImageView.prepareCrop();
            cropImageView.initCropRect();
            cropImageView.setShowCropOverlay(false);
            if (!imageLoaded) {
                cropImageView.applyBounds(true, false);
                binding.mainLayout.addView(cropImageView);
                // The constraint set is cloned once, right after the image is first added.
                constraintSet.clone(binding.container);
                closeOnDoubleClick();
                imageLoaded = true;
            }
            // showDoneButton ends the load by showing the image panel and checking btnImage 500 ms
            // later.
            showDoneButton();

        }, 500);
    }

    /**
     * Only removal and restore are tracked, through removedStickers. That list must exist before
     * the first sticker event, and onCreate creates it.
     */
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


    /**
     * Keeps each tag at most once and moves it to the end, so the newest kind of edit is undone
     * first: [a, b] plus a gives [b, a]. The search ignores case but remove matches exactly, and
     * every caller passes the same literal tags.
     */
    private void addToEffectHistory(String tag) {
        if (effectHistory.size() > 0) {
            boolean found = false;
            for (int i = 0; i < effectHistory.size(); i++) {
                if (effectHistory.get(i).equalsIgnoreCase(tag)) {
                    found = true;
                }
            }
            if (found) {
                effectHistory.remove(tag);
            }
        }
        effectHistory.add(tag);
    }


    /**
     * Highlights one text tool icon and resets the others. Every call first resets the dismiss
     * icon and text. Only the align case changes state; the rest update icons and hide panels.
     */
    private void selectEditTab(String tab) {
        binding.ivDismiss.setImageResource(R.drawable.ic_dismiss);
        binding.tvDismiss.setTextColor(ContextCompat.getColor(this, R.color.grey));
        switch (tab) {
            case "fonts":
                binding.ivFonts.setImageResource(R.drawable.ic_font_selected);
                binding.ivTextSize.setImageResource(R.drawable.ic_size);
                binding.ivBox.setImageResource(R.drawable.ic_box);
                binding.ivTextColor.setImageResource(R.drawable.ic_color);
                Gone(binding.llTextSizeBox);
                Gone(binding.llColorFunction);
                // The align icon shows the current alignment in its unselected form.
                if (textAlignment.equals("center")) {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_center);
                } else if (textAlignment.equals("left")) {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_left);
                } else {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_right);
                }
                break;
            // Each tap cycles the alignment center to left to right and back to center, applying
            // gravity only to lines whose flag in textSelected is set.
            case "align":
                binding.ivFonts.setImageResource(R.drawable.ic_fonts);
                binding.ivTextSize.setImageResource(R.drawable.ic_size);
                binding.ivBox.setImageResource(R.drawable.ic_box);
                binding.ivTextColor.setImageResource(R.drawable.ic_color);
                // txtUpper's params are edited in place. The cycle goes centre to left to right to
                // centre. Left uses ALIGN_PARENT_START with Gravity.START, and right uses
                // ALIGN_PARENT_RIGHT with Gravity.RIGHT.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.txtUpper.getLayoutParams();
                if (textAlignment.equals("center")) {
                    clearAlignmentRules();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    if (textSelected.get(0)) {
                        binding.txtUpper.setGravity(Gravity.START);
                    }
                    if (textSelected.get(1)) {
                        binding.txtBelow.setGravity(Gravity.START);
                    }
                    binding.ivAlign.setImageResource(R.drawable.ic_align_left_se);
                    textAlignment = "left";
                } else if (textAlignment.equals("left")) {
                    clearAlignmentRules();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    if (textSelected.get(0)) {
                        binding.txtUpper.setGravity(Gravity.RIGHT);
                    }
                    if (textSelected.get(1)) {
                        binding.txtBelow.setGravity(Gravity.RIGHT);
                    }
                    binding.ivAlign.setImageResource(R.drawable.ic_align_right_se);
                    textAlignment = "right";
                } else {
                    clearAlignmentRules();
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (textSelected.get(0)) {
                        binding.txtUpper.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                    if (textSelected.get(1)) {
                        binding.txtBelow.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                    binding.ivAlign.setImageResource(R.drawable.ic_align_center_se);
                    textAlignment = "center";
                }
                break;
            case "size":
                binding.ivTextSize.setImageResource(R.drawable.ic_size_selected);
                binding.ivFonts.setImageResource(R.drawable.ic_fonts);
                binding.ivBox.setImageResource(R.drawable.ic_box);
                binding.ivTextColor.setImageResource(R.drawable.ic_color);
                Gone(binding.llColorFunction);
                if (textAlignment.equals("center")) {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_center);
                } else if (textAlignment.equals("left")) {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_left);
                } else {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_right);
                }
                break;
            case "reset":
                binding.ivTextSize.setImageResource(R.drawable.ic_size);
                binding.ivFonts.setImageResource(R.drawable.ic_fonts);
                binding.ivBox.setImageResource(R.drawable.ic_box);
                binding.ivTextColor.setImageResource(R.drawable.ic_color);
                if (textAlignment.equals("center")) {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_center);
                } else if (textAlignment.equals("left")) {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_left);
                } else {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_right);
                }
                break;
            case "color":
                binding.ivDismiss.setImageResource(R.drawable.ic_dismiss_selected);
                binding.ivTextColor.setImageResource(R.drawable.ic_color_selected);
                binding.ivFonts.setImageResource(R.drawable.ic_fonts);
                binding.ivTextSize.setImageResource(R.drawable.ic_size);
                binding.ivBox.setImageResource(R.drawable.ic_box);
                Gone(binding.llTextSizeBox);
                Gone(binding.llColorFunction);
                if (textAlignment.equals("center")) {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_center);
                } else if (textAlignment.equals("left")) {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_left);
                } else {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_right);
                }
                break;
            // Any tab not matched above selects the box option.
            default:
                binding.ivBox.setImageResource(R.drawable.ic_box_selected);
                binding.ivFonts.setImageResource(R.drawable.ic_fonts);
                binding.ivTextSize.setImageResource(R.drawable.ic_size);
                binding.ivTextColor.setImageResource(R.drawable.ic_color);
                Gone(binding.llColorFunction);
                if (textAlignment.equals("center")) {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_center);
                } else if (textAlignment.equals("left")) {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_left);
                } else {
                    binding.ivAlign.setImageResource(R.drawable.ic_align_right);
                }
                break;
        }
    }

    private int initialWidth = 0;
    /**
     * Two gradient stops. setGradientStop changes only index 0, and index 1 stays at 1.0.
     */
    float[] gradientPositions = {0.5f, 1f};

    /**
     * Only applyGradient reads and clears this flag, so the first line to get a gradient fixes
     * gradientEndX for both lines.
     */
    boolean gradientPending = true;

    /**
     * The single caption overlay. addWatermark creates it and reuses it on later calls, and its
     * removed listener sets this back to null so the next call builds a new one.
     */
    FrameHelper captionView;

  // type 0: templates, 1: watermarks, 2: copy drawables (index 2 is skipped)
    private int[] loadDrawableIds(int type) {
        // Every case replaces the drawableIds field and returns it. getIdentifier looks names up
        // at run time and returns 0 for a name with no drawable, and that 0 stays in the array. An
        // unknown type returns the earlier array.
        switch (type) {
            case 0:
                // template_n + 1 lands at index n, the same number setLayoutPosition handles as
                // case n.
                drawableIds = new int[38];
                for (int i = 0; i < 38; i++) {
                    String name = "template_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }

                break;
            case 1:
                drawableIds = new int[15];
                for (int i = 0; i < 15; i++) {
                    String name = "watermark_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case 2:
                drawableIds = new int[15];
                for (int i = 0; i < 15; i++) {
                    if (i != 2) {
                        String name = "copy" + (i + 1);
                        drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                    }
                }

                break;
        }


        return drawableIds;
    }

    /**
     * quality reaches ShareImageActivity under ColorPalette.EXTRA_QUALITY, and this screen stays
     * open underneath.
     */
    private void startShareActivity(int quality) {
        Intent share = new Intent(this, ShareImageActivity.class);
        share.putExtra(ColorPalette.EXTRA_QUALITY, quality);
        startActivity(share);
    }

    /**
     * With lastProgress at its initial 0, the progress comes back unchanged; with lastProgress 2,
     * progress 5 gives 3.
     */
    private int progressSinceLast(int progress) {
        return progress - lastProgress;
    }

  // a second click within 500 ms closes the activity
    void closeOnDoubleClick() {
        cropImageView.setOnClickListener(view -> {
            // A new reset runnable is posted for each first tap, so the 500 ms window always
            // counts from that tap.
            Runnable r = () -> {
                backPressed = false;
            };
            if (backPressed) {
                backPressed = false;
                finish();
            } else {
                backPressed = true;
                handler.postDelayed(r, 500);
            }
        });
    }

    /**
     * Applies the current preset once. btnLeft and btnRight then move layoutMode one step within
     * 0..2 and apply it again, and a tap past either end reapplies the same preset.
     */
    void setupListeners() {
        applyLayoutMode();
        binding.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutMode > 0) {
                    layoutMode -= 1;
                }
                applyLayoutMode();
            }
        });
        binding.btnRight.setOnClickListener(view -> {
            if (layoutMode < 2) {
                layoutMode += 1;
            }
            applyLayoutMode();
        });


    }

    /**
     * Called from setupScreen and onResume, so a subscriber has the default watermark button
     * hidden each time the screen resumes.
     */
    void hideBanner() {
        if (AppUtils.isSubscribed()) {
            Gone(binding.btnDefaultWaterMark);
        }
    }

    /**
     * Modes 0, 1 and 2 highlight the first, second or third dot and set both layouts to 100, 140
     * or 200 px high, at full width. A value above 2 changes nothing, and a negative
     * one falls back to 1 once. Any exception is printed and swallowed.
     */
    void applyLayoutMode() {
        try {
            if (layoutMode > -1) {
                ViewGroup.MarginLayoutParams params;

                if (layoutMode == 0) {
                    binding.pager1.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.colorOrange), 10));
                    binding.pager2.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.white), 10));
                    binding.pager3.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.white), 10));
                    params = (ConstraintLayout.LayoutParams) binding.upperBlock.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Heights are raw pixels, not dp, so the preset's on-screen size depends on
                    // the display density.
                    params.height = 100;
                    binding.upperBlock.setLayoutParams(params);
                    params = (ConstraintLayout.LayoutParams) binding.belowBlock.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = 100;
                    binding.belowBlock.setLayoutParams(params);
                } else if (layoutMode == 1) {
                    binding.pager1.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.white), 10));
                    binding.pager2.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.colorOrange), 10));
                    binding.pager3.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.white), 10));
                    params = (ConstraintLayout.LayoutParams) binding.upperBlock.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = 140;
                    binding.upperBlock.setLayoutParams(params);
                    params = (ConstraintLayout.LayoutParams) binding.belowBlock.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = 140;
                    binding.belowBlock.setLayoutParams(params);
                } else if (layoutMode == 2) {
                    binding.pager1.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.white), 10));
                    binding.pager2.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.white), 10));
                    binding.pager3.setImageDrawable(createIconDrawable(MaterialDrawableBuilder.IconValue.CHECKBOX_BLANK_CIRCLE, getResources().getColor(R.color.colorOrange), 10));
                    params = (ConstraintLayout.LayoutParams) binding.upperBlock.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = 200;
                    binding.upperBlock.setLayoutParams(params);
                    params = (ConstraintLayout.LayoutParams) binding.belowBlock.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = 200;
                    binding.belowBlock.setLayoutParams(params);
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
     * Relaunches this screen from its own intent with transitions turned off. Every edit is lost
     * except the static selectedFontIndex. Calling overridePendingTransition(0, 0) around finish
     * suppresses both the exit and the entry animation.
     */
    public void restartActivity() {
        final Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Draws the two gradient swatches from gradientColors, then redraws any active text gradient.
     */
    void updateGradientColors() {
        binding.colorCircle1.setImageDrawable(backgroundFactory.createDrawable(gradientColors[0]));
        binding.colorCircle2.setImageDrawable(backgroundFactory.createDrawable(gradientColors[1]));
        refreshTextGradients();
    }

    /**
     * Bands are tried in order, so where two overlap the earlier wins. A progress outside every band
     * leaves the size unchanged. Sizes are in sp.
     */
    void setTextSizeForProgress(int progress, TextView textView) {
        // Progress 40 falls in the 37 to 45 band and gives 23 sp, and 95 gives 37 sp.
        if (isBetween(new int[]{progress, 0, 8})) {
            textView.setTextSize(15);
        } else if (isBetween(new int[]{progress, 9, 18})) {
            textView.setTextSize(17);
        } else if (isBetween(new int[]{progress, 18, 27})) {
            textView.setTextSize(19);
        } else if (isBetween(new int[]{progress, 28, 36})) {
            textView.setTextSize(21);
        } else if (isBetween(new int[]{progress, 37, 45})) {
            textView.setTextSize(23);
        } else if (isBetween(new int[]{progress, 46, 54})) {
            textView.setTextSize(25);
        } else if (isBetween(new int[]{progress, 55, 63})) {
            textView.setTextSize(27);
        } else if (isBetween(new int[]{progress, 64, 72})) {
            textView.setTextSize(29);
        } else if (isBetween(new int[]{progress, 73, 81})) {
            textView.setTextSize(31);
        } else if (isBetween(new int[]{progress, 82, 90})) {
            textView.setTextSize(33);
        } else if (isBetween(new int[]{progress, 91, 93})) {
            textView.setTextSize(35);
        } else if (isBetween(new int[]{progress, 94, 97})) {
            textView.setTextSize(37);
        } else if (isBetween(new int[]{progress, 98, 100})) {
            textView.setTextSize(39);
        }
    }

    @Override
    public void onImageLoadError(CropImageView view, Uri uri, Exception error) {

    }

    @Override
    public void onImageSelected(CropImageView view, CropImageView.CropResult result) {
        try {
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
     * Draws a two-color LinearGradient from the text's left offset at y 0 to (gradientEndX, line
     * height), a diagonal across the first line. With positions {0.5, 1}, the first half is solid
     * gradientColors[0] and blends into gradientColors[1] at the end. CLAMP repeats the edge
     * colors outside that span.
     */
    public void applyGradient(final TextView textView) {
        if (gradientPending) {
            // Measured only once: the end starts at the text's offset plus its width, so the
            // gradient first spans the text.
            gradientEndX = getTextOffsetX(textView) + getTextWidth(textView);
            gradientPending = false;
        }
        Log.v("Direction -------> ", gradientEndX + "");
        Shader textShader = new LinearGradient(
                getTextOffsetX(textView),
                0,
                gradientEndX,
                textView.getLineHeight(),
                gradientColors,
                gradientPositions,
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);
        textView.invalidate();
    }


    /**
     * Integer.toHexString of the ARGB int, lowercase and not zero-padded. White gives ffffffff,
     * while a color with alpha under 0x10 gives fewer than eight characters.
     */
    String getHexColor(TextView textView) {
        return Integer.toHexString(textView.getCurrentTextColor());
    }

  // loads a bitmap from the assets, null when it cannot be opened
    public Bitmap loadAssetBitmap(String assetPath) {
        AssetManager assetManager = getAssets();
        // Strips the asset Uri prefix so only the path inside assets is left. A plain relative
        // path passes through unchanged.
        assetPath = assetPath.replace("file:///android_asset/", "");
        Bitmap bitmap = null;
        // try-with-resources closes the stream. An IOException is swallowed, and null is returned.
        try (InputStream fis = assetManager.open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
        }

        return bitmap;
    }

    /**
     * The sticker view is built once with delete, scale and flip icons, made constrained and
     * unlocked, and added to mainLayout after cropImageView, so in default child order it is drawn
     * above the image. Each call adds one new drawable sticker, even for an id already shown, and
     * records the sticker tag.
     */
    public void addSticker(final int id) {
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

            binding.mainLayout.addView(stickerView);
        }
        Drawable drawable = ContextCompat.getDrawable(this, id);
        stickerView.addSticker(new DrawableSticker(drawable));
        addToEffectHistory("isBackForStickerAvailable");
    }


    // Find the BOUNDS

    public void measureTextBounds(TextView textView) {
        Rect bounds = new Rect();
        textView.getPaint().getTextBounds(textView.getText().toString(),
                0, textView.getText().toString().length(), bounds);
        int height = bounds.height(); // height of the text
        int width = bounds.width();   // width of the text
    }

    public float getTextWidth(TextView textView) {
        Paint textPaint = new Paint();
        measureTextBounds(textView);
        return textPaint.measureText(textView.getText().toString().trim());
    }

    /**
     * Creates the caption overlay on first use and reuses it afterwards. Each call sets the
     * watermark drawable, fills in sample text if the caption is blank, retags the caption and
     * makes it lastWatermark.
     */
    public void addWatermark(int id) {
        if (captionView == null) {
            captionView = new FrameHelper(context);
            binding.mainLayout.addView(captionView);
            captionView.setOnRemovedListener(() -> captionView = null);
            // A tap on the caption opens its text dialog (showTextDialog); the touch still drags it.
            android.view.GestureDetector tapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    showTextDialog();
                    return true;
                }
            });
            captionView.setOnTouchListener((view, event) -> {
                tapDetector.onTouchEvent(event);
                return false;
            });
        }
        captionView.setWatermark(id, 0, 0, 0);
        if (captionView.getText().trim().length() <= 0) {
            captionView.setText("SampleText");
        }
        // The tag starts with mainLayout's current child count, which includes the caption. With
        // only cropImageView and the caption it is 2DraggableViewGroup WaterMark, and getViewTag
        // reads 2.
        captionView.setTag(binding.mainLayout.getChildCount() + "DraggableViewGroup " + "WaterMark");
        lastWatermark = captionView;
    }


    /**
     * Removes every entry matching tag, ignoring case. After a removal i is decremented, so the
     * entry that shifted down into slot i is checked next.
     */
    public void removeFromEffectHistory(String tag) {
        if (effectHistory != null && effectHistory.size() > 0) {
            for (int i = 0; i < effectHistory.size(); i++) {
                if (effectHistory.get(i).equalsIgnoreCase(tag)) {
                    effectHistory.remove(i--);
                }
            }
        }
    }


    /**
     * Left edge for the gradient, taken from the alignment buttons. Left gives 0, centre gives
     * half the free width but never below 0, and right gives the full free width. A 400 px view
     * with text measuring 100 gives 150 centred and 300 right-aligned, and no checked button gives
     * 0.
     */
    float getTextOffsetX(TextView textView) {
        Paint textPaint = new Paint();
        float size = textPaint.measureText(textView.getText().toString().trim());
        float areaWidth = textView.getWidth();
        float offset = 0f;
        if (binding.btnLeftAlign.isChecked()) {
            offset = 0f;
        } else {
            if (binding.btnCenterAlign.isChecked()) {
                offset = areaWidth / 2f - size / 2f;
                if (offset < 0f) {
                    offset = 0f;
                }
            } else if (binding.btnRightAlign.isChecked()) {
                offset = areaWidth - size;
            }
        }
        return offset;
    }

    /**
     * target tells the picker what to recolor: 1 the selected texts, 2 their shadow, 3 and 4 the
     * gradient colors, 5 the last watermark, 6 the frame background and 7 both texts.
     */
    void showColorPicker(int target) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        CustomColorCircleBinding alertLayout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_color_circle, null, false);
        builder.setView(alertLayout.getRoot());
        c.g.a.a_2 colorPickerView = new c.g.a.a_2(context);
        // The picker is 800 px high and as wide as its content.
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

                // Targets 3 and 4 set the gradient start and end colors and return before
                // applyTextColor. Target 5 also recolors the last watermark and its swatch, then falls
                // through.
                if (target == 3) {
                    gradientColors[0] = color;
                    updateGradientColors();
                    refreshTextGradients();
                    return;
                } else if (target == 4) {
                    gradientColors[1] = color;
                    updateGradientColors();
                    refreshTextGradients();
                    return;
                } else if (target == 5) {
                    if (lastWatermark != null) {
                        lastWatermark.setTextColor(color);
                        binding.transBackgroundColor.setImageDrawable(backgroundFactory.createDrawable(color));
                    }
                }

                // Every target other than 3 and 4 reaches applyTextColor, which also turns the
                // gradient switch off.
                applyTextColor(target, color);
            }
        });
        // The dialog has no buttons. A choice applies at once, and the dialog closes by being
        // cancelled.
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The leading number is parsed, so "12DraggableViewGroup WaterMark" gives 12. A tag
     * without either marker is cast directly to Integer.
     */
    public Integer getViewTag(View view) {
        if (view.getTag().toString().contains("DraggableViewGroup") || view.getTag().toString().contains("NoScale")) {
            return Integer.valueOf(view.getTag().toString().split("\\D", 2)[0]);
        }
        return (Integer) view.getTag();
    }

    /**
     * textIndex 0 focuses the upper field, and any other value focuses the lower one. Only fields
     * for selected, visible containers are shown, and Save writes back only those.
     */
    void showTextEditDialog(int textIndex) {
        // textSelected must hold at least two entries. The dialog opens only when entry 0 (etUp,
        // txtUpper) or entry 1 (etDown, txtBelow) is true.
        if (textSelected.get(0)) {

        } else if (textSelected.get(1)) {

        } else {
            return;
        }

        AlertDialog.Builder editAlertDialog = new AlertDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_text_enter_popup, null);
        EditText etUp = layout.findViewById(R.id.etUp);
        EditText etDown = layout.findViewById(R.id.etDown);
        etUp.setTextSize(12);
        etDown.setTextSize(12);
        // Enter on a text of four or more lines drops the last line break again
        etUp.setOnKeyListener((v, keyCode, event) -> {
            // Only the release of Enter is handled, and only once the field already holds four or
            // more lines. The substring up to the last newline drops that break and anything after
            // it.
            if ((event.getAction() == KeyEvent.ACTION_UP) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                EditText editText = (EditText) v;
                int count = etUp.getLineCount();
                if (count >= 4) {
                    String initialText = editText.getText().toString();
                    int lastBreak = initialText.lastIndexOf("\n");
                    editText.setText("");
                    editText.append(initialText.substring(0, lastBreak));
                    return true;
                }
                return false;
            }
            return false;
        });
        etDown.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_UP) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                EditText editText = (EditText) v;
                int count = etDown.getLineCount();
                if (count >= 4) {
                    String initialText = editText.getText().toString();
                    int lastBreak = initialText.lastIndexOf("\n");
                    editText.setText("");
                    editText.append(initialText.substring(0, lastBreak));
                    return true;
                }
                return false;
            }
            return false;
        });
        if (textSelected.get(0)) {
            if (binding.upperBlock.getVisibility() == View.VISIBLE) {
                etUp.setVisibility(View.VISIBLE);
                String statusUp = binding.txtUpper.getText().toString();
                // Blank text is replaced by the placeholder string, so a shown field never opens
                // empty.
                statusUp = (statusUp.trim().length() > 0) ? statusUp : getResources().getString(R.string.doubleTapToEdit);
                etUp.setText(statusUp);
            }
        }
        if (textSelected.get(1)) {
            if (binding.belowBlock.getVisibility() == View.VISIBLE) {
                etDown.setVisibility(View.VISIBLE);
                String statusDown = binding.txtBelow.getText().toString();
                statusDown = (statusDown.trim().length() > 0) ? statusDown : getResources().getString(R.string.doubleTapToEdit);
                etDown.setText(statusDown);
            }
        }

        // textIndex 0 targets etUp. Any other value targets etDown.
        if (textIndex == 0) {
            // Focus goes to the field chosen by textIndex.
            etUp.setFocusable(true);
            etUp.setSelected(true);
            etUp.requestFocus();
            hideKeyboard(etUp);
        } else {
            etDown.setFocusable(true);
            etDown.setSelected(true);
            etDown.requestFocus();
            hideKeyboard(etDown);
        }
        editAlertDialog.setView(layout);
        editAlertDialog
                .setCancelable(false)
                .setPositiveButton("Save", (dialog, which) -> {
                    showKeyboard();
                    // Only a field that was shown is written back; a hidden one keeps its text.
                    // Whitespace-only input restores the placeholder and leaves the layout size as
                    // it was.
                    if (etUp.getVisibility() != View.VISIBLE) {
                    } else if (etUp.getText().toString().trim().length() <= 0) {
                        binding.txtUpper.setText(getResources().getString(R.string.doubleTapToEdit));
                    } else {
                        // Two or more lines in the field make the container 300 px high, and a
                        // single line wraps its content. Text with one line break therefore gives
                        // 300.
                        int chHeight = (etUp.getLineCount() >= 2) ? 300 : ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.upperBlock.getLayoutParams();
                        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = chHeight;
                        binding.upperBlock.setLayoutParams(layoutParams);
                        binding.txtUpper.setText(etUp.getText().toString());
                        // Autosize is switched back on after new text is set, replacing any fixed
                        // size the size sliders gave this line.
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.txtUpper, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    }
                    if (etDown.getVisibility() != View.VISIBLE) {
                    } else if (etDown.getText().toString().trim().length() <= 0) {
                        binding.txtBelow.setText(getResources().getString(R.string.doubleTapToEdit));
                    } else {
                        int chHeight = (etDown.getLineCount() >= 2) ? 300 : ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.belowBlock.getLayoutParams();
                        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = chHeight;
                        binding.belowBlock.setLayoutParams(layoutParams);
                        binding.txtBelow.setText(etDown.getText().toString());
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.txtBelow, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    showKeyboard();
                    dialog.dismiss();
                });
        AlertDialog editDialog = editAlertDialog.create();
        editDialog.show();
        new Handler().postDelayed(() -> {
            if (textIndex == 0) {
                hideKeyboard(etUp);
            } else {
                hideKeyboard(etDown);
            }
        }, 300);
    }

    /**
     * categoryIndex is an ordinal into StickerCategory.values(), so reordering or inserting enum
     * constants changes which stickers an id returns. An id outside 0..24 throws
     * ArrayIndexOutOfBoundsException. Every call replaces the drawableIds field with the new array.
     */
    public int[] getStickerIds(int categoryIndex) {
        StickerCategory category = StickerCategory.values()[categoryIndex];
        drawableIds = new int[category.getCount()];
        // Most prefixes repeat the constant name in lowercase, but ANIMAL reads animals_ and
        // CHRISTMAS_TAG reads christmas_tags_. getIdentifier returns 0 for a missing drawable, and
        // that 0 stays in the array.
        switch (category) {
            case EMOJI:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "emoji_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case HELLOWEEN:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "helloween_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case TAGS:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "tags_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case ANIMAL:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "animals_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case GIFT:
                for (int i = 0; i < category.getCount(); i++) {
                    // the 26th gift sticker has its own drawable name
                    if (i != 25) {
                        String name = "gift_" + (i + 1);
                        drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                    } else {
                        drawableIds[i] = getResources().getIdentifier("gift_added", "drawable", context.getPackageName());
                    }
                }
                break;
            case TOY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "toy_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case PARTY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "party_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case ACTIVITY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "activity_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;

            case FOOD:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "food_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;

            case ACHIEVEMENT:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "achievement_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;

            case SUMMER:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "summer_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case PASTRY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "pastry_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case BEACH:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "beach_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case DRAGON:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "dragon_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case CAMPING:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "camping_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case NIGHT:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "night_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case VINTAGE_CHILD:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "vintage_child_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case VINTAGE:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "vintage_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case FROOT_EXPRESSIONS:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "froot_expressions_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case FATHERS_DAY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "fathers_day_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case HASHTAG:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "hashtag_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case SPACE:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "space_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case CHRISTMAS:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "christmas_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case CHRISTMAS_TAG:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "christmas_tags_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;

            case NATURE:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "nature_" + (i + 1);
                    drawableIds[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
        }
        return drawableIds;
    }

    private int permissionRequested;
    private boolean headerToggle;
    private boolean footerToggle;
    private int imageHeightPx;
    /**
     * Drawing cache of the image, taken on the first setLayoutPosition call and kept after that.
     */
    private Bitmap cachedFilteredBitmap;
    // Creates the background drawables of the text containers and the image
    BackgroundDrawableFactory backgroundDrawableFactory = new BackgroundDrawableFactory();
    private ArrayList<String> availableColors = ColorPalette.getColors();
    private int activeTextContainer = 0;
    private boolean isTextOnlyActive = false;
    /**
     * Starts as opaque white. Every setLayoutPosition call overwrites it with backgroundColor,
     * lastSelectedColor, defaultHeaderBackgroundColor or gray, matching the color that layout
     * painted.
     */
    int pendingBackgroundColor = Color.WHITE;
    /**
     * Main light color of the layouts. It is the frame and container fill, the placeholder text
     * color in the dark layouts, and the drawing cache background set in setupScreen.
     */
    int backgroundColor = Color.WHITE;
    /**
     * Frame and container fill of the dark header-style layouts, and the 1 px border color around
     * the image in several light ones.
     */
    int defaultHeaderBackgroundColor = Color.BLACK;
    /**
     * Fill of the gray layouts 25 and 33, and the image border color in layouts 16 and 18.
     */
    int gray = Color.GRAY;
    /**
     * 0 means not yet read. setLayoutPosition loads colorPrimary into it on its first call, and it
     * stays 0 if that throws.
     */
    int themeColor = 0;
    int defaultBorderWidth = 5;
    /**
     * Margin in pixels subtracted from the preview size when setLayoutPosition resizes the image.
     * Each call resets it to 30, and some layouts override it.
     */
    int textOffset = 0;
    /**
     * While false, setLayoutPosition recolors txtUpper as a placeholder. txtBelow follows
     * isBottomContentFilled the same way.
     */
    boolean isTopContentFilled = false;
    boolean isBottomContentFilled = false;
    boolean isAutoAnimationEnabled = true;

    // Applies the template layout with the given position to the preview
    public void setLayoutPosition(int layoutPosition) {
        isTextOnlyActive = false;
        Log.e("POS", "" + layoutPosition);

        if (themeColor == 0) {
            try {
                themeColor = getResources().getColor(R.color.colorPrimary);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Filled only on the first call, from cropImageView's drawing cache at that moment; later
        // calls keep it.
        if (cachedFilteredBitmap == null) {
            cachedFilteredBitmap = cropImageView.getDrawingCache();
        }

        // The preview size is read before any constraint change below, so every size computed in
        // the switch is based on the frame as it was before this layout.
        int previewHeight = binding.mainLayout.getHeight();
        int previewWidth = binding.mainLayout.getWidth();

        // The image and frame backgrounds are cleared so a previous layout's border or fill does
        // not carry over into this one.
        cropImageView.setBackground(backgroundDrawableFactory.createDrawable(Color.TRANSPARENT, Color.BLACK, 0));
        binding.mainLayout.setBackgroundColor(Color.TRANSPARENT);

        binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, backgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));
        binding.belowBlock.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, backgroundColor, binding.belowBlock.isSelected() ? defaultBorderWidth : 0));

        // A line not yet filled by the user goes back to the template text color here. Several
        // cases below then override it with their own placeholder color.
        if (!isTopContentFilled) {
            binding.ivDelete.setImageResource(R.drawable.ic_delete);
            binding.txtUpper.setTextColor(getResources().getColor(R.color.color_template_text));
        }

        if (!isBottomContentFilled) {
            binding.ivDelete.setImageResource(R.drawable.ic_delete);
            binding.txtBelow.setTextColor(getResources().getColor(R.color.color_template_text));
        }

        // The live params object of cropImageView. The cases write their target size into it and
        // pass that size to startResizeAnimation.
        FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) cropImageView.getLayoutParams();

        // A fresh set per call, which shadows the field of the same name.
        ConstraintSet constraintSet = new ConstraintSet();

        hideCaptionFrame();
        // refreshLayout sets the containers' and frame's params again, which requests a new layout
        // pass.
        refreshLayout();

        pendingBackgroundColor = backgroundColor;
        // Default margin. The cases that need their own value set it below.
        textOffset = 30;

        // Base heights are read one second later, after the 400 ms delay and 400 ms run of the
        // layout transition have ended.
        new Handler().postDelayed(() -> {
            topBaseHeight = binding.upperBlock.getHeight();
            bottomBaseHeight = binding.belowBlock.getHeight();
        }, 1000);

        switch (layoutPosition) {
            case 0:
                // Even cases up to 4 show only the lower container, with the frame running from
                // the parent top down to belowBlock. Odd cases show only the upper container,
                // with the frame between upperBlock and linearLayout.
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                textOffset = 0;
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                break;
            case 1:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                textOffset = 0;
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                break;
            case 2:
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                binding.mainLayout.setPadding(5, 5, 5, 5);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                break;
            case 3:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                binding.mainLayout.setPadding(5, 5, 5, 5);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                break;
            case 4:
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                binding.mainLayout.setPadding(5, 5, 5, 5);
                // Layout 4 frames the image with a 1 px border in defaultHeaderBackgroundColor.
                // Its textOffset of 40 makes the delayed resize leave the image 40 px smaller than
                // the frame each way, so a 1000 x 800 frame gives 960 x 760.
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                textOffset = 40;
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                break;
            case 5:
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                // Layout 5 applies its constraints without beginLayoutTransition, so the change is
                // not animated, and the lower container takes lastSelectedColor.
                binding.mainLayout.setPadding(0, 0, 0, 0);
                binding.belowBlock.setBackground(backgroundDrawableFactory.createDrawable(lastSelectedColor, backgroundColor, binding.belowBlock.isSelected() ? defaultBorderWidth : 0));
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP);
                constraintSet.applyTo(binding.container);
                textOffset = 0;
                pendingBackgroundColor = lastSelectedColor;
                break;
            case 6:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                binding.mainLayout.setPadding(5, 5, 5, 5);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                break;
            case 7:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                textOffset = 0;
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                break;
            case 8:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                binding.mainLayout.setPadding(5, 5, 5, 5);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                break;
            case 9:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                // A selected container gets a defaultBorderWidth border in backgroundColor, and an
                // unselected one gets a 1 px border in defaultHeaderBackgroundColor.
                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, binding.upperBlock.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 1));
                binding.belowBlock.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, binding.belowBlock.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.belowBlock.isSelected() ? defaultBorderWidth : 1));
                binding.mainLayout.setBackgroundColor(lastSelectedColor);
                textOffset = 0;
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                break;
            case 10:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                binding.mainLayout.setPadding(5, 5, 5, 5);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                break;
            case 11:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(lastSelectedColor, backgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));
                binding.belowBlock.setBackground(backgroundDrawableFactory.createDrawable(lastSelectedColor, backgroundColor, binding.belowBlock.isSelected() ? defaultBorderWidth : 0));
                binding.mainLayout.setBackgroundColor(lastSelectedColor);
                pendingBackgroundColor = lastSelectedColor;
                // The frame is tied to neither container here. It runs from the parent top to
                // linearLayout while both containers stay visible.
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                pendingBackgroundColor = lastSelectedColor;
                textOffset = 0;
                break;
            case 12:
                textOffset = 0;
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);
                // Only the top of the frame is reconnected, 8 px below the parent top, and its
                // bottom keeps whatever constraint the cloned set already had.
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 8);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                break;
            case 13:
                textOffset = 0;
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);
                // Only the bottom is reconnected here, and the top keeps its cloned constraint.
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                break;
            case 14:
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                // Layouts 14 to 19 and 26 to 31 give the image 70% of the preview width and the
                // preview height less textOffset. A 1000 x 800 preview with offset 30 gives 700 x
                // 770.
                imageLayoutParams.height = previewHeight - textOffset;
                imageLayoutParams.width = previewWidth * 70 / 100;
                imageLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                break;
            case 15:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                imageLayoutParams.height = previewHeight - textOffset;
                imageLayoutParams.width = previewWidth * 70 / 100;
                imageLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                break;
            case 16:
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                imageLayoutParams.height = previewHeight - textOffset;
                imageLayoutParams.width = previewWidth * 70 / 100;
                imageLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, gray, 1));
                break;
            case 17:
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                imageLayoutParams.height = previewHeight - textOffset;
                imageLayoutParams.width = previewWidth * 70 / 100;
                imageLayoutParams.setMargins(0, 0, 0, 0);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                break;
            case 18:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                imageLayoutParams.height = previewHeight - textOffset;
                imageLayoutParams.width = previewWidth * 70 / 100;
                imageLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, gray, 1));
                break;
            case 19:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                imageLayoutParams.height = previewHeight - textOffset;
                imageLayoutParams.width = previewWidth * 70 / 100;
                imageLayoutParams.setMargins(0, 0, 0, 0);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                break;
            case 20:
                textOffset = 150;
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                // Layouts 20, 21, 32 and 33 reverse the rule: height is 70% of the preview and
                // width is the preview less textOffset. On a 1000 x 800 preview, offset 150 gives
                // 850 x 560 and offset 70 gives 930 x 560.
                imageLayoutParams.height = previewHeight * 70 / 100;
                imageLayoutParams.width = previewWidth - textOffset;
                imageLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                break;
            case 21:
                textOffset = 70;
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                imageLayoutParams.height = previewHeight * 70 / 100;
                imageLayoutParams.width = previewWidth - textOffset;
                imageLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                break;


            case 22:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP);
                // The top is tied to upperBlock's top, not its bottom, so the frame starts
                // level with the upper container instead of under it. Cases 34 and 35 do the same.
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.TOP);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);

                // A square 70% of the preview height, whatever the width, so a preview 800 high
                // gives 560 x 560.
                imageLayoutParams.width = imageLayoutParams.height = previewHeight * 70 / 100;
                imageLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                break;
            case 23:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);

                // Layout 23 is not in the skip list, so this full-height square is replaced 500 ms
                // later by the preview size less textOffset.
                imageLayoutParams.height = imageLayoutParams.width = previewHeight * 100 / 100;

                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                break;
            case 24:
                textOffset = 0;
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.VISIBLE);

                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));
                binding.belowBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.belowBlock.isSelected() ? defaultBorderWidth : 0));

                if (!isTopContentFilled) {
                    // Unfilled placeholder text takes backgroundColor, the opposite of the dark
                    // container fill.
                    binding.txtUpper.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.txtBelow.setTextColor(backgroundColor);
                }
                binding.mainLayout.setBackgroundColor(defaultHeaderBackgroundColor);
                constraintSet.clone(binding.container);

                // As in layout 12, only the top is reconnected, 8 px from the parent top.
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 8);

                beginLayoutTransition();
                constraintSet.applyTo(binding.container);
                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 25:
                textOffset = 0;
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                // Layout 25 fills the upper container and the frame with gray.
                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(gray, backgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));

                if (!isTopContentFilled) {
                    binding.txtUpper.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.txtBelow.setTextColor(backgroundColor);
                }
                binding.mainLayout.setBackgroundColor(gray);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);

                pendingBackgroundColor = gray;
                break;
            case 26:
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.belowBlock.isSelected() ? defaultBorderWidth : 0));

                if (!isBottomContentFilled) {
                    binding.txtBelow.setTextColor(backgroundColor);
                }
                binding.mainLayout.setBackgroundColor(defaultHeaderBackgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);

                imageLayoutParams.height = previewHeight - textOffset;
                imageLayoutParams.width = previewWidth * 70 / 100;
                imageLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);

                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 27:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));

                if (!isTopContentFilled) {
                    binding.txtUpper.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.txtBelow.setTextColor(backgroundColor);
                }
                binding.mainLayout.setBackgroundColor(defaultHeaderBackgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);

                imageLayoutParams.height = previewHeight - textOffset;
                imageLayoutParams.width = previewWidth * 70 / 100;
                imageLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);

                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 28:
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.VISIBLE);


                binding.mainLayout.setBackgroundColor(backgroundColor);
                if (!isBottomContentFilled) {
                    // Layouts 28 and 35 mark an unfilled placeholder in orange and highlight the
                    // delete icon.
                    binding.ivDelete.setImageResource(R.drawable.ic_delete_selected);
                    binding.txtBelow.setTextColor(getResources().getColor(R.color.colorOrange));
                }

                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);


                imageLayoutParams.height = previewHeight - textOffset;
                imageLayoutParams.width = previewWidth * 70 / 100;
                imageLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, defaultHeaderBackgroundColor, 1));
                break;
            case 29:
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.mainLayout.setBackgroundColor(defaultHeaderBackgroundColor);

                binding.belowBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.belowBlock.isSelected() ? defaultBorderWidth : 0));


                if (!isBottomContentFilled) {
                    binding.txtBelow.setTextColor(backgroundColor);
                }

                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);


                imageLayoutParams.height = previewHeight - textOffset;
                imageLayoutParams.width = previewWidth * 70 / 100;
                imageLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, 1));
                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 30:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));


                if (!isTopContentFilled) {
                    binding.txtUpper.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.txtBelow.setTextColor(backgroundColor);
                }
                binding.mainLayout.setBackgroundColor(defaultHeaderBackgroundColor);

                constraintSet.clone(binding.container);

                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM, 0);


                beginLayoutTransition();
                constraintSet.applyTo(binding.container);

                imageLayoutParams.height = previewHeight - textOffset;
                imageLayoutParams.width = previewWidth * 70 / 100;
                imageLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);

                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;

            case 31:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));


                if (!isTopContentFilled) {
                    binding.txtUpper.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.txtBelow.setTextColor(backgroundColor);
                }
                binding.mainLayout.setBackgroundColor(defaultHeaderBackgroundColor);

                constraintSet.clone(binding.container);

                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM, 0);


                beginLayoutTransition();
                constraintSet.applyTo(binding.container);

                imageLayoutParams.height = previewHeight - textOffset;
                imageLayoutParams.width = previewWidth * 70 / 100;
                imageLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, 1));

                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 32:
                textOffset = 150;
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.mainLayout.setBackgroundColor(defaultHeaderBackgroundColor);
                // For a selected container the second and third arguments become backgroundColor
                // and defaultBorderWidth. For an unselected one they become the dark color and 0.
                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.upperBlock.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));

                if (!isTopContentFilled) {
                    binding.txtUpper.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.txtBelow.setTextColor(backgroundColor);
                }
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);


                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);

                imageLayoutParams.height = previewHeight * 70 / 100;
                imageLayoutParams.width = previewWidth - textOffset;
                imageLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);

                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 33:
                textOffset = 70;
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(gray, binding.upperBlock.isSelected() ? backgroundColor : gray, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));

                if (!isTopContentFilled) {
                    binding.txtUpper.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.txtBelow.setTextColor(backgroundColor);
                }
                binding.mainLayout.setBackgroundColor(gray);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);


                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.BOTTOM, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);

                imageLayoutParams.height = previewHeight * 70 / 100;
                imageLayoutParams.width = previewWidth - textOffset;
                imageLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                pendingBackgroundColor = gray;
                break;
            case 34:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.VISIBLE);

                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.upperBlock.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));
                binding.belowBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.belowBlock.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.belowBlock.isSelected() ? defaultBorderWidth : 0));


                if (!isTopContentFilled) {
                    binding.txtUpper.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.txtBelow.setTextColor(backgroundColor);
                }
                binding.mainLayout.setBackgroundColor(defaultHeaderBackgroundColor);
                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.TOP);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);

                // Layouts 34 and 35 are outside the skip list, so this 70% square is replaced 500
                // ms later by the preview less textOffset.
                imageLayoutParams.width = imageLayoutParams.height = previewHeight * 70 / 100;
                imageLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);

                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 35:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.VISIBLE);
                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, backgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));
                binding.belowBlock.setBackground(backgroundDrawableFactory.createDrawable(backgroundColor, backgroundColor, binding.belowBlock.isSelected() ? defaultBorderWidth : 0));


                if (!isTopContentFilled) {
                    binding.ivDelete.setImageResource(R.drawable.ic_delete_selected);
                    binding.txtUpper.setTextColor(getResources().getColor(R.color.colorOrange));
                }

                if (!isBottomContentFilled) {
                    binding.ivDelete.setImageResource(R.drawable.ic_delete_selected);
                    binding.txtBelow.setTextColor(getResources().getColor(R.color.colorOrange));
                }
                binding.mainLayout.setBackgroundColor(backgroundColor);
                constraintSet.clone(binding.container);

                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.belowBlock.getId(), ConstraintSet.TOP);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, binding.upperBlock.getId(), ConstraintSet.TOP);

                beginLayoutTransition();
                constraintSet.applyTo(binding.container);

                imageLayoutParams.width = imageLayoutParams.height = previewHeight * 70 / 100;
                imageLayoutParams.setMargins(10, 10, 10, 10);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                pendingBackgroundColor = backgroundColor;
                break;
            case 36:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.VISIBLE);

                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.upperBlock.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));
                binding.belowBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.belowBlock.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.belowBlock.isSelected() ? defaultBorderWidth : 0));


                if (!isTopContentFilled) {
                    binding.txtUpper.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.txtBelow.setTextColor(backgroundColor);
                }

                binding.mainLayout.setBackgroundColor(defaultHeaderBackgroundColor);

                constraintSet.clone(binding.container);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);


                // Layouts 36 and 37 start with a full-height square and then get the delayed
                // resize as well.
                imageLayoutParams.height = imageLayoutParams.width = previewHeight * 100 / 100;

                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;
            case 37:
                binding.upperBlock.setVisibility(View.VISIBLE);
                binding.belowBlock.setVisibility(View.VISIBLE);

                binding.upperBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.upperBlock.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.upperBlock.isSelected() ? defaultBorderWidth : 0));
                binding.belowBlock.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, binding.belowBlock.isSelected() ? backgroundColor : defaultHeaderBackgroundColor, binding.belowBlock.isSelected() ? defaultBorderWidth : 0));

                if (!isTopContentFilled) {
                    binding.txtUpper.setTextColor(backgroundColor);
                }
                if (!isBottomContentFilled) {
                    binding.txtBelow.setTextColor(backgroundColor);
                }

                binding.mainLayout.setBackgroundColor(defaultHeaderBackgroundColor);

                constraintSet.clone(binding.container);

                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.BOTTOM, binding.linearLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(binding.mainLayout.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, 0);
                beginLayoutTransition();
                constraintSet.applyTo(binding.container);


                imageLayoutParams.height = imageLayoutParams.width = previewHeight * 100 / 100;
                imageLayoutParams.setMargins(20, 20, 20, 20);
                startResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                cropImageView.setBackground(backgroundDrawableFactory.createDrawable(defaultHeaderBackgroundColor, backgroundColor, 1));
                pendingBackgroundColor = defaultHeaderBackgroundColor;
                break;

            // Any other number applies only the shared resets above and, being outside the skip
            // list, the delayed resize.
            default:
                break;
        }

        // Layouts not listed here resize the image to the preview minus the offset after a short delay
        if (!Arrays.asList("14", "15", "16", "17", "18", "19", "20", "21", "22", "26", "27", "28", "29", "30", "31", "32").contains("" + layoutPosition)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageLayoutParams.height = previewHeight - textOffset;
                    imageLayoutParams.width = previewWidth - textOffset;
                    Animation animation = new ResizeAnimation(cropImageView, imageLayoutParams.width, imageLayoutParams.height);
                    animation.setDuration(500);
                    cropImageView.startAnimation(animation);
                }
            }, 500);
        }
    }

    /**
     * The same categoryIndex selects both the sticker ids and the adapter's mode, so the list and its
     * handling stay matched.
     */
    public void showStickerCategory(int categoryIndex){
        binding.stickersRecycler.setAdapter(new StickerAdapter(context, getStickerIds(categoryIndex), categoryIndex));
    }

    /**
     * Shows the selection frame only on the overlay whose tag matches selectedTag and hides it on all
     * others. The second argument is false only for views whose tag contains "MainImageView".
     */
    public void updateOverlaySelection(int selectedTag) {
        for (int index = 0; index < binding.mainLayout.getChildCount(); index++) {
            View childView;
            if (binding.mainLayout.getChildAt(index) instanceof OverlayTextView) {
                childView = binding.mainLayout.getChildAt(index);
                // getViewTag returns an Integer and selectedTag is an int, so != compares the
                // numbers after unboxing.
                if (getViewTag(childView) != selectedTag) {
                    ((OverlayTextView)childView).setFrameHidden(true, !childView.getTag().toString().contains("MainImageView"));
                } else {
                    ((OverlayTextView)childView).setFrameHidden(false, !childView.getTag().toString().contains("MainImageView"));
                }
            }
            if (binding.mainLayout.getChildAt(index) instanceof FrameHelper) {
                childView = binding.mainLayout.getChildAt(index);
                if (getViewTag(childView) != selectedTag) {
                    ((FrameHelper)childView).setFrameHidden(true, !childView.getTag().toString().contains("MainImageView"));
                    // Each FrameHelper that is not the selected one becomes lastWatermark in turn,
                    // so the last such child in mainLayout order wins. A selected FrameHelper is
                    // not stored.
                    lastWatermark = (FrameHelper) childView;
                } else {
                    ((FrameHelper)childView).setFrameHidden(false, !childView.getTag().toString().contains("MainImageView"));
                }
            }
        }
    }

    // Maps a 0-100 progress value to the first gradient stop.
    void setGradientStop(int progress) {
        // Bands of ten map to stops 0.1 to 1.0, so progress 35 gives 0.4 and 95 gives 1.0. A
        // progress matching no band keeps the earlier stop.
        if (isBetween(new int[]{progress, 0, 10})) {
            gradientPositions[0] = .1f;
        } else if (isBetween(new int[]{progress, 11, 20})) {
            gradientPositions[0] = .2f;
        } else if (isBetween(new int[]{progress, 21, 30})) {
            gradientPositions[0] = .3f;
        } else if (isBetween(new int[]{progress, 31, 40})) {
            gradientPositions[0] = .4f;
        } else if (isBetween(new int[]{progress, 41, 50})) {
            gradientPositions[0] = .5f;
        } else if (isBetween(new int[]{progress, 51, 60})) {
            gradientPositions[0] = .6f;
        } else if (isBetween(new int[]{progress, 61, 70})) {
            gradientPositions[0] = .7f;
        } else if (isBetween(new int[]{progress, 71, 80})) {
            gradientPositions[0] = .8f;
        } else if (isBetween(new int[]{progress, 81, 90})) {
            gradientPositions[0] = .9f;
        } else if (isBetween(new int[]{progress, 91, 100})) {
            gradientPositions[0] = 1f;
        }

        // The text gradients are refreshed after every slider change, including values that match
        // no band.
        refreshTextGradients();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 13 finishes the activity only on OK. Request 3001
        // reaches checkSelectedTab whatever the result code, and every other request returns
        // before it.
        if (resultCode == RESULT_OK) {
            if (requestCode == 13) {
                finish();
                return;
            } else if (requestCode != 3001) {
                if (requestCode == 20171) {
                    // The picked image URI is kept in backgroundUri and its bitmap becomes the
                    // editor's image. A failed bitmap load is only logged, and the method returns
                    // either way.
                    backgroundUri = data.getData();
                    try {
                        setMainImage(MediaStore.Images.Media.getBitmap(getContentResolver(), backgroundUri));
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            }
        } else if (requestCode != 3001) {
            return;
        }
        checkSelectedTab();
    }

    @Override
    public void onBackPressed() {
        if (effectHistory == null || effectHistory.size() <= 0) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // Yes calls the framework's back handling, which finishes the activity, and No only
            // closes the dialog.
            alertDialogBuilder.setMessage(R.string.image_activity_exit_msg).setPositiveButton("Yes", (dialog, which) -> CreatorActivity.super.onBackPressed()).setNegativeButton("No", (dialog, which) -> dialog.cancel()).setCancelable(false);
            alertDialogBuilder.create().show();
        } else {
            showRemoveEffectDialog();
        }
        Gone(binding.llFontFunction);
        selectEditTab("reset");
        binding.headerBar.toolbarTitle.setText(R.string.image);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.belowBlock:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binding.txtBelow.getWindowToken(), 0);
                binding.belowBlock.setSelected(true);
                // setSelected(true) runs just before, so the ternary here always picks
                // borderWidth.
                binding.belowBlock.setBackground(backgroundFactory.createBackground(lastSelectedColor, textBlockColor, binding.belowBlock.isSelected() ? borderWidth : 0));
                // Index 1 records the lower text box selection, and llDelete reads it to centre
                // txtBelow. textSelected starts empty, so it must hold at least two entries before
                // this set or set throws IndexOutOfBoundsException.
                textSelected.set(1, binding.belowBlock.isSelected());
                showTextEditDialog(1);
                return;
            case R.id.imgBorderClose:
                binding.llBorderFunction.setVisibility(View.GONE);
                binding.llImage.setVisibility(View.VISIBLE);
                isBorderPanelOpen = false;
                binding.seekbar.getProgress();
                return;
            case R.id.imgColorClose:
                binding.llColorFunction.setVisibility(View.GONE);
                binding.llImage.setVisibility(View.VISIBLE);
                isColorPanelOpen = false;
                return;
            case R.id.imgMenuBar:
                openMenu();
                return;
            case R.id.imgTextColorClose:
                closeTextPanelOnDone = true;
                Gone(binding.llTextColorFunction);
                return;
            case R.id.ivBack:
                onBackPressed();
                return;
            case R.id.ivClose:
                // Closing the sticker panel here unlocks the sticker view, unlike Done, which
                // locks it.
                binding.rgOptions.clearCheck();
                if (this.stickerView != null) {
                    this.stickerView.setLocked(false);
                }
                Visible(binding.rgOptions);
                Visible(binding.vGreyLine);
                Gone(binding.llStickerView);
                Gone(binding.ivExpand);
                Gone(binding.stickersRecycler);
                Gone(binding.tempSticksRecyclers);
                isStickerPanelOpen = false;
                return;
            case R.id.ivCloseImage:
                binding.rgOptions.clearCheck();
                binding.llImage.setVisibility(View.GONE);
                binding.rgOptions.setVisibility(View.VISIBLE);
                closeImagePanelOnDone = false;
                return;
            case R.id.ivCloseTemp:
                binding.rgOptions.clearCheck();
                Visible(binding.rgOptions);
                Visible(binding.vGreyLine);
                Gone(binding.templateRecycler);
                Gone(binding.ivCloseTemp);
                Gone(binding.ivMarkTemp);
                Gone(binding.ivNoTempText);
                showDoneButton();
                // Only this close button drops the template tag. ivMarkTemp closes the same views
                // but keeps the tag.
                removeFromEffectHistory("isBackForTemplateAvailable");
                return;
            case R.id.ivColorPicker:
                // Picker mode 7 is used when btnTextStyle is checked, and 6 otherwise.
                showColorPicker(this.binding.btnTextStyle.isChecked() ? 7 : 6);
                return;
            case R.id.ivExpand:
                // A null tag counts as contracted. The first tap collapses the panels and stores
                // expand, and the next tap restores them and stores contract.
                if (binding.ivExpand.getTag() == null || binding.ivExpand.getTag().equals("contract")) {
                    Gone(binding.llStickerView);
                    Gone(binding.stickersRecycler);
                    Gone(binding.tempSticksRecyclers);
                    binding.ivExpand.setImageResource(R.drawable.ic_expand);
                    binding.ivExpand.setTag("expand");
                    binding.rgOptions.setVisibility(View.VISIBLE);
                    return;
                }
                Visible(binding.llStickerView);
                Visible(binding.stickersRecycler);
                Visible(binding.tempSticksRecyclers);
                binding.ivExpand.setImageResource(R.drawable.ic_contract);
                binding.ivExpand.setTag("contract");
                return;
            case R.id.ivMarkBorder:
                // Progress 100 is scale 2.0 in the image slider, so its listener doubles the
                // image's base size.
                binding.seekbar.setProgress(100);
                return;
            case R.id.ivMarkImage:
                binding.rgOptions.clearCheck();
                binding.llImage.setVisibility(View.GONE);
                binding.rgOptions.setVisibility(View.VISIBLE);
                closeImagePanelOnDone = true;
                return;
            case R.id.ivMarkTemp:
                binding.rgOptions.clearCheck();
                Visible(binding.rgOptions);
                Visible(binding.vGreyLine);
                Gone(binding.templateRecycler);
                Gone(binding.ivCloseTemp);
                Gone(binding.ivMarkTemp);
                Gone(binding.ivNoTempText);
                return;
            case R.id.ivNoTempText:
                // Hides both containers and records the template tag, so the undo dialog can offer
                // this step back.
                hasTempText = false;
                binding.upperBlock.setVisibility(View.GONE);
                binding.belowBlock.setVisibility(View.GONE);
                binding.ivDelete.setImageResource(R.drawable.ic_delete);
                addToEffectHistory("isBackForTemplateAvailable");
                return;
            case R.id.ivTextColorPicker:
                showColorPicker(7);
                addToEffectHistory("isBackForTextAvailable");
                return;
            case R.id.llAlign:
                selectEditTab("align");
                Gone(binding.llTextColorFunction);
                Gone(binding.llFontFunction);
                Gone(binding.llTextSizeBox);
                Gone(binding.llColorFunction);
                binding.headerBar.toolbarAction.setText(R.string.save);
                binding.ivDelete.setImageResource(R.drawable.ic_delete_selected);
                addToEffectHistory("isBackForTextAvailable");
                return;
            case R.id.llBorder:
                binding.llBorderFunction.setVisibility(View.VISIBLE);
                binding.llImage.setVisibility(View.GONE);
                isBorderPanelOpen = true;
                binding.headerBar.toolbarTitle.setText(R.string.image);
                return;
            case R.id.llBox:
                Visible(binding.llTextSizeBox);
                Visible(binding.seekbarBox);
                Gone(binding.seekbarTextSize);
                Gone(binding.llColorFunction);
                Gone(binding.llFontFunction);
                Gone(binding.llTextColorFunction);
                selectEditTab("box");
                isSizePanelOpen = true;
                isFontPanelOpen = false;
                binding.ivTextSizeBox.setImageResource(R.drawable.ic_box_selected);
                binding.ivDelete.setImageResource(R.drawable.ic_delete_selected);
                binding.headerBar.toolbarAction.setText(R.string.save);
                return;
            case R.id.llColor:
                binding.llColorFunction.setVisibility(View.VISIBLE);
                binding.llImage.setVisibility(View.GONE);
                isColorPanelOpen = true;
                isBorderPanelOpen = false;
                isCropping = false;
                isStickerPanelOpen = false;
                binding.headerBar.toolbarTitle.setText(R.string.image);
                return;
            case R.id.llCrop:
                // Starting a crop resets the rotation counter, so a later image undo turns back
                // only the taps made after this point.
                this.rotationCount = 0;
                this.binding.llCropFunction.setVisibility(View.VISIBLE);
                binding.llImage.setVisibility(View.GONE);
                binding.rgOptions.setVisibility(View.GONE);
                cropImageView.setShowCropOverlay(true);
                isCropping = true;
                isBorderPanelOpen = false;
                isColorPanelOpen = false;
                closeTextPanelOnDone = false;
                isStickerPanelOpen = false;
                binding.headerBar.toolbarTitle.setText(R.string.crop);
                this.binding.headerBar.toolbarAction.setText(R.string.done);
                return;
            case R.id.llDelete:
                setupTextViews();
                Gone(binding.llFontFunction);
                Gone(binding.llTextColorFunction);
                Gone(binding.llTextSizeBox);
                Gone(binding.llColorFunction);
                binding.ivFonts.setImageResource(R.drawable.ic_fonts);
                binding.ivAlign.setImageResource(R.drawable.ic_align_center);
                binding.ivTextSize.setImageResource(R.drawable.ic_size);
                binding.ivBox.setImageResource(R.drawable.ic_box);
                binding.ivTextColor.setImageResource(R.drawable.ic_color);
                ((RelativeLayout.LayoutParams) binding.txtUpper.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Both get(0) and get(1) need textSelected to hold two entries, or get throws
                // IndexOutOfBoundsException.
                if (textSelected.get(0)) {
                    binding.txtUpper.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                if (textSelected.get(1)) {
                    binding.txtBelow.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                // Resetting the text also drops the text tag from effectHistory.
                removeFromEffectHistory("isBackForTextAvailable");
                return;
            case R.id.llDismiss:
                Gone(binding.llFontFunction);
                Gone(binding.llTextColorFunction);
                Gone(binding.llTextSizeBox);
                binding.rgOptions.clearCheck();
                binding.llTextSizeBox.setVisibility(View.GONE);
                Gone(binding.llTextFunction);
                Gone(binding.llColorFunction);
                Visible(binding.rgOptions);
                Visible(binding.vGreyLine);
                // setSelected changes only the drawable state; unlike setChecked, it does not fire
                // rgOptions' listener.
                binding.btnImage.setSelected(true);
                binding.ivDelete.setImageResource(R.drawable.ic_delete);
                selectEditTab("reset");
                binding.headerBar.toolbarAction.setText(R.string.done);
                return;
            case R.id.llFonts:
                isFontPanelOpen = true;
                isSizePanelOpen = false;
                selectEditTab("fonts");
                Visible(binding.llFontFunction);
                binding.ivDelete.setImageResource(R.drawable.ic_delete_selected);
                Gone(binding.llTextSizeBox);
                Gone(binding.llColorFunction);
                Gone(binding.llTextColorFunction);
                binding.headerBar.toolbarAction.setText(R.string.save);
                return;
            case R.id.llReset:
                // restartActivity relaunches the screen from its intent, discarding every edit.
                restartActivity();
                return;
            case R.id.llResize:
                binding.ivResize.setImageResource(R.drawable.ic_resize_selected);
                binding.tvResize.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                cropImageView.setShowCropOverlay(true);
                return;
            case R.id.llRotate:
                // Each tap rotates 90 degrees and counts. The fourth tap brings the image back to
                // 0, so the count restarts, the icon and label return to grey, and the image tag
                // is dropped.
                cropImageView.rotateImage(90);
                this.rotationCount++;
                if (this.rotationCount == 4) {
                    this.rotationCount = 0;
                    binding.ivRotate.setImageResource(R.drawable.ic_rotate);
                    binding.tvRotate.setTextColor(ContextCompat.getColor(this, R.color.grey));
                    removeFromEffectHistory("isBackForImageAvailable");
                    return;
                } else {
                    binding.ivRotate.setImageResource(R.drawable.ic_rotate_selected);
                    binding.tvRotate.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                }
                // The first three taps of a cycle record the change; the fourth returns above.
                addToEffectHistory("isBackForImageAvailable");
                return;
            case R.id.llSwap:
                // Mirroring uses the view's rotationY, not the bitmap, and only turning it on
                // records the image tag.
                if (isMirrored) {
                    binding.ivSwap.setImageResource(R.drawable.ic_swap);
                    binding.tvSwap.setTextColor(ContextCompat.getColor(this, R.color.grey));
                    cropImageView.setRotationY(0.0f);
                } else {
                    binding.ivSwap.setImageResource(R.drawable.ic_swap_selected);
                    binding.tvSwap.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    cropImageView.setRotationY(180.0f);
                    addToEffectHistory("isBackForImageAvailable");
                }
                isMirrored = !isMirrored;
                return;
            case R.id.llTextColor:
                Visible(binding.llTextColorFunction);
                Gone(binding.llTextSizeBox);
                Gone(binding.llBorderFunction);
                Gone(binding.llColorFunction);
                Gone(binding.llFontFunction);
                binding.ivDelete.setImageResource(R.drawable.ic_delete_selected);
                closeTextPanelOnDone = true;
                selectEditTab("color");
                return;
            case R.id.llTextSize:
                Visible(binding.llTextSizeBox);
                Visible(binding.seekbarTextSize);
                Gone(binding.seekbarBox);
                Gone(binding.llColorFunction);
                Gone(binding.llFontFunction);
                Gone(binding.llTextColorFunction);
                selectEditTab("size");
                isSizePanelOpen = true;
                isFontPanelOpen = false;
                binding.ivDelete.setImageResource(R.drawable.ic_delete_selected);
                binding.ivTextSizeBox.setImageResource(R.drawable.ic_size_selected);
                binding.tvTextSizeBox.setText(R.string.size);
                binding.headerBar.toolbarAction.setText(R.string.save);
                return;
            // Done runs the crop save when cropping. Otherwise it closes the first open panel in
            // the order template, border, color, text color, size, font, sticker, and with none
            // open it shows the save dialog.
            case R.id.tvDone:
                if (this.stickerView != null) {
                    this.stickerView.setLocked(true);
                }
                if (isCropping) {
                    saveCroppedImage();
                    binding.llCropFunction.setVisibility(View.GONE);
                    binding.llImage.setVisibility(View.VISIBLE);
                    binding.rgOptions.setVisibility(View.GONE);
                    binding.headerBar.toolbarTitle.setText(R.string.image);
                    isCropping = false;
                    // The first crop Done only sets isCropApplied and calls showDoneButton, and
                    // later ones record the image tag.
                    if (isCropApplied) {
                        addToEffectHistory("isBackForImageAvailable");
                    }

                    if (!isCropApplied) {
                        isCropApplied = true;
                        showDoneButton();
                    }
                } else if (isTemplatePanelOpen) {
                        binding.headerBar.toolbarAction.setText(R.string.done);
                        binding.rgOptions.clearCheck();
                        Visible(binding.rgOptions);
                        Visible(binding.vGreyLine);
                        Gone(binding.templateRecycler);
                        Gone(binding.ivCloseTemp);
                        Gone(binding.ivMarkTemp);
                        Gone(binding.ivNoTempText);
                        isTemplatePanelOpen = false;
                    } else if (isBorderPanelOpen) {
                        binding.headerBar.toolbarAction.setText(R.string.done);
                        binding.llBorderFunction.setVisibility(View.GONE);
                        binding.llImage.setVisibility(View.VISIBLE);
                        isBorderPanelOpen = false;
                        binding.seekbar.getProgress();
                    } else if (isColorPanelOpen) {
                        binding.llColorFunction.setVisibility(View.GONE);
                        binding.llImage.setVisibility(View.VISIBLE);
                        isColorPanelOpen = false;
                        binding.headerBar.toolbarAction.setText(R.string.done);
                    } else if (closeTextPanelOnDone) {
                        Gone(binding.llFontFunction);
                        Gone(binding.llTextColorFunction);
                        Gone(binding.llTextSizeBox);
                        isSizePanelOpen = false;
                        isFontPanelOpen = false;
                        closeTextPanelOnDone = false;
                        Gone(binding.llColorFunction);
                        binding.rgOptions.clearCheck();
                        Gone(binding.llTextFunction);
                        binding.rgOptions.setVisibility(View.VISIBLE);
                        binding.headerBar.toolbarAction.setText(R.string.done);
                    } else if (isSizePanelOpen) {
                        binding.headerBar.toolbarAction.setText(R.string.done);
                        Gone(binding.llTextSizeBox);
                        Gone(binding.llColorFunction);
                        binding.ivTextSize.setImageResource(R.drawable.ic_size);
                        binding.rgOptions.clearCheck();
                        Gone(binding.llTextFunction);
                        binding.rgOptions.setVisibility(View.VISIBLE);
                        isSizePanelOpen = false;
                        isFontPanelOpen = false;
                        closeTextPanelOnDone = false;
                    } else if (isFontPanelOpen) {
                        binding.headerBar.toolbarAction.setText(R.string.done);
                        Gone(binding.llFontFunction);
                        Gone(binding.llColorFunction);
                        binding.ivFonts.setImageResource(R.drawable.ic_fonts);
                        isFontPanelOpen = false;
                        binding.rgOptions.clearCheck();
                        isSizePanelOpen = false;
                        isFontPanelOpen = false;
                        closeTextPanelOnDone = false;
                        Gone(binding.llTextFunction);
                        binding.rgOptions.setVisibility(View.VISIBLE);
                    } else if (isStickerPanelOpen) {
                        // Stickers removed while the panel was open are moved into stickers before
                        // removedStickers is cleared.
                        stickers.addAll(removedStickers);
                        removedStickers.clear();
                        binding.rgOptions.clearCheck();
                        if (this.stickerView != null) {
                            this.stickerView.setLocked(true);
                        }
                        Gone(binding.vGreyLine);
                        Visible(binding.rgOptions);
                        Gone(binding.llStickerView);
                        Gone(binding.ivExpand);
                        Gone(binding.stickersRecycler);
                        Gone(binding.tempSticksRecyclers);
                        binding.headerBar.toolbarAction.setText(R.string.done);
                        isStickerPanelOpen = false;
                    } else {
                        binding.headerBar.toolbarAction.setText(R.string.done);
                        showSaveDialog();
                    }
                // This check runs after the crop branch or whichever chain branch ran, so a
                // pending image panel is also closed by the same Done tap.
                if (closeImagePanelOnDone) {
                    binding.rgOptions.clearCheck();
                    binding.llImage.setVisibility(View.GONE);
                    binding.rgOptions.setVisibility(View.VISIBLE);
                    closeImagePanelOnDone = false;
                    binding.headerBar.toolbarAction.setText(R.string.done);
                }
                return;
            case R.id.upperBlock:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binding.txtUpper.getWindowToken(), 0);
                binding.upperBlock.setSelected(true);
                binding.upperBlock.setBackground(backgroundFactory.createBackground(lastSelectedColor, textBlockColor, binding.upperBlock.isSelected() ? borderWidth : 0));
                // Index 0 records the upper text box selection, and llDelete reads it to centre
                // txtUpper. The same two-entry requirement on textSelected applies.
                textSelected.set(0, binding.upperBlock.isSelected());
                showTextEditDialog(0);
                return;
            default:
                return;
        }
    }

    private int selectedBackgroundIndex = 0;
    private boolean isFirstOpen = true;
    int activeTool = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_creator_constraint);
        binding.setClickListener(this);
        binding.headerBar.setClickListener(this);
        binding.headerBar.headerLayout.setVisibility(View.VISIBLE);
        binding.headerBar.toolbarLayout.setVisibility(View.GONE);


        // Default crop settings. saveCroppedImage reads their format, quality and size, and
        // getOutputUri reads their output Uri.
        cropOptions = new CropOptions();
        hasTempText = true;
        stickers = new ArrayList<>();
        removedStickers = new ArrayList<>();
        fontNames = new ArrayList<>();
        // Ten asset fonts, positions 0 to 9 of the font list.
        fontNames.add("fonts/font_1.ttf");
        fontNames.add("fonts/font_2.ttf");
        fontNames.add("fonts/font_3.ttf");
        fontNames.add("fonts/font_4.ttf");
        fontNames.add("fonts/font_5.ttf");
        fontNames.add("fonts/font_6.ttf");
        fontNames.add("fonts/font_7.ttf");
        fontNames.add("fonts/font_8.ttf");
        fontNames.add("fonts/font_9.ttf");
        fontNames.add("fonts/font_10.ttf");

        setupScreen();
    }


    //region ** Resume
    @Override
    protected void onResume() {
        super.onResume();

        if (binding.btnCloseWatermark.getVisibility() == View.GONE)
            binding.btnCloseWatermark.setVisibility(View.VISIBLE);

        if (stickerView != null)
            stickerView.setLocked(false);

        hideBanner();
    }
    //endregion

    //region ** Touch Listener
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While cropping, the crop view's own touch moves the crop rectangle.
        if (isCropping) {
            return false;
        }
        // cropImageView is the only view given this listener, so the cast holds.
        previewImage = (ImageView) v;
        // The matrix applies only under ScaleType.MATRIX: the first touch switches to it from the
        // fitted matrix the view shows, so the image starts where it was.
        if (previewImage.getScaleType() != ImageView.ScaleType.MATRIX) {
            imageMatrix.set(previewImage.getImageMatrix());
            previewImage.setScaleType(ImageView.ScaleType.MATRIX);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The drag starts from a copy of the current matrix and the finger position. Each
                // move then translates that copy by the total offset, so a finger down at (100,
                // 100) that moves to (130, 90) gives (30, -10).
                savedMatrix.set(this.imageMatrix);
                startPoint.set(event.getX(), event.getY());
                this.gestureMode = 1;
                pinchStartPoints = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = getPointerDistance(event);
                // Zoom mode starts only when the first reading is over 10, so the later
                // distance / startDistance never divides by 10 or less. Otherwise the gesture
                // stays in drag mode.
                if (startDistance > 10.0f) {
                    this.savedMatrix.set(this.imageMatrix);
                    setMidpoint(this.midPoint, event);
                    this.gestureMode = 2;
                }
                // The rotation baseline is stored even when zoom mode was not entered. It is used
                // only while gestureMode is 2.
                pinchStartPoints = new float[]{event.getX(0), event.getX(1), event.getY(0), event.getY(1)};
                startRotation = getRotationAngle(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. A finger left on the screen does nothing
                // until a new down or a second finger sets the mode again.
                gestureMode = 0;
                pinchStartPoints = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (gestureMode == 1) {
                    this.imageMatrix.set(savedMatrix);
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    imageMatrix.postTranslate(dx, dy);
                } else if (gestureMode == 2) {
                    float distance = getPointerDistance(event);
                    if (distance > 10f) {
                        imageMatrix.set(savedMatrix);
                        // Zoom is the current spread over the starting spread, applied to the
                        // saved matrix around the pinch midpoint, so 200 px growing to 300 px
                        // gives 1.5. A spread of 10 or less leaves the scale step out.
                        float zoom = distance / startDistance;
                        imageMatrix.postScale(zoom, zoom, midPoint.x, midPoint.y);
                    }
                    // The rotation since the pinch began is added around a pivot made of the
                    // matrix's translation plus half the view scaled by the x scale. Translation
                    // (20, 40), a 400 x 300 view and scale 1.5 give a pivot of (320, 265).
                    if (pinchStartPoints != null && event.getPointerCount() == 2) {
                        currentRotation = getRotationAngle(event);
                        float angle = this.currentRotation - this.startRotation;
                        float[] matrix = new float[9];
                        imageMatrix.getValues(matrix);
                        float tx = matrix[2];
                        float ty = matrix[5];
                        float sx = matrix[0];
                        float xc = (previewImage.getWidth() / 2) * sx;
                        float yc = (previewImage.getHeight() / 2) * sx;
                        imageMatrix.postRotate(angle, tx + xc, ty + yc);
                    } else if (event.getPointerCount() == 3) {
                        currentRotation = getRotationAngle(event);
                        float angle = this.currentRotation - this.startRotation;
                        float[] matrix = new float[9];
                        imageMatrix.getValues(matrix);
                        float tx = matrix[2];
                        float ty = matrix[5];
                        float sx = matrix[0];
                        float xc = (previewImage.getWidth() / 2) * sx;
                        float yc = (previewImage.getHeight() / 2) * sx;
                        imageMatrix.postRotate(angle, tx + xc, ty + yc);
                    }
                }
                break;
        }
        // The matrix is applied after every event, and then the view is drawn into a new RGB_565
        // bitmap of its size.
        previewImage.setImageMatrix(imageMatrix);
        sourceBitmap = Bitmap.createBitmap(previewImage.getWidth(), previewImage.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(sourceBitmap);
        previewImage.draw(canvas);
        // Returning true consumes the event, so the view's own touch handling, which turns taps
        // into clicks, runs only while cropping makes this method return false.
        return true;
    }
    //endregion


    protected void saveCroppedImage() {
        croppedImageUri = getOutputUri();

        cropImageView.saveCroppedImage(croppedImageUri, cropOptions.outputCompressFormat,
                cropOptions.outputQuality, cropOptions.outputWidth, cropOptions.outputHeight, cropOptions.outputSizeOptions);
    }


    /**
     * Sets the same params objects back on each view. setLayoutParams requests a layout pass, so
     * pending changes to those objects take effect.
     */
    void refreshLayout() {
        ConstraintLayout.LayoutParams upperBlockParams = (ConstraintLayout.LayoutParams) binding.upperBlock.getLayoutParams();
        ConstraintLayout.LayoutParams belowBlockParams = (ConstraintLayout.LayoutParams) binding.belowBlock.getLayoutParams();
        ConstraintLayout.LayoutParams mainLayoutParams = (ConstraintLayout.LayoutParams) binding.mainLayout.getLayoutParams();

        binding.upperBlock.setLayoutParams(upperBlockParams);
        binding.belowBlock.setLayoutParams(belowBlockParams);
        binding.mainLayout.setLayoutParams(mainLayoutParams);
    }

    public void showDoneButton() {
        if (binding.templateRecycler.getTag() != null && binding.templateRecycler.getTag().equals("StickerView")) {
        } else if (binding.templateRecycler.getTag() != null && binding.templateRecycler.getTag().equals("TemplateView")) {
        }

        Log.v("Clicks", "Clicked in " + CreatorActivity.class.getName());

        // The first call leaves closeImagePanelOnDone false. Every later call sets it true.
        if (isFirstOpen) {
            closeImagePanelOnDone = false;
            isFirstOpen = false;
        } else {
            closeImagePanelOnDone = true;
        }

        // Hides the sticker panels, shows the image panel and tab bar, and clears the tab check so
        // btnImage can be checked again.
        Gone(binding.llStickerView);
        Gone(binding.stickersRecycler);
        Gone(binding.tempSticksRecyclers);
        binding.headerBar.toolbarAction.setText(R.string.done);
        binding.llImage.setVisibility(View.VISIBLE);
        binding.rgOptions.clearCheck();
        binding.rgOptions.setVisibility(View.VISIBLE);
        isTemplatePanelOpen = false;
        // Checking btnImage 500 ms later fires rgOptions' listener, because the check was cleared
        // above, and that runs the image tab case.
        new Handler().postDelayed(() -> binding.btnImage.setChecked(true), 500);
    }


    /**
     * Reuses the text popup with only the upper field, hinted as watermark text. It is called only
     * from the caption's tap detector, so captionView is set when it runs.
     */
    public void showTextDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.custom_text_enter_popup, null);

        EditText top = dialogLayout.findViewById(R.id.etUp);
        EditText etDown = dialogLayout.findViewById(R.id.etDown);
        TextInputLayout topHint = dialogLayout.findViewById(R.id.etUpHint);
        TextInputLayout downHint = dialogLayout.findViewById(R.id.etDownHint);


        downHint.setVisibility(View.GONE);

        topHint.setHint("Watermark Text");
        top.setTextSize(12f);
        etDown.setTextSize(12f);

        top.setVisibility(View.VISIBLE);

        // The field starts with the caption's current text, trimmed.
        top.setText(captionView.getText().trim());

        builder.setView(dialogLayout);
        builder.setCancelable(false).setPositiveButton("Save", (dialog, which) -> {
                    onDialogClosed();
                    // Save stores the trimmed text. An empty entry stays empty here, and
                    // addWatermark fills in the sample text only on its next call.
                    captionView.setText(top.getText().toString().trim());
                    dialog.dismiss();
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogClosed();
                        dialog.dismiss();
                    }
                }).create().show();


        new Handler().postDelayed(() -> hideKeyboard(top), 300);
    }


    /**
     * Uses cropOptions.outputUri unless it is null or empty. Otherwise it creates a temp file in
     * the cache directory, named from cropped and the format's extension: jpg, png, or webp for
     * any other format.
     */
    protected Uri getOutputUri() {
        Uri outputUri = cropOptions.outputUri;
        if (outputUri == null || outputUri.equals(Uri.EMPTY)) {
            try {
                String ext;

                if (cropOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG) {
                    ext = ".jpg";
                } else if (cropOptions.outputCompressFormat == Bitmap.CompressFormat.PNG) {
                    ext = ".png";
                } else {
                    ext = ".webp";
                }

                // File.createTempFile adds a unique part between prefix and extension, so each
                // crop gets a new file. Failure to create one becomes a RuntimeException.
                outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
            } catch (IOException e) {
                throw new RuntimeException("Failed to create temp file for output image", e);
            }
        }
        return outputUri;
    }

    /**
     * Subscribers always save. Others save while the free-save count in
     * PREFS_TOTAL_SAVED_MEMES is under 2, the limit that saveMeme checks.
     */
    private boolean canSaveMeme() {
        return AppUtils.isSubscribed() || prefs.getInt("PREFS_TOTAL_SAVED_MEMES") < 2;
    }

    // Called as setLayoutPosition applies a template: the caption overlay loses its selection frame.
    void hideCaptionFrame() {
        if (captionView != null) {
            captionView.setFrameHidden(true, true);
        }
    }

    // Close hook of the watermark text dialog: the same close step as showTextEditDialog's buttons.
    void onDialogClosed() {
        showKeyboard();
    }
}
