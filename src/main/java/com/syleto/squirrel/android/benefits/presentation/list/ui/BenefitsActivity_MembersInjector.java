package com.syleto.squirrel.android.benefits.presentation.list.ui;

import androidx.core.os.MessageDisplay;
import navigation.CommonNavigator;

/**
 * Each static setter assigns one activity field directly, so the target fields must stay
 * non-private.
 */
public final class BenefitsActivity_MembersInjector {
  public static void injectAlerterHandler(BenefitsActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(BenefitsActivity instance, CommonNavigator commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
