/*
 * Wraps a Params batch in a JSON-RPC envelope through a companion Builder, with version 2.0 and
 * method push as defaults.
 */
package com.syleto.tracktor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TracktorData(
  @SerializedName("jsonrpc") val jsonrpc: String,
  @SerializedName("method") val method: String,
  @SerializedName("params") val params: Params
) : Serializable {

  /**
   * As a companion object, the Builder is one shared instance, so values set by one chain carry
   * over into later builds.
   */
  companion object Builder {

    private var jsonrpc: String = "2.0"
    private var method: String = "push"
    /**
     * Must be set through params() before build(), or build() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var params: Params

    fun jsonrpc(jsonrpc: String): Builder {
      this.jsonrpc = jsonrpc
      return this
    }

    fun method(method: String): Builder {
      this.method = method
      return this
    }

    fun params(params: Params): Builder {
      this.params = params
      return this
    }

    fun build(): TracktorData {
      return TracktorData(jsonrpc, method, params)
    }
  }
}
