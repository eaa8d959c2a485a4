/*
 * Base screen that forwards lifecycle events to an injected presenter and to optional
 * ActivityLifecycleListener objects, and wires the toolbar, confirm button and loading view into a
 * LoadingController. Creation runs onPreBind (the onPreCreate hook, each listener's onCreate, then
 * attaching this view to the presenter) and after that onBindingCreated (restore saved fields,
 * find the toolbar, hook up toolbar actions). Teardown tells the listeners first, then the
 * presenter, then the framework. Errors, screen tracking and analytics events all go through the
 * injected helpers.
 */
package com.syleto.squirrel.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsReporter;
import app.analytics.TrackableEvent;
import app.lifecycle.BooleanProvider;
import app.lifecycle.LoadingState;
import app.lifecycle.LoadingView;
import app.lifecycle.MvpDataBindingActivity;
import app.lifecycle.MvpPresenter;
import app.lifecycle.MvpView;
import app.permission2.Permission;
import app.permission2.PermissionChecks;
import app.popup.LoadingController;
import app.popup.ToastHelper;

import com.syleto.squirrel.common.view.ConfirmButton;
import com.evernote.android.state.StateSaver;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;


import location.availability.LocationAvailabilityProvider;

import logging.Logger2;

import lifecycle.ActivityLifecycleListener;

import app.resources.generated.StringIds;

