/*
 * Static setters that fill the injected fields of a BaseActivity, each assigning its argument
 * straight into one field. Being in the same package lets them write the package-private fields
 * messenger, eventLogger and lifecycleDispatcher as well as the protected ones.
 */
package com.syleto.squirrel.common;

import app.analytics.AnalyticsReporter;
import app.lifecycle.MvpPresenter;
import app.popup.LoadingController;
import app.popup.ToastHelper;

import live.LiveRecordingPresenter;

import location.availability.LocationAvailabilityProvider;

public final class BaseActivity_MembersInjector<P extends MvpPresenter> {
    public static <P extends MvpPresenter> void injectEventLogger(
        BaseActivity<P> instance,
        AnalyticsReporter eventLogger) {
        instance.eventLogger = eventLogger;
    }

    /**
     * Takes a LiveRecordingPresenter and stores it in the MvpPresenter field that receives
     * attachView, onStart, onStop and destroy.
     */
    public static <P extends MvpPresenter> void injectLifecycleDispatcher(
        BaseActivity<P> instance,
        LiveRecordingPresenter lifecycleDispatcher) {
        instance.lifecycleDispatcher = lifecycleDispatcher;
    }

    public static <P extends MvpPresenter> void injectDispatcher(
        BaseActivity<P> instance,
        LocationAvailabilityProvider dispatcher) {
        instance.dispatcher = dispatcher;
    }

    public static <P extends MvpPresenter> void injectToolbarController(
        BaseActivity<P> instance,
        LoadingController toolbarController) {
        instance.toolbarController = toolbarController;
    }

    public static <P extends MvpPresenter> void injectMessenger(
        BaseActivity<P> instance,
        ToastHelper messenger) {
        instance.messenger = messenger;
    }
}
