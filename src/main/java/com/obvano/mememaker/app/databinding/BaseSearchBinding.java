/*
 * Holds the views of a search layout as public final fields: a text input, an optional nested
 * header binding, a list and a text view. Subclasses map the views and pass them to the
 * constructor, which hands the binding component, root and local field count to ViewDataBinding
 * before storing each view.
 */
package com.obvano.mememaker.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSearchBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatEditText searchEditText;
	// views
	@Nullable
	public final SearchHeaderBinding headerBinding;
	@NonNull
	public final RecyclerView searchList;
	@NonNull
	public final AppCompatTextView noPhotoText;


  protected BaseSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
											,@NonNull AppCompatEditText edtSearch
	    ,@Nullable com.obvano.mememaker.app.databinding.SearchHeaderBinding headerBinding
      ,@NonNull RecyclerView rvSearchList
      ,@NonNull AppCompatTextView tvNoPhoto
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchEditText = edtSearch;
	  this.headerBinding = headerBinding;
	  // Marks the header binding as contained in this one, so the data binding library treats it
	  // as a child of this binding.
	  setContainedBinding(headerBinding);
	this.searchList = rvSearchList;
  this.noPhotoText = tvNoPhoto;
  }
}
