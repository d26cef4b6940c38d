/*
 * Binds a header layout whose root is also exposed as the superclass field headerLayout, next to a
 * back icon, a title and three action icons. Its one variable is a click listener.
 * setClickListener stores it, sets bit 0x1, notifies observers and schedules a rebind.
 * executeBindings then attaches that same listener to the back icon and the three action icons,
 * but never to the title.
 */
package com.obvano.mememaker.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.obvano.mememaker.app.R;

public class HeaderBinding extends SearchHeaderBinding {

  private static final IncludedLayouts sIncludes = null;

  // Index of each view with an id in the bindings array; 0 is the root, headerLayout
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerBack, 1);
    sViewsWithIds.put(R.id.headerTitle, 2);
    sViewsWithIds.put(R.id.headerActionButton, 3);
    sViewsWithIds.put(R.id.headerMenuButton, 4);
    sViewsWithIds.put(R.id.headerExtraButton, 5);
  }

  // dirty flag bits: 0x1 click listener changed, 0x2 invalidate all
  private  long mDirtyFlags = -1L;

  public HeaderBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private HeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 goes to the superclass as headerLayout instead of a private field, which is why its
    // tag is cleared through that field.
    super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            );
    this.headerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and zeroed under the lock, so a listener set during the pass sets 0x1
      // again and causes another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Either bit triggers reattachment, and a null listener therefore clears the click handlers on
    // all four icons.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backButton.setOnClickListener(mClickListener);
      this.headerActionButton.setOnClickListener(mClickListener);
      this.headerMenuButton.setOnClickListener(mClickListener);
      this.headerExtraButton.setOnClickListener(mClickListener);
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
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
