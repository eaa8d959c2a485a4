/*
 * Static setters for two injected fields of a BaseFragme: injectToolbarController stores its
 * LoadingController in progressStateHandler and injectMessenger stores its ToastHelper in
 * toastHandler.
 */
package com.syleto.squirrel.common;

import app.lifecycle.MvpPresenter;
import app.popup.LoadingController;
import app.popup.ToastHelper;

public final class BaseFragment_MembersInjector<P extends MvpPresenter<?>> {
    public static <P extends MvpPresenter<?>> void injectToolbarController(
        BaseFragme<P> instance,
        LoadingController progressStateHandler) {
        instance.progressStateHandler = progressStateHandler;
    }

    public static <P extends MvpPresenter<?>> void injectMessenger(
        BaseFragme<P> instance,
        ToastHelper toastHandler) {
        instance.toastHandler = toastHandler;
    }
}
