/*
 * Ping result that carries the user uuid returned in the response.
 */
package com.syleto.squirrel.common.net.api;

import com.google.gson.annotations.Expose;

import com.syleto.squirrel.base.data.net.api.BasicResponseResult;

public class PingResponse extends BasicResponseResult {
    @Expose
    String userUuid;
}
