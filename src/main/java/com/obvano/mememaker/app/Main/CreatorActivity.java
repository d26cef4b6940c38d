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

import b.q.b_2;
import b.q.o;
import b.q.q;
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
import java.util.ArrayList;

public class CreatorActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, CropImageView.CropCompleteListener, CropImageView.CropErrorListener {
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    public static int columnCount = 3;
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
    int[] location;
    FrameHelper lastCaption;
    BackgroundDrawableFactory backgroundFactory = new BackgroundDrawableFactory();
    private ArrayList<String> colorHexList = ColorPalette.getColorList();
    private ArrayList<Boolean> flags = new ArrayList<>();
    private ArrayList<TemplateItem> layers = new ArrayList<>();
    private int selectedTemplateIndex = 0;
    public int previousPosition = 0;
    private int rotationStep = 0;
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
    int lastSelectedColor = 0;
    int borderWidth = 5;
    int activeStickerIndex = 0;
    boolean isTextOneColored = false;
    boolean isBottomTextLocked = false;
    ConstraintSet constraintSet = new ConstraintSet();
    int layoutMode = 1;
    FrameHelper lastEffect = null;
    boolean isDefaultShown = true;
    private float rotationAngle = 0.0F;
    float[] gradientOffsets = {0.5F, 1.0F};
    boolean usePrimaryColor = true;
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
     * Appends 24 templates in a fixed order, so a template's index in layers follows this order;
     * only the first is built with true. Nothing is cleared first, so calling this twice
     * duplicates every entry.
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
                // Rotates by 360 minus 90 times rotationStep (step 1 gives 270, step 3 gives 90);
                // step 0 or any value above 3 rotates nothing.
                if(rotationStep==1)
                    cropImageView.rotateImage(270);
                else if(rotationStep==2)
                    cropImageView.rotateImage(180);
                else if(rotationStep==3)
                    cropImageView.rotateImage(90);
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

    private void animateLayoutChange() {
        q transition = new b_2();
        transition.a_6(400L);
        transition.b(400L);
        transition.a(new AccelerateDecelerateInterpolator());
        o.a(binding.rootLayout, transition);
    }

    final void pickImageFromGallery() {
        Intent chooseImageIntent = new Intent("android.intent.action.GET_CONTENT");
        chooseImageIntent.setType("image/*");
        // The result arrives in onActivityResult under request code 20171, so the check there must
        // use the same number.
        startActivityForResult(chooseImageIntent, 20171);
    }
}
