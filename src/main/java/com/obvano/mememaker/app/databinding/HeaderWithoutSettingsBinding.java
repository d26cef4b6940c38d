package com.obvano.mememaker.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the editor's header (header_without_settings): the editing bar (back, title, done)
 * and the plain tool bar (menu). Back, done and menu report clicks to the clickListener variable.
 */
public abstract class HeaderWithoutSettingsBinding extends ViewDataBinding {
  public final RelativeLayout headerLayout;

  public final RelativeLayout toolbarLayout;

  public final TextView toolbarTitle;

  public final TextView toolbarAction;

  protected View.OnClickListener mClickListener;

  protected HeaderWithoutSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, RelativeLayout toolbarLayout, TextView tvHeaderTitle,
      TextView tvDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = tvHeaderTitle;
    this.toolbarAction = tvDone;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
