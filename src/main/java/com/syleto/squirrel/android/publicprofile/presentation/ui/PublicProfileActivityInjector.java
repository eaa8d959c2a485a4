/*
 * Contract the base class casts its component to; injectActivity injects a PublicProfileActivity.
 */
package com.syleto.squirrel.android.publicprofile.presentation.ui;

public interface PublicProfileActivityInjector {
  void injectActivity(PublicProfileActivity activity);
}
