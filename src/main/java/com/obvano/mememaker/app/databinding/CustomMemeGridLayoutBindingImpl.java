/*
 * Binds one grid cell layout. The FrameLayout root sits in slot 0, and the image and lock
 * ImageViews in slots 1 and 2 go to the superclass. No variables are bound, so the dirty flag only
 * tracks whether an initial or forced pass is still owed.
 */
package com.obvano.mememaker.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.obvano.mememaker.app.R;

public class CustomMemeGridLayoutBindingImpl extends CustomMemeGridLayoutBinding {

  private static final IncludedLayouts sIncludes = null;

  // Index of each view with an id in the bindings array; 0 is the root
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.lock, 2);
  }
  private final FrameLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public CustomMemeGridLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count 3 is one more than the highest mapped slot, 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CustomMemeGridLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must follow the superclass parameters, image first and then lock.
    super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing is harmless here because 1 is the only bit in use.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
