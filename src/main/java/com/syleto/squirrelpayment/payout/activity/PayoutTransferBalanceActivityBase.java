/*
 * Hilt wiring base for PayoutTransferBalanceActivity, run in three steps tied to the activity
 * lifecycle. A listener registered in the constructor injects the activity once its context
 * exists, going through the component that getComponentManager builds on first use. onCreate then
 * links the manager's SavedStateHandleHolder to the default view-model creation extras, but only
 * when the application is itself a GeneratedComponentManager. onDestroy clears the holder after
 * the superclass has torn down.
 */
package com.syleto.squirrelpayment.payout.activity;

import app.lifecycle.MvpPresenter;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import com.syleto.squirrel.common.BaseActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

public abstract class PayoutTransferBalanceActivityBase<P extends MvpPresenter>  extends BaseActivity<P> implements GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();

    /**
     * Written once under componentLock and read without it; volatile makes that unlocked read see
     * the finished object.
     */
    private volatile ActivityComponentManager componentManager;

    private SavedStateHandleHolder componentHelper;

    /**
     * Makes injectActivity one-shot per instance; it is flipped to true before the lookup, so a
     * failed lookup is not retried.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend this base.
     */
    PayoutTransferBalanceActivityBase() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                injectActivity();
            }
        });
    }

    // Hands the default creation extras to the component helper when it asks for them.
    private void attachComponentHelper() {
        if (getApplication() instanceof GeneratedComponentManager) {
            componentHelper = getComponentManager().getSavedStateHandleHolder();
            if (componentHelper.isInvalid()) {
                componentHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked: the first test avoids locking once the manager exists, and the second
        // stops a thread that waited on the lock from building a second one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // generatedComponent() must return a PayoutTransferBalanceActivityInjector, or this cast throws
            // ClassCastException.
            PayoutTransferBalanceActivityInjector injector =
                    ((PayoutTransferBalanceActivityInjector) generatedComponent());
            // The assignment casts at run time despite unsafeCast, so a concrete class that is
            // neither PayoutTransferBalanceActivity nor a subclass of it fails here.
            PayoutTransferBalanceActivity unsafeActivity =
                    UnsafeCasts.<PayoutTransferBalanceActivity>unsafeCast(this);
            injector.injectPayoutTransferBalanceActivity(unsafeActivity);
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachComponentHelper();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // componentHelper stays null unless the application holds a component, hence the check.
        super.onDestroy();
        if (componentHelper != null) {
            componentHelper.clear();
        }
    }
}
