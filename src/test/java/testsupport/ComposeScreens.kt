package testsupport

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Reads and taps the nodes of a Compose screen (frames run as the clock advances: ShadowChoreographer paused). */
object ComposeScreens {
    fun SemanticsNode.text(): String? = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The Compose roots on the screen (a hidden one, such as another tab's, is not read). */
    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Advances the main looper (content may load on an io thread) until a node matches; lazy lists are measured first, as Robolectric draws nothing. */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun awaitNode(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            composeRoots(activity.window.decorView).onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }.firstOrNull(match)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no such node on the screen")
    }

    fun awaitText(activity: Activity, text: String) = awaitNode(activity) { it.text() == text }

    private fun SemanticsNode.shows(label: String): Boolean = text() == label || children.any { it.shows(label) }

    /** Taps the enabled clickable node that shows [label] (itself or in its children). */
    fun tap(activity: Activity, label: String) =
        awaitNode(activity) { it.config.contains(SemanticsActions.OnClick) && !it.config.contains(SemanticsProperties.Disabled) && it.shows(label) }.config[SemanticsActions.OnClick].action!!.invoke()

    /** Types [value] into the text field that shows [label] (its placeholder or label). */
    fun type(activity: Activity, label: String, value: String) =
        awaitNode(activity) { it.config.contains(SemanticsActions.SetText) && it.shows(label) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))

    fun clickButton(activity: Activity) =
        awaitNode(activity) { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!.invoke()
}
