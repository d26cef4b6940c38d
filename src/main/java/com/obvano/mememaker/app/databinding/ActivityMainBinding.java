/*
 * Abstract binding for the main screen layout. It keeps a subset of the views passed by its
 * generated subclass as public fields, and keeps the included actionbar binding, which it
 * registers as a contained binding.
 */
package com.obvano.mememaker.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  public final ActionbarLayoutBinding actionbar;

  public final Button btnCamera;

  public final Button btnGallery;

  public final ConstraintLayout rootLayout;

  public final RecyclerView recyclerImages;

  /**
   * Views must be supplied in this parameter order; the subclass passes the layout's root as
   * rootLayout.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adsView, Button btnCamera, Button btnGallery, Button btnPopular,
      ConstraintLayout rootLayout, ImageView imageView2, RecyclerView recyclerImages,
      ActionbarLayoutBinding actionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.rootLayout = rootLayout;
    this.recyclerImages = recyclerImages;
    this.actionbar = actionbar;
    setContainedBinding(actionbar);
  }
}
