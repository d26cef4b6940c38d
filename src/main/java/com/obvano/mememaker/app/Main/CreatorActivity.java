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
 * Meme editor screen. setLayoutPosition arranges previewFrame between emptyStateLayout, which sits
 * above it when shown, and headerLayout, which sits below it. It then resizes cropImageView inside
 * that frame.
 * <p>
 * Image editor screen. Every toolbar and panel button routes through onClick, and the crop view
 * reports to this activity through the crop listeners.
 */
public class CreatorActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, CropImageView.CropCompleteListener, CropImageView.CropErrorListener {
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    public static int columnCount = 3;
    /**
     * View binding for the editor layout; every panel and icon here is reached through it.
     */
    MemeEditorBinding binding;
    private Uri imageUri;
    CropImageView cropImageView;
    public int currentPosition;
    ResizeAnimation resizeAnimation;
    private int previewIndex;
    private boolean isCropping;
    private Uri backgroundUri;
    private boolean hasTemplate;
    private boolean hasImage;
    private boolean hasText;
    private boolean hasUnsavedChanges;
    private boolean isStickerMode;
    private boolean isStickerMode2;
    private boolean deleteIconShown;
    private boolean alignEnabled;
    private boolean imageLoaded;
    private int pendingPosition;
    private ImageView previewImage;
    private Bitmap cachedBitmap;
    private StickerView stickerView;
    private ArrayList<Sticker> stickers;
    private ArrayList<Sticker> removedStickers;
    private ArrayList<String> fontNames;
    private FontAdapter fontAdapter;
    private CropOptions cropOptions;
    private Uri cameraUri;
    private int imageWidth;
    private int imageHeight;
    private ProgressHUD progressHud;
    private int topBaseHeight;
    private int bottomBaseHeight;
    private Bitmap sourceBitmap;
  // drawable resource ids filled by loadDrawableIds
    int[] location;
    FrameHelper lastCaption;
    BackgroundDrawableFactory backgroundFactory = new BackgroundDrawableFactory();
    private ArrayList<String> colorHexList = ColorPalette.getColors();
    // Index 0 and 1 tell whether the status text and the counter text are selected.
    private ArrayList<Boolean> flags = new ArrayList<>();
    private ArrayList<TemplateItem> layers = new ArrayList<>();
    private int selectedTemplateIndex = 0;
    public int previousPosition = 0;
    /**
     * Holds 0 to 3 quarter turns since the last crop session started or the last full turn.
     */
    private int rotationCount = 0;
    private boolean hasShadow = false;
    private boolean isFirstLoad = true;
    private String textGravity = "center";
    private boolean hasTempText = false;
    private boolean isCropApplied = false;
    private ArrayList<String> effectHistory = new ArrayList<>();
    /**
     * -1 is the ARGB int 0xFFFFFFFF, opaque white.
     */
    int textColor = -1;
    int iconIndex = 0;
    int primaryColor = -1;
    /**
     * -16777216 is 0xFF000000, opaque black.
     */
    int secondaryColor = -16777216;
    /**
     * -7829368 is 0xFF888888, the same value as Color.GRAY.
     */
    int bgColor = -7829368;
    /**
     * 0 is Color.TRANSPARENT. Until a color is picked, cases that paint with lastSelectedColor
     * leave the frame or containers see-through.
     */
    int lastSelectedColor = 0;
    int borderWidth = 5;
    ConstraintSet constraintSet = new ConstraintSet();
    int layoutMode = 1;
    FrameHelper lastEffect = null;
    boolean isDefaultShown = true;
    private float rotationAngle = 0.0F;
    float[] gradientOffsets = {0.5F, 1.0F};
    boolean usePrimaryColor = true;
  // start and end colors of the text gradient
    public int[] screenLocation = new int[2];
    boolean backPressed = false;
    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the activity.
     */
    Handler handler = new Handler();
    private Matrix imageMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private int touchMode = 0;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float scale = 1.0F;
    private float startRotation = 0.0F;
    private float currentRotation = 0.0F;
    private float[] matrixValues = null;

    /**
     * Appends 25 templates, one tab per StickerCategory, in a fixed order, so a template's index
     * in layers follows this order; only the first is built with true. Nothing is cleared first,
     * so calling this twice duplicates every entry.
     */
    private void loadTemplates() {
        layers.add(new TemplateItem(R.drawable.achievement_1,true));
        layers.add(new TemplateItem(R.drawable.activity_1,false));
        layers.add(new TemplateItem(R.drawable.animals_1,false));
        layers.add(new TemplateItem(R.drawable.beach_1,false));
        layers.add(new TemplateItem(R.drawable.camping_1,false));
        layers.add(new TemplateItem(R.drawable.christmas_1,false));
        layers.add(new TemplateItem(R.drawable.christmas_tags_1,false));
        layers.add(new TemplateItem(R.drawable.dragon_1,false));
        layers.add(new TemplateItem(R.drawable.emoji_1,false));
        layers.add(new TemplateItem(R.drawable.fathers_day_1,false));

        layers.add(new TemplateItem(R.drawable.food_1,false));
        layers.add(new TemplateItem(R.drawable.froot_expressions_1,false));
        layers.add(new TemplateItem(R.drawable.gift_1,false));
        layers.add(new TemplateItem(R.drawable.hashtag_1,false));
        layers.add(new TemplateItem(R.drawable.helloween_1,false));
        layers.add(new TemplateItem(R.drawable.night_1,false));
        layers.add(new TemplateItem(R.drawable.party_1,false));
        layers.add(new TemplateItem(R.drawable.pastry_1,false));
        layers.add(new TemplateItem(R.drawable.space_1,false));
        layers.add(new TemplateItem(R.drawable.summer_1,false));

        layers.add(new TemplateItem(R.drawable.tags_1,false));
        layers.add(new TemplateItem(R.drawable.toy_1,false));
        layers.add(new TemplateItem(R.drawable.vintage_1,false));
        layers.add(new TemplateItem(R.drawable.vintage_child_1,false));
        layers.add(new TemplateItem(R.drawable.nature_1,false));
    }

    // Asks whether to undo the most recent effect and, if confirmed, reverts it.
    private void showRemoveEffectDialog() {
        // Reads the newest history entry; effectHistory must be non-empty here, or get(-1) throws
        // IndexOutOfBoundsException.
        String effect = this.effectHistory.get(this.effectHistory.size() - 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Tags are compared case-insensitively; an unrecognised tag leaves the message null, so
        // the dialog shows only its title.
        String message = effect.equalsIgnoreCase("isBackForTemplateAvailable") ? getString(R.string.remove_back_template_alert) : effect.equalsIgnoreCase("isBackForImageAvailable") ? getString(R.string.remove_back_image_alert) : effect.equalsIgnoreCase("isBackForStickerAvailable") ? getString(R.string.remove_back_sticker_alert) : effect.equalsIgnoreCase("isBackForTextAvailable") ? getString(R.string.remove_back_text_alert) : null;
        builder.setTitle(R.string.remove_effect_alert).setMessage(message).setPositiveButton("Yes", (dialog, which) -> {
            // Re-reads the newest entry when Yes is pressed rather than reusing the tag that chose
            // the message text.
            String lastEffect2 = this.effectHistory.get(this.effectHistory.size() - 1);
            if (lastEffect2.equalsIgnoreCase("isBackForTextAvailable")) {
                setupTextViews();

                Gone(this.binding.optionLayoutTwentyTwo);
                this.binding.optionLayoutTwentyTwo.setVisibility(View.GONE);

                Gone(this.binding.optionLayoutTwelve);
                Gone(this.binding.optionLayoutTwentyOne);

                Gone(this.binding.optionLayoutTwentyFour);
                this.binding.fontGroup.clearCheck();

                Gone(binding.optionLayoutTwentyTwo);
                Gone(binding.optionLayoutSeven);

                showDoneButton();

                // This edits the existing params object in place, so statusText gets the centring
                // rule without a setLayoutParams call.
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) this.binding.statusText.getLayoutParams();
                clearAlignmentRules();
                textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                // flags must hold at least two entries: index 0 controls statusText and index 1
                // controls counterText.
                if (this.flags.get(0)) {
                    this.binding.statusText.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                if (this.flags.get(1)) {
                    this.binding.counterText.setGravity(Gravity.CENTER_HORIZONTAL);
                }

            }  else if (lastEffect2.equalsIgnoreCase("isBackForStickerAvailable")) {
                this.binding.fontGroup.clearCheck();

                stickerView.removeAllStickers();
                StickerView stickerView = this.stickerView;
                if (stickerView != null) {
                    stickerView.setLocked(true);
                }
                Visible(binding.dividerView);
                Gone(binding.optionLayoutEighteen);
                Gone(binding.iconNinth);
                Gone(this.binding.colorList);
                Gone(this.binding.colorList);
                Gone(this.binding.colorPanel);

                showDoneButton();
                isStickerMode2 = false;

            } else if (lastEffect2.equalsIgnoreCase("isBackForImageAvailable")) {
                // picked image
                cropImageView.setShowCropOverlay(false);
                binding.previewFrame.setBackgroundColor(Color.TRANSPARENT);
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
                // Resets the slider to 50, its midpoint if the maximum is the default 100.
                binding.seekBarEleven.setProgress(50);
                binding.seekBarEleven.getProgress();
                binding.optionLayoutSeven.setVisibility(View.GONE);
                binding.optionLayoutFour.setVisibility(View.GONE);
                binding.optionLayoutNine.setVisibility(View.GONE);
                showDoneButton();
            }else if (lastEffect2.equalsIgnoreCase("isBackForTemplateAvailable")) {
                // template
                isCropApplied = false;
                showDoneButton();
                hasTempText = true;
            }

            // The newest entry is popped only when Yes is pressed, and even if its tag matched
            // none of the branches above; No leaves the history unchanged.
            this.effectHistory.remove(this.effectHistory.size() - 1);
        }).setNegativeButton("No", (dialog, which) -> dialog.cancel()).setCancelable(false);
        AlertDialog alert = builder.create();
        alert.setTitle(R.string.remove_effect_alert);
        alert.show();
    }

    private void beginLayoutTransition() {
        Transition transition = new AutoTransition();
        transition.setDuration(400L);
        transition.setStartDelay(400L);
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        TransitionManager.beginDelayedTransition(binding.rootLayout, transition);
    }

    final void pickImageFromGallery() {
        Intent chooseImageIntent = new Intent("android.intent.action.GET_CONTENT");
        chooseImageIntent.setType("image/*");
        // The result arrives in onActivityResult under request code 20171, so the check there must
        // use the same number.
        startActivityForResult(chooseImageIntent, 20171);
    }

    private FontAdapter effectLayer;
    private ArrayList<String> colorList = ColorPalette.getColors();
    private int currentTab = 0;
    boolean gradientbool = true;
    boolean flag7 = false;
    // 0 = idle, 1 = dragging, 2 = zooming/rotating
    private int activePointer = 0;
    private float oldDistance = 1.0F;
    private float[] lastEvent = null;
    public int selectedIndex;

    /**
     * Takes the horizontal alignment rules off statusText, so the one added next stands alone.
     */
    private void clearAlignmentRules() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.statusText.getLayoutParams();
        for (int rule : new int[]{RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_START, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_HORIZONTAL}) {
            params.removeRule(rule);
        }
    }

