/*
 * Defines the user operations shared by the memory, disk and network providers in this package, on
 * top of the base Provider type. One-shot requests return a Single, so local providers must still
 * produce a value, which they do with invalid placeholders. Lookups and clears return an
 * Observable, which may complete with no item.
 */
package app.user;

import com.syleto.baseapp.data.Provider;
import com.syleto.squirrel.base.data.net.api.BasicResponseResult;
import com.syleto.squirrel.common.model.BlablacarUser;
import com.syleto.squirrel.common.net.api.AdvertisingRecordEventRequest;
import com.syleto.squirrel.common.net.api.LinkUserFromMiteVanRequest;
import com.syleto.squirrel.common.net.api.UpdateUserRequest;
import com.syleto.squirrel.common.net.api.UserResponse;
import com.syleto.squirrel.common.net.api.UserStateResponse;

import io.reactivex.Single;
import io.reactivex.Observable;

import okhttp3.MultipartBody;

public interface UserProvider extends Provider {

    Single<UserResponse> uploadPhoto(final MultipartBody.Part part);

    Single<UserResponse> linkMiteVan(final LinkUserFromMiteVanRequest request);

    /**
     * Implementations may complete without emitting, as the network one does, so callers cannot
     * assume a Boolean arrives.
     */
    Observable<Boolean> clearCachedUser(String userId);

    /**
     * An empty completion is a valid result, for example from the memory provider when no user is
     * held.
     */
    Observable<UserResponse> getUser(final String userId);

    Observable<BlablacarUser> fetchBlablacarUser(String authToken, String refreshToken);

    Single<UserStateResponse> getUserState();

    Single<BasicResponseResult> recordAdvertisingEvent(AdvertisingRecordEventRequest request);

    Single<UserResponse> updateUser(UpdateUserRequest userRequest);

    Single<BasicResponseResult> deleteAccount();
}
