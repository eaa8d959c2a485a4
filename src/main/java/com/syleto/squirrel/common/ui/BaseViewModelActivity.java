package com.syleto.squirrel.common.ui;

import app.lifecycle.MvpPresenter;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Data-bound MVP screen whose content comes from a view model handed over in its intent.
 */
public abstract class BaseViewModelActivity<P extends MvpPresenter> extends BaseBindingActivity<P> {

  @Override
  protected void inject(ActivityComponent component) {
    component.inject(UnsafeCasts.<ExplanationMessageActivity>unsafeCast(this));
  }
}
