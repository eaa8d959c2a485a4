/*
 * Base for data-bound MVP screens. Injection runs once, from a context-available listener that the
 * constructor registers. That listener gets the Hilt activity component through a component
 * manager created lazily. The layout id from getLayoutResId reaches BaseActivity through
 * getLayoutId, and onViewBound runs after BaseActivity has handled the new binding.
 */
package com.syleto.squirrel.common.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.MvpPresenter;

import com.syleto.squirrel.common.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import tracking.PageViewTracked;

/**
 * Data-bound MVP screen: the layout comes from getLayoutResId(), and onViewBound runs once the
 * binding exists. Injected when the context becomes available; a PageViewTracked screen reports
 * its page view on each resume.
 */
public abstract class BaseBindingActivity<P extends MvpPresenter> extends BaseActivity<P>
    implements GeneratedComponentManager<Object> {

  /**
   * Volatile is needed for the double-checked locking below, so no thread sees a manager that is
   * only partly built.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Keeps injection to one run even if the context-available listener fires again.
   */
  private boolean injected = false;

  protected BaseBindingActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          // generatedComponent creates the manager on first use; the cast expects the component to
          // implement ActivityComponent.
          inject((ActivityComponent) generatedComponent());
        }
      }
    });
  }

  /** Injects this screen's presenter and base members. */
  protected void inject(ActivityComponent component) {
    // An unchecked cast; a subclass of another screen type overrides inject, as
    // BaseViewModelActivity does.
    component.inject(UnsafeCasts.<RequestExplanationMessageActivity>unsafeCast(this));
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

  public abstract int getLayoutResId();

  @Override
  public int getLayoutId() {
    return getLayoutResId();
  }

  @Override
  public void onBindingCreated(Bundle savedInstanceState, ViewDataBinding binding) {
    super.onBindingCreated(savedInstanceState, binding);
    // Subclass view setup runs only after BaseActivity's own handling of the binding.
    onViewBound(savedInstanceState, binding);
  }

  public void onViewBound(Bundle savedInstanceState, ViewDataBinding binding) {
  }

  public P getPresenter() {
    return getPresenter2();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Only PageViewTracked screens are reported, and they are reported again on every resume, for
    // example when returning from another screen.
    if (this instanceof PageViewTracked) {
      getEventLogger().trackScreen(((PageViewTracked) this).getPageViewName());
    }
  }
}
