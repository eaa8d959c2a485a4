package com.syleto.squirrel.common.net.api;

import json.JsonField;

public class AdvertisingRecordEventRequest {
    @JsonField final String name;
    @JsonField final int version;
    @JsonField final String userAgent;
    @JsonField final String deviceId;
    @JsonField final AdvertisingRecordPayload payload;

    /**
     * Event name and schema version are fixed; only user agent, device id and payload vary.
     */
    public AdvertisingRecordEventRequest(
            String userAgent, String deviceId, AdvertisingRecordPayload payload) {
        name = "advertising_id_recorded";
        version = 1;
        this.userAgent = userAgent;
        this.deviceId = deviceId;
        this.payload = payload;
    }
}
