/*
 * Binds the colour circle layout, which declares no variables. The constructor resolves the root
 * and three id-tagged views into a four-slot array and passes slots 1 to 3 to the superclass. A
 * binding pass only clears the dirty flag, so hasPendingBindings is true only between construction
 * or invalidateAll and the next pass.
 */
package com.obvano.mememaker.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.obvano.mememaker.app.R;

public class CustomColorCircleBindingImpl extends CustomColorCircleBinding {

  private static final IncludedLayouts sIncludes = null;

  // Index of each view with an id in the bindings array; 0 is the root
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.colorView, 1);
    sViewsWithIds.put(R.id.presetColors, 2);
    sViewsWithIds.put(R.id.pickerContainer, 3);
  }
  private final LinearLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public CustomColorCircleBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count 4 covers the root in slot 0 plus the three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CustomColorCircleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            );
    this.mboundView0 = (LinearLayout) bindings[0];
    // mapBindings has already matched the root, so its tag is cleared.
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
      // Bit 1 is the only bit this binding uses, so assigning it cannot drop any other pending
      // state.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
