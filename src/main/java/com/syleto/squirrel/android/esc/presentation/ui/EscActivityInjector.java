/*
 * Declares the single call that injects an EscActivity's members.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

public interface EscActivityInjector {
  void injectEscActivity(EscActivity escActivity);
}
