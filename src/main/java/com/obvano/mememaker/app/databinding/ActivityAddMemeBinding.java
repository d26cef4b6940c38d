/*
 * Resolves the home screen's views once, at construction: mapBindings walks the inflated layout
 * and fills a six-slot array, the root at 0 and the five views with ids at 1 to 5. The constructor
 * casts each slot into a public field. No data variables exist, so the dirty-flag methods only
 * record whether a rebind is pending.
 */
package com.obvano.mememaker.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvano.mememaker.app.R;

/**
 * Binding for the home screen (activity_add_meme): the cover pager, the list of saved memes and the
 * buttons to the meme layout grid, the Pixabay search and the settings.
 */
public class ActivityAddMemeBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;

  // Index of each view with an id in the bindings array; 0 is the root
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each index here must match the cast in the private constructor; adding a view means a new
    // index, a field, a cast and a larger array size.
    sViewsWithIds.put(R.id.coverPager, 1);
    sViewsWithIds.put(R.id.memeList, 2);
    sViewsWithIds.put(R.id.btnCreate, 3);
    sViewsWithIds.put(R.id.btnPixabay, 4);
    sViewsWithIds.put(R.id.btnSetting, 5);
  }
  private final LinearLayout mboundView0;

  public final ViewPager coverPager;

  public final RecyclerView memeList;

  public final Button btnCreate;

  public final Button btnPixabay;

  public final Button btnSetting;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ActivityAddMemeBinding(DataBindingComponent bindingComponent, View root) {
    // 6 slots: the root at 0 and the five views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityAddMemeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields: this binding watches no observable data.
    super(bindingComponent, root, 0);
    this.coverPager = (ViewPager) bindings[1];
    this.memeList = (RecyclerView) bindings[2];
    this.btnCreate = (Button) bindings[3];
    this.btnPixabay = (Button) bindings[4];
    this.btnSetting = (Button) bindings[5];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty right away, so the first binding pass runs executeBindings once and
    // clears the flag.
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
        // True from construction until executeBindings has run.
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
