/*
 * Creates the preferences DataStore kept in the user_preferences file. On first access it moves
 * three keys over from the global_shared_preferences file. It replaces a corrupted file with empty
 * preferences, and it runs its work in a scope on the given dispatcher.
 */
package app.di3

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import preferences.getNavigoExplanationKey
import preferences.getNavigoExplanationSessionKey
import preferences.getShowCarpoolAcceptedDialogKey

object UserPreferencesModule {
    fun provideUserPreferencesDataStore(
        appContext: Context,
        ioDispatcher: CoroutineDispatcher
    ): DataStore<Preferences> {
        // Only one DataStore may be active per file in a process, so this should be called once
        // and the result shared. A second instance for the same file fails when it is used.
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler { exception: CorruptionException ->
                // If corrupted, start again from empty preferences.
                emptyPreferences()
            },
            migrations = listOf(
                SharedPreferencesMigration(
                    appContext,
                    "global_shared_preferences",
                    globalPreferenceKeys)
            ),
            scope = CoroutineScope(ioDispatcher + SupervisorJob()),
            produceFile = {
                appContext.preferencesDataStoreFile(
                    "user_preferences"
                )
            }
        )
    }

    /**
     * Only these keys are migrated, and SharedPreferencesMigration deletes them from the old file
     * once they are copied. The set is filled when the object initializes, before any call to the
     * provider.
     */
    private val globalPreferenceKeys: Set<String> = setOf(
        getNavigoExplanationKey(),
        getNavigoExplanationSessionKey(),
        getShowCarpoolAcceptedDialogKey()
    )
}
