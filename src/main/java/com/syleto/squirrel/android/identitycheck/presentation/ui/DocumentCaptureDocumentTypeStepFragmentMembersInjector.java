/*
 * Three static setters each fill one field of a DocumentCaptureDocumentTypeStepFragment: the
 * navigator, the tracker and the alert handler. They assign directly with no checks, so the caller
 * decides the order and whether to pass null.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.identity4.IdentityVerificationTracker;

import app.network3.MaintenanceCallbacks;

public final class DocumentCaptureDocumentTypeStepFragmentMembersInjector {
  public static void injectCommonNavigator(DocumentCaptureDocumentTypeStepFragment instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  /**
   * The tracker arrives as an IdentityVerificationTracker but is stored in the field named
   * documentCaptureTracker.
   */
  public static void injectDocumentCaptureTracker(DocumentCaptureDocumentTypeStepFragment instance,
      IdentityVerificationTracker documentCaptureTracker) {
    instance.documentCaptureTracker = documentCaptureTracker;
  }

  public static void injectAlerterHandler(DocumentCaptureDocumentTypeStepFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }
}
