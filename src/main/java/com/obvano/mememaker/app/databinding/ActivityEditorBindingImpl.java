/*
 * Concrete editor binding that locates every view of the editor layout once and hands them to the
 * base class. The public constructor has mapBindings walk the inflated hierarchy into a 60-slot
 * array, using the two static tables to place each id-bearing view and the included actionbar
 * layout. The private constructor then casts each slot and passes it on. After that, one dirty
 * flag plus the actionbar binding's own state decide whether a rebind is pending, and execute and
 * invalidate calls are forwarded to the actionbar binding.
 */
package com.obvano.mememaker.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.obvano.mememaker.app.R;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class ActivityEditorBindingImpl extends ActivityEditorBinding {

  // The included actionbar layout sits at index 1 of the bindings array
  private static final IncludedLayouts sIncludes;

  // Index of each view with an id in the bindings array
  private static final SparseIntArray sViewsWithIds;
  static {
    // 60 is the slot count: slot 0 for the root, slot 1 for the include and slots 2 to 59 for
    // id-bearing views. The same number is passed to mapBindings below, and both must grow
    // together when a view gets an id.
    sIncludes = new IncludedLayouts(60);
    // The include lives inside the view at slot 0, is known by the tag actionbar_layout, is stored
    // at slot 1 and is inflated from R.layout.actionbar_layout.
    sIncludes.setIncludes(0
        , new String[] {"actionbar_layout"}
        , new int[] {1}
        , new int[] {R.layout.actionbar_layout});
    // Slot numbers here must match the casts in the private constructor. For example, belowBlock
    // maps to slot 6, which is cast to RelativeLayout and passed as the first view argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.upperBlock, 3);
    sViewsWithIds.put(R.id.txtUpper, 4);
    sViewsWithIds.put(R.id.mainLayout, 5);
    sViewsWithIds.put(R.id.belowBlock, 6);
    sViewsWithIds.put(R.id.txtBelow, 7);
    sViewsWithIds.put(R.id.btnLeft, 8);
    sViewsWithIds.put(R.id.pager1, 9);
    sViewsWithIds.put(R.id.pager2, 10);
    sViewsWithIds.put(R.id.pager3, 11);
    sViewsWithIds.put(R.id.btnHelp, 12);
    sViewsWithIds.put(R.id.btnRight, 13);
    sViewsWithIds.put(R.id.bottomLay, 14);
    sViewsWithIds.put(R.id.rgOptions, 15);
    sViewsWithIds.put(R.id.btnTempLate, 16);
    sViewsWithIds.put(R.id.btnStrickers, 17);
    sViewsWithIds.put(R.id.btnTextStyle, 18);
    sViewsWithIds.put(R.id.btnTextTools, 19);
    sViewsWithIds.put(R.id.btnEffects, 20);
    sViewsWithIds.put(R.id.btnWatermark, 21);
    sViewsWithIds.put(R.id.tempSticksRecyclers, 22);
    sViewsWithIds.put(R.id.templateRecycler, 23);
    sViewsWithIds.put(R.id.stickersRecycler, 24);
    sViewsWithIds.put(R.id.textStyleLay, 25);
    sViewsWithIds.put(R.id.rgAligns, 26);
    sViewsWithIds.put(R.id.btnLeftAlign, 27);
    sViewsWithIds.put(R.id.btnCenterAlign, 28);
    sViewsWithIds.put(R.id.btnRightAlign, 29);
    sViewsWithIds.put(R.id.seekFontSize, 30);
    sViewsWithIds.put(R.id.seekOpacity, 31);
    sViewsWithIds.put(R.id.seekShadow, 32);
    sViewsWithIds.put(R.id.wheelText, 33);
    sViewsWithIds.put(R.id.textStyleColorsRecycle, 34);
    sViewsWithIds.put(R.id.textToolsLay, 35);
    sViewsWithIds.put(R.id.flipper, 36);
    sViewsWithIds.put(R.id.toolsLay, 37);
    sViewsWithIds.put(R.id.seekShadowOpacity, 38);
    sViewsWithIds.put(R.id.seekBlur, 39);
    sViewsWithIds.put(R.id.seekXPos, 40);
    sViewsWithIds.put(R.id.seekYPos, 41);
    sViewsWithIds.put(R.id.wheelShadow, 42);
    sViewsWithIds.put(R.id.textToolsColorsRecycle, 43);
    sViewsWithIds.put(R.id.btnGradient, 44);
    sViewsWithIds.put(R.id.gradientLay, 45);
    sViewsWithIds.put(R.id.btnTools, 46);
    sViewsWithIds.put(R.id.seekDirection, 47);
    sViewsWithIds.put(R.id.seekScale, 48);
    sViewsWithIds.put(R.id.wheelColor1, 49);
    sViewsWithIds.put(R.id.colorCircle1, 50);
    sViewsWithIds.put(R.id.wheelColor2, 51);
    sViewsWithIds.put(R.id.colorCircle2, 52);
    sViewsWithIds.put(R.id.gradientSwitch, 53);
    sViewsWithIds.put(R.id.watermarkLay, 54);
    sViewsWithIds.put(R.id.btnGallary, 55);
    sViewsWithIds.put(R.id.watermarkRecycler, 56);
    sViewsWithIds.put(R.id.seekTransparency, 57);
    sViewsWithIds.put(R.id.wheelWaterMarkBackground, 58);
    sViewsWithIds.put(R.id.transBackgroundColor, 59);
  }
  private final RelativeLayout rootLayout;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ActivityEditorBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The returned array is indexed by the slots set up in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
  }

  private ActivityEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order. For example,
    // btnCenterAlign, the third view parameter, comes from slot 28.
    super(bindingComponent, root, 1
            , (RelativeLayout) bindings[6]
            , (LinearLayout) bindings[14]
            , (RadioButton) bindings[28]
            , (RadioButton) bindings[20]
            , (ImageView) bindings[55]
            , (ImageView) bindings[44]
            , (MaterialIconView) bindings[12]
            , (MaterialIconView) bindings[8]
            , (RadioButton) bindings[27]
            , (MaterialIconView) bindings[13]
            , (RadioButton) bindings[29]
            , (RadioButton) bindings[17]
            , (RadioButton) bindings[16]
            , (RadioButton) bindings[18]
            , (RadioButton) bindings[19]
            , (ImageView) bindings[46]
            , (RadioButton) bindings[21]
            , (ImageView) bindings[50]
            , (ImageView) bindings[52]
            , (LinearLayout) bindings[2]
            , (ViewFlipper) bindings[36]
            , (RelativeLayout) bindings[45]
            , (SwitchCompat) bindings[53]
            , (FrameLayout) bindings[5]
            , (MaterialIconView) bindings[9]
            , (MaterialIconView) bindings[10]
            , (MaterialIconView) bindings[11]
            , (RadioGroup) bindings[26]
            , (RadioGroup) bindings[15]
            , (AppCompatSeekBar) bindings[39]
            , (AppCompatSeekBar) bindings[47]
            , (AppCompatSeekBar) bindings[30]
            , (AppCompatSeekBar) bindings[31]
            , (AppCompatSeekBar) bindings[48]
            , (AppCompatSeekBar) bindings[32]
            , (AppCompatSeekBar) bindings[38]
            , (AppCompatSeekBar) bindings[57]
            , (AppCompatSeekBar) bindings[40]
            , (AppCompatSeekBar) bindings[41]
            , (RecyclerView) bindings[24]
            , (LinearLayout) bindings[22]
            , (RecyclerView) bindings[23]
            , (RecyclerView) bindings[34]
            , (LinearLayout) bindings[25]
            , (RecyclerView) bindings[43]
            , (LinearLayout) bindings[35]
            , (ActionbarLayoutBinding) bindings[1]
            , (RelativeLayout) bindings[37]
            , (ImageView) bindings[59]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[3]
            , (LinearLayout) bindings[54]
            , (RecyclerView) bindings[56]
            , (ImageView) bindings[49]
            , (ImageView) bindings[51]
            , (ImageView) bindings[42]
            , (ImageView) bindings[33]
            , (ImageView) bindings[58]
            );

    // Slot 0 holds the root, which has no entry in sViewsWithIds.
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag the layout left on the root; setRootTag then stores this binding on the root
    // view so it can be looked up from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first bind.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared under the lock before the work is done. An invalidation that arrives
    // during the actionbar pass therefore leaves a nonzero flag and triggers another bind.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // Nothing else is bound here; the only work is running the actionbar binding's pending
    // bindings.
    executeBindingsOn(actionbar);
  }

  @Override
  public boolean hasPendingBindings() {
    // This binding's own flag is read under the lock, and the actionbar is asked outside it, so
    // pending work in either one counts.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (actionbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value makes hasPendingBindings return true.
      mDirtyFlags = 2L;
    }
    // The actionbar is invalidated too, so its views are also rebound on the next pass.
    actionbar.invalidateAll();
    requestRebind();
  }
}
