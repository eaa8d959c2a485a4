/*
 * Drives the app in Robolectric from its launcher activity through the screens it starts, at most
 * five, then renders the last one. Each step waits for the current activity to start another and
 * builds that one through its full setup; the walk stops when none starts, the class cannot be
 * loaded, or the limit is hit. The decor view is then drawn into a bitmap and its visible texts
 * gathered.
 */
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp

/**
 * The start command (not a test: `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`).
 * Starts the backend stand-in, launches the manifest's launcher activity, follows the screens it
 * opens, and leaves target/start/screen.png and target/start/screen.txt for the screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class StartApp {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "No launcher activity" }
        var activity = launch(intent)
        // Follows each screen the current one starts, until none starts another within the wait.
        var notBuilt: String? = null
        for (step in 0 until MAX_SCREENS) {
            // A screen that starts nothing within WAIT_MS ends the walk on itself.
            val next = waitForStartedActivity(activity) ?: break
            // A screen whose class is not in the build yet ends the walk on the screen before it.
            if (runCatching { Class.forName(next.component!!.className) }.isFailure) {
                notBuilt = next.component!!.className
                break
            }
            intent = next
            activity = launch(intent)
        }
        val out = File("target/start").apply { mkdirs() }
        val root = activity.window.decorView
        // Sizes are held at 1 or more because a bitmap cannot have a zero side.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        File(out, "screen.txt").writeText(
            "screen: ${activity.javaClass.name}\n" +
                (notBuilt?.let { "next screen not in the build: $it\n" } ?: "") +
                texts.joinToString("\n") + "\n",
        )
        println("Reached ${activity.javaClass.name}; screenshot in ${out.absolutePath}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: android.content.Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup drives the activity through create, start, resume and visibility, so its views are
        // laid out before drawing.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun waitForStartedActivity(activity: Activity): android.content.Intent? {
        val deadline = System.currentTimeMillis() + WAIT_MS
        while (System.currentTimeMillis() < deadline) {
            // Advances the main looper by 100 ms of virtual time per turn so posted and delayed
            // work runs; the deadline itself is counted in real time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // Reading nextStartedActivity takes the intent off the queue, so each started screen
            // is seen once.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // isShown is false when the view or any ancestor is not visible, so hidden branches add no
        // text.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }

    private companion object {
        const val MAX_SCREENS = 5
        const val WAIT_MS = 5_000L
    }
}
