/*
 * Receives either the raw configuration JSON or the load error.
 */
package com.syleto.tracktor.configuration

import java.io.IOException

interface ConfigurationDownloadCallback {

    fun success(json: String)

    fun failed(error: IOException?)
}
