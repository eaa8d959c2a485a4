/*
 * Holds one registration id in a final field that Gson includes even when serializing only exposed
 * fields.
 */
package com.syleto.squirrel.common.net.api;

import com.google.gson.annotations.Expose;

public class PushNotificationTokenRegistrationRequest {

    @Expose
    final String registrationId;

    public PushNotificationTokenRegistrationRequest(String registrationId) {
        this.registrationId = registrationId;
    }
}
