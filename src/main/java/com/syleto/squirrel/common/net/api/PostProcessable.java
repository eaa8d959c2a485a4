/*
 * Hook run on an object right after Gson has read it.
 */
package com.syleto.squirrel.common.net.api;

public interface PostProcessable {
    void onPostProcessGson();
}
