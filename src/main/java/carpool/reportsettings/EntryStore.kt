/*
 * Holds the latest settings entry in a StateFlow that stays null until updateEntry first runs.
 */
package carpool.reportsettings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class EntryStore {
    private val _entryFlow = MutableStateFlow<LocalSyviTraSettingsEntry?>(null)
    val entryFlow: StateFlow<LocalSyviTraSettingsEntry?> = _entryFlow

    fun updateEntry(entry: LocalSyviTraSettingsEntry) {
        // Passing an entry equal to the current one emits nothing, because StateFlow skips equal
        // values.
        _entryFlow.update { entry }
    }
}
