/*
 * Models the outcomes of saving a profile: success with a message and user name, an error, editing
 * a given user, or an invalid auth token. Sealed, so consumers handle each outcome exhaustively.
 */
package app.carpool.quickstart

internal sealed interface SaveProfileResult {
    data class SuccessResult(
        val successMessageResId: Int,
        val userName: String
    ) : SaveProfileResult {
        override fun toString(): String {
            return "Success(successMessageResId=$successMessageResId, userName=$userName)"
        }
    }

    data class ErrorResult(val errorMessageResId: Int) : SaveProfileResult {
        override fun toString(): String {
            return "Error(errorMessageResId=$errorMessageResId)"
        }
    }

    data class UserEdition(
        val userId: String,
        val userName: String
    ) : SaveProfileResult {
        /**
         * Logs this variant as EditionOptions, not UserEdition, so search logs for that label.
         */
        override fun toString(): String {
            return "EditionOptions(userId=$userId, userName=$userName)"
        }
    }

    data object InvalidAuthTokenResult : SaveProfileResult {
        override fun toString(): String = "InvalidAuthToken"
    }
}
