package com.obvano.mememaker.app.Main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.databinding.MemeEditorBinding;
import com.obvano.mememaker.app.Utils.CropImageView;
import com.obvano.mememaker.app.Utils.CropOptions;
import com.obvano.mememaker.app.Utils.OverlayTextView;
import com.obvano.mememaker.app.sticker.Sticker;
import com.obvano.mememaker.app.sticker.StickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CreatorActivity extends BaseActivity
        implements View.OnTouchListener, View.OnClickListener, CropImageView.CropCompleteListener, CropImageView.CropErrorListener {

    public enum StickerCategory {
        ACHIEVEMENT(22), ACTIVITY(26), ANIMAL(17), BEACH(23), CAMPING(12), CHRISTMAS(50),
        CHRISTMAS_TAG(35), DRAGON(8), EMOJI(43), FATHERS_DAY(10), FOOD(38), FROOT_EXPRESSIONS(32),
        GIFT(26), HASHTAG(34), HELLOWEEN(8), NIGHT(12), PARTY(32), PASTRY(18), SPACE(30), SUMMER(48),
        TAGS(21), TOY(14), VINTAGE(25), VINTAGE_CHILD(24), NATURE(30);
        private int count;

        StickerCategory(int count) {
            this.count = count;
        }

        public int getCount() {
            return this.count;
        }
    }


    MemeEditorBinding binding;
    CropImageView cropImageView;
    private boolean hasTemplate;
    private boolean hasImage;
    private StickerView stickerView;
    private ArrayList<Sticker> stickers;
    private ArrayList<Sticker> removedStickers;
    private ArrayList<String> fontNames;
    private CropOptions cropOptions;
    private Uri cameraUri;
    OverlayTextView captionView;
    public int selectedIndex2 = 0;
    private int selectedBackgroundIndex = 0;
    private boolean hasShadow = false;
    private boolean isFirstOpen = true;
    private boolean hasTempText = false;
    int activeTool = 0;

    public int[] screenLocation = new int[2];
    int textColor = -16777216;

    private Matrix imageMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    // 0 = idle, 1 = dragging, 2 = zooming/rotating
    private int activePointer = 0;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float scale = 1.0f;

    private float startRotation = 0.0f;
    private float currentRotation = 0.0f;
    private float[] matrixValues = null;

    private ImageView previewImage;
    private Bitmap sourceBitmap;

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
        previewImage = (ImageView) v;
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
        binding.clickHandlers.actionText.setText(R.string.done);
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
}
