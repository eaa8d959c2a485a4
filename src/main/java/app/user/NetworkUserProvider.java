/*
 * Fetches and changes user data through the SquirrelApi backend. Each Retrofit-style Observable
 * call is narrowed with singleOrError and then wrapped by the inherited callWithRetry from
 * BasePresenter. fetchBlablacarUser is the exception: it bypasses that wrapper and only applies
 * RxSchedulers.applySchedulers. The session is handed to the superclass and also kept here so
 * getUser can build its token request. clearCachedUser has no network meaning and completes empty,
 * and scheduler() puts provider work on the RxJava io pool.
 */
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

import app.network.error.BasePresenter;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

import session.UserTokenRepository;

/**
 * User provider used to get user from the backend
 */
public class NetworkUserProvider extends BasePresenter<SquirrelApi> implements UserProvider {

    /**
     * Kept alongside the superclass copy because getUser needs buildTokenRequest from it.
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
    public Single<UserResponse> uploadPhoto(MultipartBody.Part part) {
        // singleOrError turns the service Observable into a Single that fails with an error if the
        // call emits no item or more than one, before callWithRetry sees it.
        return callWithRetry(getService().uploadPhoto(part).singleOrError());
    }

    @Override
    public Single<UserResponse> linkMiteVan(LinkUserFromMiteVanRequest request) {
        return callWithRetry(getService().linkMiteVan(request).singleOrError());
    }

    @Override
    public Observable<Boolean> clearCachedUser(String userId) {
        // not supported in network
        return Observable.empty();
    }

    @Override
    public Observable<UserResponse> getUser(String userId) {
        // The userId is ignored. The user is obtained by sending the session's token request, and
        // the token response is returned as the UserResponse, converted back to an Observable to
        // fit the interface.
        return callWithRetry(getService().requestToken(session.buildTokenRequest()).singleOrError()).toObservable();
    }

    @Override
    public Observable<BlablacarUser> fetchBlablacarUser(String authToken, String refreshToken) {
        // Unlike the other calls, this result stays an Observable and does not pass through
        // callWithRetry or singleOrError.
        return getService().createBlablacarUser(new BlablacarUserRequest(authToken, refreshToken))
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Single<UserStateResponse> getUserState() {
        return callWithRetry(getService().getUserState().singleOrError());
    }

    @Override
    public Single<BasicResponseResult> recordAdvertisingEvent(AdvertisingRecordEventRequest request) {
        return callWithRetry(getService().recordAdvertisingEvent(request).singleOrError());
    }

    @Override
    public Single<UserResponse> updateUser(UpdateUserRequest userRequest) {
        return callWithRetry(getService().updateUser(userRequest).singleOrError());
    }

    @Override
    public Scheduler scheduler() {
        // The io scheduler suits blocking network work, unlike the memory provider's main-thread
        // scheduler.
        return Schedulers.io();
    }

    @Override
    public Single<BasicResponseResult> deleteAccount() {
        // Goes through the same singleOrError and callWithRetry path as the other backend calls.
        return callWithRetry(getService().activateUser().singleOrError());
    }

}