    private void setupViews() {
        binding.alignmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
                // flags.get(0) controls statusText and flags.get(1) controls counterText. The list
                // must hold at least two entries before any alignment change. The layout rule is
                // added to statusText no matter what the flags say. Only gravity depends on the
                // flags.
                if (paramInt != R.id.btnCenterAlign) {
                    if (paramInt == R.id.btnLeftAlign) {
                        clearAlignmentRules();
                        ((RelativeLayout.LayoutParams) binding.statusText.getLayoutParams()).addRule(9);
                        if (((Boolean) flags.get(0)).booleanValue())
                            binding.statusText.setGravity(3);
                        if (((Boolean) flags.get(1)).booleanValue())
                            binding.counterText.setGravity(3);
                    } else {
                        int i = R.id.btnRightAlign;
                        if (paramInt == i) {
                            clearAlignmentRules();
                            ((RelativeLayout.LayoutParams) binding.statusText.getLayoutParams()).addRule(11);
                            if (((Boolean) flags.get(0)).booleanValue())
                                binding.statusText.setGravity(5);
                            if (((Boolean) flags.get(1)).booleanValue())
                                binding.counterText.setGravity(5);
                        }
                    }
                } else {
                    clearAlignmentRules();
                    ((RelativeLayout.LayoutParams) binding.statusText.getLayoutParams()).addRule(14);
                    if (((Boolean) flags.get(0)).booleanValue())
                        binding.statusText.setGravity(1);
                    if (((Boolean) flags.get(1)).booleanValue())
                        binding.counterText.setGravity(1);
                }
                hideTextSelection();
            }
        });
        binding.seekBarThree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar param1SeekBar, int param1Int, boolean param1Boolean) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.statusText, 0);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.counterText, 0);
                if (flags.get(0))
                    setAutoTextSize(param1Int, binding.statusText);
                if (flags.get(1))
                    setAutoTextSize(param1Int, binding.counterText);
            }

            public void onStartTrackingTouch(SeekBar param1SeekBar) {
            }

            public void onStopTrackingTouch(SeekBar param1SeekBar) {
            }
        });
        this.binding.seekBarThirteen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar param1SeekBar, int param1Int, boolean param1Boolean) {
                // Autosizing is switched off on both views, whatever the flags say, so the size
                // set next is not overridden by autosize.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.statusText, 0);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.counterText, 0);
                if (flags.get(0))
                    setAutoTextSize(param1Int, binding.statusText);
                if (flags.get(1))
                    setAutoTextSize(param1Int, binding.counterText);
                addToRecentItems("isBackForTextAvailable");
            }

            public void onStartTrackingTouch(SeekBar param1SeekBar) {
            }

            public void onStopTrackingTouch(SeekBar param1SeekBar) {
            }
        });
        this.binding.seekBarTwelve.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar param1SeekBar, int param1Int, boolean param1Boolean) {
                // Grow the text containers by the scale and shrink the image by twice the added height
                double d1 = binding.seekBarTwelve.getProgress() / 50.0;
                // At progress 12 or lower the scale is at most 0.24, so nothing is resized. The
                // containers never go below a quarter of their base height.
                if (d1 > 0.25D) {
                    ViewGroup.LayoutParams layoutParams = binding.emptyStateLayout.getLayoutParams();
                    layoutParams.height = (int) (topBaseHeight * d1);
                    binding.emptyStateLayout.setLayoutParams(layoutParams);
                    layoutParams = binding.headerLayout.getLayoutParams();
                    layoutParams.height = (int) (bottomBaseHeight * d1);
                    binding.headerLayout.setLayoutParams(layoutParams);
                    // Twice the growth of the top container is taken from both image sides, since
                    // the text grows both above and below it. With a top base height of 100 and
                    // scale 1.5, the container becomes 150, i is 100, and the image loses 100 in
                    // width and height. Below scale 1 the result is negative, so the image grows
                    // instead. Only the top container is measured, even though the header is
                    // scaled too.
                    int i = (binding.emptyStateLayout.getLayoutParams().height - topBaseHeight) * 2;
                    layoutParams = cropImageView.getLayoutParams();
                    layoutParams.height = imageHeight - i;
                    layoutParams.width = imageWidth - i;
                    cropImageView.setLayoutParams(layoutParams);
                    addToRecentItems("isBackForTextAvailable");
                }
            }

            public void onStartTrackingTouch(SeekBar param1SeekBar) {
            }

            public void onStopTrackingTouch(SeekBar param1SeekBar) {
            }
        });
        binding.seekBarFour.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar param1SeekBar, int param1Int, boolean param1Boolean) {
                String str = getHexColor(binding.statusText);
                if (str.length() >= 7) {
                    // Only the last six hex digits are kept, which drops a leading "#" or alpha
                    // byte. "#FF112233" becomes "112233", so the slider alone decides the opacity.
                    str = str.substring(str.length() - 6);
                    if (flags.get(0))
                        applyColorWithOpacity(param1Int, str, binding.statusText);
                    if (!flags.get(1))
                        return;
                    String bottomHex = getHexColor(binding.counterText);
                    applyColorWithOpacity(param1Int, bottomHex.substring(bottomHex.length() - 6), binding.counterText);
                    return;
                }
                if (flags.get(0))
                    applyColorWithOpacity(param1Int, str, binding.statusText);
                if (!flags.get(1))
                    return;
                applyColorWithOpacity(param1Int, str, binding.counterText);
            }

            public void onStartTrackingTouch(SeekBar param1SeekBar) {
            }

            public void onStopTrackingTouch(SeekBar param1SeekBar) {
            }
        });
        this.binding.seekBarSix.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar param1SeekBar, int param1Int, boolean param1Boolean) {
                if (flags.get(0))
                    binding.statusText.setShadowLayer(param1Int / 20, binding.statusText.getShadowDx(), binding.statusText.getShadowDy(), -16777216);
                if (flags.get(1))
                    binding.counterText.setShadowLayer(param1Int / 20, binding.statusText.getShadowDx(), binding.statusText.getShadowDy(), -16777216);
            }

            public void onStartTrackingTouch(SeekBar param1SeekBar) {
            }

            public void onStopTrackingTouch(SeekBar param1SeekBar) {
            }
        });
        this.binding.stickerImageFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(1);
            }
        });

        binding.gifList.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.gifList,
                new RecyclerItemTouchListener.ItemClickListener() {
                    public void onItemClick(View param1View, int param1Int) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so every entry in colorList must be a valid color.
                        applyTextColor(1, Color.parseColor(colorList.get(param1Int)));
                    }

                    @Override
                    public void onItemLongClick(View param1View, int param1Int) {
                    }
                }));
        this.binding.stickerList.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.stickerList,
                new RecyclerItemTouchListener.ItemClickListener() {
                    public void onItemClick(View param1View, int param1Int) {
                        // The chosen color is stored before it is applied, on both branches.
                        previewIndex = Color.parseColor(colorList.get(param1Int));
                        if (binding.radioButtonFive.isChecked()) {
                            // With radioButtonFive checked the color goes to target 7. Otherwise
                            // it goes to target 6, and only that case records the image back
                            // entry.
                            applyTextColor(7, Color.parseColor(colorList.get(param1Int)));
                        } else {
                            applyTextColor(6, Color.parseColor(colorList.get(param1Int)));
                            addToRecentItems("isBackForImageAvailable");
                        }
                    }

                    @Override
                    public void onItemLongClick(View param1View, int param1Int) {
                    }
                }));
        this.binding.templateList.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.templateList,
                new RecyclerItemTouchListener.ItemClickListener() {
                    public void onItemClick(View param1View, int param1Int) {
                        applyTextColor(7, Color.parseColor(colorList.get(param1Int)));
                        addToRecentItems("isBackForTextAvailable");
                    }

                    @Override
                    public void onItemLongClick(View param1View, int param1Int) {
                    }
                }));
        this.binding.emojiList.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.emojiList,
                new RecyclerItemTouchListener.ItemClickListener() {
                    public void onItemClick(final View param1View, final int param1Int) {
                        // The tag is dereferenced before any null check, so it must be set before
                        // the list gets clicks.
                        if (binding.emojiList.getTag().equals("StickerView")) {
                            binding.emojiList.smoothScrollToPosition(param1Int + 1);
                            StickerTitleAdapter stickerTitleAdapter = (StickerTitleAdapter) binding.emojiList.getAdapter();
                            stickerTitleAdapter.selectedPosition = param1Int;
                            if (param1View instanceof TextView)
                                ((TextView) param1View).setTextColor(context.getResources().getColor(R.color.colorViolet));
                            setFontAdapter(param1Int);
                            stickerTitleAdapter.notifyDataSetChanged();
                        } else {
                            // Without sEnabled, positions 6 and up only open the sales page. The
                            // early return also skips addToRecentItems.
                            if (!RateBaseActivity.sEnabled && param1Int >= 6) {
                                openSalesPage();
                                return;
                            }
                            if (binding.emojiList.getTag() != null && binding.emojiList.getTag().equals("StickerView")) {
                                selectedIndex = param1Int;
                            } else if (binding.emojiList.getTag() != null && binding.emojiList.getTag().equals("TemplateView")) {
                                // The position is applied after 500 ms on a fresh Handler. Because
                                // the position is captured as final, a later tap cannot change it.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setLayoutPosition(param1Int);
                                    }
                                }, 500);
                            }
                            if (binding.emojiList.getAdapter() instanceof BottomImageAdapter) {
                                ((BottomImageAdapter) binding.emojiList.getAdapter()).setSelectedIndex(param1Int);
                                // The position is stored only when the adapter is a
                                // BottomImageAdapter. Otherwise the last stored value stays.
                                pendingPosition = param1Int;
                            } else {
                                Log.d("Tag Adapter Refresh", "No instance found to refresh adapter");
                            }
                            Log.v("Clicks", "Clicked in " + getClass().getName());
                        }
                        addToRecentItems("isBackForTemplateAvailable");
                    }

                    @Override
                    public void onItemLongClick(View param1View, int param1Int) {
                    }
                }));

        this.binding.fontList.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.fontList,
                new RecyclerItemTouchListener.ItemClickListener() {
                    public void onItemClick(View param1View, int param1Int) {
                        // The list scrolls one past the tapped position, which brings the
                        // following item into view as well.
                        binding.fontList.smoothScrollToPosition(param1Int + 1);
                        StickerTitleAdapter stickerTitleAdapter = (StickerTitleAdapter) binding.fontList.getAdapter();
                        // The previous entry is deselected before the new one is selected, so only
                        // one layer stays selected. Both indexes must exist in layers.
                        layers.get(stickerTitleAdapter.selectedPosition).setSelected(false);
                        layers.get(param1Int).setSelected(true);
                        stickerTitleAdapter.selectedPosition = param1Int;
                        if (param1View instanceof TextView)
                            ((TextView) param1View).setTextColor(context.getResources().getColor(R.color.colorViolet));
                        setFontAdapter(param1Int);
                        stickerTitleAdapter.notifyDataSetChanged();
                        addToRecentItems("isBackForTemplateAvailable");
                    }

                    @Override
                    public void onItemLongClick(View param1View, int param1Int) {
                    }
                }));
        this.binding.textList.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.textList,
                new RecyclerItemTouchListener.ItemClickListener() {
                    public void onItemClick(View param1View, int param1Int) {
                        // columnCount is static, so the value is shared by every instance and
                        // outlives this activity.
                        columnCount = param1Int;
                        effectLayer.notifyDataSetChanged();
                        Typeface typeface;
                        // The first ten fonts come from assets. From index 10 on, files are read
                        // from the MemeMaker/Fonts folder in the cache dir, so the order of
                        // fontNames must follow this split.
                        if (param1Int < 10) {
                            typeface = Typeface.createFromAsset(getAssets(), fontNames.get(param1Int));
                        } else {
                            File file = new File(getCacheDir().getAbsolutePath() + File.separator + "MemeMaker/Fonts");
                            typeface = Typeface.createFromFile(new File(file, fontNames.get(param1Int)));
                        }
                        binding.statusText.setTypeface(typeface);
                        binding.counterText.setTypeface(typeface);
                        addToRecentItems("isBackForTextAvailable");
                    }

                    @Override
                    public void onItemLongClick(View param1View, int param1Int) {
                    }
                }));
    }

    private int baseOffset = 0;

