/*
 * Assigns the given Ixsafen client to a DocumentCaptureActivity's field, storing null unchecked.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

import com.ixsafen.android.sdk.capture.Ixsafen;

public final class DocumentCaptureActivityMembersInjector {
  public static void injectIxsafenClient(DocumentCaptureActivity instance, Ixsafen ixsafenClient) {
    instance.ixsafenClient = ixsafenClient;
  }
}
