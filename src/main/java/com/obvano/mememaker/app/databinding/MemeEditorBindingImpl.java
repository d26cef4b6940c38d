/*
 * Binds the meme editor layout. mapBindings walks the inflated view tree once into a 149-slot
 * array. The private constructor then hands those views to the parent binding, clears their layout
 * tags, and calls invalidateAll to schedule the first bind. The only variable is one click
 * listener, set through setClickListener; executeBindings installs it on 31 views through a single
 * shared DelegatingClickListener. The two included layouts have their own bindings, and
 * invalidation, pending checks and execution are passed on to them after this binding's own work.
 * The dirtyFlags field, guarded by synchronizing on this, records what still has to be rebound.
 */
package com.obvano.mememaker.app.databinding;

import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvano.mememaker.app.R;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class MemeEditorBindingImpl extends MemeEditorBinding {

  /**
   * Describes the two layouts included inside the view at slot 0: actionbar_layout goes in slot 32
   * and header_without_settings in slot 33, so mapBindings builds their child bindings at those
   * slots.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array; these views are found by id alone and
   * take slots 34 to 148, while slots below 32 are not listed and are filled by mapBindings from
   * the views' binding tags.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    // 149 matches the slot count passed to mapBindings below, so every slot index used in this
    // block and in sViewsWithIds must stay below it; adding a view to the layout means raising
    // both.
    sIncludes = new ViewDataBinding.IncludedLayouts(149);
    sIncludes.setIncludes(
      0,
      new String[] {"actionbar_layout", "header_without_settings"},
      new int[] {32, 33},
      new int[] {R.layout.actionbar_layout, R.layout.header_without_settings});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 34);
    sViewsWithIds.put(R.id.mainLayout, 35);
    sViewsWithIds.put(R.id.txtUpper, 36);
    sViewsWithIds.put(R.id.txtBelow, 37);
    sViewsWithIds.put(R.id.linearLayout, 38);
    sViewsWithIds.put(R.id.btnLeft, 39);
    sViewsWithIds.put(R.id.pager1, 40);
    sViewsWithIds.put(R.id.pager2, 41);
    sViewsWithIds.put(R.id.pager3, 42);
    sViewsWithIds.put(R.id.btnHelp, 43);
    sViewsWithIds.put(R.id.btnRight, 44);
    sViewsWithIds.put(R.id.btnDefaultWaterMark, 45);
    sViewsWithIds.put(R.id.btnCloseWatermark, 46);
    sViewsWithIds.put(R.id.bottomLay, 47);
    sViewsWithIds.put(R.id.llImage, 48);
    sViewsWithIds.put(R.id.ivCrop, 49);
    sViewsWithIds.put(R.id.tvCrop, 50);
    sViewsWithIds.put(R.id.ivSwap, 51);
    sViewsWithIds.put(R.id.tvSwap, 52);
    sViewsWithIds.put(R.id.ivBorder, 53);
    sViewsWithIds.put(R.id.tvBorder, 54);
    sViewsWithIds.put(R.id.ivColor, 55);
    sViewsWithIds.put(R.id.tvColor, 56);
    sViewsWithIds.put(R.id.llColorFunction, 57);
    sViewsWithIds.put(R.id.rvColor, 58);
    sViewsWithIds.put(R.id.llTextColorFunction, 59);
    sViewsWithIds.put(R.id.rvTextColor, 60);
    sViewsWithIds.put(R.id.llBorderFunction, 61);
    sViewsWithIds.put(R.id.seekbar, 62);
    sViewsWithIds.put(R.id.llTextSizeBox, 63);
    sViewsWithIds.put(R.id.seekbarTextSize, 64);
    sViewsWithIds.put(R.id.seekbarBox, 65);
    sViewsWithIds.put(R.id.ivTextSizeBox, 66);
    sViewsWithIds.put(R.id.tvTextSizeBox, 67);
    sViewsWithIds.put(R.id.llFontFunction, 68);
    sViewsWithIds.put(R.id.rvFont, 69);
    sViewsWithIds.put(R.id.progressLoadMore, 70);
    sViewsWithIds.put(R.id.vGreyLine, 71);
    sViewsWithIds.put(R.id.llCropFunction, 72);
    sViewsWithIds.put(R.id.ivRotate, 73);
    sViewsWithIds.put(R.id.tvRotate, 74);
    sViewsWithIds.put(R.id.ivReset, 75);
    sViewsWithIds.put(R.id.tvReset, 76);
    sViewsWithIds.put(R.id.ivResize, 77);
    sViewsWithIds.put(R.id.tvResize, 78);
    sViewsWithIds.put(R.id.llTextFunction, 79);
    sViewsWithIds.put(R.id.ivDismiss, 80);
    sViewsWithIds.put(R.id.tvDismiss, 81);
    sViewsWithIds.put(R.id.ivDelete, 82);
    sViewsWithIds.put(R.id.tvDelete, 83);
    sViewsWithIds.put(R.id.ivFonts, 84);
    sViewsWithIds.put(R.id.tvFonts, 85);
    sViewsWithIds.put(R.id.ivAlign, 86);
    sViewsWithIds.put(R.id.tvAlign, 87);
    sViewsWithIds.put(R.id.ivTextSize, 88);
    sViewsWithIds.put(R.id.tvTextSize, 89);
    sViewsWithIds.put(R.id.ivBox, 90);
    sViewsWithIds.put(R.id.tvBox, 91);
    sViewsWithIds.put(R.id.ivTextColor, 92);
    sViewsWithIds.put(R.id.tvTextColor, 93);
    sViewsWithIds.put(R.id.tempSticksRecyclers, 94);
    sViewsWithIds.put(R.id.templateRecycler, 95);
    sViewsWithIds.put(R.id.llStickerView, 96);
    sViewsWithIds.put(R.id.stickerTitleRecycler, 97);
    // helpImage takes the last slot, 148, one below the array size of 149.
    sViewsWithIds.put(R.id.stickersRecycler, 98);
    sViewsWithIds.put(R.id.rgOptions, 99);
    sViewsWithIds.put(R.id.btnImage, 100);
    sViewsWithIds.put(R.id.btnTempLate, 101);
    sViewsWithIds.put(R.id.btnStrickers, 102);
    sViewsWithIds.put(R.id.btnTextStyle, 103);
    sViewsWithIds.put(R.id.btnTextTools, 104);
    sViewsWithIds.put(R.id.btnEffects, 105);
    sViewsWithIds.put(R.id.btnWatermark, 106);
    sViewsWithIds.put(R.id.textStyleLay, 107);
    sViewsWithIds.put(R.id.rgAligns, 108);
    sViewsWithIds.put(R.id.btnLeftAlign, 109);
    sViewsWithIds.put(R.id.btnCenterAlign, 110);
    sViewsWithIds.put(R.id.btnRightAlign, 111);
    sViewsWithIds.put(R.id.seekFontSize, 112);
    sViewsWithIds.put(R.id.seekOpacity, 113);
    sViewsWithIds.put(R.id.seekShadow, 114);
    sViewsWithIds.put(R.id.wheelText, 115);
    sViewsWithIds.put(R.id.textStyleColorsRecycle, 116);
    sViewsWithIds.put(R.id.textToolsLay, 117);
    sViewsWithIds.put(R.id.flipper, 118);
    sViewsWithIds.put(R.id.toolsLay, 119);
    sViewsWithIds.put(R.id.seekShadowOpacity, 120);
    sViewsWithIds.put(R.id.seekBlur, 121);
    sViewsWithIds.put(R.id.seekXPos, 122);
    sViewsWithIds.put(R.id.seekYPos, 123);
    sViewsWithIds.put(R.id.wheelShadow, 124);
    sViewsWithIds.put(R.id.textToolsColorsRecycle, 125);
    sViewsWithIds.put(R.id.btnGradient, 126);
    sViewsWithIds.put(R.id.gradientLay, 127);
    sViewsWithIds.put(R.id.gradientToolsLay, 128);
    sViewsWithIds.put(R.id.seekDirection, 129);
    sViewsWithIds.put(R.id.seekScale, 130);
    sViewsWithIds.put(R.id.wheelColor1, 131);
    sViewsWithIds.put(R.id.colorCircle1, 132);
    sViewsWithIds.put(R.id.wheelColor2, 133);
    sViewsWithIds.put(R.id.colorCircle2, 134);
    sViewsWithIds.put(R.id.gradientSwitch, 135);
    sViewsWithIds.put(R.id.btnUnlockGradient, 136);
    sViewsWithIds.put(R.id.imgLockedContent, 137);
    sViewsWithIds.put(R.id.btnTools, 138);
    sViewsWithIds.put(R.id.watermarkLay, 139);
    sViewsWithIds.put(R.id.watermarkToolsLay, 140);
    sViewsWithIds.put(R.id.btnGallary, 141);
    sViewsWithIds.put(R.id.watermarkRecycler, 142);
    sViewsWithIds.put(R.id.seekTransparency, 143);
    sViewsWithIds.put(R.id.wheelWaterMarkBackground, 144);
    sViewsWithIds.put(R.id.transBackgroundColor, 145);
    sViewsWithIds.put(R.id.btnUnlockWaterMark, 146);
    sViewsWithIds.put(R.id.adsView, 147);
    sViewsWithIds.put(R.id.helpImage, 148);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout2;
  /**
   * View from slot 15, held here rather than passed to the parent; executeBindings gives it the
   * shared click listener like the parent's views.
   */
  @NonNull
  private final LinearLayout bottomLinearLayout;
  /**
   * View from slot 16, likewise wired to the shared click listener in executeBindings.
   */
  @NonNull
  private final ConstraintLayout mainConstraintLayout;

  // variables
  // dirty flag bits: 0x4 click listener changed, 0x8 invalidate all
  private long dirtyFlags = -1L;
  /**
   * Created lazily on the first bind that has a non-null listener and reused afterwards, so a
   * later listener change only swaps the delegate inside this one object.
   */
  @Nullable
  private DelegatingClickListener mClickListenerD;

  /**
   * Walks the root view tree once through mapBindings to fill the 149-slot array, then delegates
   * to the private constructor, which casts each slot.
   */
  public MemeEditorBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 149, sIncludes, sViewsWithIds));
  }

  /**
   * Each cast must match the view type at that slot and the parameter order of the parent
   * constructor; a mismatch fails with ClassCastException during construction or hands the wrong
   * view to a field.
   */
  private MemeEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count 2 is passed unchanged to ViewDataBinding; the include slots 32 and 33
    // arrive as binding objects built by mapBindings, not as plain views.
    super(bindingComponent, root, 2
        , (FrameLayout) bindings[147]
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[47]
        , (RadioButton) bindings[110]
        , (ImageView) bindings[46]
        , (LinearLayout) bindings[45]
        , (RadioButton) bindings[105]
        , (ImageView) bindings[141]
        , (ImageView) bindings[126]
        , (MaterialIconView) bindings[43]
        , (RadioButton) bindings[100]
        , (MaterialIconView) bindings[39]
        , (RadioButton) bindings[109]
        , (MaterialIconView) bindings[44]
        , (RadioButton) bindings[111]
        , (RadioButton) bindings[102]
        , (RadioButton) bindings[101]
        , (RadioButton) bindings[103]
        , (RadioButton) bindings[104]
        , (ImageView) bindings[138]
        , (LinearLayout) bindings[136]
        , (LinearLayout) bindings[146]
        , (RadioButton) bindings[106]
        , (ImageView) bindings[132]
        , (ImageView) bindings[134]
        , (ConstraintLayout) bindings[34]
        , (ViewFlipper) bindings[118]
        , (RelativeLayout) bindings[127]
        , (SwitchCompat) bindings[135]
        , (LinearLayout) bindings[128]
        , (HeaderWithoutSettingsBinding) bindings[33]
        , (ImageView) bindings[148]
        , (ImageView) bindings[14]
        , (ImageView) bindings[10]
        , (ImageView) bindings[137]
        , (ImageView) bindings[12]
        , (AppCompatImageView) bindings[86]
        , (AppCompatImageView) bindings[53]
        , (AppCompatImageView) bindings[90]
        , (AppCompatImageView) bindings[31]
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[29]
        , (AppCompatImageView) bindings[55]
        , (AppCompatImageView) bindings[11]
        , (AppCompatImageView) bindings[49]
        , (AppCompatImageView) bindings[82]
        , (AppCompatImageView) bindings[80]
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[84]
        , (AppCompatImageView) bindings[17]
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[28]
        , (AppCompatImageView) bindings[30]
        , (AppCompatImageView) bindings[75]
        , (AppCompatImageView) bindings[77]
        , (AppCompatImageView) bindings[73]
        , (AppCompatImageView) bindings[51]
        , (AppCompatImageView) bindings[92]
        , (AppCompatImageView) bindings[13]
        , (AppCompatImageView) bindings[88]
        , (AppCompatImageView) bindings[66]
        , (LinearLayout) bindings[38]
        , (LinearLayout) bindings[24]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[61]
        , (LinearLayout) bindings[26]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[57]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[72]
        , (LinearLayout) bindings[22]
        , (LinearLayout) bindings[21]
        , (LinearLayout) bindings[68]
        , (LinearLayout) bindings[23]
        , (LinearLayout) bindings[48]
        , (LinearLayout) bindings[19]
        , (LinearLayout) bindings[20]
        , (LinearLayout) bindings[18]
        , (LinearLayout) bindings[96]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[27]
        , (LinearLayout) bindings[59]
        , (LinearLayout) bindings[79]
        , (LinearLayout) bindings[25]
        , (LinearLayout) bindings[63]
        , (FrameLayout) bindings[35]
        , (MaterialIconView) bindings[40]
        , (MaterialIconView) bindings[41]
        , (MaterialIconView) bindings[42]
        , (ProgressBar) bindings[70]
        , (RadioGroup) bindings[108]
        , (RadioGroup) bindings[99]
        , (RecyclerView) bindings[58]
        , (RecyclerView) bindings[69]
        , (RecyclerView) bindings[60]
        , (AppCompatSeekBar) bindings[121]
        , (AppCompatSeekBar) bindings[129]
        , (AppCompatSeekBar) bindings[112]
        , (AppCompatSeekBar) bindings[113]
        , (AppCompatSeekBar) bindings[130]
        , (AppCompatSeekBar) bindings[114]
        , (AppCompatSeekBar) bindings[120]
        , (AppCompatSeekBar) bindings[143]
        , (AppCompatSeekBar) bindings[122]
        , (AppCompatSeekBar) bindings[123]
        , (AppCompatSeekBar) bindings[62]
        , (AppCompatSeekBar) bindings[65]
        , (AppCompatSeekBar) bindings[64]
        , (RecyclerView) bindings[97]
        , (RecyclerView) bindings[98]
        , (LinearLayout) bindings[94]
        , (RecyclerView) bindings[95]
        , (RecyclerView) bindings[116]
        , (LinearLayout) bindings[107]
        , (RecyclerView) bindings[125]
        , (LinearLayout) bindings[117]
        , (ActionbarLayoutBinding) bindings[32]
        , (RelativeLayout) bindings[119]
        , (ImageView) bindings[145]
        , (AppCompatTextView) bindings[87]
        , (AppCompatTextView) bindings[54]
        , (AppCompatTextView) bindings[91]
        , (AppCompatTextView) bindings[56]
        , (AppCompatTextView) bindings[50]
        , (AppCompatTextView) bindings[83]
        , (AppCompatTextView) bindings[81]
        , (AppCompatTextView) bindings[85]
        , (AppCompatTextView) bindings[76]
        , (AppCompatTextView) bindings[78]
        , (AppCompatTextView) bindings[74]
        , (AppCompatTextView) bindings[52]
        , (AppCompatTextView) bindings[93]
        , (AppCompatTextView) bindings[89]
        , (AppCompatTextView) bindings[67]
        , (TextView) bindings[37]
        , (TextView) bindings[36]
        , (RelativeLayout) bindings[1]
        , (View) bindings[71]
        , (RelativeLayout) bindings[139]
        , (RecyclerView) bindings[142]
        , (LinearLayout) bindings[140]
        , (ImageView) bindings[131]
        , (ImageView) bindings[133]
        , (ImageView) bindings[124]
        , (ImageView) bindings[115]
        , (ImageView) bindings[144]
        );
    // mapBindings located these views through their layout tags; once each view is held in a
    // field, its tag is reset to null.
    this.belowBlock.setTag(null);
    this.ivMarkBorder.setTag(null);
    this.ivBox.setTag(null);
    this.imgBorderClose.setTag(null);
    this.ivColorPicker.setTag(null);
    this.ivMarkImage.setTag(null);
    this.ivCloseTemp.setTag(null);
    this.imgColorClose.setTag(null);
    this.ivExpand.setTag(null);
    this.ivTextColorPicker.setTag(null);
    this.ivCloseImage.setTag(null);
    this.ivNoTempText.setTag(null);
    this.ivMarkTemp.setTag(null);
    this.imgTextColorClose.setTag(null);
    this.llDelete.setTag(null);
    this.llBorder.setTag(null);
    this.llAlign.setTag(null);
    this.llColor.setTag(null);
    this.llCrop.setTag(null);
    this.templateToolsLay.setTag(null);
    this.templateListLay.setTag(null);
    this.llDismiss.setTag(null);
    this.llReset.setTag(null);
    this.llResize.setTag(null);
    this.llRotate.setTag(null);
    this.llSwap.setTag(null);
    this.llTextSize.setTag(null);
    this.llFonts.setTag(null);
    // The root at slot 0 is read here directly instead of being passed to the parent, and its tag
    // is cleared like the others.
    this.rootLayout2 = (RelativeLayout) bindings[0];
    this.rootLayout2.setTag(null);
    this.bottomLinearLayout = (LinearLayout) bindings[15];
    this.bottomLinearLayout.setTag(null);
    this.mainConstraintLayout = (ConstraintLayout) bindings[16];
    this.mainConstraintLayout.setTag(null);
    this.upperBlock.setTag(null);
    // Stores this binding on the root view, so it can later be retrieved from that view through
    // DataBindingUtil.getBinding.
    setRootTag(root);
    // Replaces the initial -1 flags with 0x8 and asks for a rebind, so the first executeBindings
    // pass sets the click listener on every view, to null if none has been set yet.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a setClickListener that runs during this
    // pass sets a fresh bit and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The listener is read once, so every view in this pass receives the same value even if
    // setClickListener runs concurrently.
    View.OnClickListener clickListener = this.mClickListener;
    MemeEditorBindingImpl.DelegatingClickListener clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener = null;

    // 0xc covers bit 0x4 (listener changed) and bit 0x8 (invalidate all). Example: after only
    // setClickListener, dirtyFlags is 0x4 and 0x4 & 0xc = 0x4, so the branch runs; with neither
    // bit set it is skipped and the views keep their current listeners.
    if ((dirtyFlags & 0xcL) != 0) {
        // With a null listener the local stays null, so the block below removes the click listener
        // from every view.
        if (clickListener != null) {
            // reuse one delegating listener for all views
            clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener = ((mClickListenerD == null) ? (mClickListenerD = new DelegatingClickListener()) : mClickListenerD).setDelegateValue(clickListener);
        }
    }
    // Uses the same mask as above, so the views are updated exactly when the wrapper was computed,
    // including the case where it is null.
    if ((dirtyFlags & 0xcL) != 0) {
        this.belowBlock.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.ivMarkBorder.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.ivBox.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.imgBorderClose.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.ivColorPicker.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.ivMarkImage.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.ivCloseTemp.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.imgColorClose.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.ivExpand.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.ivTextColorPicker.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.ivCloseImage.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.ivNoTempText.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.ivMarkTemp.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.imgTextColorClose.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.llDelete.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.llBorder.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.llAlign.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.llColor.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.llCrop.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.templateToolsLay.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.templateListLay.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.llDismiss.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.llReset.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.llResize.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.llRotate.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.llSwap.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.llTextSize.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.llFonts.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.bottomLinearLayout.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.mainConstraintLayout.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
        this.upperBlock.setOnClickListener(clickListenerAndroidOnClickClickListenerAndroidViewViewOnClickListener);
    }
    // The included bindings run after this binding's own views, and each clears its own pending
    // state.
    executeBindingsOn(panelBar);
    executeBindingsOn(headerBar);
  }

  /**
   * Stores the listener outside the lock, but sets bit 0x4 under it. It then notifies property id
   * 1 and schedules a rebind; the views change only when executeBindings next runs, not during
   * this call.
   */
  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      this.dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * Reports pending work if this binding has any dirty bit set or if either included binding still
   * has pending bindings; the lock covers only the read of this binding's own flags.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    if (panelBar.hasPendingBindings()) {
      return true;
    }
    if (headerBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  /**
   * Assigns 0x8 rather than OR-ing it in, since 0x8 alone already forces the whole listener block;
   * it then invalidates both included bindings and requests a rebind.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 0x8L;
    }
    panelBar.invalidateAll();
    headerBar.invalidateAll();
    requestRebind();
  }

  // Listener Stub Implementations
  public static class DelegatingClickListener implements View.OnClickListener {
    /**
     * The listener that clicks are forwarded to; the views all hold this one wrapper object, so
     * replacing the delegate changes what every view calls.
     */
    private View.OnClickListener delegate;

    /**
     * Returns this wrapper for a non-null value and null otherwise, so a null listener puts null
     * on the view instead of a wrapper that would forward to null; executeBindings calls it only
     * with a non-null listener.
     */
    public DelegatingClickListener setDelegateValue(View.OnClickListener value) {
      this.delegate = value;
      return value == null ? null : this;
    }

    /**
     * Forwards the click together with the clicked view, so the one delegate can tell the 31 views
     * apart.
     */
    @Override
    public void onClick(View view) {
      this.delegate.onClick(view);
    }
  }
}
