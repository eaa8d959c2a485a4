/*
 * Serves as the Hilt base class for a PickupPlaceFragment, with the same mechanics as the drop-off
 * base: a context wrapper is built on attach and fields are injected once. The component manager
 * is built lazily, and it supplies the injector, here cast to ListFragmentInjector. The ViewModel
 * factory and the layout inflater also go through Hilt, so the fragment's views and view models
 * see the Hilt-wrapped context.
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

// Base for a fragment that performs Hilt component setup and field injection.
public abstract class InjectableSupportFragment extends Fragment
        implements GeneratedComponentManager {
    // Component caching
    private volatile FragmentComponentManager component;
    /**
     * Lock used only while the component manager is first created.
     */
    private final Object componentLock = new Object();
    /**
     * Hilt context wrapper around the host context, created on the first attach and reused
     * afterwards.
     */
    private ContextWrapper hiltContext;
    /**
     * When true, getContext returns the wrapper even once the host context is null; when false, it
     * returns null then.
     */
    private boolean hasContext;

    // Whether injection has already run.
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        // The Context overload may already have run the Activity overload inside super, so the
        // calls below then do nothing.
        super.onAttach(context);
        ensureContext();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Note that hiltContext is not set until the below call is made
        ContextWrapper wrapper = hiltContext;
        // Throws IllegalStateException if an existing wrapper belongs to a different activity than
        // this attach.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        ensureContext();
        injectOnce();
    }

    private void ensureContext() {
        if (hiltContext == null) {
            // The flag below is read only when the wrapper is first built and stays fixed
            // afterwards.
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null when detached unless Hilt's flag says to keep the wrapper.
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        ensureContext();
        return hiltContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt wrap the fragment's default factory for ViewModels created without an explicit
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a Hilt-wrapped context into every view this fragment
        // inflates.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Returns the {@link FragmentComponentManager} for this fragment.
     */
    public final FragmentComponentManager getComponent() {
        // Avoid costly lock if already initialized
        if (component == null) {
            // The second null check stops two threads that both passed the first check from
            // creating two managers.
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
        // Subclasses may override this to supply a different manager; getComponent calls it at
        // most once.
        return new FragmentComponentManager(this);
    }

    /**
     * A lazy injection method called on fragment startup.
     *
     * <p>Subclasses can override this method for custom field injection.
     */
    protected void injectOnce() {
        if (!injected) {
            // Setting the flag first keeps this from injecting again. The casts assume a
            // PickupPlaceFragment and a component implementing ListFragmentInjector.
            injected = true;
            ((ListFragmentInjector) generatedComponent())
                    .injectListFragment(
                            (PickupPlaceFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
