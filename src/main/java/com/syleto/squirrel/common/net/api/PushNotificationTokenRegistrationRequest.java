package com.syleto.squirrel.common.net.api;

import ji.FieldMarker;

/**
 * Carries only the registration id, which never changes after construction.
 */
public class PushNotificationTokenRegistrationRequest {

    @FieldMarker
    final String registrationId;

    /**
     * A null id is stored as given, without checking.
     */
    public PushNotificationTokenRegistrationRequest(String registrationId) {
        this.registrationId = registrationId;
    }
}
