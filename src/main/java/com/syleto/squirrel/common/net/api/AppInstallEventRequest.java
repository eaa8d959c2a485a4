package com.syleto.squirrel.common.net.api;

import json.JsonField;

import com.syleto.squirrel.common.model.Utm;

public class AppInstallEventRequest {
    @JsonField final String name;
    @JsonField final int version;
    @JsonField final String userAgent;
    @JsonField final String deviceId;
    @JsonField final Utm payload;

    /**
     * Sends an app_installed event, version 1, with the UTM data as payload.
     */
    public AppInstallEventRequest(String userAgent, String deviceId, Utm utm) {
        this.name = "app_installed";
        this.version = 1;
        this.userAgent = userAgent;
        this.deviceId = deviceId;
        this.payload = utm;
    }

}
