package com.obvano.mememaker.app.Main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.obvano.mememaker.app.CustomComponents.ProgressHUD;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Utils.AppUtils;
import com.obvano.mememaker.app.Utils.BackgroundDrawableFactory;
import com.obvano.mememaker.app.Utils.CropImageView;
import com.obvano.mememaker.app.adapter.BottomImageAdapter;
import com.obvano.mememaker.app.adapter.ColorCircleAdapter;
import com.obvano.mememaker.app.adapter.FontAdapter;
import com.obvano.mememaker.app.adapter.StickerAdapter;
import com.obvano.mememaker.app.adapter.StickerTitleAdapter;
import com.obvano.mememaker.app.c.TemplateItem;
import com.obvano.mememaker.app.databinding.MemeEditorBinding;
import com.obvano.mememaker.app.sticker.StickerView;
import java.io.IOException;
import java.util.ArrayList;

/*
    The main activity. Handles all the logic relating to editing and composing an image/meme.
 */

public class CreatorActivity extends BaseActivity implements android.view.View.OnTouchListener, View.OnClickListener, CropImageView.CropCompleteListener, CropImageView.CropErrorListener {
    MemeEditorBinding binding;
    private Uri imageUri;
    CropImageView cropImageView;
    public int selectedIndex;
    private boolean isCropping;
    private boolean hasTemplate;
    private boolean hasImage;
    private boolean isTextMode;
    private boolean isShadowMode;
    private boolean isEditing;
    private boolean isStickerMode2;
    private boolean isChanged;
    private boolean isReady;
    private ImageView selectedImageView;
    private Bitmap sourceBitmap;
    private StickerView stickerView;
    private ArrayList<String> fontNames;
    private FontAdapter effectLayer;
    private int imageWidth;
    private int imageHeight;
    private ProgressHUD progressDialog2;
    BackgroundDrawableFactory backgroundDrawableFactory = new BackgroundDrawableFactory();
    private ArrayList<Boolean> flags = new ArrayList<>();
    private ArrayList<TemplateItem> layers = new ArrayList<>();
    private int currentIndex = 0;
    public int selectedIndex2 = 0;
    private int lastIndex = 0;
    private boolean hasShadow = false;
    private boolean hasText = false;
    int activeStickerIndex = -1;
    int backgroundColor = 0;
    int selectionColor = -1;
    int primaryColor = 0;
    int borderWidth = 5;
    public int[] screenLocation = new int[2];
    private float[] lastTouchValues = null;

    /**
     * values() returns these constants in declaration order, and that array is passed to
     * StickerTitleAdapter, so reordering the constants reorders what it receives. Each constant
     * carries a fixed count, read through getCount().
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
                new Handler().postDelayed(new BackgroundRunnable(this), 200);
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
                    binding.clickHandlers.titleText.setText(R.string.image);
                    this.hasShadow = true;
                    this.hasTemplate = false;
                    binding.clickHandlers.actionButton.setText(R.string.done);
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
                        binding.watermarkPanel.setVisibility(View.VISIBLE);
                        setupBackButton(binding.watermarkLayout);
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
                    binding.clickHandlers.titleText.setText(R.string.stickers);
                    this.isStickerMode2 = true;
                    this.isTextMode = false;
                    this.isShadowMode = false;
                    this.hasImage = false;
                    this.isCropping = false;
                    this.hasTemplate = false;
                    this.selectedIndex2 = i;

                    binding.clickHandlers.actionButton.setText(R.string.save);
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
                    binding.emojiList.setBackgroundColor(getResources().getColor(R.color.transparent));
                    binding.emojiList.setTag("TemplateView");
                    this.selectedIndex2 = i;
                    binding.clickHandlers.titleText.setText(R.string.template);
                    this.hasTemplate = true;

                    binding.clickHandlers.actionButton.setText(R.string.save);
                    if (this.stickerView != null) {
                        this.stickerView.setLocked(true);
                        break;
                    }
                    break;
                case R.id.btnTextStyle:
                    Visible(binding.optionLayoutTwentyFour);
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


                    binding.clickHandlers.actionButton.setText(R.string.save);

                    binding.clickHandlers.titleText.setText(R.string.text);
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
                    this.selectedIndex2 = i;

                    binding.clickHandlers.titleText.setText(R.string.text);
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
        binding.nextButton.setOnClickListener(view -> {
            binding.viewFlipper.showNext();
            if (!RateBaseActivity.sEnabled) {
                new Handler().postDelayed(new ParentHeightUpdater(this), 200);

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
            // OnCheckedChangeListener, so this re-applies that tab's panel layout. If no child has
            // the stored id, nothing is checked.
            if (this.selectedIndex2 == binding.fontGroup.getChildAt(i).getId()) {
                ((RadioButton) binding.fontGroup.getChildAt(i)).setChecked(true);
                return;
            }
        }
    }


    private void showSaveDialog() {
        h.a.a.c_2.a_2 dialogBuilder = new h.a.a.c_2.a_2(this);
        dialogBuilder.a(binding.clickHandlers.actionButton);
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

        binding.statusText.setTextSize((float) fontSize);
        binding.counterText.setTextSize((float) fontSize);
        androidx.core.widget.i_2.a(binding.statusText, 1);
        androidx.core.widget.i_2.a(binding.counterText, 1);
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
}
