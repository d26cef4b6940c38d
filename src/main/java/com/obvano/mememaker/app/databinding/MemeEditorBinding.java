package com.obvano.mememaker.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.steamcrafted.materialiconlib.MaterialIconView;

public abstract class MemeEditorBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RadioButton radioButtonOne;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final ImageView leftArrowImage;

  @NonNull
  public final ImageView rightArrowImage;

  @NonNull
  public final MaterialIconView closeIcon;

  @NonNull
  public final RadioButton radioButtonTwo;

  @NonNull
  public final MaterialIconView undoIcon;

  @NonNull
  public final RadioButton radioButtonThree;

  @NonNull
  public final MaterialIconView redoIcon;

  @NonNull
  public final RadioButton radioButtonFour;

  @NonNull
  public final RadioButton radioButtonFive;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final LinearLayout textPanel;

  @NonNull
  public final LinearLayout stickerPanel;

  @NonNull
  public final ImageView saveImage;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final SwitchCompat previewSwitch;

  @NonNull
  public final LinearLayout optionsLayout;

  /**
   * This is a nested layout binding, not a plain view. The constructor registers it as a child
   * binding so it stays in step with this one.
   */
  @NonNull
  public final ClickHandler clickHandlers;

  /**
   * This backs the layout's click listener variable. It starts null, and no code in this class
   * writes it, so only a subclass gives it a value.
   */
  protected View.OnClickListener mClickListener;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView foregroundImage;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatImageView iconThird;

  @NonNull
  public final AppCompatImageView iconFourth;

  @NonNull
  public final AppCompatImageView iconFifth;

  @NonNull
  public final AppCompatImageView iconSixth;

  @NonNull
  public final AppCompatImageView iconSeventh;

  @NonNull
  public final AppCompatImageView iconEighth;

  @NonNull
  public final AppCompatImageView iconNinth;

  @NonNull
  public final AppCompatImageView iconTenth;

  @NonNull
  public final AppCompatImageView iconEleventh;

  @NonNull
  public final AppCompatImageView iconTwelfth;

  @NonNull
  public final AppCompatImageView iconThirteenth;

  @NonNull
  public final AppCompatImageView iconFourteenth;

  @NonNull
  public final AppCompatImageView iconFifteenth;

  @NonNull
  public final AppCompatImageView iconSixteenth;

  @NonNull
  public final AppCompatImageView iconSeventeenth;

  @NonNull
  public final AppCompatImageView iconEighteenth;

  @NonNull
  public final AppCompatImageView iconNineteenth;

  @NonNull
  public final AppCompatImageView iconTwentieth;

  @NonNull
  public final AppCompatImageView iconTwentyFirst;

  @NonNull
  public final LinearLayout optionLayoutOne;

  @NonNull
  public final LinearLayout optionLayoutTwo;

  @NonNull
  public final LinearLayout optionLayoutThree;

  @NonNull
  public final LinearLayout optionLayoutFour;

  @NonNull
  public final LinearLayout optionLayoutFive;

  @NonNull
  public final LinearLayout optionLayoutSix;

  @NonNull
  public final LinearLayout optionLayoutSeven;

  @NonNull
  public final LinearLayout optionLayoutEight;

  @NonNull
  public final LinearLayout optionLayoutNine;

  @NonNull
  public final LinearLayout optionLayoutTen;

  @NonNull
  public final LinearLayout optionLayoutEleven;

  @NonNull
  public final LinearLayout optionLayoutTwelve;

  @NonNull
  public final LinearLayout optionLayoutThirteen;

  @NonNull
  public final LinearLayout optionLayoutFourteen;

  @NonNull
  public final LinearLayout optionLayoutFifteen;

  @NonNull
  public final LinearLayout optionLayoutSixteen;

  @NonNull
  public final LinearLayout optionLayoutSeventeen;

  @NonNull
  public final LinearLayout optionLayoutEighteen;

  @NonNull
  public final LinearLayout optionLayoutNineteen;

  @NonNull
  public final LinearLayout optionLayoutTwenty;

  @NonNull
  public final LinearLayout optionLayoutTwentyOne;

  @NonNull
  public final LinearLayout optionLayoutTwentyTwo;

  @NonNull
  public final LinearLayout optionLayoutTwentyThree;

  @NonNull
  public final LinearLayout optionLayoutTwentyFour;

  @NonNull
  public final FrameLayout previewFrame;

  @NonNull
  public final MaterialIconView toolIconOne;

  @NonNull
  public final MaterialIconView toolIconTwo;

  @NonNull
  public final MaterialIconView toolIconThree;

  @NonNull
  public final RadioGroup alignmentGroup;

  @NonNull
  public final RadioGroup fontGroup;

  @NonNull
  public final RecyclerView stickerList;

  @NonNull
  public final RecyclerView textList;

  @NonNull
  public final RecyclerView templateList;

  @NonNull
  public final AppCompatSeekBar seekBarOne;

  @NonNull
  public final AppCompatSeekBar seekBarTwo;

  @NonNull
  public final AppCompatSeekBar seekBarThree;

  @NonNull
  public final AppCompatSeekBar seekBarFour;

  @NonNull
  public final AppCompatSeekBar seekBarFive;

  @NonNull
  public final AppCompatSeekBar seekBarSix;

  @NonNull
  public final AppCompatSeekBar seekBarSeven;

  @NonNull
  public final AppCompatSeekBar seekBarEight;

  @NonNull
  public final AppCompatSeekBar seekBarNine;

  @NonNull
  public final AppCompatSeekBar seekBarTen;

  @NonNull
  public final AppCompatSeekBar seekBarEleven;

  @NonNull
  public final AppCompatSeekBar seekBarTwelve;

  @NonNull
  public final AppCompatSeekBar seekBarThirteen;

  @NonNull
  public final RecyclerView fontList;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final LinearLayout colorPanel;

  @NonNull
  public final RecyclerView emojiList;

  @NonNull
  public final RecyclerView gifList;

  @NonNull
  public final LinearLayout gifPanel;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final LinearLayout historyPanel;

  /**
   * This is a second nested binding, registered as a child in the constructor in the same way as
   * clickHandlers.
   */
  @NonNull
  public final ActionbarLayoutBinding panelBinding;

  @NonNull
  public final ImageView memeImage;

  @NonNull
  public final AppCompatTextView captionTop;

  @NonNull
  public final AppCompatTextView captionBottom;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView watermarkText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RelativeLayout emptyStateLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RecyclerView suggestionList;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final ImageView stickerImageOne;

  @NonNull
  public final ImageView stickerImageTwo;

  @NonNull
  public final ImageView stickerImageThree;

  @NonNull
  public final ImageView stickerImageFour;

  @NonNull
  public final ImageView stickerImageFive;

  /**
   * Many parameters share a type, so the compiler cannot catch two swapped arguments. When the
   * view list changes, the parameter list, the assignments below and the subclass call that
   * supplies them all have to change together.
   */
  protected MemeEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout aspectRatioLayout, RelativeLayout headerLayout, RelativeLayout mainLayout,
      RadioButton radioButtonOne, ImageView primaryImage, LinearLayout toolbarLayout,
      RadioButton radioButtonZero, ImageView leftArrowImage, ImageView rightArrowImage,
      MaterialIconView closeIcon, RadioButton radioButtonTwo, MaterialIconView undoIcon,
      RadioButton radioButtonThree, MaterialIconView redoIcon, RadioButton radioButtonFour,
      RadioButton radioButtonNine, RadioButton radioButtonTen, RadioButton radioButtonEleven,
      RadioButton radioButtonTwelve, ImageView shareImage, LinearLayout textPanel,
      LinearLayout stickerPanel, RadioButton radioButtonThirteen, ImageView saveImage,
      ImageView downloadImage, ConstraintLayout rootLayout, ViewFlipper viewFlipper,
      RelativeLayout bottomLayout, SwitchCompat previewSwitch, LinearLayout optionsLayout,
      ClickHandler clickHandlers, ImageView backgroundImage, ImageView foregroundImage,
      ImageView overlayImage, ImageView mainImage, ImageView logoImage,
      AppCompatImageView iconFirst, AppCompatImageView extraIconOne, AppCompatImageView iconSecond,
      AppCompatImageView iconThird, AppCompatImageView iconFourth, AppCompatImageView iconFifth,
      AppCompatImageView extraIconTwo, AppCompatImageView iconSixth, AppCompatImageView extraIconThree,
      AppCompatImageView iconSeventh, AppCompatImageView iconEighth, AppCompatImageView iconNinth,
      AppCompatImageView iconTenth, AppCompatImageView iconEleventh, AppCompatImageView iconTwelfth,
      AppCompatImageView iconThirteenth, AppCompatImageView iconFourteenth,
      AppCompatImageView extraIconFour, AppCompatImageView iconFifteenth,
      AppCompatImageView iconSixteenth, AppCompatImageView iconSeventeenth,
      AppCompatImageView iconEighteenth, AppCompatImageView iconNineteenth,
      AppCompatImageView iconTwentieth, AppCompatImageView iconTwentyFirst, LinearLayout optionLayoutOne,
      LinearLayout optionLayoutTwo, LinearLayout optionLayoutThree, LinearLayout optionLayoutFour,
      LinearLayout optionLayoutFive, LinearLayout optionLayoutSix, LinearLayout optionLayoutSeven,
      LinearLayout optionLayoutEight, LinearLayout optionLayoutNine, LinearLayout optionLayoutTen,
      LinearLayout optionLayoutEleven, LinearLayout optionLayoutTwelve,
      LinearLayout optionLayoutThirteen, LinearLayout optionLayoutFourteen,
      LinearLayout optionLayoutFifteen, LinearLayout optionLayoutSixteen,
      LinearLayout optionLayoutSeventeen, LinearLayout optionLayoutEighteen,
      LinearLayout optionLayoutNineteen, LinearLayout optionLayoutTwenty,
      LinearLayout optionLayoutTwentyOne, LinearLayout optionLayoutTwentyTwo,
      LinearLayout optionLayoutTwentyThree, LinearLayout optionLayoutTwentyFour,
      FrameLayout previewFrame, MaterialIconView toolIconOne, MaterialIconView toolIconTwo,
      MaterialIconView toolIconThree, ProgressBar progressBar, RadioGroup alignmentGroup,
      RadioGroup fontGroup, RecyclerView stickerList, RecyclerView textList,
      RecyclerView templateList, AppCompatSeekBar seekBarOne, AppCompatSeekBar seekBarTwo,
      AppCompatSeekBar seekBarThree, AppCompatSeekBar seekBarFour, AppCompatSeekBar seekBarFive,
      AppCompatSeekBar seekBarSix, AppCompatSeekBar seekBarSeven, AppCompatSeekBar seekBarEight,
      AppCompatSeekBar seekbarNine, AppCompatSeekBar seekBarTen, AppCompatSeekBar seekBarEleven,
      AppCompatSeekBar seekBarTwelve, AppCompatSeekBar seekBarThirteen, RecyclerView fontList,
      RecyclerView colorList, LinearLayout colorPanel, RecyclerView emojiList,
      RecyclerView gifList, LinearLayout gifPanel, RecyclerView historyList,
      LinearLayout historyPanel, ActionbarLayoutBinding panelBinding, RelativeLayout bottomLayout2,
      ImageView memeImage, AppCompatTextView logoText, AppCompatTextView prevText,
      AppCompatTextView nextText, AppCompatTextView launchText, AppCompatTextView headerText,
      AppCompatTextView labelText, AppCompatTextView captionTop, AppCompatTextView thanksText,
      AppCompatTextView welcomeText, AppCompatTextView captionBottom, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatTextView hintText, AppCompatTextView footerText,
      AppCompatTextView watermarkText,
      TextView counterText, TextView statusText, RelativeLayout emptyStateLayout,
      View dividerView, RelativeLayout progressLayout, RecyclerView suggestionList,
      LinearLayout searchPanel, ImageView stickerImageOne, ImageView stickerImageTwo,
      ImageView stickerImageThree, ImageView stickerImageFour, ImageView stickerImageFive) {
    // Java requires this call first. The base class sizes its table of observed fields from
    // _localFieldCount, so the value must match the number of observable variables the subclass
    // registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.radioButtonOne = radioButtonOne;
    this.primaryImage = primaryImage;
    this.toolbarLayout = toolbarLayout;
    this.leftArrowImage = leftArrowImage;
    this.rightArrowImage = rightArrowImage;
    this.closeIcon = closeIcon;
    this.radioButtonTwo = radioButtonTwo;
    this.undoIcon = undoIcon;
    this.radioButtonThree = radioButtonThree;
    this.redoIcon = redoIcon;
    this.radioButtonFour = radioButtonFour;
    this.radioButtonFive = radioButtonEleven;
    this.shareImage = shareImage;
    this.textPanel = textPanel;
    this.stickerPanel = stickerPanel;
    this.saveImage = saveImage;
    this.downloadImage = downloadImage;
    this.rootLayout = rootLayout;
    this.viewFlipper = viewFlipper;
    this.bottomLayout = bottomLayout;
    this.previewSwitch = previewSwitch;
    this.optionsLayout = optionsLayout;
    this.clickHandlers = clickHandlers;
    // This registers the included binding as a child of this one. Pending bindings here then also
    // flush the child's, and the child follows the same lifecycle owner. Without this call the
    // included layout would only update when it is driven separately.
    setContainedBinding(clickHandlers);
    this.backgroundImage = backgroundImage;
    this.foregroundImage = foregroundImage;
    this.overlayImage = overlayImage;
    this.logoImage = logoImage;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.iconSixth = iconSixth;
    this.iconSeventh = iconSeventh;
    this.iconEighth = iconEighth;
    this.iconNinth = iconNinth;
    this.iconTenth = iconTenth;
    this.iconEleventh = iconEleventh;
    this.iconTwelfth = iconTwelfth;
    this.iconThirteenth = iconThirteenth;
    this.iconFourteenth = iconFourteenth;
    this.iconFifteenth = iconFifteenth;
    this.iconSixteenth = iconSixteenth;
    this.iconSeventeenth = iconSeventeenth;
    this.iconEighteenth = iconEighteenth;
    this.iconNineteenth = iconNineteenth;
    this.iconTwentieth = iconTwentieth;
    this.iconTwentyFirst = iconTwentyFirst;
    this.optionLayoutOne = optionLayoutOne;
    this.optionLayoutTwo = optionLayoutTwo;
    this.optionLayoutThree = optionLayoutThree;
    this.optionLayoutFour = optionLayoutFour;
    this.optionLayoutFive = optionLayoutFive;
    this.optionLayoutSix = optionLayoutSix;
    this.optionLayoutSeven = optionLayoutSeven;
    this.optionLayoutEight = optionLayoutEight;
    this.optionLayoutNine = optionLayoutNine;
    this.optionLayoutTen = optionLayoutTen;
    this.optionLayoutEleven = optionLayoutEleven;
    this.optionLayoutTwelve = optionLayoutTwelve;
    this.optionLayoutThirteen = optionLayoutThirteen;
    this.optionLayoutFourteen = optionLayoutFourteen;
    this.optionLayoutFifteen = optionLayoutFifteen;
    this.optionLayoutSixteen = optionLayoutSixteen;
    this.optionLayoutSeventeen = optionLayoutSeventeen;
    this.optionLayoutEighteen = optionLayoutEighteen;
    this.optionLayoutNineteen = optionLayoutNineteen;
    this.optionLayoutTwenty = optionLayoutTwenty;
    this.optionLayoutTwentyOne = optionLayoutTwentyOne;
    this.optionLayoutTwentyTwo = optionLayoutTwentyTwo;
    this.optionLayoutTwentyThree = optionLayoutTwentyThree;
    this.optionLayoutTwentyFour = optionLayoutTwentyFour;
    this.previewFrame = previewFrame;
    this.toolIconOne = toolIconOne;
    this.toolIconTwo = toolIconTwo;
    this.toolIconThree = toolIconThree;
    this.alignmentGroup = alignmentGroup;
    this.fontGroup = fontGroup;
    this.stickerList = stickerList;
    this.textList = textList;
    this.templateList = templateList;
    this.seekBarOne = seekBarOne;
    this.seekBarTwo = seekBarTwo;
    this.seekBarThree = seekBarThree;
    this.seekBarFour = seekBarFour;
    this.seekBarFive = seekBarFive;
    this.seekBarSix = seekBarSix;
    this.seekBarSeven = seekBarSeven;
    this.seekBarEight = seekBarEight;
    this.seekBarNine = seekbarNine;
    this.seekBarTen = seekBarTen;
    this.seekBarEleven = seekBarEleven;
    this.seekBarTwelve = seekBarTwelve;
    this.seekBarThirteen = seekBarThirteen;
    this.fontList = fontList;
    this.colorList = colorList;
    this.colorPanel = colorPanel;
    this.emojiList = emojiList;
    this.gifList = gifList;
    this.gifPanel = gifPanel;
    this.historyList = historyList;
    this.historyPanel = historyPanel;
    this.panelBinding = panelBinding;
    // This does the same child registration as for clickHandlers. Each included binding needs its
    // own call, and leaving one out stops only that part of the screen from rebinding with its
    // parent.
    setContainedBinding(panelBinding);
    this.memeImage = memeImage;
    this.captionTop = captionTop;
    this.captionBottom = captionBottom;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.watermarkText = watermarkText;
    this.counterText = counterText;
    this.statusText = statusText;
    this.emptyStateLayout = emptyStateLayout;
    this.dividerView = dividerView;
    this.progressLayout = progressLayout;
    this.suggestionList = suggestionList;
    this.searchPanel = searchPanel;
    this.stickerImageOne = stickerImageOne;
    this.stickerImageTwo = stickerImageTwo;
    this.stickerImageThree = stickerImageThree;
    this.stickerImageFour = stickerImageFour;
    this.stickerImageFive = stickerImageFive;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
