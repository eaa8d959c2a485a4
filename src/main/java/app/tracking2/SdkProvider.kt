/*
 * Lists the SDK providers, with a nested three-step consent level.
 */
package app.tracking2

enum class SdkProvider {
    TRACKTOR,
    ADJUST,
    FIREBASE_CRASHLYTICS,
    BRAZE;

    enum class ConsentLevel {
        DISABLED,
        LIMITED,
        ENABLED,
    }
}
