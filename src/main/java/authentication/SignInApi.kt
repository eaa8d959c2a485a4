/*
 * Retrofit interface for sign-in: fetch the entry point, submit a phone number, confirm its code,
 * then post the sign-in. No call here sends an Authorization header, unlike SignUpApi.
 */
package authentication

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SignInApi {
    /**
     * A null originUri makes Retrofit drop the origin_uri query parameter entirely.
     */
    @GET("/1/sign_in")
    suspend fun getSignIn(
        @Query("origin_uri") originUri: String?,
    ): RemoteSignInEntryPointResponse

    @POST("/1/sign_in/phone_number")
    suspend fun postSignInPhoneNumber(
        @Body request: RemotePhoneNumberSubmissionRequest
    ): RemotePhoneNumberSubmissionResponse

    @POST("/1/sign_in/phone_number/code")
    suspend fun postSignInPhoneNumberCode(
        @Body request: RemoteSignInPhoneNumberCodeRequest
    ): RemotePhoneNumberCodeResponse

    @GET("/1/sign_in/phone_number")
    suspend fun getSignInPhoneNumber(): RemotePhoneNumberEntryPointResponse

    @POST("/2/sign_in")
    suspend fun postSignIn(
        @Body request: SignInRequest
    ): RemoteSignUpResponse
}
