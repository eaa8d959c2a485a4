/*
 * Request body for the app install event: a fixed name and version, with the given Utm serialized
 * under payload.
 */
package com.syleto.squirrel.common.net.api;

import com.google.gson.annotations.Expose;

import com.syleto.squirrel.common.model.Utm;

public class AppInstallEventRequest {
    @Expose final String name;
    @Expose final int version;
    @Expose final String userAgent;
    @Expose final String deviceId;
    @Expose final Utm payload;

    public AppInstallEventRequest(String userAgent, String deviceId, Utm utm) {
        // Version 1 of the app_installed event shape.
        this.name = "app_installed";
        this.version = 1;
        this.userAgent = userAgent;
        this.deviceId = deviceId;
        this.payload = utm;
    }

}
