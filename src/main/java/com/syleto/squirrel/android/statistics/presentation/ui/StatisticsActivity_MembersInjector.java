/*
 * Fills the commonNavigator field of a StatisticsActivity from a provider. injectMembers asks the
 * provider for a value on every call and passes it to the static setter. That setter assigns the
 * package-visible field directly, so a null from the provider is stored as is.
 */
package com.syleto.squirrel.android.statistics.presentation.ui;

import navigation.CommonNavigator;

import dagger.MembersInjector;

public final class StatisticsActivity_MembersInjector implements MembersInjector<StatisticsActivity> {
   /**
    * Only stored by the constructor; it is queried afresh on each injectMembers call.
    */
   private final javax.inject.Provider<CommonNavigator> commonNavigatorProvider;

   public StatisticsActivity_MembersInjector(javax.inject.Provider<CommonNavigator> commonNavigatorProvider) {
      this.commonNavigatorProvider = commonNavigatorProvider;
   }

   @Override
   public void injectMembers(StatisticsActivity instance) {
      injectCommonNavigator(instance, commonNavigatorProvider.get());
   }

   public static void injectCommonNavigator(StatisticsActivity target0, CommonNavigator analytics) {
      target0.commonNavigator = analytics;
   }
}
