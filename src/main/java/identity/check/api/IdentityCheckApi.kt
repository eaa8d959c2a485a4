package identity.check.api

import Us.a_2
import Us.o_2

interface IdentityCheckApi {

    @o_2("/1/identity_check/create_applicant")
    suspend fun createApplicant(
        @a_2 request: RemoteApplicantCreationRequest,
    ): RemoteApplicantCreationResponse

    /**
     * Returns Unit, so callers never see any response body.
     */
    @o_2("/1/identity_check/initiate_check")
    suspend fun initiateCheck(
        @a_2 request: RemoteApplicantCheckInitiationRequest,
    )
}
