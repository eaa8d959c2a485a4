/*
 * Serializable request body for initiateCheck that says whether the check should include face
 * capture, sent as with_face_capture.
 */
package identity.check.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.identitycheck.RemoteApplicantCheckInitiationRequest")
data class RemoteApplicantCheckInitiationRequest(
    @SerialName("with_face_capture")
    val withFaceCapture: Boolean,
)
