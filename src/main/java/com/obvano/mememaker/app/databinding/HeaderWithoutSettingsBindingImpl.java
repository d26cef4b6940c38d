/*
 * Binds the editor header layout: the FrameLayout root, the editing and tool bars, the title and
 * done text, and two ImageViews for back and menu. Back and menu are kept in private fields
 * because the superclass does not expose them. The click listener goes from setClickListener
 * through dirty bit 0x1 to executeBindings, which attaches it to back, done and menu together. Bit
 * 0x2 from invalidateAll has the same effect.
 */
package com.obvano.mememaker.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.obvano.mememaker.app.R;

public class HeaderWithoutSettingsBindingImpl extends HeaderWithoutSettingsBinding {

  private static final IncludedLayouts sIncludes = null;

  // Index of each view with an id in the bindings array; 0 is the root
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerLayout, 1);
    sViewsWithIds.put(R.id.toolbarLayout, 2);
    sViewsWithIds.put(R.id.ivBack, 3);
    sViewsWithIds.put(R.id.tvHeaderTitle, 4);
    sViewsWithIds.put(R.id.tvDone, 5);
    sViewsWithIds.put(R.id.imgMenuBar, 6);
  }
  private final FrameLayout mboundView0;
  private final ImageView backImage;
  private final ImageView menuImage;

  // dirty flag bits: 0x1 click listener changed, 0x2 invalidate all
  private  long mDirtyFlags = -1L;

  public HeaderWithoutSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots are needed, the root at 0 and six ids at 1 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private HeaderWithoutSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3 and 6 are left out here because those images are not superclass fields; they are
    // stored just below.
    super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.backImage = (ImageView) bindings[3];
    this.menuImage = (ImageView) bindings[6];
    setRootTag(root);
    // This must follow the backImage and menuImage assignments, because the pass it schedules sets
    // listeners on them.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // The mask 0x3 covers both the listener bit and the invalidate bit, so either path reapplies
    // the listener, or clears it when it is null.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backImage.setOnClickListener(mClickListener);
      this.toolbarAction.setOnClickListener(mClickListener);
      this.menuImage.setOnClickListener(mClickListener);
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
      // Replacing the flags drops a pending 0x1, but 0x2 alone still passes the 0x3 mask, so the
      // listener is reapplied anyway.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
