/*
 * Abstract data-binding base for the editor screen layout, whose generated subclass finds each
 * view and passes it into the constructor. The constructor hands the binding component, root view
 * and local field count to ViewDataBinding. It then keeps the binding of the included actionbar
 * layout and registers it as a contained binding, so the editor binding drives its rebinding.
 */
package com.obvano.mememaker.app.databinding;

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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.steamcrafted.materialiconlib.MaterialIconView;

public abstract class ActivityEditorBinding extends ViewDataBinding {
  /**
   * Binding of the included actionbar layout, set once in the constructor; subclasses forward
   * their execute, pending and invalidate calls to it.
   */
  public final ActionbarLayoutBinding actionbar;

  /**
   * Views arrive in a fixed parameter order that the subclass must follow. Many share a type, so a
   * swapped argument still compiles and silently binds the wrong view.
   */
  protected ActivityEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout belowBlock, LinearLayout bottomLay, RadioButton btnCenterAlign,
      RadioButton btnEffects, ImageView btnGallary, ImageView btnGradient, MaterialIconView btnHelp,
      MaterialIconView btnLeft, RadioButton btnLeftAlign, MaterialIconView btnRight,
      RadioButton btnRightAlign, RadioButton btnStrickers, RadioButton btnTempLate,
      RadioButton btnTextStyle, RadioButton btnTextTools, ImageView btnTools,
      RadioButton btnWatermark, ImageView colorCircle1, ImageView colorCircle2, LinearLayout container,
      ViewFlipper flipper, RelativeLayout gradientLay, SwitchCompat gradientSwitch,
      FrameLayout mainLayout, MaterialIconView pager1, MaterialIconView pager2,
      MaterialIconView pager3, RadioGroup rgAligns, RadioGroup rgOptions, AppCompatSeekBar seekBlur,
      AppCompatSeekBar seekDirection, AppCompatSeekBar seekFontSize, AppCompatSeekBar seekOpacity,
      AppCompatSeekBar seekScale, AppCompatSeekBar seekShadow, AppCompatSeekBar seekShadowOpacity,
      AppCompatSeekBar seekTransparency, AppCompatSeekBar seekXPos, AppCompatSeekBar seekYPos,
      RecyclerView stickersRecycler, LinearLayout tempSticksRecyclers,
      RecyclerView templateRecycler, RecyclerView textStyleColorsRecycle, LinearLayout textStyleLay,
      RecyclerView textToolsColorsRecycle, LinearLayout textToolsLay, ActionbarLayoutBinding actionbar,
      RelativeLayout toolsLay, ImageView transBackgroundColor, TextView txtBelow, TextView txtUpper,
      RelativeLayout upperBlock, LinearLayout watermarkLay, RecyclerView watermarkRecycler,
      ImageView wheelColor1, ImageView wheelColor2, ImageView wheelShadow, ImageView wheelText,
      ImageView wheelWaterMarkBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    // Makes this binding the container of the actionbar binding, so rebind requests from the
    // actionbar go through this binding instead of being scheduled on their own.
    setContainedBinding(actionbar);
  }
}
