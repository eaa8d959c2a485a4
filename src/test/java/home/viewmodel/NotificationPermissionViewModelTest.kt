/*
 * Drives NotificationPermissionViewModel over a FlagRepositoryImpl backed by a real preferences
 * DataStore in a temporary folder, so what one view model stores is visible to the next. Each
 * helper call builds a fresh view model, reports the permission status, and waits up to 1.5 s for
 * a first emission, returning null if none comes. The test depends on its order: after the denied
 * call that asks, flags.refresh() is called, and a further denied status asks nothing.
 */
package home.viewmodel

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.navigation2.RequestNotificationsPermissionUiModel
import app.permission.FlagRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeoutOrNull
import localpreferences.LocalPreferencesDataStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

@OptIn(ExperimentalCoroutinesApi::class)
class NotificationPermissionViewModelTest {
    @get:Rule val folder = TemporaryFolder()

    private lateinit var flags: FlagRepositoryImpl

    @Before
    fun setUp() {
        // The unconfined main dispatcher lets view-model work posted to Dispatchers.Main run at
        // once in this plain JUnit test. tearDown resets it.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // The store runs in its own IO scope, with a SupervisorJob so one failed child does not
        // cancel the scope. Its file lives in the rule's folder, so each test starts with an empty
        // store.
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
            File(folder.root, "local.preferences_pb")
        }
        flags = FlagRepositoryImpl(LocalPreferencesDataStore(store))
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    private suspend fun requestAfter(granted: Boolean): RequestNotificationsPermissionUiModel? {
        val viewModel = NotificationPermissionViewModel(Dispatchers.IO, flags)
        viewModel.onNotificationsPermissionGrantStatusAvailable(granted)
        // A null result after 1.5 s stands for "no request emitted", which is what the granted
        // case and the repeated denied case expect.
        return withTimeoutOrNull(1_500) { viewModel.permissionStateFlow.first() }
    }

    @Test
    fun thePermissionIsAskedOnlyWhenNotGrantedAndNeverAskedBefore() = runBlocking {
        assertNull(requestAfter(granted = true))
        assertEquals(RequestNotificationsPermissionUiModel(true), requestAfter(granted = false))

        // The last assertion depends on the flag the previous denied call left in the store being
        // reloaded here.
        flags.refresh()
        assertNull(requestAfter(granted = false))
    }
}
