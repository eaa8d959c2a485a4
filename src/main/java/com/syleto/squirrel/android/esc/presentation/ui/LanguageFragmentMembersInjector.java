package com.syleto.squirrel.android.esc.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

import app.onboarding.analytics.OnboardingAnalytics;

import injection.MembersInjector;

/**
 * Each setter assigns one package-visible field directly, so the fields must stay accessible from
 * this package.
 */
public final class LanguageFragmentMembersInjector implements
    MembersInjector<LanguageFragment> {

  public static void injectNavigator(LanguageFragment instance, MessageDisplay navigator) {
    // The MessageDisplay is kept in alerterHandler.
    instance.alerterHandler = navigator;
  }

  public static void injectTracker(LanguageFragment instance, MaintenanceCallbacks tracker) {
    // The MaintenanceCallbacks is kept in commonNavigator.
    instance.commonNavigator = tracker;
  }

  public static void injectRepository(LanguageFragment instance, OnboardingAnalytics repository) {
    instance.tracker = repository;
  }
}
