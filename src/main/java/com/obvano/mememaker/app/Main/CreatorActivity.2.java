package com.obvano.mememaker.app.Main;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.widget.TextViewCompat;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Utils.ColorPalette;
import com.obvano.mememaker.app.Utils.CropImageView;
import com.obvano.mememaker.app.Utils.RecyclerItemTouchListener;
import com.obvano.mememaker.app.adapter.FontAdapter;
import com.obvano.mememaker.app.adapter.StickerTitleAdapter;
import com.obvano.mememaker.app.adapter.BottomImageAdapter;
import com.obvano.mememaker.app.model.TemplateItem;
import com.obvano.mememaker.app.databinding.MemeEditorBinding;

import java.io.File;
import java.util.ArrayList;

public class CreatorActivity
        extends BaseActivity
        implements View.OnTouchListener,
        View.OnClickListener, CropImageView.CropCompleteListener, CropImageView.CropErrorListener {

    public static int columnCount = 3;

    private FontAdapter effectLayer;
    CropImageView cropImageView;
    private Uri backgroundUri;
    MemeEditorBinding binding;
    private ArrayList<String> colorList = ColorPalette.getColors();
    private ArrayList<String> fontNames;
    private ArrayList<Boolean> flags = new ArrayList<>();

    private ArrayList<TemplateItem> layers = new ArrayList<>();
    private int currentTab = 0;
    boolean gradientbool = true;
    boolean flag7 = false;
    Handler handler = new Handler();

    private boolean alignEnabled;
    private int pendingPosition;

    private int previewIndex;
    private int topBaseHeight;
    private int bottomBaseHeight;
    private int imageWidth;
    private int imageHeight;
    private int activePointer = 0;
    private PointF startPoint = new PointF();
    private float oldDistance = 1.0F;
    private float[] lastEvent = null;
    public int selectedIndex;

    private void setupListeners() {
        binding.alignmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
                // flags.get(0) controls statusText and flags.get(1) controls counterText. The list
                // must hold at least two entries before any alignment change. The layout rule is
                // added to statusText no matter what the flags say. Only gravity depends on the
                // flags.
                if (paramInt != R.id.btnCenterAlign) {
                    if (paramInt == R.id.btnLeftAlign) {
                        ((RelativeLayout.LayoutParams) binding.statusText.getLayoutParams()).addRule(9);
                        if (((Boolean) flags.get(0)).booleanValue())
                            binding.statusText.setGravity(3);
                        if (((Boolean) flags.get(1)).booleanValue())
                            binding.counterText.setGravity(3);
                    } else {
                        int i = R.id.btnRightAlign;
                        if (paramInt == i) {
                            ((RelativeLayout.LayoutParams) binding.statusText.getLayoutParams()).addRule(11);
                            if (((Boolean) flags.get(0)).booleanValue())
                                binding.statusText.setGravity(5);
                            if (((Boolean) flags.get(1)).booleanValue())
                                binding.counterText.setGravity(5);
                        }
                    }
                } else {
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
                    ViewGroup.LayoutParams layoutParams = binding.topTextContainer.getLayoutParams();
                    layoutParams.height = (int) (topBaseHeight * d1);
                    binding.topTextContainer.setLayoutParams(layoutParams);
                    layoutParams = binding.headerLayout.getLayoutParams();
                    layoutParams.height = (int) (bottomBaseHeight * d1);
                    binding.headerLayout.setLayoutParams(layoutParams);
                    // Twice the growth of the top container is taken from both image sides, since
                    // the text grows both above and below it. With a top base height of 100 and
                    // scale 1.5, the container becomes 150, i is 100, and the image loses 100 in
                    // width and height. Below scale 1 the result is negative, so the image grows
                    // instead. Only the top container is measured, even though the header is
                    // scaled too.
                    int i = (binding.topTextContainer.getLayoutParams().height - topBaseHeight) * 2;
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
                    applyColorWithOpacity(param1Int, str, binding.counterText);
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

}
