/*
 * Supplies Hilt injection to a fragment base. It lazily builds one FragmentComponentManager, wraps
 * the host context and the layout inflater with this fragment, and injects the fragment on its
 * first attach. Both onAttach overloads call ensureContext and then injectFragment, which reaches
 * the component through generatedComponent and getComponentManager. View models get Hilt's
 * fragment factory, which falls back on the superclass default.
 */
package common;

import app.lifecycle.MvpPresenter;
import com.syleto.squirrel.common.BaseFragme;
import com.syleto.squirrelpayment.payout.fragment.PayoutAddAccountFragment;
import com.syleto.squirrelpayment.payout.fragment.PayoutAddAccountFragmentInjector;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Hilt base of PayoutAddAccountFragment: injects the fragment on attach (PayoutAddAccountFragmentInjector)
 * and gives its view models the component's factory.
 */
public abstract class BalanceBaseFragment<P extends MvpPresenter<?>> extends BaseFragme<P> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Set before inject runs and never reset, so later onAttach calls skip injection.
     */
    private boolean injected = false;

    private ContextWrapper contextWrapper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes on the first attach, when no wrapper exists yet; after that, the wrapper's
        // activity must be this same activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }

    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a context wrapper tied to this fragment, so views inflated
        // through it get that wrapper as their context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the outer read skips the lock once the manager exists, and the
        // inner read stops two threads from each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void injectFragment() {
        // Injects at most once per instance, reading the component as
        // PayoutAddAccountFragmentInjector and this fragment as PayoutAddAccountFragment.
        if (!injected) {
            injected = true;
            ((PayoutAddAccountFragmentInjector) generatedComponent()).inject(UnsafeCasts.<PayoutAddAccountFragment>unsafeCast(this));
        }
    }
}
