package com.syleto.squirrel.trip;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.lifecycle.MvpPresenter;

import com.syleto.squirrel.common.BaseActivity;

/**
 * Injection base for EditTripScheduleActivity. Dn.d_2.a(this) must give one, or injection throws
 * ClassCastException.
 */
public abstract class EditTripScheduleActivityBase<P extends MvpPresenter> extends
		BaseActivity<P> implements Dn.b_2 {
	private final Object componentLock = new Object();

	/**
	 * Volatile, so a thread that skips the lock still sees a fully built manager.
	 */
	private volatile An.a_2 componentManager;
	private An.g_2 componentHolder;
	/**
	 * One-shot guard. A repeated context callback does not inject twice.
	 */
	private boolean injected = false;

	EditTripScheduleActivityBase() {
		super();
		// Registered in the constructor so that injection runs during super.onCreate.
		registerContextListener();
	}

	private void registerContextListener() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				injectEditTripScheduleActivity();
			}
		});
	}

	private void injectComponent() {
		// Skipped when the application does not implement Dn.b_2. componentHolder then stays null.
		if (getApplication() instanceof Dn.b_2) {
			componentHolder = getComponentManager().b();
			if (componentHolder.b()) {
				componentHolder.c(getDefaultViewModelCreationExtras());
			}
		}
	}

	// Created lazily, once, under the lock.
	public final An.a_2 getComponentManager() {
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected An.a_2 createComponentManager() {
		return new An.a_2(this);
	}

	protected void injectEditTripScheduleActivity() {
		if (!injected) {
			injected = true;
			// The object from l0() must implement EditTripScheduleInjector, or this throws
			// ClassCastException.
			EditTripScheduleInjector activityInjector = ((EditTripScheduleInjector) l0());
			EditTripScheduleActivity activity = (EditTripScheduleActivity) Dn.d_2.a(this);
			activityInjector.injectSchedule(activity);
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return zn.a_2.a(this,
				super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Object l0() {
		return getComponentManager().l0();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		injectComponent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when the application check failed.
		if (componentHolder != null) {
			componentHolder.a();
		}
	}
}
