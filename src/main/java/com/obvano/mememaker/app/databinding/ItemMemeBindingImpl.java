/*
 * Concrete meme item binding. mapBindings fills a 3-slot array with the CardView root at slot 0,
 * the title at slot 1 and the image at slot 2, and the constructor casts them into the base class.
 * No layout is included and no local fields are observed, so executing bindings only clears the
 * dirty flag.
 */
package com.obvano.mememaker.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.sticker.SquareImageView;

public class ItemMemeBindingImpl extends ItemMemeBinding {

  /**
   * Null because this layout includes no other layouts.
   */
  private static final IncludedLayouts sIncludes = null;

  // Index of each view with an id in the bindings array
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.ivMeme, 2);
  }
  private final CardView cardRoot;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ItemMemeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemMemeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The image comes from slot 2 and the title from slot 1, the reverse of the parameter order.
    super(bindingComponent, root, 0
            , (SquareImageView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );

    this.cardRoot = (CardView) bindings[0];
    this.cardRoot.setTag(null);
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
      // Any nonzero value is enough to make hasPendingBindings report true until the next
      // executeBindings.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
