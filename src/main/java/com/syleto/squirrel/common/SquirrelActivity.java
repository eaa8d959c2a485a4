package com.syleto.squirrel.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.lifecycle.MvpPresenter;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the data-bound MVP screens of the older generation (written from its subclasses' calls).
 * Injection runs before the presenter is attached: onPerformInjection when it returns true, else
 * injectDependencies. The activity component (AppComponents' activity level) is generatedComponent().
 */
public abstract class SquirrelActivity<P extends MvpPresenter> extends BaseActivity<P>
    implements GeneratedComponentManager<Object> {

  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (!onPerformInjection()) {
      injectDependencies();
    }
    super.onCreate(savedInstanceState);
  }

  /** Injects this screen and returns true; false leaves the injection to injectDependencies. */
  protected boolean onPerformInjection() {
    return false;
  }

  protected abstract void injectDependencies();

  @Override
  public void onBindingCreated(Bundle savedInstanceState, ViewDataBinding binding) {
    super.onBindingCreated(savedInstanceState, binding);
    onViewBound(savedInstanceState, binding);
  }

  /** Called once the layout of getLayoutId is bound (state restored, toolbar set up). */
  public void onViewBound(Bundle savedInstanceState, ViewDataBinding binding) {
  }

  public ViewDataBinding getDataBinding() {
    return getBinding();
  }

  public P getPresenter() {
    return getPresenter2();
  }

  /**
   * The screens declare whether they stay out of tracking; the tracked ones return false. The screen
   * view itself is tracked by BaseActivity for each screen that has a name.
   */
  public boolean doNotTrack() {
    return true;
  }

  /** Logs a user action of this screen (category, action) to the analytics reporter. */
  public void logEvent(String category, String action) {
    getEventLogger().trackEvent(category, action);
  }

  /** Lays the content under a transparent status bar; call it before super.onCreate. */
  protected void setStatusBarTransparent() {
    getWindow().setStatusBarColor(Color.TRANSPARENT);
    View decorView = getWindow().getDecorView();
    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
