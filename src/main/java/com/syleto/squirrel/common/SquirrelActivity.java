package com.syleto.squirrel.common;

import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import app.lifecycle.MvpDataBindingActivity;
import app.lifecycle.MvpPresenter;
import app.lifecycle.MvpView;
import app.resources.generated.StringIds;

/**
 * Base of the older data-bound MVP screens: the subclass injects itself (injectDependencies, run
 * before the presenter is attached), then gets its bound layout and the intent's extras in
 * onViewBound.
 */
public abstract class SquirrelActivity<P extends MvpPresenter> extends MvpDataBindingActivity<P>
    implements MvpView {

  protected abstract void injectDependencies();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    injectDependencies();
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onBindingCreated(Bundle savedInstanceState, ViewDataBinding binding) {
    onViewBound(getIntent().getExtras(), binding);
  }

  public void onViewBound(Bundle extras, ViewDataBinding dataBinding) {
  }

  /**
   * As BaseActivity does: errors reaching the view show the generic message and are not logged.
   */
  @Override
  public void showError(Throwable throwable) {
    Toast.makeText(this, StringIds.genericError, Toast.LENGTH_SHORT).show();
  }

  public ViewDataBinding getDataBinding() {
    return getBinding();
  }

  /**
   * Screens answer false to be tracked under getScreenName.
   */
  public boolean doNotTrack() {
    return true;
  }

  public String getScreenName() {
    return null;
  }
}
