/*
 * Declares how a component fills an AcceptedCarpoolsActivity's injected fields.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui;

public interface AcceptedCarpoolsActivityInjector {
  void inject(AcceptedCarpoolsActivity target);
}
