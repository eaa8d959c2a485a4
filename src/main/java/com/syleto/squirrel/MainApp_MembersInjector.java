/*
 * Sets each of MainApp's nine injected fields through its own static method, writing the
 * package-private field directly. This works only because the class shares MainApp's package. The
 * methods are independent and may run in any order, but all must finish before MainApp.onCreate
 * continues past super.onCreate.
 */
package com.syleto.squirrel;

import analytics.tracktor.TracktorInitializer;

import com.syleto.squirrel.common.CrashlyticsTree;
import com.syleto.squirrel.common.braze.CustomInAppMessageManagerListener;

import app.network3.AppConfiguration;

import app.didomi.DidomiSdkManager;

import fraud.CloneDetector;


import logging.LogcatHandler;

import androidx.hilt.work.HiltWorkerFactory;

public final class MainApp_MembersInjector {
  /**
   * No argument is checked. A null appComponent, firebaseInitializer, sessionManager, pushManager,
   * analyticsTracker or appStartupTasks makes MainApp.onCreate throw NullPointerException, while a
   * null sessionToken reaches setUserId unchanged.
   */
  public static void injectAppComponent(MainApp instance, AppConfiguration appComponent) {
    instance.appComponent = appComponent;
  }

  public static void injectPushManager(MainApp instance, DidomiSdkManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectSessionToken(MainApp instance, String sessionToken) {
    instance.sessionToken = sessionToken;
  }

  public static void injectAppStartupTasks(MainApp instance, CloneDetector appStartupTasks) {
    instance.appStartupTasks = appStartupTasks;
  }

  public static void injectBrazeComponent(MainApp instance, CustomInAppMessageManagerListener brazeComponent) {
    instance.brazeComponent = brazeComponent;
  }

  public static void injectSessionManager(MainApp instance, CrashlyticsTree sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectFirebaseInitializer(MainApp instance, LogcatHandler firebaseInitializer) {
    instance.firebaseInitializer = firebaseInitializer;
  }

  public static void injectAnalyticsTracker(MainApp instance, TracktorInitializer analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectCrashReporter(MainApp instance, HiltWorkerFactory crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
