package com.obvano.mememaker.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a row of the font list (row_fonts): a sample text shown in the font.
 */
public abstract class RowFontsBinding extends ViewDataBinding {
  public final TextView fontText;

  protected RowFontsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fontText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fontText = fontText;
  }
}
