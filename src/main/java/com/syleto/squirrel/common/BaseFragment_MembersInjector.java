package com.syleto.squirrel.common;

import app.lifecycle.MvpPresenter;
import app.popup.LoadingController;
import app.popup.ToastHelper;

import injection.MembersInjector;

/**
 * Method names differ from fields. injectToolbarController sets progressStateHandler, and
 * injectMessenger sets toastHandler.
 */
public final class BaseFragment_MembersInjector<P extends MvpPresenter<?>> implements MembersInjector<
    BaseFragment<P>> {
    public static <P extends MvpPresenter<?>> void injectToolbarController(
        BaseFragment<P> instance,
        LoadingController progressStateHandler) {
        instance.progressStateHandler = progressStateHandler;
    }

    public static <P extends MvpPresenter<?>> void injectMessenger(
        BaseFragment<P> instance,
        ToastHelper toastHandler) {
        instance.toastHandler = toastHandler;
    }
}
