/*
 * Injection entry point that fills a SendMessageWithRequestActivity's dependency fields.
 */
package com.syleto.squirrel.android.triprequest.presentation.ui;

public interface SendMessageWithRequestActivityComponent {
  void inject(SendMessageWithRequestActivity activity);
}
