/*
 * Abstract binding for a meme list item that exposes the item's square image view and title text
 * view, filled in by its generated subclass.
 */
package com.obvano.mememaker.app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.obvano.mememaker.app.sticker.SquareImageView;

public abstract class ItemMemeBinding extends ViewDataBinding {
  public final SquareImageView memeImage;

  public final AppCompatTextView titleText;

  protected ItemMemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareImageView memeImage, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memeImage = memeImage;
    this.titleText = titleText;
  }
}
