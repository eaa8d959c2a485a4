/*
 * Keeps at most one UserResponse in a plain field for the app process, with nothing written to
 * storage. It acts both as a UserProvider and as a Provider.Cache: writeToCache, readFromCache,
 * getUser and clearCachedUser all share that one field and ignore the key or user id. Reads are
 * built with Observable.create, so the field is read when a subscriber arrives, not when the
 * Observable is made. The remaining user operations return invalid placeholder responses or an
 * empty stream.
 */
package app.user;

import com.syleto.baseapp.data.CacheResult;
import com.syleto.baseapp.data.DataSource;
import com.syleto.baseapp.data.ItemKey;
import com.syleto.baseapp.data.Provider;
import com.syleto.squirrel.base.data.net.api.BasicResponseResult;
import com.syleto.squirrel.common.model.BlablacarUser;
import com.syleto.squirrel.common.net.api.AdvertisingRecordEventRequest;
import com.syleto.squirrel.common.net.api.LinkUserFromMiteVanRequest;
import com.syleto.squirrel.common.net.api.UpdateUserRequest;
import com.syleto.squirrel.common.net.api.UserResponse;
import com.syleto.squirrel.common.net.api.UserStateResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import okhttp3.MultipartBody;

/**
 * User provider used to store the user in memory (without persistence)
 */
public class MemoryUserProvider implements UserProvider, Provider.Cache<UserResponse> {

    /**
     * The only state. Null means no user, and it is replaced whole on each write regardless of
     * key.
     */
    private UserResponse cachedUser;

    @Override
    public Single<UserResponse> uploadPhoto(MultipartBody.Part body) {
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
        // Because there is a single slot, clearing for any userId drops whatever user is held, and
        // the call reports true without checking.
        this.cachedUser = null;
        return Observable.just(true);
    }

    @Override
    public Observable<UserResponse> getUser(String userId) {
        // The userId is not used. Whichever user was last written is returned, or nothing if the
        // slot is empty.
        return createCachedUserObservable();
    }

    @Override
    public Observable<BlablacarUser> fetchBlablacarUser(String authToken, String refreshToken) {
        return Observable.empty();
    }

    @Override
    public DataSource dataSource() {
        return DataSource.MEMORY;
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
    public Observable<CacheResult> writeToCache(ItemKey key, UserResponse item) {
        // The key is ignored, so writing a second user replaces the first; the result is always
        // success.
        this.cachedUser = item;
        return Observable.just(CacheResult.success());
    }

    @Override
    public boolean onCacheError(ItemKey key, Throwable throwable) {
        //nothing to do
        return false;
    }

    @Override
    public Observable<UserResponse> readFromCache(ItemKey key) {
        // Same observable as getUser, so cache reads and user lookups see the same slot.
        return createCachedUserObservable();
    }

    @Override
    public Scheduler scheduler() {
        // Cache work for this provider is scheduled on the Android main thread.
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Single<BasicResponseResult> deleteAccount() {
        return Single.just(BasicResponseResult.createInvalid());
    }

    private Observable<UserResponse> createCachedUserObservable() {
        // The deferred create runs emitCachedUser for each subscription. A subscriber after
        // clearCachedUser gets an empty completion, while one after writeToCache gets the new
        // user.
        return Observable.create(this::emitCachedUser);
    }

    private void emitCachedUser(ObservableEmitter<UserResponse> emitter) throws Exception {
        // Reading the field once into a local means the null check and the onNext use the same
        // value, even if the field changes in between; RxJava does not accept null items.
        UserResponse user = cachedUser;
        // An empty slot emits no item, only onComplete, so subscribers get zero or one user.
        if (user != null) {
            emitter.onNext(user);
        }
        emitter.onComplete();
    }
}
