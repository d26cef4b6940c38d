package com.obvano.mememaker.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a cell of the meme layout grid (custom_meme_grid_layout): the image and its lock.
 */
public abstract class CustomMemeGridLayoutBinding extends ViewDataBinding {
  public final ImageView image;

  public final ImageView lock;

  protected CustomMemeGridLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image,
      ImageView lock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.lock = lock;
  }
}
