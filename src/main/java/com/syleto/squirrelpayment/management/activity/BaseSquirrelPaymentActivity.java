package com.syleto.squirrelpayment.management.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.BaseActivity;

/**
 * Base of the payment screens that bind one data-binding layout: it sets the layout from
 * {@link #getLayoutId()}, shows or hides the action bar title, then hands the binding to
 * {@link #onViewBound(Bundle, ViewDataBinding)}. Members are injected by {@link BaseActivity}.
 */
public abstract class BaseSquirrelPaymentActivity extends BaseActivity {

  private ViewDataBinding binding;

  public abstract int getLayoutId();

  public ViewDataBinding getBinding() {
    return binding;
  }

  public boolean isTitleEnabled() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, getLayoutId());
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(isTitleEnabled());
    }
    onViewBound(savedInstanceState, binding);
  }

  public void onViewBound(Bundle savedInstanceState, ViewDataBinding binding) {
  }
}
