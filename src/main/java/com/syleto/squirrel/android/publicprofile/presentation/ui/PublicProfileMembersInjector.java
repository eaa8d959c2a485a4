/*
 * Dagger MembersInjector for PublicProfileActivity that fills its single field, commonNavigator.
 * It keeps only a provider, so the navigator is resolved each time injectMembers runs rather than
 * at construction.
 */
package com.syleto.squirrel.android.publicprofile.presentation.ui;

import dagger.MembersInjector;

import javax.inject.Provider;
import navigation.CommonNavigator;

public final class PublicProfileMembersInjector implements MembersInjector<PublicProfileActivity> {
  private final Provider<CommonNavigator> commonNavigatorProvider;

  public PublicProfileMembersInjector(Provider<CommonNavigator> commonNavigatorProvider) {
    this.commonNavigatorProvider = commonNavigatorProvider;
  }

  @Override
  public void injectMembers(PublicProfileActivity instance) {
    // Provider.get runs on every call, so injecting twice may hand over a different navigator
    // instance.
    injectCommonNavigator(instance, commonNavigatorProvider.get());
  }

  public static void injectCommonNavigator(PublicProfileActivity instance, CommonNavigator commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
