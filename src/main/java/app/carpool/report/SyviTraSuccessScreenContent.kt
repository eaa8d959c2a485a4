/*
 * Immutable title and button label; data-class equality compares both strings.
 */
package app.carpool.report

data class SyviTraSuccessScreenContent(
    val title: String,
    val buttonLabel: String,
)
