package com.syleto.squirrel.common.braze;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.lifecycle.MvpPresenter;
import com.syleto.squirrel.common.BaseActivity;

/**
 * Activity superclass that injects its {BaseActivity} subclass through the generated component.
 */
public abstract class InjectableBaseActivity<P extends MvpPresenter>
    extends BaseActivity<P> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Guards the single creation of componentManager in getComponentManager().
   */
  private final Object componentLock = new Object();

  /**
   * Volatile so the unlocked first check in getComponentManager() sees a fully built instance.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Set before injecting, so a repeated context callback does nothing, even if injection threw.
   */
  private boolean injected = false;

  /**
   * Stays null when the application is not a component holder; onDestroy checks for that.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder viewModelHandle;

  /**
   * Constructor which sets up a context listener for this {InjectableBaseActivity}.
   */
  InjectableBaseActivity() {
    // Registering here, in the constructor, makes injection run as soon as a context is available
    // rather than at a later lifecycle step.
    setupContextListener();
  }

  /**
   * Sets up a context listener for this {InjectableBaseActivity}.
   */
  private void setupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  /**
   * Initializes the view model component for this {InjectableBaseActivity}.
   */
  private void initViewModelComponent() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      viewModelHandle = getComponentManager().getSavedStateHandleHolder();
      if (viewModelHandle.isInvalid()) {
        viewModelHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Initializes component manager for this {InjectableBaseActivity}.
   *
   * @return the component manager
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking: once the field is set, callers skip the lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Runs at most once per activity; subclasses can change what is built by overriding
          // createComponentManager().
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this {InjectableBaseActivity}.
   *
   * @return the component manager
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /** Injects the activity if not already injected */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((AddCompanyExplanationInjector) generatedComponent()).injectAddCompanyExplanation(
          (AddCompanyExplanationActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Wraps the default view model factory of this activity.
   *
   * @return Injectable {ViewModelProvider.Factory}
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed to getActivityFactory rather than being discarded.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
  
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the context callback has already done the
    // injection.
    initViewModelComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (viewModelHandle != null) {
      viewModelHandle.clear();
    }
  }
}
