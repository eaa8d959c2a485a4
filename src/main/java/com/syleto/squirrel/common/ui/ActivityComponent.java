/*
 * Injection entry points, one per activity type; InjectableBaseActivity casts its generated
 * component to this type to call them.
 */
package com.syleto.squirrel.common.ui;

public interface ActivityComponent {
  void inject(ServerUnreachableActivity serverUnreachableActivity);

  void inject(ExplanationMessageActivity explanationMessageActivity);

  void inject(RequestExplanationMessageActivity requestExplanationMessageActivity);
}
