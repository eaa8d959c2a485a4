package com.syleto.squirrel.userprofile.history;

import app.format.ThemeAttributeResolver;
import injection.MembersInjector;

public final class HistoryListFragmentMembersInjector<P extends TripHistoryPresenter> implements MembersInjector<HistoryListFragment<P>> {
  public static <P extends TripHistoryPresenter> void injectFragmentDependency(
      HistoryListFragment<P> instance, ThemeAttributeResolver attributeUtil) {
    // A direct field write, so attributeUtil must not be private.
    instance.attributeUtil = attributeUtil;
  }
}
