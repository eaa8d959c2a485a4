/*
 * Retrofit interface for the sign-up steps, each call carrying a default header map plus an
 * Authorization value sent exactly as given. Date of birth, email, galratra transfer, name and
 * profile picture each pair a GET on a /1 path, returning that step's data, with a POST on a /2
 * path returning the shared RemoteSignUpResponse, the same type SignInApi.postSignIn returns.
 * Phone number differs: its GET and submission POST stay on /1, and only the code POST reaches /2.
 * Company offers just the POST.
 */
package authentication

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface SignUpApi {
    /**
     * Leading-slash paths resolve against the base URL's host, discarding any path in Retrofit's
     * base URL. As suspend functions, these calls throw HttpException on non-2xx responses, and
     * Retrofit rejects null keys or values in defaultHeaders.
     */
    @GET("/1/sign_up/date_of_birth")
    suspend fun getSignUpDateOfBirth(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String
    ): RemoteSignUpDateOfBirthGetResponse

    /**
     * Request bodies are serialized by whichever converter the Retrofit instance was built with.
     */
    @POST("/2/sign_up/date_of_birth")
    suspend fun postSignUpDateOfBirth(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteSignUpDateOfBirthPostRequest
    ): RemoteSignUpResponse

    @GET("/1/sign_up/email")
    suspend fun getSignUpEmail(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String
    ): RemoteSignUpEmailGetResponse

    @POST("/2/sign_up/email")
    suspend fun postSignUpEmail(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteSignUpEmailPostRequest
    ): RemoteSignUpResponse

    /**
     * Named AccountTransfer in Kotlin, while the paths and types use galratra_transfer.
     */
    @GET("/1/sign_up/galratra_transfer")
    suspend fun getSignUpAccountTransfer(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String
    ): RemoteSignUpGalratraTransferGetResponse

    @POST("/2/sign_up/galratra_transfer")
    suspend fun postSignUpAccountTransfer(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteSignUpGalratraTransferPostRequest
    ): RemoteSignUpResponse

    @GET("/1/sign_up/name")
    suspend fun getSignUpName(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String
    ): RemoteSignUpNameGetResponse

    @POST("/2/sign_up/name")
    suspend fun postSignUpName(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteSignUpNamePostRequest
    ): RemoteSignUpResponse

    /**
     * Shares its response type with SignInApi.getSignInPhoneNumber.
     */
    @GET("/1/sign_up/phone_number")
    suspend fun getSignUpPhoneNumber(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String
    ): RemotePhoneNumberEntryPointResponse

    /**
     * Uses the same request and response types as SignInApi.postSignInPhoneNumber, returning a
     * submission result rather than RemoteSignUpResponse.
     */
    @POST("/1/sign_up/phone_number")
    suspend fun postSignUpPhoneNumber(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemotePhoneNumberSubmissionRequest
    ): RemotePhoneNumberSubmissionResponse

    @POST("/2/sign_up/phone_number/code")
    suspend fun postSignUpPhoneNumberCode(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteSignUpPhoneNumberCodeRequest
    ): RemoteSignUpResponse

    @GET("/1/sign_up/profile_picture")
    suspend fun getSignUpProfilePicture(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String
    ): RemoteSignUpProfilePictureGetResponse

    @POST("/2/sign_up/profile_picture")
    suspend fun postSignUpProfilePicture(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteSignUpProfilePictureRequest
    ): RemoteSignUpResponse

    @POST("/2/sign_up/company")
    suspend fun postSignUpCompany(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteSignUpCompanyPostRequest
    ): RemoteSignUpResponse
}
