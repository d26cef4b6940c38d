/*
 * Holds the settings screen's views, all handed in by a subclass constructor in the order of its
 * parameters. The action bar comes from an included layout, so its field is a nested
 * ActionbarLayoutBinding rather than a plain view. The fields are final and set once, so code
 * reaching them from the screen gets the same views for the binding's whole life.
 */
package com.obvano.mememaker.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the settings screen (activity_setting): the included action bar, the rows, and the
 * container that hosts the how-to-use fragment.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  public final ActionbarLayoutBinding titleLay;

  public final LinearLayout howToUseLay;

  public final LinearLayout rateLay;

  public final LinearLayout premiumOptionLay;

  public final LinearLayout shareLay;

  public final LinearLayout subscribeLay;

  public final LinearLayout adLay;

  public final LinearLayout premiumInfoLay;

  public final FrameLayout container;

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionbarLayoutBinding titleLay, LinearLayout howToUseLay, LinearLayout rateLay,
      LinearLayout premiumOptionLay, LinearLayout shareLay, LinearLayout subscribeLay,
      LinearLayout adLay, LinearLayout premiumInfoLay, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLay = titleLay;
    // Registers the included bar's binding as contained in this one, so the data binding library
    // handles it together with this binding.
    setContainedBinding(titleLay);
    this.howToUseLay = howToUseLay;
    this.rateLay = rateLay;
    this.premiumOptionLay = premiumOptionLay;
    this.shareLay = shareLay;
    this.subscribeLay = subscribeLay;
    this.adLay = adLay;
    this.premiumInfoLay = premiumInfoLay;
    this.container = container;
  }
}
