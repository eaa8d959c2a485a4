/*
 * Assigns StartActivity's factory and toastHandler fields directly, one static method each and
 * with no null checks. This relies on those fields being visible from this package.
 */
package com.syleto.squirrel;

import app.network3.AppConfiguration;
import app.popup.ToastHelper;

public final class StartActivity_MembersInjector {
  public static void injectFactory(StartActivity instance, AppConfiguration factory) {
    instance.factory = factory;
  }

  public static void injectToastHandler(StartActivity instance, ToastHelper toastHandler) {
    instance.toastHandler = toastHandler;
  }
}
