/*
 * Serves as the Hilt base class for a DropOffPlaceFragment. On attach it wraps the host context in
 * a Hilt context wrapper and then injects the fragment's fields exactly once through the
 * component, cast to FragmentInjector. The component manager is created lazily under a lock. The
 * default ViewModel factory and the layout inflater are routed through Hilt, and getContext
 * returns the wrapper rather than the host context.
 */
package quickstart.places;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for a fragment that performs typical Hilt functionality such as injecting fields.
 */
public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager {
  // Component caching
  private volatile FragmentComponentManager component;

  /**
   * Guards only the first creation of the component.
   */
  private final Object componentLock = new Object();

  private ContextWrapper hiltContext;

  /**
   * Copied from Hilt's flag when the wrapper is built. When true, getContext keeps returning the
   * wrapper even after the host context becomes null.
   */
  private boolean hasContext;

  /**
   * Keeps repeated onAttach calls from injecting a second time.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The androidx onAttach(Context) can call onAttach(Activity) from inside super, so both
    // overloads run the same steps, and the guards make a repeat a no-op.
    ensureContext();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper is read before ensureContext, so the check sees the one built by an earlier
    // attach.
    ContextWrapper wrapper = hiltContext;
    // A wrapper built for one activity cannot be reused for another, so attaching to a different
    // activity throws IllegalStateException.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    ensureContext();
    injectOnce();
  }

  private void ensureContext() {
    // The wrapper is built once and reused on every later attach.
    if (hiltContext == null) {
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null before attach or after detach unless the flag was set.
    if (super.getContext() == null && !hasContext) {
      return null;
    }
    ensureContext();
    return hiltContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's helper wraps the fragment's default factory, and the result serves as the factory for
    // default ViewModel creation.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponent().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this fragment get the Hilt wrapper as their context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the {@link FragmentComponentManager} for this fragment.
   */
  public final FragmentComponentManager getComponent() {
    // Avoid costly lock if already initialized
    if (component == null) {
      // Double-checked locking: the volatile field lets other threads see the finished manager
      // without taking the lock again.
      synchronized (componentLock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  /**
   * Returns a new {@link FragmentComponentManager} for this fragment.
   */
  protected FragmentComponentManager createComponent() {
    return new FragmentComponentManager(this);
  }

  /**
   * A lazy injection method called on fragment startup.
   *
   * <p>Subclasses can override this method for custom field injection.
   */
  protected void injectOnce() {
    if (!injected) {
      // The flag is set before injecting. The casts require this instance to be a
      // DropOffPlaceFragment and the component to implement FragmentInjector.
      injected = true;
      ((FragmentInjector) generatedComponent()).injectFragment((DropOffPlaceFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
