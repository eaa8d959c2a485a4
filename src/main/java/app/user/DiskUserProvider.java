/*
 * Serves users from files on the device through the inherited DiskProvider cache, keyed by the
 * user response type name plus the user id. Only getUser and clearCachedUser touch storage. The
 * upload, link, update, state, advertising and delete calls are local no-ops. They return
 * ready-made invalid responses as Singles, so callers still get exactly one value.
 * fetchBlablacarUser completes without emitting anything.
 */
package app.user;

import android.content.Context;

import com.syleto.baseapp.data.CacheResult;
import com.syleto.baseapp.data.DiskProvider;
import com.syleto.baseapp.data.ItemKey;
import com.syleto.squirrel.base.data.net.api.BasicResponseResult;
import com.syleto.squirrel.common.model.BlablacarUser;
import com.syleto.squirrel.common.net.api.AdvertisingRecordEventRequest;
import com.syleto.squirrel.common.net.api.LinkUserFromMiteVanRequest;
import com.syleto.squirrel.common.net.api.UpdateUserRequest;
import com.syleto.squirrel.common.net.api.UserResponse;
import com.syleto.squirrel.common.net.api.UserStateResponse;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.MultipartBody;

/**
 * User provider used to store the user on disk of the device
 */
public class DiskUserProvider extends DiskProvider<UserResponse> implements UserProvider {

    /**
     * The superclass constructor receives Gson and UserResponse.class, which it can use to map
     * stored entries to and from UserResponse, and it may throw IOException.
     */
    DiskUserProvider(Context context, Gson gson) throws IOException {
        super(context, gson, UserResponse.class);
    }

    @Override
    public Single<UserResponse> uploadPhoto(MultipartBody.Part part) {
        // Do nothing
        return Single.just(UserResponse.createInvalidUserResponse());
    }

    @Override
    public Single<UserResponse> linkMiteVan(LinkUserFromMiteVanRequest request) {
        // Do nothing
        return Single.just(UserResponse.createInvalidUserResponse());
    }

    @Override
    public Observable<Boolean> clearCachedUser(String userId) {
        // Clearing overwrites the entry under the same (type name, userId) key with an invalid
        // UserResponse instead of removing it. The Boolean comes from mapping the write's
        // CacheResult through isSuccess.
        return writeToCache(new ItemKey(UserResponse.USER_RESPONSE_TYPE_NAME, userId),
                UserResponse.createInvalidUserResponse()).map(CacheResult::isSuccess);
    }

    @Override
    public Observable<UserResponse> getUser(String userId) {
        // Builds the same key shape as clearCachedUser, so a clear and a later read for one userId
        // address one entry.
        return readFromCache(new ItemKey(UserResponse.USER_RESPONSE_TYPE_NAME, userId));
    }

    @Override
    public Observable<BlablacarUser> fetchBlablacarUser(String authToken, String refreshToken) {
        // Completes at once with no items, so subscribers see only onComplete.
        return Observable.empty();
    }

    @Override
    public Single<UserStateResponse> getUserState() {
        return Single.just(UserStateResponse.createInvalidUserStateResponse());
    }

    @Override
    public Single<BasicResponseResult> recordAdvertisingEvent(AdvertisingRecordEventRequest request) {
        // Do nothing
        return Single.just(BasicResponseResult.createInvalid());
    }

    @Override
    public Single<UserResponse> updateUser(UpdateUserRequest userRequest) {
        // Do nothing
        return Single.just(UserResponse.createInvalidUserResponse());
    }

    @Override
    public Single<BasicResponseResult> deleteAccount() {
        return Single.just(BasicResponseResult.createInvalid());
    }

}
