/*
 * Cacheable response holding a user and an optional user token, keyed by the user's uuid. After
 * Gson reads it, a missing gender is set to UNKNOWN.
 */
package com.syleto.squirrel.common.net.api;

import com.google.gson.annotations.Expose;

import com.syleto.squirrel.common.model.User;

public class UserResponse extends CacheableResponse implements PostProcessable {

    public static final String USER_RESPONSE_TYPE_NAME = "UserResponse";

    @Expose
    private User user;

    @Expose
    private String userToken;

    public UserResponse(User user) {
        this.user = user;
    }

    public UserResponse(User user, String userToken) {
        this.user = user;
        this.userToken = userToken;
    }

    /**
     * The null user makes isValidResult false, and that is what marks this response invalid.
     */
    public static UserResponse createInvalidUserResponse() {
        return new UserResponse(null);
    }

    /** @return null if the response is invalid.*/
    public User getUser() {
        return user;
    }

    /** @return null if the response is invalid, or no token for current user instance.*/
    public String getUserToken() {
        return userToken;
    }

    @Override
    public String id() {
        // Requires a non-null user, so call it only on valid responses.
        return user.getUuid();
    }

    @Override
    public String type() {
        return USER_RESPONSE_TYPE_NAME;
    }

    @Override
    public boolean isValidResult() {
        return super.isValidResult() && (user != null);
    }

    @Override
    public void onPostProcessGson() {
        // The copy returned by withGender replaces the field; a null user is left alone.
        if (user != null && user.getGender() == null) {
            user = user.withGender(User.Gender.UNKNOWN);
        }
    }
}
