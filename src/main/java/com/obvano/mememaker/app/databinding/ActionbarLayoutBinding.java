package com.obvano.mememaker.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the action bar (actionbar_layout): a back button and a share button.
 */
public abstract class ActionbarLayoutBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final ImageView shareButton;

  protected ActionbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, ImageView btnShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = btnBack;
    this.shareButton = btnShare;
  }
}
