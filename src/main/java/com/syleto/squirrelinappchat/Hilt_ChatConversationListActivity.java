/*
 * Base for ChatConversationListActivity that wires dependency injection into the activity
 * lifecycle. Each constructor registers a context-available listener, so inject runs once the
 * activity's context is ready. inject gets the activity component through an
 * ActivityComponentManager that is built lazily. It casts the component to
 * ChatConversationListActivity_GeneratedInjector and hands it the activity. The default ViewModel
 * factory is also built from this activity and the factory it inherits.
 */
package com.syleto.squirrelinappchat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.app.ui.core.BaseActivity;
import base.app.ui.core.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import java.util.List;

public abstract class Hilt_ChatConversationListActivity extends BaseActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Marked volatile so that the unlocked read in componentManagerInternal sees a fully built
   * manager from any thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Once set, later calls to inject do nothing.
   */
  private boolean injected = false;

  Hilt_ChatConversationListActivity() {
    super();
    _initHiltInternal();
  }

  Hilt_ChatConversationListActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {

    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_ChatConversationListActivity.this.inject();
      }
    });
  }

  @Override
  public GeneratedComponentManager<?> componentManager() {
    return componentManagerInternal();
  }

  /**
   * Protected so a subclass can supply a different manager. componentManagerInternal calls it at
   * most once, under componentManagerLock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  // Lazily creates the component manager with double-checked locking.
  public final ActivityComponentManager componentManagerInternal() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The cast expects the activity component to implement
    // ChatConversationListActivity_GeneratedInjector. UnsafeCasts narrows this to the concrete
    // subclass type.
    if (!injected) {
      injected = true;
      ((ChatConversationListActivity_GeneratedInjector) generatedComponent()).injectChatConversationListActivity((ChatConversationListActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public abstract List<BaseViewModel> getViewModels();
}
