package com.syleto.squirrel.common.ui;

/**
 * component() is cast to this type to inject the activity.
 */
public interface ActivityComponent {
  void inject(ServerUnreachableActivity serverUnreachableActivity);
}
