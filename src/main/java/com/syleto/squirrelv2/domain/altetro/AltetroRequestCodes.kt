/*
 * Wraps integer request codes; the Int valueOf gives CREATE_REQUEST for 1115 and null for any
 * unmatched code.
 */
package com.syleto.squirrelv2.domain.altetro

enum class AltetroRequestCodes(val value: Int) {
    DEFAULT(-1),
    ONBOARDING_SUCCESS(1114),
    CREATE_REQUEST(1115),
    ONESHOT(1116);

    companion object {
        fun valueOf(value: Int): AltetroRequestCodes? = values().find { it.value == value }
    }
}
