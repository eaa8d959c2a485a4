/*
 * Single injection entry point that populates a RequestSentActivity's dependency fields.
 */
package com.syleto.squirrel.android.triprequest.presentation.ui;

public interface RequestSentActivityComponent {
  void inject(RequestSentActivity activity);
}
