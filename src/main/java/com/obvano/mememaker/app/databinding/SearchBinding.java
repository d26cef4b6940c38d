/*
 * Binds a search layout that has no variables. mapBindings fills a 6-slot array, and the
 * constructor passes the text input, included header binding, list and text view to
 * BaseSearchBinding, then clears the tags of the two container layouts. Rebinding only clears this
 * binding's flags and runs the header binding, and invalidation and pending checks are passed on
 * to the header.
 */
package com.obvano.mememaker.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvano.mememaker.app.R;

public class SearchBinding extends BaseSearchBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots in all: the header layout is included inside the view at slot 1, and its binding
    // takes slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(
      1,
      new String[] {"header"},
      new int[] {2},
      new int[] {R.layout.header});
    // The views found by id take slots 3 to 5; slots 0 and 1 are filled by mapBindings from layout
    // tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edtSearch, 3);
    sViewsWithIds.put(R.id.rvSearchList, 4);
    sViewsWithIds.put(R.id.tvNoPhoto, 5);
  }
  // views
  @NonNull
  private final LinearLayout topContainer;
  @NonNull
  private final LinearLayout bottomContainer;

  // variables
  private long dirtyFlags = -1L;

  public SearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppCompatEditText) bindings[3]
        , (SearchHeaderBinding) bindings[2]
        , (RecyclerView) bindings[4]
        , (AppCompatTextView) bindings[5]
        );
    this.topContainer = (LinearLayout) bindings[0];
    this.topContainer.setTag(null);
    this.bottomContainer = (LinearLayout) bindings[1];
    this.bottomContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // With no variables to bind, clearing the flags is the only work besides running the header
    // binding.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    executeBindingsOn(headerBinding);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    if (headerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the only flag this binding ever sets; any nonzero value makes hasPendingBindings
      // report true until executeBindings clears it.
      this.dirtyFlags = 0x4L;
    }
    headerBinding.invalidateAll();
    requestRebind();
  }
}
