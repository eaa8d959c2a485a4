/*
 * Two-state confirmation status: still waiting for confirmation, or already confirmed.
 */
package com.syleto.squirrel.common.model.triprequest

enum class ConfirmationMode {
    WAITING_CONFIRMATION,
    CONFIRMED
}
