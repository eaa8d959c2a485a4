/*
 * Wraps the ServiceConfig under a config field in the service's response.
 */
package com.syleto.squirrel.base.data.serviceconfig.data

import common.coroutines.ApiMarker

@ApiMarker
data class ServiceConfigResponse(val config: ServiceConfig)
