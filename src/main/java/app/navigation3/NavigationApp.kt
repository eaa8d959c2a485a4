/*
 * Supported navigation apps, each with the Android package name that their launch intents target.
 */
package app.navigation3

enum class NavigationApp(val packageName: String) {
    GOOGLE_MAPS("com.google.android.apps.maps"),
    WAZE("com.waze")
}
