/*
 * Request body that posts a date of birth together with the flows and steps the client supports,
 * encoded with kotlinx.serialization under snake_case keys.
 */
package authentication

import app.serialization.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The date goes through LocalDateSerializer because kotlinx.serialization has no built-in
 * serializer for java.time.LocalDate.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpDateOfBirthPostRequest")
data class RemoteSignUpDateOfBirthPostRequest(
        @SerialName("date_of_birth")
        @Serializable(with = LocalDateSerializer::class)
        val dateOfBirth: LocalDate,
        @SerialName("supported_flows")
        val supportedFlows: List<SupportedFlow>,
        @SerialName("supported_steps")
        val supportedSteps: List<SupportedDocumentType>
)
