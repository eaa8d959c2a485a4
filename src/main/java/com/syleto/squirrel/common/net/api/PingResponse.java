package com.syleto.squirrel.common.net.api;

import json.JsonField;

import com.syleto.squirrel.base.data.net.api.BasicResponseResult;

/**
 * Response to a ping, carrying only the user uuid.
 */
public class PingResponse extends BasicResponseResult {
    @JsonField
    String userUuid;
}
