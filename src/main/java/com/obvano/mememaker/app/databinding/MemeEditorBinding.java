/*
 * Holds typed, final references to the views of one screen layout, so other code can reach each
 * widget through a field. The constructor receives the views and two nested bindings and stores
 * them in fields. It registers each nested binding as a child with setContainedBinding, so the
 * child's binding work follows the parent's. The class is abstract: a subclass must implement
 * setClickListener, and the protected mClickListener field is there for that subclass to use.
 * Every view field is final and set only in the constructor, so the set of views cannot change for
 * the life of a binding object.
 */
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

/**
 * Extends ViewDataBinding, which keeps the root view and the data binding bookkeeping. The
 * subclass only has to add setClickListener. Code that needs a view reads the public final field
 * directly and never looks it up again.
 */
public abstract class MemeEditorBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout belowBlock;

  @NonNull
  public final RadioButton btnCenterAlign;

  @NonNull
  public final ImageView btnCloseWatermark;

  @NonNull
  public final LinearLayout btnDefaultWaterMark;

  @NonNull
  public final ImageView btnGallary;

  @NonNull
  public final ImageView btnGradient;

  @NonNull
  public final MaterialIconView btnHelp;

  @NonNull
  public final RadioButton btnImage;

  @NonNull
  public final MaterialIconView btnLeft;

  @NonNull
  public final RadioButton btnLeftAlign;

  @NonNull
  public final MaterialIconView btnRight;

  @NonNull
  public final RadioButton btnRightAlign;

  @NonNull
  public final RadioButton btnTextStyle;

  @NonNull
  public final ImageView btnTools;

  @NonNull
  public final LinearLayout btnUnlockGradient;

  @NonNull
  public final LinearLayout btnUnlockWaterMark;

  @NonNull
  public final ImageView colorCircle1;

  @NonNull
  public final ImageView colorCircle2;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A ViewFlipper shows one of its child views at a time. The field only gives access to the
   * flipper; which child is shown is decided by whoever calls its methods.
   */
  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final RelativeLayout gradientLay;

  @NonNull
  public final SwitchCompat gradientSwitch;

  @NonNull
  public final LinearLayout gradientToolsLay;

  /**
   * headerBar is a binding object, not a view. Its own fields give access to the views of the
   * included layout, and the constructor links it to this binding with setContainedBinding right
   * after assigning it.
   */
  @NonNull
  public final HeaderWithoutSettingsBinding headerBar;

  /**
   * This field is neither final nor assigned anywhere in this class, so it stays null until a
   * subclass writes it. Being protected, it is the place a setClickListener implementation can
   * keep the listener it is given.
   */
  protected View.OnClickListener mClickListener;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final ImageView ivMarkBorder;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView imgBorderClose;

  @NonNull
  public final AppCompatImageView ivAlign;

  @NonNull
  public final AppCompatImageView ivBox;

  @NonNull
  public final AppCompatImageView ivColorPicker;

  @NonNull
  public final AppCompatImageView ivMarkImage;

  @NonNull
  public final AppCompatImageView ivCloseTemp;

  @NonNull
  public final AppCompatImageView imgColorClose;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivDismiss;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final AppCompatImageView ivFonts;

  @NonNull
  public final AppCompatImageView ivTextColorPicker;

  @NonNull
  public final AppCompatImageView ivCloseImage;

  @NonNull
  public final AppCompatImageView ivNoTempText;

  @NonNull
  public final AppCompatImageView ivMarkTemp;

  @NonNull
  public final AppCompatImageView ivResize;

  @NonNull
  public final AppCompatImageView ivRotate;

  @NonNull
  public final AppCompatImageView ivSwap;

  @NonNull
  public final AppCompatImageView ivTextColor;

  @NonNull
  public final AppCompatImageView imgTextColorClose;

  @NonNull
  public final AppCompatImageView ivTextSize;

  @NonNull
  public final AppCompatImageView ivTextSizeBox;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llBorder;

  @NonNull
  public final LinearLayout llBorderFunction;

  @NonNull
  public final LinearLayout llAlign;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llColorFunction;

  @NonNull
  public final LinearLayout llCrop;

  @NonNull
  public final LinearLayout llCropFunction;

  @NonNull
  public final LinearLayout templateToolsLay;

  @NonNull
  public final LinearLayout templateListLay;

  @NonNull
  public final LinearLayout llFontFunction;

  @NonNull
  public final LinearLayout llDismiss;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final LinearLayout llResize;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llStickerView;

  @NonNull
  public final LinearLayout llSwap;

  @NonNull
  public final LinearLayout llTextSize;

  @NonNull
  public final LinearLayout llTextColorFunction;

  @NonNull
  public final LinearLayout llTextFunction;

  @NonNull
  public final LinearLayout llFonts;

  @NonNull
  public final LinearLayout llTextSizeBox;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final MaterialIconView pager1;

  @NonNull
  public final MaterialIconView pager2;

  @NonNull
  public final MaterialIconView pager3;

  /**
   * A RadioGroup keeps at most one of its direct RadioButton children checked at a time. This
   * class does not show which of the radio button fields belong to this group or to rgOptions.
   */
  @NonNull
  public final RadioGroup rgAligns;

  @NonNull
  public final RadioGroup rgOptions;

  /**
   * A RecyclerView shows nothing until a layout manager and an adapter are set on it. This class
   * sets neither on any of its RecyclerView fields, so that setup must happen where the binding is
   * used.
   */
  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final RecyclerView rvTextColor;

  /**
   * Each AppCompatSeekBar reports an integer progress inside its own min and max range. No range
   * or starting value is set here, so those come from the layout or from the code that uses the
   * binding.
   */
  @NonNull
  public final AppCompatSeekBar seekBlur;

  @NonNull
  public final AppCompatSeekBar seekDirection;

  @NonNull
  public final AppCompatSeekBar seekFontSize;

  @NonNull
  public final AppCompatSeekBar seekOpacity;

  @NonNull
  public final AppCompatSeekBar seekScale;

  @NonNull
  public final AppCompatSeekBar seekShadow;

  @NonNull
  public final AppCompatSeekBar seekShadowOpacity;

  @NonNull
  public final AppCompatSeekBar seekTransparency;

  @NonNull
  public final AppCompatSeekBar seekXPos;

  @NonNull
  public final AppCompatSeekBar seekYPos;

  /**
   * seekbar, seekbarBox and seekbarTextSize are separate widgets with independent progress values,
   * even though their names are alike.
   */
  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final AppCompatSeekBar seekbarBox;

  @NonNull
  public final AppCompatSeekBar seekbarTextSize;

  /**
   * stickerTitleRecycler and stickersRecycler are two separate lists. If one is meant to drive
   * what the other shows, that wiring has to live outside this class.
   */
  @NonNull
  public final RecyclerView stickerTitleRecycler;

  @NonNull
  public final RecyclerView stickersRecycler;

  @NonNull
  public final LinearLayout tempSticksRecyclers;

  @NonNull
  public final RecyclerView templateRecycler;

  @NonNull
  public final RecyclerView textStyleColorsRecycle;

  @NonNull
  public final LinearLayout textStyleLay;

  @NonNull
  public final RecyclerView textToolsColorsRecycle;

  @NonNull
  public final LinearLayout textToolsLay;

  /**
   * This is a second nested binding, registered as a child in the constructor in the same way as
   * headerBar.
   */
  @NonNull
  public final ActionbarLayoutBinding panelBar;

  @NonNull
  public final ImageView transBackgroundColor;

  @NonNull
  public final AppCompatTextView tvDismiss;

  @NonNull
  public final AppCompatTextView tvResize;

  @NonNull
  public final AppCompatTextView tvRotate;

  @NonNull
  public final AppCompatTextView tvSwap;

  @NonNull
  public final AppCompatTextView tvTextSizeBox;

  @NonNull
  public final TextView txtBelow;

  @NonNull
  public final TextView txtUpper;

  @NonNull
  public final RelativeLayout upperBlock;

  /**
   * This field is typed as a plain View, so only methods common to all views, such as visibility
   * and layout changes, can be called on it without a cast.
   */
  @NonNull
  public final View vGreyLine;

  @NonNull
  public final RelativeLayout watermarkLay;

  @NonNull
  public final RecyclerView watermarkRecycler;

  @NonNull
  public final LinearLayout watermarkToolsLay;

  @NonNull
  public final ImageView wheelColor1;

  @NonNull
  public final ImageView wheelColor2;

  @NonNull
  public final ImageView wheelShadow;

  @NonNull
  public final ImageView wheelText;

  /**
   * This is the last field assigned in the constructor. Adding a view field means adding a
   * constructor parameter and an assignment as well, because a final field must be set exactly
   * once there or the class will not compile.
   */
  @NonNull
  public final ImageView wheelWaterMarkBackground;

  /**
   * Arguments are matched by position only, and many parameters share a type (dozens of
   * LinearLayout, AppCompatImageView and AppCompatSeekBar values). Passing two same-typed views in
   * swapped order still compiles but puts each view in the other's field. The callers' argument
   * order must match this list exactly.
   */
  protected MemeEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adsView, RelativeLayout belowBlock, RelativeLayout bottomLay,
      RadioButton btnCenterAlign, ImageView btnCloseWatermark, LinearLayout btnDefaultWaterMark,
      RadioButton btnEffects, ImageView btnGallary, ImageView btnGradient,
      MaterialIconView btnHelp, RadioButton btnImage, MaterialIconView btnLeft,
      RadioButton btnLeftAlign, MaterialIconView btnRight, RadioButton btnRightAlign,
      RadioButton btnStrickers, RadioButton btnTempLate, RadioButton btnTextStyle,
      RadioButton btnTextTools, ImageView btnTools, LinearLayout btnUnlockGradient,
      LinearLayout btnUnlockWaterMark, RadioButton btnWatermark, ImageView colorCircle1,
      ImageView colorCircle2, ConstraintLayout container, ViewFlipper flipper,
      RelativeLayout gradientLay, SwitchCompat gradientSwitch, LinearLayout gradientToolsLay,
      HeaderWithoutSettingsBinding headerBar, ImageView helpImage, ImageView ivMarkBorder,
      ImageView ivClose, ImageView imgLockedContent, ImageView imgBorderClose,
      AppCompatImageView ivAlign, AppCompatImageView ivBorder, AppCompatImageView ivBox,
      AppCompatImageView ivColorPicker, AppCompatImageView ivMarkImage, AppCompatImageView ivCloseTemp,
      AppCompatImageView ivColor, AppCompatImageView imgColorClose, AppCompatImageView ivCrop,
      AppCompatImageView ivDelete, AppCompatImageView ivDismiss, AppCompatImageView ivExpand,
      AppCompatImageView ivFonts, AppCompatImageView ivTextColorPicker, AppCompatImageView ivCloseImage,
      AppCompatImageView ivNoTempText, AppCompatImageView ivMarkTemp,
      AppCompatImageView ivReset, AppCompatImageView ivResize,
      AppCompatImageView ivRotate, AppCompatImageView ivSwap,
      AppCompatImageView ivTextColor, AppCompatImageView imgTextColorClose,
      AppCompatImageView ivTextSize, AppCompatImageView ivTextSizeBox, LinearLayout linearLayout,
      LinearLayout llDelete, LinearLayout llBorder, LinearLayout llBorderFunction,
      LinearLayout llAlign, LinearLayout llColor, LinearLayout llColorFunction,
      LinearLayout llCrop, LinearLayout llCropFunction, LinearLayout templateToolsLay,
      LinearLayout templateListLay, LinearLayout llFontFunction,
      LinearLayout llDismiss, LinearLayout llImage,
      LinearLayout llReset, LinearLayout llResize,
      LinearLayout llRotate, LinearLayout llStickerView,
      LinearLayout llSwap, LinearLayout llTextSize,
      LinearLayout llTextColorFunction, LinearLayout llTextFunction,
      LinearLayout llFonts, LinearLayout llTextSizeBox,
      FrameLayout mainLayout, MaterialIconView pager1, MaterialIconView pager2,
      MaterialIconView pager3, ProgressBar progressLoadMore, RadioGroup rgAligns,
      RadioGroup rgOptions, RecyclerView rvColor, RecyclerView rvFont,
      RecyclerView rvTextColor, AppCompatSeekBar seekBlur, AppCompatSeekBar seekDirection,
      AppCompatSeekBar seekFontSize, AppCompatSeekBar seekOpacity, AppCompatSeekBar seekScale,
      AppCompatSeekBar seekShadow, AppCompatSeekBar seekShadowOpacity, AppCompatSeekBar seekTransparency,
      AppCompatSeekBar seekXPos, AppCompatSeekBar seekYPos, AppCompatSeekBar seekbar,
      AppCompatSeekBar seekbarBox, AppCompatSeekBar seekbarTextSize, RecyclerView stickerTitleRecycler,
      RecyclerView stickersRecycler, LinearLayout tempSticksRecyclers, RecyclerView templateRecycler,
      RecyclerView textStyleColorsRecycle, LinearLayout textStyleLay, RecyclerView textToolsColorsRecycle,
      LinearLayout textToolsLay, ActionbarLayoutBinding panelBar, RelativeLayout toolsLay,
      ImageView transBackgroundColor, AppCompatTextView tvAlign, AppCompatTextView tvBorder,
      AppCompatTextView tvBox, AppCompatTextView tvColor, AppCompatTextView tvCrop,
      AppCompatTextView tvDelete, AppCompatTextView tvDismiss, AppCompatTextView tvFonts,
      AppCompatTextView tvReset, AppCompatTextView tvResize, AppCompatTextView tvRotate,
      AppCompatTextView tvSwap, AppCompatTextView tvTextColor, AppCompatTextView tvTextSize,
      AppCompatTextView tvTextSizeBox,
      TextView txtBelow, TextView txtUpper, RelativeLayout upperBlock,
      View vGreyLine, RelativeLayout watermarkLay, RecyclerView watermarkRecycler,
      LinearLayout watermarkToolsLay, ImageView wheelColor1, ImageView wheelColor2,
      ImageView wheelShadow, ImageView wheelText, ImageView wheelWaterMarkBackground) {
    // Java requires the super call to come first. ViewDataBinding keeps the binding component and
    // the root view, and it uses _localFieldCount to size the table it uses to track observed
    // local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.belowBlock = belowBlock;
    this.btnCenterAlign = btnCenterAlign;
    this.btnCloseWatermark = btnCloseWatermark;
    this.btnDefaultWaterMark = btnDefaultWaterMark;
    this.btnGallary = btnGallary;
    this.btnGradient = btnGradient;
    this.btnHelp = btnHelp;
    this.btnImage = btnImage;
    this.btnLeft = btnLeft;
    this.btnLeftAlign = btnLeftAlign;
    this.btnRight = btnRight;
    this.btnRightAlign = btnRightAlign;
    this.btnTextStyle = btnTextStyle;
    this.btnTools = btnTools;
    this.btnUnlockGradient = btnUnlockGradient;
    this.btnUnlockWaterMark = btnUnlockWaterMark;
    this.colorCircle1 = colorCircle1;
    this.colorCircle2 = colorCircle2;
    this.container = container;
    this.flipper = flipper;
    this.gradientLay = gradientLay;
    this.gradientSwitch = gradientSwitch;
    this.gradientToolsLay = gradientToolsLay;
    this.headerBar = headerBar;
    // setContainedBinding registers headerBar as a child binding, so the parent's pending binding
    // work and lifecycle owner also reach it. The field is assigned on the line before, so the
    // child is already stored when it is registered.
    setContainedBinding(headerBar);
    this.helpImage = helpImage;
    this.ivMarkBorder = ivMarkBorder;
    this.ivClose = ivClose;
    this.imgBorderClose = imgBorderClose;
    this.ivAlign = ivAlign;
    this.ivBox = ivBox;
    this.ivColorPicker = ivColorPicker;
    this.ivMarkImage = ivMarkImage;
    this.ivCloseTemp = ivCloseTemp;
    this.imgColorClose = imgColorClose;
    this.ivDelete = ivDelete;
    this.ivDismiss = ivDismiss;
    this.ivExpand = ivExpand;
    this.ivFonts = ivFonts;
    this.ivTextColorPicker = ivTextColorPicker;
    this.ivCloseImage = ivCloseImage;
    this.ivNoTempText = ivNoTempText;
    this.ivMarkTemp = ivMarkTemp;
    this.ivResize = ivResize;
    this.ivRotate = ivRotate;
    this.ivSwap = ivSwap;
    this.ivTextColor = ivTextColor;
    this.imgTextColorClose = imgTextColorClose;
    this.ivTextSize = ivTextSize;
    this.ivTextSizeBox = ivTextSizeBox;
    this.linearLayout = linearLayout;
    this.llDelete = llDelete;
    this.llBorder = llBorder;
    this.llBorderFunction = llBorderFunction;
    this.llAlign = llAlign;
    this.llColor = llColor;
    this.llColorFunction = llColorFunction;
    this.llCrop = llCrop;
    this.llCropFunction = llCropFunction;
    this.templateToolsLay = templateToolsLay;
    this.templateListLay = templateListLay;
    this.llFontFunction = llFontFunction;
    this.llDismiss = llDismiss;
    this.llImage = llImage;
    this.llReset = llReset;
    this.llResize = llResize;
    this.llRotate = llRotate;
    this.llStickerView = llStickerView;
    this.llSwap = llSwap;
    this.llTextSize = llTextSize;
    this.llTextColorFunction = llTextColorFunction;
    this.llTextFunction = llTextFunction;
    this.llFonts = llFonts;
    this.llTextSizeBox = llTextSizeBox;
    this.mainLayout = mainLayout;
    this.pager1 = pager1;
    this.pager2 = pager2;
    this.pager3 = pager3;
    this.rgAligns = rgAligns;
    this.rgOptions = rgOptions;
    this.rvColor = rvColor;
    this.rvFont = rvFont;
    this.rvTextColor = rvTextColor;
    this.seekBlur = seekBlur;
    this.seekDirection = seekDirection;
    this.seekFontSize = seekFontSize;
    this.seekOpacity = seekOpacity;
    this.seekScale = seekScale;
    this.seekShadow = seekShadow;
    this.seekShadowOpacity = seekShadowOpacity;
    this.seekTransparency = seekTransparency;
    this.seekXPos = seekXPos;
    this.seekYPos = seekYPos;
    this.seekbar = seekbar;
    this.seekbarBox = seekbarBox;
    this.seekbarTextSize = seekbarTextSize;
    this.stickerTitleRecycler = stickerTitleRecycler;
    this.stickersRecycler = stickersRecycler;
    this.tempSticksRecyclers = tempSticksRecyclers;
    this.templateRecycler = templateRecycler;
    this.textStyleColorsRecycle = textStyleColorsRecycle;
    this.textStyleLay = textStyleLay;
    this.textToolsColorsRecycle = textToolsColorsRecycle;
    this.textToolsLay = textToolsLay;
    // panelBar is stored here in the same way as headerBar, and the child registration for it
    // follows right after.
    this.panelBar = panelBar;
    // This does the same child registration as for headerBar. Each included binding needs its
    // own call, and leaving one out stops only that part of the screen from rebinding with its
    // parent.
    setContainedBinding(panelBar);
    // After the two nested bindings are handled, the rest of the constructor is plain field
    // assignment. The order of these assignments has no effect, since none of them reads another
    // field.
    this.transBackgroundColor = transBackgroundColor;
    this.tvDismiss = tvDismiss;
    this.tvResize = tvResize;
    this.tvRotate = tvRotate;
    this.tvSwap = tvSwap;
    this.tvTextSizeBox = tvTextSizeBox;
    this.txtBelow = txtBelow;
    this.txtUpper = txtUpper;
    this.upperBlock = upperBlock;
    this.vGreyLine = vGreyLine;
    this.watermarkLay = watermarkLay;
    this.watermarkRecycler = watermarkRecycler;
    this.watermarkToolsLay = watermarkToolsLay;
    this.wheelColor1 = wheelColor1;
    this.wheelColor2 = wheelColor2;
    this.wheelShadow = wheelShadow;
    this.wheelText = wheelText;
    this.wheelWaterMarkBackground = wheelWaterMarkBackground;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
