/*
 * Wraps a user state in a basic response result, valid only when a state is present and the
 * parent's own check passes.
 */
package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.Expose

import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.common.model.UserState

data class UserStateResponse(
    @Expose
    val userState: UserState? = null,
) : BasicResponseResult() {

    /**
     * The null check runs first, so the parent check is skipped when no state arrived.
     */
    override fun isValidResult() = userState != null && super.isValidResult()

    companion object {
        @JvmStatic
        fun createInvalidUserStateResponse(): UserStateResponse {
            // The result always fails isValidResult.
            return UserStateResponse(null)
        }
    }
}
