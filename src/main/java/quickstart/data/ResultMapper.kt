/*
 * Builds the place post request from a location input. A current location sends its latitude and
 * longitude wrapped in a RemoteLocation, a picked place sends only its place id, and both send
 * carpoolerId as carpoolerUuid.
 */
package quickstart.data

import api.talvenor.common.RemoteLocation
import app.carpool.model.LocationInput
import app.carpool.model.LocationInput.CurrentLocation
import app.carpool.model.LocationInput.Place
import quickstart.PlacePostRequest

fun LocationInput.toPlacePostRequest(): PlacePostRequest =
	when (this) {
		is CurrentLocation -> PlacePostRequest.CurrentLocation(
			carpoolerUuid = carpoolerId,
			location = RemoteLocation(
				latitude = latitude,
				longitude = longitude,
			),
		)
		is Place -> PlacePostRequest.Place(carpoolerUuid = carpoolerId, placeId = placeId)
	}
