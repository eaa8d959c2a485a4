package com.syleto.home;

/**
 * BaseMessageActivity.inject casts its component to this type.
 */
public interface RequireVersionUpdateInjector {
  void injectRequireVersionUpdateActivity(RequireVersionUpdateActivity activity);
}
