package com.obvano.mememaker.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a colour circle (custom_color_circle): the circle inside the preset row, and a
 * container for a colour picker when the layout serves as the picker dialog's body.
 */
public abstract class CustomColorCircleBinding extends ViewDataBinding {
  public final ImageView colorView;

  public final LinearLayout presetColors;

  public final LinearLayout pickerContainer;

  protected CustomColorCircleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView colorView,
      LinearLayout presetColors,
      LinearLayout pickerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorView = colorView;
    this.presetColors = presetColors;
    this.pickerContainer = pickerContainer;
  }
}
