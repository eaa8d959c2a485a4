package sharing

import kotlinx.coroutines.flow.SharingStarted

/**
 * Keeps a shared flow's upstream running for 5 seconds after the last collector leaves, so a
 * configuration change does not restart it.
 */
fun defaultSharingStarted(): SharingStarted = SharingStarted.WhileSubscribed(5_000)
