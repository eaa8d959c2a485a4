package com.syleto.squirrel.android.authentication.external.ui;

import android.webkit.CookieManager;

import androidx.core.os.MessageDisplay;

import sn.b_2;

/**
 * Static setters write the activity's fields directly, so those fields must stay visible to this
 * package. Any value, null included, is stored as given.
 */
public final class WebAuthenticationActivityMembersInjector implements b_2<WebMiteVanAuthenticationActivity> {
  public static void injectActivityGateway(WebMiteVanAuthenticationActivity instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCookieManager(WebMiteVanAuthenticationActivity instance,
      CookieManager cookieManager) {
    instance.cookieManager = cookieManager;
  }
}
