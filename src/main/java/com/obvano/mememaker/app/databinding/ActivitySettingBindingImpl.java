/*
 * Binds the settings screen layout. The public constructor resolves ten slots into an array, with
 * the included action bar binding at slot 1, and the private constructor casts each slot into a
 * superclass field. No variables are bound, so a binding pass only clears the local flag and then
 * runs the included action bar's pending bindings. Pending state and invalidation both pass
 * through to that include.
 */
package com.obvano.mememaker.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.obvano.mememaker.app.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

  // The included action bar sits at index 1 of the bindings array
  private static final IncludedLayouts sIncludes;

  // Index of each view with an id in the bindings array
  private static final SparseIntArray sViewsWithIds;
  static {
    // The size 10 must equal the count passed to mapBindings and cover the highest slot used,
    // which is 9.
    sIncludes = new IncludedLayouts(10);
    sIncludes.setIncludes(0
        , new String[] {"actionbar_layout"}
        , new int[] {1}
        , new int[] {R.layout.actionbar_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.howToUseLay, 2);
    sViewsWithIds.put(R.id.rateLay, 3);
    sViewsWithIds.put(R.id.premiumOptionLay, 4);
    sViewsWithIds.put(R.id.shareLay, 5);
    sViewsWithIds.put(R.id.subscribeLay, 6);
    sViewsWithIds.put(R.id.adLay, 7);
    sViewsWithIds.put(R.id.premiumInfoLay, 8);
    sViewsWithIds.put(R.id.container, 9);
  }
  private final RelativeLayout settingRoot;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type at its slot, or construction throws ClassCastException.
    super(bindingComponent, root, 1
            , (ActionbarLayoutBinding) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (FrameLayout) bindings[9]
            );
    this.settingRoot = (RelativeLayout) bindings[0];
    this.settingRoot.setTag(null);
    setRootTag(root);
    // This must run last because it reaches into the included action bar binding, which the super
    // call has to have stored first.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    executeBindingsOn(titleLay);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The binding still reports pending work while the included action bar has any, even once its
    // own flag is zero.
    if (titleLay.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 is the full-rebind flag because bit 0 belongs to the included action bar.
      mDirtyFlags = 2L;
    }
    titleLay.invalidateAll();
    requestRebind();
  }
}
