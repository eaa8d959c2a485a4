/*
 * Holds optional pickup, dropoff and user coordinates, each null unless given.
 */
package com.syleto.squirrel.common.welrivia.model

import com.syleto.location.model.LatLng

data class WelriVia(
  val pickup: LatLng? = null,
  val dropoff: LatLng? = null,
  val user_location: LatLng? = null
)
