/*
 * Keeps the session in SharedPreferences as a user UUID, a user token and a phone number token,
 * each under its own key. String readers return an empty string when a key is absent, and every
 * writer persists with commit before returning. saveUser sends a tracking event through the
 * analytics reporter when the stored UUID changes, and isUserTokenExpired decodes the stored user
 * token as a JWT. getDeviceInfo builds a semicolon-joined description from the build, the app
 * version pair and the default locale.
 */
package session;

import app.analytics.AnalyticsReporter;
import app.analytics.TrackingEvent;
import app.lifecycle.AppEnvironment;
import timber.log.Timber;
import androidx.core.util.Pair;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.auth0.android.jwt.JWT;

import java.util.Arrays;
import java.util.Locale;

public class SessionManager {

  private final SharedPreferences preferences;
  private final AppEnvironment deviceInfoProvider;
  private final AnalyticsReporter eventTracker;

  public SessionManager(
    AppEnvironment deviceInfoProvider,
    SharedPreferences preferences,
    AnalyticsReporter eventTracker
  ) {
    this.deviceInfoProvider = deviceInfoProvider;
    this.preferences = preferences;
    this.eventTracker = eventTracker;
  }

  private String getLanguageTag() {
    return Locale.getDefault().toLanguageTag();
  }

  /**
   * Reads current_user_uuid_key, the same key as getCurrentUserId, so both return the same string.
   */
  public String getVersionInfo() {
    return preferences.getString("current_user_uuid_key", "");
  }

  /**
   * A missing or empty token is still returned as an empty string, after Timber.i is called with a
   * message.
   */
  public String getPhoneNumberToken() {
    String token = preferences.getString("phone_number_token_key", "");
    if (TextUtils.isEmpty(token)) {
      Timber.i("Empty token found");
    }
    return token;
  }

  public String getUserToken() {
    return preferences.getString("user_token_key", "");
  }

  public String getDeviceInfo() {
    // With version pair (42, "5.1.0") and locale en-US the result is
    // Android;<model>;<release>;42;5.1.0;en-US, the fields always in this order.
    Pair<Integer, String> versionInfo = deviceInfoProvider.getVersionInfo();
    return TextUtils.join(";", Arrays.asList(
      "Android",
      Build.MODEL,
      Build.VERSION.RELEASE,
      Integer.toString(versionInfo.first),
      versionInfo.second,
      getLanguageTag()
    ));
  }

  public boolean hasPhoneNumberToken() {
    return !TextUtils.isEmpty(getPhoneNumberToken());
  }

  public boolean hasUserToken() {
    // Tests only that the key exists, so a stored empty string still counts; hasPhoneNumberToken
    // instead rejects empty values, and isAuthenticated relies on this check.
    return preferences.contains("user_token_key");
  }

  // True when no user token is stored or the stored one has expired
  public boolean isUserTokenExpired() {
    if (TextUtils.isEmpty(getUserToken())) {
      return true;
    }
    // isExpired(60) applies 60 seconds of leeway to the token's time claims; the JWT constructor
    // throws DecodeException when the stored string is not a well-formed JWT.
    JWT jwt = new JWT(getUserToken());
    return jwt.isExpired(60);
  }

  @SuppressLint("ApplySharedPref")
  public void setPhoneNumberToken(String phoneToken) {
    // A null or empty token throws NullPointerException and leaves the stored value unchanged.
    if (TextUtils.isEmpty(phoneToken)) {
      throw new NullPointerException("Trying to set empty token");
    }
    // commit writes to disk before returning, so the token is persisted by the time this method
    // ends.
    preferences
      .edit()
      .putString("phone_number_token_key", phoneToken)
      .commit();
  }

  @SuppressLint("ApplySharedPref")
  public void saveUser(String userUUId, String userToken) {
    String previousUUId = preferences.getString("current_user_uuid_key", "");
    // Example: stored "" and new "u1" sends a UserId event; saving "u1" again sends none. The
    // event is sent before the new values are written.
    if (!previousUUId.equals(userUUId)) {
      eventTracker.track(new TrackingEvent.UserId(userUUId));
    }
    preferences
      .edit()
      .putString("current_user_uuid_key", userUUId)
      .putString("user_token_key", userToken)
      .commit();
  }

  public String getCurrentUserId() {
    return preferences.getString("current_user_uuid_key", "");
  }

  public String getUserIdentifier() {
    return getCurrentUserId();
  }

  public boolean isAuthenticated() {
    return hasUserToken();
  }

  // The session's refresh token is its phone number token: the user token is renewed from it (UserTokenRepository).
  @SuppressLint("ApplySharedPref")
  public void saveRefreshToken(String refreshToken) {
    // Writes the same key as setPhoneNumberToken but without its empty check, so an empty value is
    // accepted.
    preferences.edit().putString("phone_number_token_key", refreshToken).commit();
  }
}
