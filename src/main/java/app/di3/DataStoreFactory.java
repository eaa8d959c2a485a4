/*
 * Builds the ValueStore of PreferenceValues from UserPreferencesModule, using the given Context
 * and the CoroutineDispatcher passed in, then passes the store to provision's
 * Preconditions.checkNotNull before returning it.
 */
package app.di3;

import android.content.Context;

import kotlinx.coroutines.CoroutineDispatcher;

import prefs.PreferenceValues;
import store.ValueStore;

import provision.Preconditions;
import provision.Provider2;

public final class DataStoreFactory implements Provider2<ValueStore<PreferenceValues>> {

  public static ValueStore<PreferenceValues> provide(Context context, CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNull(UserPreferencesModule.INSTANCE.provideUserPreferencesDataStore(context, dispatcher));
  }

}
