package com.obvano.mememaker.app.Main;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Utils.BackgroundDrawableFactory;
import com.obvano.mememaker.app.Utils.CropImageView;
import com.obvano.mememaker.app.Utils.FrameHelper;
import com.obvano.mememaker.app.Utils.OverlayTextView;
import com.obvano.mememaker.app.adapter.StickerAdapter;
import com.obvano.mememaker.app.databinding.MemeEditorBinding;
import com.obvano.mememaker.app.models.TemplateItem;
import com.obvano.mememaker.app.sticker.Sticker;
import com.obvano.mememaker.app.sticker.StickerView;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Image editor screen. Every toolbar and panel button routes through onClick, and the crop view
 * reports to this activity through the crop listeners.
 */
public class CreatorActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, CropImageView.CropCompleteListener, CropImageView.CropErrorListener {

    /**
     * View binding for the editor layout; every panel and icon here is reached through it.
     */
    MemeEditorBinding binding;
    CropImageView cropImageView;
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
    private ImageView imageView;
    private StickerView stickerView;
    private ArrayList<Sticker> stickers;
    private ArrayList<Sticker> removedStickers;
    BackgroundDrawableFactory backgroundFactory = new BackgroundDrawableFactory();
    private ArrayList<Boolean> flags = new ArrayList<>();
    private ArrayList<TemplateItem> layers = new ArrayList<>();
    public int selectedIndex2 = 0;
    /**
     * Holds 0 to 3 quarter turns since the last crop session started or the last full turn.
     */
    private int rotationCount = 0;
    private boolean hasShadow = false;
    private boolean isCropApplied = false;
    private boolean hasTempText = false;
    private ArrayList<String> effectHistory = new ArrayList<>();
    int lastSelectedColor = -1;
    int activeStickerIndex = -1;
    int borderWidth = 5;
    FrameHelper lastEffect = null;
    /**
     * Two gradient stops. applyPercentScale changes only index 0, and index 1 stays at 1.0.
     */
    float[] gradientPositions = {0.5F, 1.0F};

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
                    // The picked image URI is kept in backgroundUri. A failed bitmap load is only
                    // logged, and the method returns either way.
                    backgroundUri = data.getData();
                    try {
                        MediaStore.Images.Media.getBitmap(getContentResolver(), backgroundUri);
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
                hasText = true;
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
                } else {
                    binding.iconSixteenth.setImageResource(R.drawable.ic_rotate_selected);
                    binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                }
                // This runs on every rotate tap, so on the fourth tap the entry removed just above
                // is added again.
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

}
