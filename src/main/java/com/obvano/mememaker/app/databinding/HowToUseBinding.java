/*
 * Declares the view fields shared by the how-to-use bindings. A subclass resolves the four views
 * and passes them to the constructor, which stores them as final fields with no variables bound.
 */
package com.obvano.mememaker.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binding for the how-to-use pager (fragment_howtouse): the pages, their indicator, next and close.
 */
public abstract class HowToUseBinding extends ViewDataBinding {
  public final ImageView closeButton;

  public final Button nextButton;

  public final ViewPager viewPager;

  public final CircleIndicator pageIndicator;

  protected HowToUseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton,
      Button nextButton,
      ViewPager viewPager,
      CircleIndicator pageIndicator) {
    // The fields are set only from the arguments, so a null passed in stays null for the life of
    // the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.nextButton = nextButton;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
  }
}
