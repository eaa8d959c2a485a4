/*
 * Static setters that each write one value, the alert handler or the cookie manager, straight into
 * a WebMiteVanAuthenticationActivity field, with no checks, so null is stored as given.
 */
package com.syleto.squirrel.android.authentication.external.ui;

import android.webkit.CookieManager;

import androidx.core.os.MessageDisplay;


public final class WebAuthenticationActivityMembersInjector {
  public static void injectAlerterHandler(WebMiteVanAuthenticationActivity instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCookieManager(WebMiteVanAuthenticationActivity instance,
      CookieManager cookieManager) {
    instance.cookieManager = cookieManager;
  }
}
