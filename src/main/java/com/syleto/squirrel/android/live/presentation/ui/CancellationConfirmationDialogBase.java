/*
 * Base dialog fragment that sets up Dagger Hilt injection for CancellationConfirmationDialog. Both
 * onAttach overloads build a context wrapper once through initContext and then call inject(),
 * which casts the component from componentManager() to CancellationConfirmationDialogComponent and
 * injects this dialog at most once. getContext() returns the wrapper in place of the host context,
 * and onGetLayoutInflater() clones the inflater around a Hilt wrapper. The lazily built
 * FragmentComponentManager backs generatedComponent() and the injection.
 */
package com.syleto.squirrel.android.live.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class CancellationConfirmationDialogBase extends AppCompatDialogFragment   implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Built on the first initContext call from the host context and never reset in this class, so
   * later attaches reuse it.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from Hilt's FragmentGetContextFix flag when the wrapper is built; when true, getContext
   * keeps returning the wrapper after super.getContext() becomes null.
   */
  private boolean usesHiltContext;

  // Generated Component
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  /**
   * Monitor used only by componentManager() for the first creation.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Set before injection runs, so repeated attaches leave the injected fields as they are.
   */
  private boolean injected = false;

  /**
   * Builds the wrapper, then injects; on later attaches both steps do nothing because initContext
   * and inject guard themselves.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  /**
   * The androidx Fragment's onAttach(Context) calls this overload for an activity host, so a first
   * attach runs here inside super.onAttach(context). The wrapper is null, the check passes, and
   * the wrapper is built and injected; back in the Context overload, both guards then skip.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Example: the first attach to activity A builds a wrapper that resolves to A, so a reattach
    // to A passes but an attach to activity B fails the check, because the wrapper and injected
    // fields are never rebuilt.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called "
        + "multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  /**
   * Only the first call with a null wrapper does any work; both fields keep their first values
   * afterwards.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is read from the same host context the wrapper was built on.
      usesHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when detached and the flag is false; with the flag true, a detached dialog
    // still returns the wrapper from its last attach.
    if (super.getContext() == null && !usesHiltContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is given this dialog and super's factory as the delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Called from onAttach to inject the implementation of this class. */
  protected void inject() {
    if (!injected) {
      // The flag is set before the cast and call, so a failure here is not retried when onAttach
      // runs again.
      injected = true;
      ((CancellationConfirmationDialogComponent) generatedComponent()).inject((CancellationConfirmationDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Each call builds a fresh wrapper around the inflater rather than reusing the contextWrapper
    // field.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned, so inflation here uses the context from FragmentComponentManager.createContextWrapper while super's
    // inflater stays unchanged.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater,this));
  }

  /**
   * The unlocked null check avoids synchronizing once the manager exists; the volatile field
   * publishes it fully built.
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock. The volatile field ensures one FragmentComponentManager per dialog.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Override hook for a different manager; componentManager() calls it at most once.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }
}
