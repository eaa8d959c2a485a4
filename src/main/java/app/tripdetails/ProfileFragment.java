package app.tripdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injects as CompactStyleConfig once per instance and keeps its first wrapped context for all
 * later attaches.
 */
public abstract class ProfileFragment extends TripRequestDetailsFragment implements Dn.b_2 {
  private volatile An.f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean contextReady;

  private boolean injected = false;

  private ContextWrapper componentContext;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // False only when the stored wrapper already exists and f_2.d of it is a different activity.
    Dn.c_2.c(componentContext == null
        || An.f_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }

  private void initializeContext() {
    // Guarded by the null check so repeated attaches or getContext calls never rebuild the
    // wrapper.
    if (componentContext == null) {
      componentContext = An.f_2.b(super.getContext(), this);
      contextReady = wn.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {

    // Returns null while detached unless contextReady is set.
    if (super.getContext() == null && !contextReady) {
      return null;
    }

    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return zn.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
    return getComponentManager().l0();
  }

  /**
   * Get the manager for the generated component. This creates the manager if it is not
   * created already.
   */
  public final An.f_2 getComponentManager() {
    // Lock-free fast path after creation; componentLock serialises only the first creation.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        An.f_2.c(inflater, this));
  }

  /**
   * Creates the component manager.
   */
  protected An.f_2 createComponentManager() {
    return new An.f_2(this);
  }

  /**
   * Called in onAttach to perform injection if it hasn't been done already.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Casts need l0() to be a ProfileFragmentInjector and Dn.d_2.a(this) a CompactStyleConfig,
      // otherwise they throw.
      injected = true;
      ((ProfileFragmentInjector) l0()).inject((CompactStyleConfig) Dn.d_2.a(this));
    }
  }
}
