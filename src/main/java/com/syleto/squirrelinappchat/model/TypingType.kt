/*
 * Two-value enum for the start and the stop of typing.
 */
package com.syleto.squirrelinappchat.model

enum class TypingType() {
    START_TYPING,
    STOP_TYPING
}
