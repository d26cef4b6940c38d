/*
 * Concrete main-screen binding that has mapBindings fill an 8-slot array from the inflated layout,
 * then casts each slot into the base constructor. Slot 0 is the root, slot 1 the included
 * actionbar binding and slots 2 to 7 the views listed in sViewsWithIds. Pending state combines one
 * dirty flag with the actionbar binding's state, and execute and invalidate calls are forwarded to
 * the actionbar.
 */
package com.obvano.mememaker.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.obvano.mememaker.app.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  // The included actionbar layout sits at index 1 of the bindings array
  private static final IncludedLayouts sIncludes;

  // Index of each view with an id in the bindings array
  private static final SparseIntArray sViewsWithIds;
  static {
    // 8 must equal the size passed to mapBindings and must cover the highest slot, which is 7 for
    // adsView.
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(0
        , new String[] {"actionbar_layout"}
        , new int[] {1}
        , new int[] {R.layout.actionbar_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.adsView, 7);
    sViewsWithIds.put(R.id.imageView2, 2);
    sViewsWithIds.put(R.id.btnPopular, 4);
    sViewsWithIds.put(R.id.btnCamera, 5);
    // The btnGallary id fills slot 6, which becomes the btnGallery field.
    sViewsWithIds.put(R.id.btnGallary, 6);
    sViewsWithIds.put(R.id.recyclerImages, 3);
  }

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the base constructor. The root at slot 0 is passed as rootLayout, so
    // this subclass needs no root field of its own.
    super(bindingComponent, root, 1
            , (FrameLayout) bindings[7]
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (Button) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[3]
            , (ActionbarLayoutBinding) bindings[1]
            );

    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    executeBindingsOn(actionbar);
  }

  @Override
  public boolean hasPendingBindings() {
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
      mDirtyFlags = 2L;
    }
    actionbar.invalidateAll();
    requestRebind();
  }
}
