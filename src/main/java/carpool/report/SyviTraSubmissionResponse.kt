/*
 * Response body carrying the success title and button label, read from snake_case JSON keys. Both
 * fields are non-null Strings with no defaults, so a response that lacks either key fails to
 * decode.
 */
package carpool.report

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.report.RemoteCustomSyviTraSubmissionResponse")
class SyviTraSubmissionResponse(
    @SerialName("success_title")
    val successTitle: String,
    @SerialName("success_button_label")
    val successButtonLabel: String,
) {
    /**
     * Compares both strings, and hashCode below combines them as 31 * title + label, so equal
     * responses hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyviTraSubmissionResponse) return false

        if (successTitle != other.successTitle) return false
        if (successButtonLabel != other.successButtonLabel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = successTitle.hashCode()
        result = 31 * result + successButtonLabel.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteCustomSyviTraSubmissionResponse(successTitle=$successTitle, successButtonLabel=$successButtonLabel)"
    }
}
