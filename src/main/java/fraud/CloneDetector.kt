/*
 * Checks whether the app's files directory path looks like a cloned install and, if so, has
 * AppKiller end the app with reason CLONING; killIfCloned is the only public entry point.
 */
package fraud

import android.content.Context
import app.cloning.CloningType
import app.network3.AppConfiguration

internal class CloneDetector(private val appContext: Context,
                             private val appKiller: AppKiller,
                             private val appConfiguration: AppConfiguration
) {
    companion object

    private fun String.countDots() =
        count {
            it == '.'
        }


    // A cloned app runs from a files path with more dots than expected, or one containing "999"
    private fun isCloned(): Boolean {
        val actualPath = appContext.filesDir.path
        // Holds the dot count of the configured expected path, not a path; e.g. an expected count
        // of 4 and an actual path with 5 dots means cloned.
        val expectedPath = appConfiguration.getExpectedPath().countDots()
        val actualDots = actualPath.countDots()


        return actualDots > expectedPath || actualPath.contains("999")
    }

    fun killIfCloned() {
        if (isCloned()) {
            appKiller.killApp(CloningType.CLONING)
        }
    }
}
