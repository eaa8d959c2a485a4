/*
 * Declares how a component fills a TortaLioActivity's injected fields.
 */
package com.syleto.squirrel.android.tortalio.presentation.ui;

public interface TortaLioActivityInjector {
  void inject(TortaLioActivity target);
}
