/*
 * Dagger MembersInjector that sets the attributeUtil field of a HistoryListFragment, taking a
 * ThemeAttributeResolver from its provider on each injectMembers call. The static
 * injectFragmentDependency does the field write and can be called on its own with a resolver
 * already in hand.
 */
package com.syleto.squirrel.userprofile.history;

import app.format.ThemeAttributeResolver;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryListFragmentMembersInjector<P extends TripHistoryPresenter> implements MembersInjector<HistoryListFragment<P>> {
  private final Provider<ThemeAttributeResolver> attributeUtilProvider;

  public HistoryListFragmentMembersInjector(Provider<ThemeAttributeResolver> attributeUtilProvider) {
    this.attributeUtilProvider = attributeUtilProvider;
  }

  @Override
  public void injectMembers(HistoryListFragment<P> instance) {
    injectFragmentDependency(instance, attributeUtilProvider.get());
  }

  public static <P extends TripHistoryPresenter> void injectFragmentDependency(
      HistoryListFragment<P> instance, ThemeAttributeResolver attributeUtil) {
    instance.attributeUtil = attributeUtil;
  }
}
