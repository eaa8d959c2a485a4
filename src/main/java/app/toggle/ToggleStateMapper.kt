/*
 * Maps a boolean to ToggleState: true gives On, false gives Off.
 */
package app.toggle

fun toState(value: Boolean) = if (value) {
    ToggleState.On
} else {
    ToggleState.Off
}
