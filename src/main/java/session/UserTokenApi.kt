package session

import com.syleto.squirrel.base.data.usertoken.data.UserTokenRequest
import com.syleto.squirrel.base.data.usertoken.data.UserTokenResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Trades the device id and the phone number token for a user token.
 */
interface UserTokenApi {
    @POST("1/user/request_token")
    fun requestToken(@Body userTokenRequest: UserTokenRequest): Observable<UserTokenResponse>
}
