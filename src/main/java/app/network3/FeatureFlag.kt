/*
 * Lists feature toggles, each pairing a human-readable description with the state it takes by
 * default.
 */
package app.network3

enum class FeatureFlag(val description: String, val isActiveByDefault: Boolean) {

    TEST_FLAG("(Testing purpose only)", false),

    MINI_BIO("Allow the users to fill their mini bio via settings screen", true),

    MOCK_TRANSACTIONS("Mock the user's balance (wallet) transactions by returning fake static data (⚠ app restart is necessary)", false),

    NEW_CARPOOL_DETAILS("Switch from the legacy 'Trip Request Details' to the new 'Carpool Details' screen", true),

    /**
     * Of the flags that switch to a new screen or UI, only this one defaults to off.
     */
    NEW_PLANNING("Switch from the legacy XML planning UI implementation to the new one in Jetpack Compose", false),

    NEW_CARPOOLS_LIST_SCREEN("Switch from the legacy 'Pending/Accepted Carpools' screen to the new implementation", true),

    NEW_CARPOOL_REPORT_SCREEN("Switch from the legacy 'Carpool report' screen to the new implementation", true),

    NEW_SETTINGS_SCREEN("Switch from the legacy settings screen to the new implementation", true),

    TRIP_PREFERENCES("Allow the user to set their trip preferences via settings screen", true),

    /**
     * Unlike most flags, enabling this one turns something off: per its description, location data
     * stops being sent.
     */
    GRPD_LOCATION_DATA("Stop sending location data to the server for GDPR compliance", true),

    VEHICLE_DETAILS("Allow the user to fill their vehicle details and see those of other users", true),

}
