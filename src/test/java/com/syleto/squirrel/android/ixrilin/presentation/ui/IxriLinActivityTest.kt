/*
 * Tests the mini-bio editor at two levels. The first test opens IxriLinActivity through its
 * contract and types into the Compose text field through its SetText semantics action. It then
 * taps Save and checks that the bio reached the signed-in user's profile. The second test builds
 * IxriLinViewModel directly over a repository object whose state flow emits only an error, and
 * checks the resulting state after the main looper drains.
 */
package com.syleto.squirrel.android.ixrilin.presentation.ui

import analytics.tracking.AnalyticsTracker
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import app.identity.IdentityCheck
import app.solbetra.IxriLinViewModel
import ixrilin.IxriLinAnalytics
import ixrilin.contract.IxriLinContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp

/** The mini-bio editor, opened through its contract, saves the bio the member types and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class IxriLinActivityTest {
    @get:Rule val backend = BackendRule()

    /**
     * Matches the node's own text or, recursively, any descendant's text, unlike the one-level
     * checks in the other screen tests.
     */
    private fun SemanticsNode.hasText(value: String): Boolean = text() == value || children.any { it.hasText(value) }

    @Test
    fun savingTheTypedBioStoresItAndClosesTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()

        // The contract takes Unit as its input.
        val intent = IxriLinContract().createIntent(app, Unit)
        assertEquals(IxriLinActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(IxriLinActivity::class.java, intent).setup().get()
        awaitText(activity, "Tell the other members about yourself")

        val bio = "I like jazz and quiet morning rides."
        // The first node that exposes SetText is taken as the bio field; invoking the action sets
        // its text as an AnnotatedString without keyboard input.
        awaitNode(activity) { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(bio))
        // hasText searches the whole subtree, so the Save label may sit at any depth under the
        // clickable node.
        awaitNode(activity) { it.config.contains(SemanticsActions.OnClick) && it.hasText("Save") }.config[SemanticsActions.OnClick].action!!.invoke()

        // The predicate ignores the node and returns once the activity is finishing, after which
        // the saved bio is read from the profile.
        awaitNode(activity) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(bio, user.profile.get("mini_bio")?.asString)
    }

    @Test
    fun aFetchFailureTheRepositoryHasAtOnceShowsTheError() {
        // observeState emits ErrorState once and completes; verify would report success, but only
        // the observed state matters here.
        val repository = object : IdentityCheck {
            override fun observeState() = flowOf(IdentityCheck.IdentityState.ErrorState)
            override suspend fun verify(content: String) = IdentityCheck.VerifyResult.SuccessResult
        }
        // The tracker is built with an Unconfined coroutine scope and an empty set.
        val viewModel = IxriLinViewModel(repository, IxriLinAnalytics(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())))
        // Collecting state in the view model's own scope starts it; the main looper is then idled
        // so that queued work runs before the checks.
        viewModel.state.launchIn(viewModel.viewModelScope)
        shadowOf(Looper.getMainLooper()).idle()

        // After ErrorState the state is no longer loading and carries an error with a text
        // resource.
        assertFalse(viewModel.state.value.isLoading)
        assertNotNull(viewModel.state.value.error.textRes)
    }
}