// Editor listener setup: slider, switch, list and button handlers
// that adjust text shadow, rotation, colour and sticker choices.
    /**
     * Wires the shadow, rotation, scale, colour and history controls. Each shadow change applies
     * only to the texts whose flag is set, and both texts can change together.
     */
    private void setupEditorListeners() {
        // Shadow radius
        this.binding.seekBarSeven.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                // Both entries of flags must be set before any slider fires. The list starts
                // empty, so get(0) or get(1) would throw, and a null entry would fail when
                // unboxed.
                if (CreatorActivity.this.flags.get(0)) {
                    // Integer division happens before the cast, so the radius changes only every
                    // 20 steps: progress 0 to 19 gives 0, and 45 gives 2.
                    CreatorActivity.this.binding.statusText.setShadowLayer((float) (progress / 20), CreatorActivity.this.binding.statusText.getShadowDx(), CreatorActivity.this.binding.statusText.getShadowDy(), CreatorActivity.this.binding.statusText.getShadowColor());
                }
                if (CreatorActivity.this.flags.get(1)) {
                    CreatorActivity.this.binding.counterText.setShadowLayer((float) (progress / 20), CreatorActivity.this.binding.counterText.getShadowDx(), CreatorActivity.this.binding.counterText.getShadowDy(), CreatorActivity.this.binding.counterText.getShadowColor());
                }
            }
        });

        // Shadow Width: each step moves the horizontal offset by one, within -11..11
        this.binding.seekBarNine.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
                CreatorActivity.this.baseOffset = seekBar.getProgress();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                // Only the sign of the result matters: zero or below moves the offset down by one
                // and anything above moves it up by one. A long drag that fires once still moves
                // the shadow by just one unit.
                if (CreatorActivity.this.toRelativeIndex(progress) <= 0) {
                    // Stepping happens only while strictly above -11, so an offset starting at a
                    // whole number stops at -11. A fractional start such as -10.5 would still take
                    // one more step, to -11.5.
                    if (CreatorActivity.this.flags.get(0) && CreatorActivity.this.binding.statusText.getShadowDx() > -11.0f) {
                        CreatorActivity.this.binding.statusText.setShadowLayer(CreatorActivity.this.binding.statusText.getShadowRadius(), CreatorActivity.this.binding.statusText.getShadowDx() - 1.0f, CreatorActivity.this.binding.statusText.getShadowDy(), CreatorActivity.this.binding.statusText.getShadowColor());
                    }
                    if (CreatorActivity.this.flags.get(1) && CreatorActivity.this.binding.counterText.getShadowDx() > -11.0f) {
                        CreatorActivity.this.binding.counterText.setShadowLayer(CreatorActivity.this.binding.counterText.getShadowRadius(), CreatorActivity.this.binding.counterText.getShadowDx() - 1.0f, CreatorActivity.this.binding.counterText.getShadowDy(), CreatorActivity.this.binding.counterText.getShadowColor());
                    }
                } else {
                    if (CreatorActivity.this.flags.get(0) && CreatorActivity.this.binding.statusText.getShadowDx() < 11.0f) {
                        CreatorActivity.this.binding.statusText.setShadowLayer(CreatorActivity.this.binding.statusText.getShadowRadius(), CreatorActivity.this.binding.statusText.getShadowDx() + 1.0f, CreatorActivity.this.binding.statusText.getShadowDy(), CreatorActivity.this.binding.statusText.getShadowColor());
                    }
                    if (CreatorActivity.this.flags.get(1) && CreatorActivity.this.binding.counterText.getShadowDx() < 11.0f) {
                        CreatorActivity.this.binding.counterText.setShadowLayer(CreatorActivity.this.binding.counterText.getShadowRadius(), CreatorActivity.this.binding.counterText.getShadowDx() + 1.0f, CreatorActivity.this.binding.counterText.getShadowDy(), CreatorActivity.this.binding.counterText.getShadowColor());
                    }
                }
                // The width, height and rotation sliders share this field; each sets it to its own
                // progress when a drag starts, so a step is judged against that slider alone.
                CreatorActivity.this.baseOffset = progress;
            }
        });

        // Shadow Height: each step moves the vertical offset by one, within -11..11
        this.binding.seekBarTen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
                CreatorActivity.this.baseOffset = seekBar.getProgress();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                if (CreatorActivity.this.toRelativeIndex(progress) <= 0) {
                    if (CreatorActivity.this.flags.get(0) && CreatorActivity.this.binding.statusText.getShadowDy() > -11.0f) {
                        CreatorActivity.this.binding.statusText.setShadowLayer(CreatorActivity.this.binding.statusText.getShadowRadius(), CreatorActivity.this.binding.statusText.getShadowDx(), CreatorActivity.this.binding.statusText.getShadowDy() - 1.0f, CreatorActivity.this.binding.statusText.getShadowColor());
                    }
                    if (CreatorActivity.this.flags.get(1) && CreatorActivity.this.binding.counterText.getShadowDy() > -11.0f) {
                        CreatorActivity.this.binding.counterText.setShadowLayer(CreatorActivity.this.binding.counterText.getShadowRadius(), CreatorActivity.this.binding.counterText.getShadowDx(), CreatorActivity.this.binding.counterText.getShadowDy() - 1.0f, CreatorActivity.this.binding.counterText.getShadowColor());
                    }
                } else {
                    if (CreatorActivity.this.flags.get(0) && CreatorActivity.this.binding.statusText.getShadowDy() < 11.0f) {
                        CreatorActivity.this.binding.statusText.setShadowLayer(CreatorActivity.this.binding.statusText.getShadowRadius(), CreatorActivity.this.binding.statusText.getShadowDx(), CreatorActivity.this.binding.statusText.getShadowDy() + 1.0f, CreatorActivity.this.binding.statusText.getShadowColor());
                    }
                    if (CreatorActivity.this.flags.get(1) && CreatorActivity.this.binding.counterText.getShadowDy() < 11.0f) {
                        CreatorActivity.this.binding.counterText.setShadowLayer(CreatorActivity.this.binding.counterText.getShadowRadius(), CreatorActivity.this.binding.counterText.getShadowDx(), CreatorActivity.this.binding.counterText.getShadowDy() + 1.0f, CreatorActivity.this.binding.counterText.getShadowColor());
                    }
                }
                CreatorActivity.this.baseOffset = progress;
            }
        });

        // Shadow radius, finer steps
        this.binding.seekBarSix.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                if (CreatorActivity.this.flags.get(0)) {
                    // Integer division again, so this slider changes the radius every 10 steps:
                    // progress 25 gives 2, twice the radius the other slider gives for the same
                    // progress.
                    CreatorActivity.this.binding.statusText.setShadowLayer((float) (progress / 10), CreatorActivity.this.binding.statusText.getShadowDx(), CreatorActivity.this.binding.statusText.getShadowDy(), CreatorActivity.this.binding.statusText.getShadowColor());
                }
                if (CreatorActivity.this.flags.get(1)) {
                    CreatorActivity.this.binding.counterText.setShadowLayer((float) (progress / 10), CreatorActivity.this.binding.counterText.getShadowDx(), CreatorActivity.this.binding.counterText.getShadowDy(), CreatorActivity.this.binding.counterText.getShadowColor());
                }
            }
        });

        // Shadow Color
        this.binding.stickerImageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreatorActivity.this.showColorPicker(2);
            }
        });
        // Turning the switch on hides the text selection, and turning it off clears the text
        // shaders. The two states call different methods and are not mirror images of each other.
        this.binding.previewSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hideTextSelection();
                } else {
                    clearTextShaders();
                }
            }
        });
        this.binding.historyList.addOnItemTouchListener(new RecyclerItemTouchListener(this.context, this.binding.historyList, new RecyclerItemTouchListener.ItemClickListener() {
            public void onItemLongClick(View view, int position) {
            }

            public void onItemClick(View view, int position) {
                // The position indexes colorHexList directly, so the list bound to historyList
                // must match it in size and order. Color.parseColor throws on a string it cannot
                // parse.
                CreatorActivity.this.applyTextColor(2, Color.parseColor(CreatorActivity.this.colorHexList.get(position)));
            }
        }));

        this.binding.stickerImageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorPicker(3);
            }
        });

        // Color Picker
        this.binding.stickerImageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreatorActivity.this.showColorPicker(4);
            }
        });

        this.binding.seekBarTwo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
                CreatorActivity.this.baseOffset = seekBar.getProgress();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                if (CreatorActivity.this.toRelativeIndex(progress) > 0) {
                    // Each progress change turns the rotation by exactly 20 degrees, whatever the
                    // size of the jump, so the angle counts events rather than slider position.
                    CreatorActivity.this.rotationAngle = CreatorActivity.this.rotationAngle + 20;
                } else {
                    CreatorActivity.this.rotationAngle = CreatorActivity.this.rotationAngle - 20;
                }
                hideTextSelection();
                CreatorActivity.this.baseOffset = progress;
            }
        });

        this.binding.seekBarFive.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                applyPercentScale(progress);
            }
        });

        this.binding.textPanel.setOnClickListener(view -> openSalesPage());
    }

    /**
     * Wires the watermark list, the text opacity slider and the storage and sales buttons.
     */
    private void setupTextListeners() {
        this.binding.suggestionList.addOnItemTouchListener(new RecyclerItemTouchListener(this.context, this.binding.suggestionList, new RecyclerItemTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (RateBaseActivity.sEnabled) {
                    // Taps are ignored unless sEnabled is set. The position indexes the array
                    // returned for code 2, so that array must be at least as long as the list.
                    addWatermark(loadDrawableIds(2)[position]);
                }
            }

            public void onItemLongClick(View view, int position) {
            }
        }));
        this.binding.stickerImageFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreatorActivity.this.showColorPicker(5);
            }
        });

        this.binding.seekBarEight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // The opacity slider does nothing until an effect with a text colour has been
                // chosen.
                if (lastEffect != null && lastEffect.textColor != null) {
                    String hexColor = getHexColor(lastEffect.textColor);
                    // Keep only the RRGGBB part, dropping any alpha prefix
                    if (hexColor.length() >= 7) {
                        // For example, "#FF112233" (length 9) and "#112233" (length 7) both become
                        // "112233". Strings shorter than 7 pass through unchanged.
                        hexColor = hexColor.substring(hexColor.length() - 6);
                    }

                    // The trimmed hex is passed together with the original colour value, so the
                    // callee gets both forms.
                    applyColorWithOpacity(i, hexColor, lastEffect.textColor);
                }
            }
        });

        this.binding.leftArrowImage.setOnClickListener(editableView -> {
            // Storage access goes through a permission request with code 0, and CreatorCallback
            // receives the result.
            requestStoragePermissions(context, new CreatorCallback(this), 0);
        });

        this.binding.stickerPanel.setOnClickListener(view -> openSalesPage());
    }

    private boolean isTextMode;
    private boolean isShadowMode;
    private boolean isEditing;
    private boolean isChanged;
    private boolean isReady;
    private ImageView selectedImageView;
    private ProgressHUD progressDialog2;
    private int currentIndex = 0;
    public int selectedIndex2 = 0;
    private int lastIndex = 0;
    int activeStickerIndex = -1;
    int selectionColor = -1;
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

        StickerCategory(int i) {
            this.count = i;
        }

        public int getCount() {
            return this.count;
        }
    }

    /**
     * Builds every editor panel and listener. binding must already be set, since nearly every step
     * dereferences it.
     */
    private void setupScreen() {
        com.google.firebase.storage.a_2.b().a("gs://storage-bucket.example/");
        primaryColor = getResources().getColor(R.color.colorPrimary);
        Intent intent = getIntent();

        if (intent.hasExtra("imageURI")) {
            imageUri = Uri.parse(intent.getStringExtra("imageURI"));
            Bitmap imgSource = null;
            if (intent.hasExtra("from") && (intent.getStringExtra("from").equalsIgnoreCase("assets"))) {
                imgSource = ensureDirectory(intent.getStringExtra("imageURI"));
            }
            try {
                imgSource = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If getBitmap throws, imgSource keeps its earlier value. That value is null unless
            // the assets branch set it.
            setMainImage(imgSource);
        }

        loadTemplates();

        // Enable drawing cache for capturing the composed image
        binding.previewFrame.setDrawingCacheEnabled(true);
        binding.rootLayout.setDrawingCacheEnabled(true);
        binding.previewFrame.setDrawingCacheBackgroundColor(this.backgroundColor);

        setupBackButton(binding.panelBinding.backButton);
        setIconResource(binding.panelBinding.shareButton, R.drawable.icon_share_button);
        setupSeekBar();

        // Orientation 0 is horizontal, the same as the explicit HORIZONTAL used for textList.
        binding.emojiList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        binding.emojiList.setAdapter(new BottomImageAdapter(this.context, loadDrawableIds(0), "TemplateView"));
        binding.emojiList.setTag("TemplateView");

        binding.stickerList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        binding.stickerList.setAdapter(new ColorCircleAdapter(this.context));

        binding.templateList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        binding.templateList.setAdapter(new ColorCircleAdapter(this.context));

        binding.gifList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        binding.gifList.setAdapter(new ColorCircleAdapter(this.context));

        binding.historyList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        binding.historyList.setAdapter(new ColorCircleAdapter(this.context));

        binding.suggestionList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        binding.suggestionList.setAdapter(new BottomImageAdapter(this.context, loadDrawableIds(1), "WaterMarkViewTag"));

        binding.fontList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        // Span count 4, orientation 1 (vertical), not reversed.
        binding.colorList.setLayoutManager(new GridLayoutManager(this.context, 4, 1, false));

        binding.textList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        effectLayer = new FontAdapter(this, fontNames);
        binding.textList.setAdapter(effectLayer);

        // The 4 here matches the span count given to colorList's GridLayoutManager.
        binding.colorList.addItemDecoration(new GridSpacingDecoration(4, 50, true));
        binding.colorList.setAdapter(new StickerAdapter(this.context, getStickerIds(0), 0));
        binding.fontList.setAdapter(new StickerTitleAdapter(this.context, StickerCategory.values(), this.layers));
        binding.fontList.setTag("StickerView");

        binding.closeIcon.setOnClickListener(v -> binding.backgroundImage.setVisibility(View.VISIBLE));

        binding.backgroundImage.setOnClickListener(v -> binding.backgroundImage.setVisibility(View.GONE));

        binding.toolbarLayout.setOnClickListener(v -> {
            Log.e("TAG", "Is isPremiumUser   = " + AppUtils.isPremiumUser());

            if (AppUtils.isPremiumUser()) {
                Gone(binding.toolbarLayout);
            } else {
                openSalesPage();
            }
        });

        binding.panelBinding.shareButton.setOnClickListener(v -> {
            updateOverlaySelection(-1);
            // A text still reading the doubleTapToEdit placeholder (trimmed, case ignored) is made
            // invisible so it is left out of the capture below. The posted task runs 200 ms later,
            // after that capture.
            if (binding.emptyStateLayout.getVisibility() == View.VISIBLE && getTrimmedText(binding.statusText).equalsIgnoreCase(getResources().getString(R.string.doubleTapToEdit))) {
                binding.emptyStateLayout.setVisibility(View.INVISIBLE);
                binding.emptyStateLayout.setBackground(this.backgroundDrawableFactory.createBackground(this.activeStickerIndex, this.backgroundColor, 0));
                new Handler().postDelayed(new TopBarBackgroundTask(this), 200);
            } else {
                binding.emptyStateLayout.setBackground(this.backgroundDrawableFactory.createBackground(this.activeStickerIndex, this.backgroundColor, 0));
                new Handler().postDelayed(new TopBarBackgroundTask(this), 200);
            }
            if (binding.headerLayout.getVisibility() == View.VISIBLE && getTrimmedText(binding.counterText).equalsIgnoreCase(getResources().getString(R.string.doubleTapToEdit))) {
                binding.headerLayout.setVisibility(View.INVISIBLE);
                binding.headerLayout.setBackground(this.backgroundDrawableFactory.createBackground(this.activeStickerIndex, this.backgroundColor, 0));
                new Handler().postDelayed(new RightPanelBackgroundTask(this), 200);
            } else {
                binding.headerLayout.setBackground(this.backgroundDrawableFactory.createBackground(this.activeStickerIndex, this.backgroundColor, 0));
                new Handler().postDelayed(new RightPanelBackgroundTaskCopy(this), 200);
            }
            binding.optionLayoutOne.setVisibility(View.INVISIBLE);
            binding.primaryImage.setVisibility(View.INVISIBLE);
            // Makes the two views hidden just above visible again 200 ms later, after the capture
            // below has been taken.
            new Handler().postDelayed(() -> {
                binding.optionLayoutOne.setVisibility(View.VISIBLE);
                binding.primaryImage.setVisibility(View.VISIBLE);
            }, 200);
            // The cache is destroyed and rebuilt synchronously, before any of the 200 ms tasks
            // above run. The capture therefore shows the views just made invisible and the cleared
            // overlay selection. Without destroyDrawingCache, a previously built, stale bitmap
            // could be returned.
            binding.rootLayout.destroyDrawingCache();
            binding.rootLayout.buildDrawingCache();
            sharedBitmap = binding.rootLayout.getDrawingCache();
            // Request code 13 identifies the result coming back from the share screen.
            startActivityForResult(new Intent(context, ShareClassActivity.class), 13);


        });

        // Every tab locks the sticker view except btnStrickers, which unlocks it so stickers can
        // be moved. Only some cases store the checked id in selectedIndex2; the others leave the
        // previous tab's id in place.
        binding.fontGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.btnEffects:
                    onUriReceived(imageUri);
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                        break;
                    }
                    break;
                case R.id.btnImage:
                    this.selectedIndex2 = i;
                    Visible(binding.optionLayoutFourteen);
                    Visible(binding.fontGroup);
                    Gone(binding.emojiList);
                    Gone(binding.optionLayoutTwelve);
                    Gone(binding.optionLayoutTen);
                    Gone(binding.optionLayoutEleven);
                    Gone(binding.colorList);
                    Gone(binding.optionLayoutEighteen);
                    Gone(binding.gifPanel);
                    Gone(binding.historyPanel);
                    Gone(binding.progressLayout);
                    Gone(binding.iconNinth);
                    binding.clickHandlers.toolbarTitle.setText(R.string.image);
                    this.hasShadow = true;
                    this.hasTemplate = false;
                    binding.clickHandlers.toolbarAction.setText(R.string.done);
                    if (this.hasText) {
                        setLayoutPosition(7);
                    }
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                        break;
                    }
                    break;
                case R.id.btnWatermark:
                    Visible(binding.progressLayout);
                    Gone(binding.gifPanel);
                    Gone(binding.colorPanel);
                    Gone(binding.historyPanel);
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                    }
                    if (!RateBaseActivity.sEnabled) {
                        new Handler().postDelayed(new WatermarkPanelTask(this), 200);
                        binding.stickerPanel.setVisibility(View.VISIBLE);
                        setupBackButton(binding.searchPanel);
                    } else {
                        Gone(binding.stickerPanel);
                    }
                    this.selectedIndex2 = i;
                    break;
                case R.id.btnStrickers:
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(false);
                    }
                    Visible(binding.colorList);
                    Visible(binding.optionLayoutEighteen);
                    Visible(binding.colorPanel);
                    Visible(binding.iconNinth);
                    Gone(binding.emojiList);
                    Gone(binding.optionLayoutTwelve);
                    Gone(binding.optionLayoutEleven);
                    Gone(binding.optionLayoutTen);
                    Gone(binding.gifPanel);
                    Gone(binding.historyPanel);
                    Gone(binding.progressLayout);
                    Gone(binding.fontGroup);
                    Gone(binding.optionLayoutFourteen);
                    Gone(binding.optionLayoutNine);
                    Gone(binding.optionLayoutSeven);
                    Gone(binding.optionLayoutFour);
                    binding.clickHandlers.toolbarTitle.setText(R.string.stickers);
                    this.isStickerMode2 = true;
                    this.isTextMode = false;
                    this.isShadowMode = false;
                    this.hasImage = false;
                    this.isCropping = false;
                    this.hasTemplate = false;
                    this.selectedIndex2 = i;

                    binding.clickHandlers.toolbarAction.setText(R.string.save);
                    break;
                case R.id.btnTempLate:
                    Visible(binding.colorPanel);
                    Visible(binding.emojiList);
                    Visible(binding.optionLayoutTwelve);
                    Visible(binding.optionLayoutTen);
                    Visible(binding.optionLayoutEleven);
                    Gone(binding.fontGroup);
                    Gone(binding.searchPanel);
                    Gone(binding.colorList);
                    Gone(binding.gifPanel);
                    Gone(binding.historyPanel);
                    Gone(binding.progressLayout);
                    Gone(binding.optionLayoutFourteen);
                    Gone(binding.optionLayoutSeven);
                    Gone(binding.optionLayoutFour);
                    Gone(binding.optionLayoutEighteen);
                    Gone(binding.iconNinth);
                    Visible(binding.iconFifth);
                    Visible(binding.iconFourteenth);
                    Visible(binding.iconThirteenth);
                    binding.emojiList.setBackgroundColor(getResources().getColor(R.color.transparent));
                    binding.emojiList.setTag("TemplateView");
                    this.selectedIndex2 = i;
                    binding.clickHandlers.toolbarTitle.setText(R.string.template);
                    this.hasTemplate = true;

                    binding.clickHandlers.toolbarAction.setText(R.string.save);
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                        break;
                    }
                    break;
                case R.id.btnTextStyle:
                    Visible(binding.optionLayoutTwentyFour);
                    Visible(binding.gifPanel);
                    Gone(binding.fontGroup);
                    Gone(binding.optionLayoutFourteen);
                    Gone(binding.optionLayoutNine);
                    Gone(binding.optionLayoutEighteen);
                    Gone(binding.iconNinth);
                    Gone(binding.emojiList);
                    Gone(binding.optionLayoutTwelve);
                    Gone(binding.optionLayoutEleven);
                    Gone(binding.optionLayoutTen);
                    Gone(binding.optionLayoutFour);


                    binding.clickHandlers.toolbarAction.setText(R.string.save);

                    binding.clickHandlers.toolbarTitle.setText(R.string.text);
                    this.isStickerMode2 = false;
                    this.isTextMode = false;
                    this.isShadowMode = false;
                    this.hasImage = false;
                    this.isCropping = false;
                    this.hasTemplate = false;
                    binding.iconEighth.setImageResource(R.drawable.ic_dismiss_selected);
                    binding.iconSeventh.setImageResource(R.drawable.ic_delete);

                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                        break;
                    }
                    break;
                case R.id.btnTextTools:
                    Gone(binding.gifPanel);

                    Gone(binding.colorPanel);
                    Visible(binding.historyPanel);
                    Gone(binding.progressLayout);
                    if (RateBaseActivity.sEnabled) {
                        Gone(binding.textPanel);
                    }
                    this.selectedIndex2 = i;

                    binding.clickHandlers.toolbarTitle.setText(R.string.text);
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                        break;
                    }
                    break;
                default:

                    break;
            }
        });
        // selectedIndex2 holds a RadioButton view id, not a position, and starts as the id of the
        // group's first child. checkSelectedTab matches against these ids.
        this.selectedIndex2 = binding.fontGroup.getChildAt(0).getId();

        binding.headerLayout.setSelected(true);
        binding.emptyStateLayout.setSelected(true);

        RelativeLayout relativeLayout = binding.emptyStateLayout;

        BackgroundDrawableFactory backgroundDrawableFactory = this.backgroundDrawableFactory;
        int i = this.selectionColor;
        // isSelected() was just set to true, so both layouts get a border of borderWidth (5) in
        // selectionColor.
        relativeLayout.setBackground(backgroundDrawableFactory.createBackground(i, this.selectionColor, binding.emptyStateLayout.isSelected() ? this.borderWidth : 0));
        RelativeLayout relativeLayout2 = binding.headerLayout;

        BackgroundDrawableFactory backgroundDrawableFactory2 = this.backgroundDrawableFactory;
        int i2 = this.selectionColor;
        relativeLayout2.setBackground(backgroundDrawableFactory2.createBackground(i2, this.selectionColor, binding.headerLayout.isSelected() ? this.borderWidth : 0));

        setupViews();
        setupEditorListeners();
        setupTextListeners();
        // clearTextShaders reads indexes 0 and 1 without a check, so the list must hold at least
        // these two entries. With fewer, flags.get throws IndexOutOfBoundsException. Index 0
        // governs statusText and index 1 governs counterText.
        flags.clear();
        flags.add(true);
        flags.add(true);
        // Flips to the next page and shows textPanel only when RateBaseActivity.sEnabled is false.
        binding.rightArrowImage.setOnClickListener(view -> {
            binding.viewFlipper.showNext();
            if (!RateBaseActivity.sEnabled) {
                new Handler().postDelayed(new ResizeToParentHeightTask(this), 200);

                binding.textPanel.setVisibility(View.VISIBLE);
                setupBackButton(binding.optionsLayout);
            } else {
                binding.textPanel.setVisibility(View.GONE);
            }
            hideTextSelection();
        });

        binding.shareImage.setOnClickListener(view -> binding.viewFlipper.showPrevious());

        binding.memeImage.setImageDrawable(this.backgroundDrawableFactory.createDrawable(-1));
        this.screenLocation[0] = -65536;
        this.screenLocation[1] = -16776961;
        updateGradientColors();
        setupListeners();
        hideBanner();
    }

    /**
     * Helper to initialize and configure the SeekBar for image scaling/cropping.
     */
    private void setupSeekBar() {
        // This is set before the listener is attached, so the initial value does not resize the
        // crop view.
        binding.seekBarEleven.setProgress(50);
        binding.seekBarEleven.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        binding.seekBarEleven.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 50, the initial value, maps to scale 1.0. Example: an 800x600 image at
                // progress 75 gives scale 1.5 and a 1200x900 crop view; progress 100 doubles the
                // size. Both sizes are truncated to int.
                double scale = ((double) CreatorActivity.this.binding.seekBarEleven.getProgress()) / 50.0d;
                // Progress 12 or below gives a scale of at most 0.24 and is ignored. The view
                // keeps its last size rather than shrinking toward zero.
                if (scale > 0.25d) {
                    // cropImageView is dereferenced without a null check, so it must be set before
                    // the user moves the bar.
                    ViewGroup.LayoutParams params = CreatorActivity.this.cropImageView.getLayoutParams();
                    double d2 = ((double) CreatorActivity.this.imageWidth) * scale;
                    params.height = (int) (CreatorActivity.this.imageHeight * scale);
                    params.width = (int) ((d2));
                    CreatorActivity.this.cropImageView.setLayoutParams(params);
                    CreatorActivity.this.cropImageView.setDrawingCacheEnabled(true);
                    CreatorActivity.this.addToRecentItems("isBackForImageAvailable");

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

    private void clearTextShaders() {
        // Changing the paint's shader does not redraw the view by itself; invalidate schedules the
        // redraw. Only texts whose flag is true are cleared.
        if (((Boolean) flags.get(0)).booleanValue()) {
            binding.statusText.getPaint().setShader(null);
            binding.statusText.invalidate();
        }
        if (((Boolean) flags.get(1)).booleanValue()) {
            binding.counterText.getPaint().setShader(null);
            binding.counterText.invalidate();
        }
    }

    private void checkSelectedTab() {
        for (int i = 0; i < binding.fontGroup.getChildCount(); i++) {
            // Calling setChecked on a RadioButton inside a RadioGroup also fires the group's
            // OnCheckedChangeListener, so this re-applies that tab's panel layout; the check is
            // cleared first, as a tab that is already checked fires nothing. If no child has the
            // stored id, nothing is checked.
            if (this.selectedIndex2 == binding.fontGroup.getChildAt(i).getId()) {
                binding.fontGroup.clearCheck();
                ((RadioButton) binding.fontGroup.getChildAt(i)).setChecked(true);
                return;
            }
        }
    }


    private void showSaveDialog() {
        h.a.a.c_2.a_2 dialogBuilder = new h.a.a.c_2.a_2(this);
        dialogBuilder.a(binding.clickHandlers.toolbarAction);
        dialogBuilder.b();
        dialogBuilder.a(R.layout.dialog_save_image, view -> {

            LinearLayout llStandardFormat = view.findViewById(R.id.llStandardFormat);
            LinearLayout llHighFormat = view.findViewById(R.id.llHighFormat);
            LinearLayout llMaxFormat = view.findViewById(R.id.llMaxFormat);
            LinearLayout llNoWatermark = view.findViewById(R.id.llNoWatermark);

            llStandardFormat.setOnClickListener(view1 -> {
                // Each option shows a new ProgressHUD, replacing the reference held in
                // progressDialog2. It then posts its task 100 ms later on the main thread, so the
                // HUD has a chance to draw first.
                h.a.a.c_2.a(this);
                this.progressDialog2 = ProgressHUD.show(this, getString(R.string.please_wait), true, true, false, null);
                new Handler().postDelayed(new ScaleRunnable40(this), 100);
            });

            llHighFormat.setOnClickListener(view1 -> {
                h.a.a.c_2.a(this);
                this.progressDialog2 = ProgressHUD.show(this, getString(R.string.please_wait), true, true, false, null);
                new Handler().postDelayed(new ScaleRunnable60(this), 100);

            });

            llMaxFormat.setOnClickListener(view1 -> {
                h.a.a.c_2.a(this);
                this.progressDialog2 = ProgressHUD.show(this, getString(R.string.please_wait), true, true, false, null);
                new Handler().postDelayed(new ScaleRunnable100(this), 100);
            });

            llNoWatermark.setOnClickListener(view1 -> {
                h.a.a.c_2.a(this);
                this.progressDialog2 = ProgressHUD.show(this, getString(R.string.please_wait), true, true, false, null);
                new Handler().postDelayed(new ScaleRunnable100Alt(this), 100);
            });
        });
        dialogBuilder.a(true);
        h.a.a.c_2 dialog = dialogBuilder.a();
        dialog.c();
    }

    private void setupTextViews() {
        binding.statusText.setText(R.string.doubleTapToEdit);
        binding.counterText.setText(R.string.doubleTapToEdit);
        binding.iconSeventh.setImageResource(R.drawable.ic_delete);

        binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.color_template_text));
        binding.counterText.setTextColor(ContextCompat.getColor(this, R.color.color_template_text));
        int fontSize = this.context.getResources().getDimensionPixelSize(R.dimen._21sdp);

        binding.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) fontSize);
        binding.counterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) fontSize);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.statusText, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.counterText, 1);
        // setTextAppearance runs after the color and size calls above, so any text color or size
        // defined by fontDefaultBold replaces them.
        binding.statusText.setTextAppearance(this, R.style.fontDefaultBold);
        binding.counterText.setTextAppearance(this, R.style.fontDefaultBold);
        binding.seekBarThirteen.setProgress(40);
        binding.seekBarTwelve.setProgress(60);
    }

    /**
     * Needs at least two pointers; with only one, getX(1) throws. Returns the angle of the line
     * from pointer 1 to pointer 0 in degrees, between -180 and 180. Example: pointer 0 at (100,
     * 100) and pointer 1 at (0, 0) give atan2(100, 100) = 45. Screen y grows downward, so positive
     * angles turn clockwise.
     */
    private float getRotationAngle(MotionEvent motionEvent) {
        double x = (double) (motionEvent.getX(0) - motionEvent.getX(1));
        double y = (double) (motionEvent.getY(0) - motionEvent.getY(1));


        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    private boolean undoClicked;

    private ImageView imageView;

    private String textAlignment = "center";

    /**
     * flags index 0 refers to statusText and index 1 to counterText, and it must hold at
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

        if (flags.get(0)) {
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
                        isTopContentFilled = true;
                    }
                }
            }
        }
        if (flags.get(1))
            if (option == 2) {
                binding.counterText.setShadowLayer(binding.counterText.getShadowRadius(), binding.counterText.getShadowDx(), binding.counterText.getShadowDy(), color);
            } else if (option == 1) {
                if (binding.headerLayout.getVisibility() == View.VISIBLE) {
                    if (color != ContextCompat.getColor(context, com.obvano.mememaker.app.R.color.color_template_text)) {
                        binding.iconSeventh.setImageResource(com.obvano.mememaker.app.R.drawable.ic_delete_selected);
                    }
                    binding.counterText.setTextColor(color);
                    isBottomContentFilled = true;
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

    void saveMeme(int placeToShare, boolean onlySave, boolean shouldSaveBeforeOpenSharePage) {
        // The progress dialog is dismissed before any branch, so it is gone whether the meme is
        // shared or the sales page opens.
        progressDialog2.dismissSafely(progressDialog2);
        if (canSaveMeme()) {
            boolean subscribed = AppUtils.isSubscribed();
            // Save
            BitmapHelper.finalImage = captureMemeBitmap(subscribed);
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
            // The text boxes' base heights go with the image's: the box slider scales from both.
            topBaseHeight = binding.emptyStateLayout.getHeight();
            bottomBaseHeight = binding.headerLayout.getHeight();
        }, 500);

    }

    private void hideTextSelection() {
        // Gradients are applied only while the preview is on, the text panel is gone and
        // RateBaseActivity.sEnabled is set; each line gets one only if its flag in flags is
        // set.
        if (binding.previewSwitch.isChecked() && binding.textPanel.getVisibility() == View.GONE) {
            if (RateBaseActivity.sEnabled) {
                if (flags.get(0)) {
                    applyGradient(binding.statusText);
                }
                if (flags.get(1)) {
                    applyGradient(binding.counterText);
                }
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
        BitmapHelper.finalImage = null;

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
                imageLoaded = true;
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
            // gravity only to lines whose flag in flags is set.
            case "align":
                binding.iconTenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_fonts);
                binding.iconTwentieth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_size);
                binding.iconSecond.setImageResource(com.obvano.mememaker.app.R.drawable.ic_box);
                binding.iconEighteenth.setImageResource(com.obvano.mememaker.app.R.drawable.ic_color);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.statusText.getLayoutParams();
                if (textAlignment.equals("center")) {
                    clearAlignmentRules();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    if (flags.get(0)) {
                        binding.statusText.setGravity(Gravity.START);
                    }
                    if (flags.get(1)) {
                        binding.counterText.setGravity(Gravity.START);
                    }
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_left_se);
                    textAlignment = "left";
                } else if (textAlignment.equals("left")) {
                    clearAlignmentRules();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    if (flags.get(0)) {
                        binding.statusText.setGravity(Gravity.RIGHT);
                    }
                    if (flags.get(1)) {
                        binding.counterText.setGravity(Gravity.RIGHT);
                    }
                    binding.iconFirst.setImageResource(com.obvano.mememaker.app.R.drawable.ic_align_right_se);
                    textAlignment = "right";
                } else {
                    clearAlignmentRules();
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (flags.get(0)) {
                        binding.statusText.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                    if (flags.get(1)) {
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

    private int initialWidth = 0;
    /**
     * Two gradient stops. applyPercentScale changes only index 0, and index 1 stays at 1.0.
     */
    float[] gradientPositions = {0.5f, 1f};

    boolean gradientPending = true;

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
        share.putExtra(ColorPalette.EXTRA_QUALITY, id);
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
        try (InputStream fis = assetManager.open(assetPath)) {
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
                    effectHistory.remove(i--);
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
     * The leading number is parsed, so "12DraggableViewGroup WaterMark" gives 12. A tag
     * without either marker is cast directly to Integer.
     */
    public Integer getViewTag(View view) {
        if (view.getTag().toString().contains("DraggableViewGroup") || view.getTag().toString().contains("NoScale")) {
            return Integer.valueOf(view.getTag().toString().split("\\D", 2)[0]);
        }
        return (Integer) view.getTag();
    }

    void showTextEditDialog(int flag) {
        // flags must hold at least two entries. The dialog opens only when entry 0 (etUp,
        // statusText) or entry 1 (etDown, counterText) is true.
        if (flags.get(0) == true) {

        } else if (flags.get(1) == true) {

        } else {
            return;
        }

        AlertDialog.Builder editAlertDialog = new AlertDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_text_enter_popup, null);
        EditText etUp = (EditText) layout.findViewById(R.id.etUp);
        EditText etDown = (EditText) layout.findViewById(R.id.etDown);
        etUp.setTextSize(12);
        etDown.setTextSize(12);
        // Enter on a text of four or more lines drops the last line break again
        etUp.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_UP) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                EditText editText = (EditText) v;
                int tLines = editText.getText().toString().split("\\n").length;
                // getLineCount counts laid-out lines, so wrapped text counts as well as typed
                // breaks. The check runs on key release, when the Enter break is already in the
                // text.
                int count = etUp.getLineCount();
                if (count >= 4) {
                    String initialText = editText.getText().toString();
                    int tmp = initialText.lastIndexOf("\n");
                    editText.setText("");
                    editText.append(initialText.substring(0, tmp));
                    // Returning true consumes the Enter release.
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
                int tLines = editText.getText().toString().split("\\n").length;
                int count = etDown.getLineCount();
                if (count >= 4) {
                    String initialText = editText.getText().toString();
                    int tmp = initialText.lastIndexOf("\n");
                    editText.setText("");
                    editText.append(initialText.substring(0, tmp));
                    return true;
                }
                return false;
            }
            return false;
        });
        if (flags.get(0) == true) {
            // A field is filled and made visible only when its flag is set and its layout is
            // shown. Blank current text is replaced by the double-tap placeholder, so the field
            // never opens empty.
            if (binding.emptyStateLayout.getVisibility() == View.VISIBLE) {
                etUp.setVisibility(View.VISIBLE);
                String statusUp = binding.statusText.getText().toString();
                statusUp = (statusUp.trim().length() > 0) ? statusUp : getResources().getString(R.string.doubleTapToEdit);
                etUp.setText(statusUp);
            }
        }
        if (flags.get(1) == true) {
            if (binding.headerLayout.getVisibility() == View.VISIBLE) {
                etDown.setVisibility(View.VISIBLE);
                String statusDown = binding.counterText.getText().toString();
                statusDown = (statusDown.trim().length() > 0) ? statusDown : getResources().getString(R.string.doubleTapToEdit);
                etDown.setText(statusDown);
            }
        }

        // flag 0 targets etUp. Any other value targets etDown.
        if (flag == 0) {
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
                .setPositiveButton("Save", (dialog, id) -> {
                    showKeyboard();
                    // Only a field that was shown is written back; a hidden one keeps its text.
                    // Whitespace-only input restores the placeholder and leaves the layout size as
                    // it was.
                    if (etUp.getVisibility() != View.VISIBLE) {
                    } else if (etUp.getText().toString().trim().length() <= 0) {
                        binding.statusText.setText(getResources().getString(R.string.doubleTapToEdit));
                    } else {
                        // Two or more lines fix the layout at 300 pixels tall, because
                        // LayoutParams sizes are in pixels. A single line wraps its content.
                        // setLayoutParams is needed for the changed height to take effect.
                        int chHeight = (etUp.getLineCount() >= 2) ? 300 : ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.emptyStateLayout.getLayoutParams();
                        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = chHeight;
                        binding.emptyStateLayout.setLayoutParams(layoutParams);
                        binding.statusText.setText(etUp.getText().toString());
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.statusText, 1);
                    }
                    if (etDown.getVisibility() != View.VISIBLE) {
                    } else if (etDown.getText().toString().trim().length() <= 0) {
                        binding.counterText.setText(getResources().getString(R.string.doubleTapToEdit));
                    } else {
                        int chHeight = (etDown.getLineCount() >= 2) ? 300 : ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.headerLayout.getLayoutParams();
                        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = chHeight;
                        binding.headerLayout.setLayoutParams(layoutParams);
                        binding.counterText.setText(etDown.getText().toString());
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.counterText, 1);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton("Cancel", (dialog, id) -> {
                    showKeyboard();
                    dialog.dismiss();
                });
        AlertDialog alertD = editAlertDialog.create();
        alertD.show();
        // Repeats the focus-time call 300 ms after show(). Handler() binds to the calling thread's
        // looper, so this must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            if (flag == 0) {
                hideKeyboard(etUp);
            } else {
                hideKeyboard(etDown);
            }
        }, 300);
    }

    /**
     * listId is an ordinal into StickerCategory.values(), so reordering or inserting enum
     * constants changes which stickers an id returns. An id outside 0..24 throws
     * ArrayIndexOutOfBoundsException. Every call replaces the location field with the new array.
     */
    public int[] getStickerIds(int listId) {
        StickerCategory category = StickerCategory.values()[listId];
        location = new int[category.getCount()];
        switch (category) {
            case EMOJI:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "emoji_" + (i + 1);
                    // Drawable names are 1-based: i = 0 looks up "emoji_1" and the last of the 43
                    // looks up "emoji_43". getIdentifier gives 0 for a name with no drawable, so a
                    // count larger than the drawable set leaves zeros at the end of the array.
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case HELLOWEEN:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "helloween_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case TAGS:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "tags_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case ANIMAL:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "animals_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case GIFT:
                for (int i = 0; i < category.getCount(); i++) {
                    // the 26th gift sticker has its own drawable name
                    if (i != 25) {
                        String name = "gift_" + (i + 1);
                        location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                    } else {
                        // GIFT's count is 26, so index 25 is the final entry and "gift_26" is
                        // never looked up.
                        location[i] = getResources().getIdentifier("gift_added", "drawable", context.getPackageName());
                    }
                }
                break;
            case TOY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "toy_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case PARTY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "party_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case ACTIVITY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "activity_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;

            case FOOD:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "food_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;

            case ACHIEVEMENT:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "achievement_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;

            case SUMMER:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "summer_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case PASTRY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "pastry_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case BEACH:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "beach_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case DRAGON:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "dragon_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case CAMPING:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "camping_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case NIGHT:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "night_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case VINTAGE_CHILD:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "vintage_child_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case VINTAGE:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "vintage_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case FROOT_EXPRESSIONS:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "froot_expressions_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case FATHERS_DAY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "fathers_day_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case HASHTAG:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "hashtag_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case SPACE:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "space_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case CHRISTMAS:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "christmas_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case CHRISTMAS_TAG:
                for (int i = 0; i < category.getCount(); i++) {
                    // The drawable prefix is plural here, as it is for ANIMAL ("animals_"), unlike
                    // the constant name.
                    String name = "christmas_tags_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;

            case NATURE:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "nature_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
        }
        return location;
    }

    private int permissionRequested;
    private boolean headerToggle;
    private boolean footerToggle;
    private int imageHeightPx;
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
        refreshLayout();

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
        if (!Arrays.asList("14", "15", "16", "17", "18", "19", "20", "21", "22", "26", "27", "28", "29", "30", "31", "32").contains("" + layoutPosition)) {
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

    /**
     * The same actionMode selects both the sticker ids and the adapter's mode, so the list and its
     * handling stay matched.
     */
    public void setFontAdapter(int actionMode){
        binding.colorList.setAdapter(new StickerAdapter(context, getStickerIds(actionMode), actionMode));
    }

    /**
     * Shows the selection frame only on the overlay whose tag matches i and hides it on all
     * others. The second argument is false only for views whose tag contains "MainImageView".
     */
    public void updateOverlaySelection(int i) {
        for (int i2 = 0; i2 < binding.previewFrame.getChildCount(); i2++) {
            View childView;
            if (binding.previewFrame.getChildAt(i2) instanceof OverlayTextView) {
                childView = binding.previewFrame.getChildAt(i2);
                if (getViewTag(childView) != i) {
                    ((OverlayTextView)childView).setFrameHidden(true, !((OverlayTextView)childView).getTag().toString().contains("MainImageView"));
                } else {
                    ((OverlayTextView)childView).setFrameHidden(false, !((OverlayTextView)childView).getTag().toString().contains("MainImageView"));
                }
            }
            if (binding.previewFrame.getChildAt(i2) instanceof FrameHelper) {
                childView = binding.previewFrame.getChildAt(i2);
                if (getViewTag(childView) != i) {
                    ((FrameHelper)childView).setFrameHidden(true, !((FrameHelper)childView).getTag().toString().contains("MainImageView"));
                    // This is overwritten for every FrameHelper that is not the selected one.
                    // After the loop it holds the last such view in child order, or keeps its
                    // previous value if there is none.
                    lastEffect = ((FrameHelper)childView);
                } else {
                    ((FrameHelper)childView).setFrameHidden(false, !((FrameHelper)childView).getTag().toString().contains("MainImageView"));
                }
            }
        }
    }

    // Maps a 0-100 progress value to the first gradient stop.
    void applyPercentScale(int progress) {
        // Each band of ten sets the stop to the band's upper tenth. For example, 35 falls in 31-40
        // and gives 0.4, and 0 gives 0.1. A progress value matching no band leaves the stop
        // unchanged.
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

        // The text selection is hidden after every slider change, including values that match no
        // band.
        hideTextSelection();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Request 13 finishes the activity only on OK. Request 3001
        // reaches checkSelectedTab whatever the result code, and every other request returns
        // before it.
        if (resultCode == -1) {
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
        // With no effect history, leaving needs a confirmation, and only "Yes" calls through to
        // the default back handling. Otherwise the user is asked about removing effects instead.
        if (effectHistory == null || effectHistory.size() <= 0) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(R.string.image_activity_exit_msg).setPositiveButton("Yes", (dialog, which) -> CreatorActivity.super.onBackPressed()).setNegativeButton("No", (dialog, which) -> dialog.cancel()).setCancelable(false);
            alertDialogBuilder.create().show();
        } else {
            showRemoveEffectDialog();
        }
        // These resets run as soon as either dialog is shown, before the user answers it.
        Gone(binding.optionLayoutTwelve);
        selectEditTab("reset");
        binding.clickHandlers.toolbarTitle.setText(R.string.image);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.belowBlock:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binding.counterText.getWindowToken(), 0);
                binding.headerLayout.setSelected(true);
                // isSelected() was just set to true, so the border is always drawn at borderWidth
                // here, never 0.
                binding.headerLayout.setBackground(backgroundFactory.createBackground(lastSelectedColor, activeStickerIndex, binding.headerLayout.isSelected() ? borderWidth : 0));
                // Index 1 records the lower text box selection, and llDelete reads it to centre
                // counterText. flags starts empty, so it must hold at least two entries before
                // this set or set throws IndexOutOfBoundsException.
                flags.set(1, binding.headerLayout.isSelected());
                showTextEditDialog(1);
                return;
            case R.id.imgBorderClose:
                binding.optionLayoutFour.setVisibility(View.GONE);
                binding.optionLayoutFourteen.setVisibility(View.VISIBLE);
                hasImage = false;
                binding.seekBarEleven.getProgress();
                return;
            case R.id.imgColorClose:
                binding.optionLayoutSeven.setVisibility(View.GONE);
                binding.optionLayoutFourteen.setVisibility(View.VISIBLE);
                hasText = false;
                return;
            case R.id.imgMenuBar:
                openMenu();
                return;
            case R.id.imgTextColorClose:
                hasUnsavedChanges = true;
                Gone(binding.optionLayoutTwentyOne);
                return;
            case R.id.ivBack:
                onBackPressed();
                return;
            case R.id.ivClose:
                binding.fontGroup.clearCheck();
                // stickerView may not exist yet, so every lock change is guarded against null.
                StickerView stickerView = this.stickerView;
                if (stickerView != null) {
                    stickerView.setLocked(false);
                }
                Visible(binding.fontGroup);
                Visible(binding.dividerView);
                Gone(binding.optionLayoutEighteen);
                Gone(binding.iconNinth);
                Gone(binding.colorList);
                Gone(binding.colorPanel);
                isStickerMode2 = false;
                return;
            case R.id.ivCloseImage:
                binding.fontGroup.clearCheck();
                binding.optionLayoutFourteen.setVisibility(View.GONE);
                binding.fontGroup.setVisibility(View.VISIBLE);
                hasShadow = false;
                return;
            case R.id.ivCloseTemp:
                binding.fontGroup.clearCheck();
                Visible(binding.fontGroup);
                Visible(binding.dividerView);
                Gone(binding.emojiList);
                Gone(binding.iconFifth);
                Gone(binding.iconFourteenth);
                Gone(binding.iconThirteenth);
                showDoneButton();
                removeRecentSticker("isBackForTemplateAvailable");
                return;
            case R.id.ivColorPicker:
                // Picker mode 7 is used when radioButtonFive is checked, and 6 otherwise.
                showColorPicker(this.binding.radioButtonFive.isChecked() ? 7 : 6);
                return;
            case R.id.ivExpand:
                // A missing tag is treated like "contract", so the first tap on a fresh icon
                // collapses the panels. The tag then alternates between "expand" and "contract".
                if (binding.iconNinth.getTag() == null || binding.iconNinth.getTag().equals("contract")) {
                    Gone(binding.optionLayoutEighteen);
                    Gone(binding.colorList);
                    Gone(binding.colorPanel);
                    binding.iconNinth.setImageResource(R.drawable.ic_expand);
                    binding.iconNinth.setTag("expand");
                    binding.fontGroup.setVisibility(View.VISIBLE);
                    return;
                }
                Visible(binding.optionLayoutEighteen);
                Visible(binding.colorList);
                Visible(binding.colorPanel);
                binding.iconNinth.setImageResource(R.drawable.ic_contract);
                binding.iconNinth.setTag("contract");
                return;
            case R.id.ivMarkBorder:
                binding.seekBarEleven.setProgress(100);
                return;
            case R.id.ivMarkImage:
                binding.fontGroup.clearCheck();
                binding.optionLayoutFourteen.setVisibility(View.GONE);
                binding.fontGroup.setVisibility(View.VISIBLE);
                hasShadow = true;
                return;
            case R.id.ivMarkTemp:
                binding.fontGroup.clearCheck();
                Visible(binding.fontGroup);
                Visible(binding.dividerView);
                Gone(binding.emojiList);
                Gone(binding.iconFifth);
                Gone(binding.iconFourteenth);
                Gone(binding.iconThirteenth);
                return;
            case R.id.ivNoTempText:
                hasTempText = false;
                binding.emptyStateLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.iconSeventh.setImageResource(R.drawable.ic_delete);
                addToRecentItems("isBackForTemplateAvailable");
                return;
            case R.id.ivTextColorPicker:
                showColorPicker(7);
                addToRecentItems("isBackForTextAvailable");
                return;
            case R.id.llAlign:
                selectEditTab("align");
                Gone(binding.optionLayoutTwentyOne);
                Gone(binding.optionLayoutTwelve);
                Gone(binding.optionLayoutTwentyFour);
                Gone(binding.optionLayoutSeven);
                binding.clickHandlers.toolbarAction.setText(R.string.save);
                binding.iconSeventh.setImageResource(R.drawable.ic_delete_selected);
                addToRecentItems("isBackForTextAvailable");
                return;
            case R.id.llBorder:
                binding.optionLayoutFour.setVisibility(View.VISIBLE);
                binding.optionLayoutFourteen.setVisibility(View.GONE);
                hasImage = true;
                binding.clickHandlers.toolbarTitle.setText(R.string.image);
                return;
            case R.id.llBox:
                Visible(binding.optionLayoutTwentyFour);
                Visible(binding.seekBarTwelve);
                Gone(binding.seekBarThirteen);
                Gone(binding.optionLayoutSeven);
                Gone(binding.optionLayoutTwelve);
                Gone(binding.optionLayoutTwentyOne);
                selectEditTab("box");
                deleteIconShown = true;
                alignEnabled = false;
                binding.iconTwentyFirst.setImageResource(R.drawable.ic_box_selected);
                binding.iconSeventh.setImageResource(R.drawable.ic_delete_selected);
                binding.clickHandlers.toolbarAction.setText(R.string.save);
                return;
            case R.id.llColor:
                binding.optionLayoutSeven.setVisibility(View.VISIBLE);
                binding.optionLayoutFourteen.setVisibility(View.GONE);
                hasText = true;
                hasImage = false;
                isCropping = false;
                isStickerMode2 = false;
                binding.clickHandlers.toolbarTitle.setText(R.string.image);
                return;
            case R.id.llCrop:
                // The quarter-turn counter restarts, so llRotate's four-tap cycle counts from the
                // start of this crop session.
                this.rotationCount = 0;
                this.binding.optionLayoutNine.setVisibility(View.VISIBLE);
                binding.optionLayoutFourteen.setVisibility(View.GONE);
                binding.fontGroup.setVisibility(View.GONE);
                // The crop overlay stays visible until Done hides the crop panel.
                cropImageView.setShowCropOverlay(true);
                isCropping = true;
                hasImage = false;
                hasText = false;
                hasUnsavedChanges = false;
                isStickerMode2 = false;
                binding.clickHandlers.toolbarTitle.setText(R.string.crop);
                this.binding.clickHandlers.toolbarAction.setText(R.string.done);
                return;
            case R.id.llDelete:
                setupTextViews();
                Gone(binding.optionLayoutTwelve);
                Gone(binding.optionLayoutTwentyOne);
                Gone(binding.optionLayoutTwentyFour);
                Gone(binding.optionLayoutSeven);
                binding.iconTenth.setImageResource(R.drawable.ic_fonts);
                binding.iconFirst.setImageResource(R.drawable.ic_align_center);
                binding.iconTwentieth.setImageResource(R.drawable.ic_size);
                binding.iconSecond.setImageResource(R.drawable.ic_box);
                binding.iconEighteenth.setImageResource(R.drawable.ic_color);
                ((RelativeLayout.LayoutParams) binding.statusText.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Both get(0) and get(1) need flags to hold two entries, or get throws
                // IndexOutOfBoundsException.
                if (flags.get(0)) {
                    binding.statusText.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                if (flags.get(1)) {
                    binding.counterText.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                removeRecentSticker("isBackForTextAvailable");
                return;
            case R.id.llDismiss:
                Gone(binding.optionLayoutTwelve);
                Gone(binding.optionLayoutTwentyOne);
                Gone(binding.optionLayoutTwentyFour);
                binding.fontGroup.clearCheck();
                binding.optionLayoutTwentyFour.setVisibility(View.GONE);
                Gone(binding.optionLayoutTwentyTwo);
                Gone(binding.optionLayoutSeven);
                Visible(binding.fontGroup);
                Visible(binding.dividerView);
                binding.radioButtonTwo.setSelected(true);
                binding.iconSeventh.setImageResource(R.drawable.ic_delete);
                selectEditTab("reset");
                binding.clickHandlers.toolbarAction.setText(R.string.done);
                return;
            case R.id.llFonts:
                alignEnabled = true;
                deleteIconShown = false;
                selectEditTab("fonts");
                Visible(binding.optionLayoutTwelve);
                binding.iconSeventh.setImageResource(R.drawable.ic_delete_selected);
                Gone(binding.optionLayoutTwentyFour);
                Gone(binding.optionLayoutSeven);
                Gone(binding.optionLayoutTwentyOne);
                binding.clickHandlers.toolbarAction.setText(R.string.save);
                return;
            case R.id.llReset:
                restartActivity();
                return;
            case R.id.llResize:
                binding.iconFifteenth.setImageResource(R.drawable.ic_resize_selected);
                binding.captionBottom.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                cropImageView.setShowCropOverlay(true);
                return;
            case R.id.llRotate:
                // Each tap turns the image by 90 degrees.
                cropImageView.rotateImage(90);
                int i = this.rotationCount + 1;
                this.rotationCount = i;
                // rotationCount counts quarter turns. On the fourth tap the image is back at 360
                // degrees, so the counter returns to 0 and the icon and label go back to grey.
                if (i == 4) {
                    this.rotationCount = 0;
                    binding.iconSixteenth.setImageResource(R.drawable.ic_rotate);
                    binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.grey));
                    removeRecentSticker("isBackForImageAvailable");
                    return;
                } else {
                    binding.iconSixteenth.setImageResource(R.drawable.ic_rotate_selected);
                    binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                }
                // The first three taps of a cycle record the change; the fourth returns above.
                addToRecentItems("isBackForImageAvailable");
                return;
            case R.id.llSwap:
                if (isStickerMode) {
                    binding.iconSeventeenth.setImageResource(R.drawable.ic_swap);
                    binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.grey));
                    cropImageView.setRotationY(0.0f);
                } else {
                    binding.iconSeventeenth.setImageResource(R.drawable.ic_swap_selected);
                    binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    cropImageView.setRotationY(180.0f);
                    addToRecentItems("isBackForImageAvailable");
                }
                // The toggle flips only after the branch above. The branch therefore reads the
                // state from before this tap: a 180 degree Y rotation mirrors the image, and 0
                // restores it.
                isStickerMode = !isStickerMode;
                return;
            case R.id.llTextColor:
                Visible(binding.optionLayoutTwentyOne);
                Gone(binding.optionLayoutTwentyFour);
                Gone(binding.optionLayoutFour);
                Gone(binding.optionLayoutSeven);
                Gone(binding.optionLayoutTwelve);
                binding.iconSeventh.setImageResource(R.drawable.ic_delete_selected);
                hasUnsavedChanges = true;
                selectEditTab("color");
                return;
            case R.id.llTextSize:
                Visible(binding.optionLayoutTwentyFour);
                Visible(binding.seekBarThirteen);
                Gone(binding.seekBarTwelve);
                Gone(binding.optionLayoutSeven);
                Gone(binding.optionLayoutTwelve);
                Gone(binding.optionLayoutTwentyOne);
                selectEditTab("size");
                deleteIconShown = true;
                alignEnabled = false;
                binding.iconSeventh.setImageResource(R.drawable.ic_delete_selected);
                binding.iconTwentyFirst.setImageResource(R.drawable.ic_size_selected);
                binding.watermarkText.setText(R.string.size);
                binding.clickHandlers.toolbarAction.setText(R.string.save);
                return;
            case R.id.tvDone:
                // Done always locks the sticker view first, whichever branch runs next.
                StickerView stickerView2 = this.stickerView;
                if (stickerView2 != null) {
                    stickerView2.setLocked(true);
                }
                // Crop mode is checked first and ends with isCropping cleared, so the next Done
                // goes through the chain.
                if (isCropping) {
                    checkInstalledApps();
                    binding.optionLayoutNine.setVisibility(View.GONE);
                    binding.optionLayoutFourteen.setVisibility(View.VISIBLE);
                    binding.fontGroup.setVisibility(View.GONE);
                    binding.clickHandlers.toolbarTitle.setText(R.string.image);
                    isCropping = false;
                    if (isCropApplied) {
                        addToRecentItems("isBackForImageAvailable");
                    }

                    // isCropApplied is tested before it is set, so the first Done after cropping
                    // shows the done button without adding a history entry. Every later crop Done
                    // adds "isBackForImageAvailable".
                    if (!isCropApplied) {
                        isCropApplied = true;
                        showDoneButton();
                    }
                } else if (hasTemplate) {
                        binding.clickHandlers.toolbarAction.setText(R.string.done);
                        binding.fontGroup.clearCheck();
                        Visible(binding.fontGroup);
                        Visible(binding.dividerView);
                        Gone(binding.emojiList);
                        Gone(binding.iconFifth);
                        Gone(binding.iconFourteenth);
                        Gone(binding.iconThirteenth);
                        hasTemplate = false;
                    } else if (hasImage) {
                        binding.clickHandlers.toolbarAction.setText(R.string.done);
                        binding.optionLayoutFour.setVisibility(View.GONE);
                        binding.optionLayoutFourteen.setVisibility(View.VISIBLE);
                        hasImage = false;
                        binding.seekBarEleven.getProgress();
                    } else if (hasText) {
                        binding.optionLayoutSeven.setVisibility(View.GONE);
                        binding.optionLayoutFourteen.setVisibility(View.VISIBLE);
                        hasText = false;
                        binding.clickHandlers.toolbarAction.setText(R.string.done);
                    } else if (hasUnsavedChanges) {
                        Gone(binding.optionLayoutTwelve);
                        Gone(binding.optionLayoutTwentyOne);
                        Gone(binding.optionLayoutTwentyFour);
                        deleteIconShown = false;
                        alignEnabled = false;
                        hasUnsavedChanges = false;
                        Gone(binding.optionLayoutSeven);
                        binding.fontGroup.clearCheck();
                        Gone(binding.optionLayoutTwentyTwo);
                        binding.fontGroup.setVisibility(View.VISIBLE);
                        binding.clickHandlers.toolbarAction.setText(R.string.done);
                    } else if (deleteIconShown) {
                        binding.clickHandlers.toolbarAction.setText(R.string.done);
                        Gone(binding.optionLayoutTwentyFour);
                        Gone(binding.optionLayoutSeven);
                        binding.iconTwentieth.setImageResource(R.drawable.ic_size);
                        binding.fontGroup.clearCheck();
                        Gone(binding.optionLayoutTwentyTwo);
                        binding.fontGroup.setVisibility(View.VISIBLE);
                        deleteIconShown = false;
                        alignEnabled = false;
                        hasUnsavedChanges = false;
                    } else if (alignEnabled) {
                        binding.clickHandlers.toolbarAction.setText(R.string.done);
                        Gone(binding.optionLayoutTwelve);
                        Gone(binding.optionLayoutSeven);
                        binding.iconTenth.setImageResource(R.drawable.ic_fonts);
                        alignEnabled = false;
                        binding.fontGroup.clearCheck();
                        deleteIconShown = false;
                        alignEnabled = false;
                        hasUnsavedChanges = false;
                        Gone(binding.optionLayoutTwentyTwo);
                        binding.fontGroup.setVisibility(View.VISIBLE);
                    } else if (isStickerMode2) {
                        // Stickers taken out during sticker mode are put back on Done. The removed
                        // list is then cleared so a later Done cannot add them twice.
                        stickers.addAll(removedStickers);
                        removedStickers.clear();
                        binding.fontGroup.clearCheck();
                        StickerView stickerView3 = this.stickerView;
                        if (stickerView3 != null) {
                            stickerView3.setLocked(true);
                        }
                        Gone(binding.dividerView);
                        Visible(binding.fontGroup);
                        Gone(binding.optionLayoutEighteen);
                        Gone(binding.iconNinth);
                        Gone(binding.colorList);
                        Gone(binding.colorPanel);
                        binding.clickHandlers.toolbarAction.setText(R.string.done);
                        isStickerMode2 = false;
                    } else {
                        binding.clickHandlers.toolbarAction.setText(R.string.done);
                        showSaveDialog();
                    }
                // This check runs after the crop branch or whichever chain branch ran, so a
                // pending shadow panel is also closed by the same Done tap.
                if (hasShadow) {
                    binding.fontGroup.clearCheck();
                    binding.optionLayoutFourteen.setVisibility(View.GONE);
                    binding.fontGroup.setVisibility(View.VISIBLE);
                    hasShadow = false;
                    binding.clickHandlers.toolbarAction.setText(R.string.done);
                }
                return;
            case R.id.upperBlock:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binding.statusText.getWindowToken(), 0);
                binding.emptyStateLayout.setSelected(true);
                // As with the lower block, selection was just set, so the background always gets
                // the full border width.
                binding.emptyStateLayout.setBackground(backgroundFactory.createBackground(lastSelectedColor, activeStickerIndex, binding.emptyStateLayout.isSelected() ? borderWidth : 0));
                // Index 0 records the upper text box selection, and llDelete reads it to centre
                // statusText. The same two-entry requirement on flags applies.
                flags.set(0, binding.emptyStateLayout.isSelected());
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
        binding.clickHandlers.setClickListener(this);
        binding.clickHandlers.headerLayout.setVisibility(View.VISIBLE);
        binding.clickHandlers.toolbarLayout.setVisibility(View.GONE);


        cropOptions = new CropOptions();
        hasTempText = true;
        stickers = new ArrayList<>();
        removedStickers = new ArrayList<>();
        fontNames = new ArrayList<>();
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

        if (binding.primaryImage.getVisibility() == View.GONE)
            binding.primaryImage.setVisibility(View.VISIBLE);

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
        previewImage = (ImageView) v;
        // The matrix applies only under ScaleType.MATRIX: the first touch switches to it from the
        // fitted matrix the view shows, so the image starts where it was.
        if (previewImage.getScaleType() != ImageView.ScaleType.MATRIX) {
            imageMatrix.set(previewImage.getImageMatrix());
            previewImage.setScaleType(ImageView.ScaleType.MATRIX);
        }
        // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // whichever finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Every move is applied to this snapshot from touch-down, so offsets are totals
                // from the start point and do not pile up per event.
                savedMatrix.set(this.imageMatrix);
                startPoint.set(event.getX(), event.getY());
                this.activePointer = 1;
                matrixValues = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                scale = getPointerDistance(event);
                // Zoom mode starts only when the first reading is over 10, so the later mD / scale
                // never divides by 10 or less. Otherwise the gesture stays in drag mode.
                if (scale > 10.0f) {
                    this.savedMatrix.set(this.imageMatrix);
                    setMidpoint(this.midPoint, event);
                    this.activePointer = 2;
                }
                // The rotation baseline is stored even when zoom mode was not entered. It is used
                // only while activePointer is 2.
                matrixValues = new float[]{event.getX(0), event.getX(1), event.getY(0), event.getY(1)};
                startRotation = getRotationAngle(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the whole gesture. A remaining finger does nothing until
                // a new ACTION_DOWN.
                activePointer = 0;
                matrixValues = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointer == 1) {
                    // Example: down at (100,100) and a move to (130,90) translate the saved matrix
                    // by (30,-10).
                    this.imageMatrix.set(savedMatrix);
                    float f = event.getX() - startPoint.x;
                    float f_y = event.getY() - startPoint.y;
                    imageMatrix.postTranslate(f, f_y);
                } else if (activePointer == 2) {
                    float mD = getPointerDistance(event);
                    if (mD > 10f) {
                        imageMatrix.set(savedMatrix);
                        // Ratio of current to starting finger distance. For example, 200 / 100
                        // doubles the image around the midpoint.
                        float mScale = mD / scale;
                        imageMatrix.postScale(mScale, mScale, midPoint.x, midPoint.y);
                    }
                    // The pivot is the translation plus half the view size times the x scale. With
                    // tx = 50, width 400 and sx = 2, the pivot x is 50 + 200 * 2 = 450. The half
                    // size uses integer division.
                    if (matrixValues != null && event.getPointerCount() == 2) {
                        currentRotation = getRotationAngle(event);
                        float f2 = this.currentRotation - this.startRotation;
                        float[] matrix = new float[9];
                        imageMatrix.getValues(matrix);
                        float tx = matrix[2];
                        float ty = matrix[5];
                        float sx = matrix[0];
                        float xc = (previewImage.getWidth() / 2) * sx;
                        float yc = (previewImage.getHeight() / 2) * sx;
                        imageMatrix.postRotate(f2, tx + xc, ty + yc);
                    } else if (event.getPointerCount() == 3) {
                        currentRotation = getRotationAngle(event);
                        float f2 = this.currentRotation - this.startRotation;
                        float[] matrix = new float[9];
                        imageMatrix.getValues(matrix);
                        float tx = matrix[2];
                        float ty = matrix[5];
                        float sx = matrix[0];
                        float xc = (previewImage.getWidth() / 2) * sx;
                        float yc = (previewImage.getHeight() / 2) * sx;
                        imageMatrix.postRotate(f2, tx + xc, ty + yc);
                    }
                }
                break;
        }
        previewImage.setImageMatrix(imageMatrix);
        // This runs after every touch event, so the view must be laid out: createBitmap rejects a
        // zero width or height. RGB_565 stores no alpha.
        sourceBitmap = Bitmap.createBitmap(previewImage.getWidth(), previewImage.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(sourceBitmap);
        previewImage.draw(canvas);
        // Returning true consumes ACTION_DOWN, so the following MOVE and UP events keep arriving
        // here.
        return true;
    }
    //endregion


    protected void checkInstalledApps() {
        // If no output Uri is configured, each call makes a new temp file.
        cameraUri = getOutputUri();

        cropImageView.saveCroppedImage(cameraUri, cropOptions.outputCompressFormat,
                cropOptions.outputQuality, cropOptions.outputWidth, cropOptions.outputHeight, cropOptions.outputSizeOptions);
    }


    void refreshLayout() {
        ConstraintLayout.LayoutParams emptyLayout = (ConstraintLayout.LayoutParams) binding.emptyStateLayout.getLayoutParams();
        ConstraintLayout.LayoutParams header = (ConstraintLayout.LayoutParams) binding.headerLayout.getLayoutParams();
        ConstraintLayout.LayoutParams previewFrame = (ConstraintLayout.LayoutParams) binding.previewFrame.getLayoutParams();

        // The params are set back unchanged. setLayoutParams still requests a new layout pass.
        binding.emptyStateLayout.setLayoutParams(emptyLayout);
        binding.headerLayout.setLayoutParams(header);
        binding.previewFrame.setLayoutParams(previewFrame);
    }

    public void showDoneButton() {
        if (binding.emojiList.getTag() != null && binding.emojiList.getTag().equals("StickerView")) {
        } else if (binding.emojiList.getTag() != null && binding.emojiList.getTag().equals("TemplateView")) {
        }

        Log.v("Clicks", "Clicked in " + CreatorActivity.class.getName());

        // The first call leaves hasShadow false. Every later call sets it true.
        if (isFirstOpen) {
            hasShadow = false;
            isFirstOpen = false;
        } else {
            hasShadow = true;
        }

        Gone(binding.optionLayoutEighteen);
        Gone(binding.colorList);
        Gone(binding.colorPanel);
        binding.clickHandlers.toolbarAction.setText(R.string.done);
        binding.optionLayoutFourteen.setVisibility(View.VISIBLE);
        binding.fontGroup.clearCheck();
        binding.fontGroup.setVisibility(View.VISIBLE);
        hasTemplate = false;
        // Runs 500 ms later, after clearCheck above has already emptied the group.
        new Handler().postDelayed(() -> binding.radioButtonTwo.setChecked(true), 500);
    }


    public void showTextDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.custom_text_enter_popup, null);

        EditText top = (EditText) dialogLayout.findViewById(R.id.etUp);
        EditText etDown = (EditText) dialogLayout.findViewById(R.id.etDown);
        TextInputLayout topHint = (TextInputLayout) dialogLayout.findViewById(R.id.etUpHint);
        TextInputLayout downHint = (TextInputLayout) dialogLayout.findViewById(R.id.etDownHint);


        downHint.setVisibility(View.GONE);

        topHint.setHint("Watermark Text");
        top.setTextSize(12f);
        etDown.setTextSize(12f);

        top.setVisibility(View.VISIBLE);

        // The old caption is trimmed before editing, and the saved text is trimmed again.
        top.setText(captionView.getText().trim());

        builder.setView(dialogLayout);
        // Not cancelable, so the dialog closes only through Save or Cancel. Both call
        // onDialogClosed.
        builder.setCancelable(false).setPositiveButton("Save", (dialog, which) -> {
                    onDialogClosed();
                    captionView.setText(top.getText().toString().trim());
                    dialog.dismiss();
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int witch) {
                        onDialogClosed();
                        dialog.dismiss();
                    }
                }).create().show();


        // The keyboard is hidden 300 ms after the dialog is shown.
        new Handler().postDelayed(() -> hideKeyboard(top), 300);
    }


    protected Uri getOutputUri() {
        Uri outputUri = cropOptions.outputUri;
        // Falls back to a cache file when the configured Uri is null or Uri.EMPTY.
        if (outputUri == null || outputUri.equals(Uri.EMPTY)) {
            try {
                String ext;

                // The extension follows the compress format. Any format other than JPEG or PNG
                // gets ".webp".
                if (cropOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG) {
                    ext = ".jpg";
                } else if (cropOptions.outputCompressFormat == Bitmap.CompressFormat.PNG) {
                    ext = ".png";
                } else {
                    ext = ".webp";
                }

                // createTempFile adds a unique part between the prefix and extension, so calls do
                // not overwrite each other.
                outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
            } catch (IOException e) {
                // The IOException is rethrown unchecked, so callers get no checked error to
                // handle.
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
    void hideAddCaption() {
        if (captionView != null) {
            captionView.setFrameHidden(true, true);
        }
    }

    // Close hook of the watermark text dialog: the same close step as showTextEditDialog's buttons.
    void onDialogClosed() {
        showKeyboard();
    }
}
