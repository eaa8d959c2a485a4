/*
 * Refreshes the user token on demand: refreshUserToken checks expiry at subscription and, only
 * when the token is missing or expired, subscribes to one shared stream that requests a token from
 * the configured phone number and stored phone token. That stream turns one specific 401 reply
 * into UserNotAuthenticatedException, drops responses that are invalid or lack a user token, and
 * saves the rest through SessionManager.saveUser. ReplayingShare lets concurrent subscribers share
 * one request and replays the last response to later ones.
 */
package session;

import app.lifecycle.AppEnvironment;
import app.network.error.ErrorPageFetcher;

import com.syleto.squirrel.base.data.net.UserNotAuthenticatedException;
import com.syleto.squirrel.base.data.net.api.MessageResponse;
import com.syleto.squirrel.base.data.usertoken.data.UserTokenRequest;
import com.syleto.squirrel.base.data.usertoken.data.UserTokenResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.rx.ReplayingShare;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.net.HttpURLConnection;

import retrofit2.HttpException;

public class UserTokenRepository {

  private final SessionManager session;
  private final String phoneNumber;
  private final ErrorPageFetcher tokenSource;
  private final AppEnvironment networkInfo;
  private final Observable<UserTokenResponse> userTokenStream;

  private final Gson gson = new Gson();

  public UserTokenRepository(
    AppEnvironment networkInfo,
    ErrorPageFetcher tokenSource,
    UserTokenApi api,
    SessionManager session,
    String phoneNumber
  ) {
    this.networkInfo = networkInfo;
    this.tokenSource = tokenSource;
    this.session = session;
    this.phoneNumber = phoneNumber;
    // defer builds the request per subscription, so the phone token used is the one stored at that
    // moment. A response removed by the filter emits nothing, so refreshUserToken then completes
    // without a save.
    this.userTokenStream = Observable
      .defer(() -> requestUserToken(session, api))
      .onErrorResumeNext(this::handleUnauthorized)
      .filter(response -> response.isValidResult() && response.hasUserToken())
      .doOnNext(
        response -> session.saveUser(response.getUserUuid(), response.getUserToken())
      )
      .compose(ReplayingShare.instance());
  }

  /**
   * refreshUserToken calls this inside defer, so expiry is read when the Completable is
   * subscribed, not when it is created.
   */
  private ObservableSource<Boolean> checkTokenExpired() throws Exception {
    return Observable.just(session.isUserTokenExpired());
  }

  /**
   * Completes at once when isUserTokenExpired is false. Otherwise, which includes having no user
   * token, it waits on the shared stream and keeps only its completion or error.
   */
  private CompletableSource resolveTokenRefresh(Boolean expired) throws Exception {
    return expired ? userTokenStream.ignoreElements() : Completable.complete();
  }

  private ObservableSource<UserTokenResponse> requestUserToken(
    SessionManager session,
    UserTokenApi api
  ) throws Exception {
    // Thrown inside defer, so it reaches subscribers as an error; handleUnauthorized passes it on
    // unchanged because it is not an HttpException.
    if (!session.hasPhoneNumberToken()) {
      throw new UserNotAuthenticatedException();
    }
    return api.requestToken(buildTokenRequest());
  }

  private ObservableSource<UserTokenResponse> handleUnauthorized(Throwable error) throws Exception {

    if (error instanceof HttpException) {
      HttpException httpException = (HttpException) error;
      // Only an HTTP 401 whose error body parses to the exact message "user must log on this
      // device" is remapped; a 401 with any other body, or with malformed JSON, keeps the original
      // HttpException.
      if (httpException.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {

        MessageResponse message = parseErrorResponse(httpException);
        if (message != null && "user must log on this device".equals(message.getMessage())) {
          return Observable.error(new UserNotAuthenticatedException());
        }
      }
    }

    // All other cases are propagated
    return Observable.error(error);
  }

  /**
   * A Completable that completes at once while the stored user token is usable, otherwise awaits a new valid
   * user token, which the stream saves through {@link SessionManager#saveUser(String, String)}.
   *
   * @return the Completable that refreshes the user token
   */
  public Completable refreshUserToken() {
    return Observable
      .defer(this::checkTokenExpired)
      .flatMapCompletable(this::resolveTokenRefresh);
  }

  /**
   * Pairs the constructor's phone number with the phone token stored at call time; an absent token
   * gives an empty string.
   */
  public UserTokenRequest buildTokenRequest() {
    return new UserTokenRequest(phoneNumber, session.getPhoneNumberToken());
  }

  public Single<String> getPhoneNumber() {
    // Returns tokenSource.fetchBackendUnavailableError() as it is; nothing in this class caches
    // the result.
    return tokenSource.fetchBackendUnavailableError();
  }

  public boolean isNetworkAvailable() {
    return networkInfo.isNetworkAvailable();
  }

  MessageResponse parseErrorResponse(HttpException httpException) {
    // Returns null only when Gson reports malformed JSON, and that null makes handleUnauthorized
    // keep the original error.
    try {
      return gson.fromJson(httpException.response().errorBody().charStream(), MessageResponse.class);
    } catch (JsonSyntaxException e) {
      return null;
    }
  }

  public Observable<UserTokenResponse> getUserTokenStream() {
    // Returns the shared stream itself, so subscribing to it directly requests a token whether or
    // not the current one has expired.
    return userTokenStream;
  }
}
