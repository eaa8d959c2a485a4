package app.user;

import rx.RxSchedulers;

import com.syleto.squirrel.base.data.net.api.BasicResponseResult;
import com.syleto.squirrel.common.SquirrelApi;
import com.syleto.squirrel.common.model.BlablacarUser;
import com.syleto.squirrel.common.model.BlablacarUserRequest;
import com.syleto.squirrel.common.net.api.AdvertisingRecordEventRequest;
import com.syleto.squirrel.common.net.api.LinkUserFromMiteVanRequest;
import com.syleto.squirrel.common.net.api.UpdateUserRequest;
import com.syleto.squirrel.common.net.api.UserResponse;
import com.syleto.squirrel.common.net.api.UserStateResponse;

import network.BasePresenter;

import io.reactivex.E_2;
import io.reactivex.F_2;
import io.reactivex.Observable;

import iq.a_2;

import okhttp3.MultipartBody;

import session.UserTokenRepository;

/**
 * User provider used to get user from the backend
 */
public class NetworkUserProvider extends BasePresenter<SquirrelApi> implements UserProvider {

    /**
     * This is kept in its own field as well as passed to the base class, because getUser needs it
     * to build the token request.
     */
    private final UserTokenRepository session;

    NetworkUserProvider(UserTokenRepository session, SquirrelApi squirrelApi) {
        super(session, squirrelApi);

        this.session = session;
    }

    /**
     * Uploads profile picture to the server.
     *
     * @param part, body part containing profile pic image file
     */
    @Override
    public F_2<UserResponse> uploadPhoto(MultipartBody.Part part) {
        return handleResponse(getApi().uploadPhoto(part));
    }

    @Override
    public F_2<UserResponse> linkMiteVan(LinkUserFromMiteVanRequest request) {
        return handleResponse(getApi().linkMiteVan(request));
    }

    @Override
    public Observable<Boolean> clearCachedUser(String userId) {
        // not supported in network
        return Observable.empty();
    }

    @Override
    public Observable<UserResponse> getUser(String userId) {
        // The user comes from a token request built by the session, not from userId, which is
        // ignored.
        return handleResponse(getApi().requestToken(session.buildTokenRequest())).N();
    }

    @Override
    public Observable<BlablacarUser> fetchBlablacarUser(String authToken, String refreshToken) {
        // Unlike the other calls, this skips handleResponse and only applies the shared
        // schedulers.
        return getApi().createBlablacarUser(new BlablacarUserRequest(authToken, refreshToken))
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public F_2<UserStateResponse> getUserState() {
        return handleResponse(getApi().getUserState());
    }

    @Override
    public F_2<BasicResponseResult> recordAdvertisingEvent(AdvertisingRecordEventRequest request) {
        return handleResponse(getApi().recordAdvertisingEvent(request));
    }

    @Override
    public F_2<UserResponse> updateUser(UpdateUserRequest userRequest) {
        return handleResponse(getApi().updateUser(userRequest));
    }

    @Override
    public E_2 scheduler() {
        return a_2.b();
    }

    @Override
    public F_2<BasicResponseResult> deleteAccount() {
        return handleResponse(getApi().activateUser());
    }

}
