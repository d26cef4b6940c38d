package com.obvano.mememaker.app.Main;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obvano.mememaker.app.Utils.ColorPalette;
import com.obvano.mememaker.app.Utils.CropImageView;
import com.obvano.mememaker.app.Utils.FrameHelper;
import com.obvano.mememaker.app.Utils.RecyclerItemTouchListener;
import com.obvano.mememaker.app.databinding.MemeEditorBinding;
import java.util.ArrayList;

// Editor listener setup: slider, switch, list and button handlers
// that adjust text shadow, rotation, colour and sticker choices.
public class CreatorActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, CropImageView.CropCompleteListener, CropImageView.CropErrorListener {

    public static int columnCount = 3;
    MemeEditorBinding binding;
    private boolean hasTemplate;
    private boolean hasUnsavedChanges;

    private ImageView previewImage;

    private ArrayList<String> colorHexList = ColorPalette.getColors();
    // Index 0 and 1 tell whether the status text and the counter text are selected.
    private ArrayList<Boolean> flags = new ArrayList<>();

    private boolean alignEnabled;

    private int baseOffset = 0;

    FrameHelper lastEffect = null;
    private float rotationAngle = 0;
    private Matrix imageMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF midPoint = new PointF();

    private float[] matrixValues = null;

    private boolean isCropping;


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
                // The width, height and rotation sliders all write this same field, so moving one
                // of them changes the value the others see next.
                CreatorActivity.this.baseOffset = progress;
            }
        });

        // Shadow Height: each step moves the vertical offset by one, within -11..11
        this.binding.seekBarTen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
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
}
