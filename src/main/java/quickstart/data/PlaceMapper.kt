/*
 * Copies a remote place's id and both text lines into PlaceInfo2.
 */
package quickstart.data

import api.talvenor.common.RemotePlaceInfo
import app.carpool.model.PlaceInfo2

fun RemotePlaceInfo.toPlaceInfo(): PlaceInfo2 {
	return PlaceInfo2(
		id = id,
		line1 = line1,
		line2 = line2,
	)
}