public abstract class BaseActivity<P extends MvpPresenter> extends MvpDataBindingActivity<P> implements
    MvpView,
    BooleanProvider,
    LoadingView {

    @Inject
    protected LocationAvailabilityProvider dispatcher;
    @Inject
    protected LoadingController toolbarController;
    @Inject
    ToastHelper messenger;
    @Inject
    AnalyticsReporter eventLogger;
    @Inject
    MvpPresenter lifecycleDispatcher;
    /**
     * Created lazily by addLifecycleObserver, so it stays null until the first listener is added;
     * callers check it through hasLifecycleObservers. Null entries are allowed and skipped when
     * callbacks are sent.
     */
    private List<ActivityLifecycleListener> lifecycleObservers;
    private CompositeDisposable disposables = new CompositeDisposable();
    private Toolbar toolbar;
    /**
     * Set to false by showProgressNow and true by hideProgressNow, in step with hiding or showing
     * the LoadingController.
     */
    protected final LoadingState loadingState = new LoadingState();

    private void showProgressNow() {
        toolbarController.hide();
        loadingState.update(false);
    }

    private void hideProgressNow() {
        toolbarController.show();
        loadingState.update(true);
    }

    @Override
    public void onPreBind(Bundle savedInstanceState) {
        super.onPreBind(savedInstanceState);
        // The hook runs before the listener loop, so a subclass that adds listeners in onPreCreate
        // still gets their onCreate call.
        onPreCreate();

        if (hasLifecycleObservers()) {
            for (ActivityLifecycleListener lifecycleObserver : lifecycleObservers) {
                if (lifecycleObserver != null) {
                    lifecycleObserver.onCreate(savedInstanceState);
                }
            }
        }

        // The view is attached to the presenter only after every listener has had onCreate.
        lifecycleDispatcher.attachView(this);
    }

    protected void onPreCreate() {
        // override it
    }

    @Override
    public void onBindingCreated(final Bundle savedInstanceState, ViewDataBinding binding) {
        // Saved fields are restored before the toolbar steps, so overrides of initToolbar or
        // configureToolbarActions already see them.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        initToolbar();
        // Must follow initToolbar because it reads getToolbar(); run earlier it would find no
        // toolbar and set no loading view.
        configureToolbarActions();
    }

    /**
     * Duplicates are not filtered, so an observer added twice gets every callback twice.
     */
    public void addLifecycleObserver(ActivityLifecycleListener lifecycleObserver) {
        if (lifecycleObservers == null) {
            lifecycleObservers = new ArrayList<>();
        }
        lifecycleObservers.add(lifecycleObserver);
    }

    protected void configureToolbarActions() {
        View loadingView;
        // The confirm button is searched for only when the binding root is a ViewGroup; otherwise
        // the controller gets no confirm button from here.
        if (getBinding().getRoot() instanceof ViewGroup) {
            ConfirmButton button = ConfirmButton.findConfirmButton((ViewGroup) getBinding().getRoot());
            toolbarController.setConfirmButton(button);
        }

        // The loading view is looked up inside the toolbar, so a layout without the toolbar id
        // gets no loading view.
        loadingView = getToolbar() != null ? getToolbar().findViewById(CommonViewIds.toolbarLoading) : null;

        if (loadingView != null) {
            toolbarController.setLoadingView(loadingView);
        }
    }

    protected void initToolbar() {
        toolbar = findViewById(CommonViewIds.toolbar);
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            // setTitle is overridden below, so this clears both the toolbar title and the activity
            // title.
            setTitle("");
        }
    }

    public AnalyticsReporter getEventLogger() {
        return eventLogger;
    }

    public String getScreenName() {
        // Returns null when the launching intent has no such extra; onResume then tracks no
        // screen.
        return getIntent().getStringExtra("extra_screen_name");
    }

    public ToastHelper getMessenger() {
        return messenger;
    }

    public boolean hasLifecycleObservers() {
        return lifecycleObservers != null && !lifecycleObservers.isEmpty();
    }

    @Deprecated
    public void trackEvent(final TrackableEvent trackableEvent) {
        eventLogger.trackKeyedEvent(trackableEvent);
    }

    @Deprecated
    public void trackEventWithName(final String name, final String label) {
        eventLogger.trackEvent(name, label);
    }

    @Deprecated
    public void trackEventWithValues(final String category, final String action, final String label) {
        eventLogger.trackEventWithLabel(category, action, label);
    }

    @Deprecated
    public void trackScreen(final String screenName) {
        eventLogger.trackScreen(screenName);
    }

    public void showLoading() {
        // runOnUiThread runs the step at once on the main thread and posts it otherwise; this
        // calls hideProgressNow, which shows the controller and sets loadingState to true.
        runOnUiThread(this::hideProgressNow);
    }

    /**
     * The generic error message is shown in every case; logging happens only when shouldLog is
     * true and throwable is not null.
     */
    public void handleError(Throwable throwable, boolean shouldLog) {
        if (shouldLog && throwable != null) {
            Logger2.logError(throwable);
        }

        messenger.showResMessage(StringIds.genericError);
    }

    @Override
    public void showError(Throwable throwable) {
        // Passes false, so errors reported through showError are shown to the user but never
        // logged.
        handleError(throwable, false);
    }

    protected void hideSystemUi() {
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        View decorView = getWindow().getDecorView();
        // The flags are ORed into the current visibility, so flags already set stay set.
        getWindow().getDecorView()
            .setSystemUiVisibility(
                decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void hideLoading() {
        // Calls showProgressNow, which hides the controller and sets loadingState to false.
        runOnUiThread(this::showProgressNow);
    }

    @Override
    public boolean getFlag() {
        // True only while the location permission is granted.
        return PermissionChecks.isGranted(this, Permission.Location.INSTANCE);
    }

    @Override
    protected void onDestroy() {
        if (hasLifecycleObservers()) {
            for (ActivityLifecycleListener lifecycleObserver : lifecycleObservers) {
                if (lifecycleObserver != null) {
                    lifecycleObserver.onDestroy();
                }
            }
        }

        // Listeners are not removed from the list here.
        lifecycleDispatcher.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // isStateSaved is checked first because popping the back stack after state is saved
            // throws IllegalStateException. popBackStackImmediate returns false when there is
            // nothing to pop, and the up button then finishes the activity instead.
            if (!fragmentManager.isStateSaved() && fragmentManager.popBackStackImmediate()) {
                return super.onOptionsItemSelected(item);
            }
            androidx.core.app.ActivityCompat.finishAfterTransition(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        disposables.dispose();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final String screenName = getScreenName();
        // TextUtils.isEmpty covers both a missing extra and an empty string.
        if (!TextUtils.isEmpty(screenName)) {
            eventLogger.trackScreen(screenName);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter starts after the framework start and stops before the framework stop, so
        // it only runs while the activity is started.
        lifecycleDispatcher.onStart();
    }

    @Override
    protected void onStop() {
        lifecycleDispatcher.onStop();
        super.onStop();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before initToolbar finds a toolbar only the activity title changes.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        super.setTitle(title);
    }
}
