/*
 * Binds the how-to-use pager layout as a HowToUseBinding. The root RelativeLayout sits in slot 0,
 * and the close icon, next button, ViewPager and CircleIndicator resolve to slots 1 to 4. They
 * fill the superclass fields in that same order. Nothing is data-bound, so the dirty flag only
 * records that a pass is still owed after construction or invalidateAll.
 */
package com.obvano.mememaker.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.obvano.mememaker.app.R;

import me.relex.circleindicator.CircleIndicator;

public class FragmentHowtouseBinding extends HowToUseBinding {

  private static final IncludedLayouts sIncludes = null;

  // Index of each view with an id in the bindings array; 0 is the root
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnCloseHelp, 1);
    sViewsWithIds.put(R.id.btnNext, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
    sViewsWithIds.put(R.id.pageIndicator, 4);
  }
  private final RelativeLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public FragmentHowtouseBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots are needed, the root plus the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentHowtouseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is cast to ImageView, so that id must name an ImageView in the layout or construction
    // throws ClassCastException.
    super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (Button) bindings[2]
            , (ViewPager) bindings[3]
            , (CircleIndicator) bindings[4]
            );
    this.mboundView0 = (RelativeLayout) bindings[0];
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
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
