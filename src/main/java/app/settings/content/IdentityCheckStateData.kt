/*
 * Pairs an enabled flag for identity checks with a status that is idle, loading or verified.
 */
package app.settings.content

data class IdentityCheckStateData(
    val isFeatureEnabled: Boolean,
    val status: IdentityCheckStatus,
) {
    sealed interface IdentityCheckStatus {
        object IdentityCheckIdle : IdentityCheckStatus
        object IdentityCheckLoading : IdentityCheckStatus
        object IdentityCheckVerified : IdentityCheckStatus
    }
}
