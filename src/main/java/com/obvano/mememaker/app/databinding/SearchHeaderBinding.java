/*
 * Gives typed access to the search header's views. The constructor receives the layout, the back
 * button, the title and three image buttons already found by a subclass, and keeps them as final
 * public fields. The layout's one variable, a click listener, lives in mClickListener, which
 * subclasses can read.
 */
package com.obvano.mememaker.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the search screen's header (header): back, title and three action buttons, all
 * reporting clicks to the clickListener variable.
 */
public abstract class SearchHeaderBinding extends ViewDataBinding {
  public final RelativeLayout headerLayout;

  public final ImageView backButton;

  public final TextView headerTitle;

  public final ImageView headerActionButton;

  public final ImageView headerMenuButton;

  public final ImageView headerExtraButton;

  /**
   * Holds the click listener that setClickListener receives; it is null until one is set.
   */
  protected View.OnClickListener mClickListener;

  protected SearchHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, ImageView backButton, TextView headerTitle,
      ImageView headerActionButton, ImageView headerMenuButton, ImageView headerExtraButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.headerTitle = headerTitle;
    this.headerActionButton = headerActionButton;
    this.headerMenuButton = headerMenuButton;
    this.headerExtraButton = headerExtraButton;
  }

  /**
   * Left abstract, so each subclass decides how the listener is stored and attached to the
   * buttons.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);
}
