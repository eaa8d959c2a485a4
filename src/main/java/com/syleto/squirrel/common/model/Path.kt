/*
 * Holds a route both as an encoded polyline string and as an optional list of LatLng points, and
 * the companion's create factories fill in whichever form is missing by encoding or decoding.
 * distance, fromPoint and reverse work on the point list and build new Path values rather than
 * changing this one. Parceling writes the string, then a 0/1 presence flag, then the count and
 * each point, and CREATOR reads in exactly that order, so the two must change together.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable
import com.syleto.location.model.LatLng

data class Path(val encodedPolyline: String, val points: List<LatLng>?) : Parcelable {

    /**
     * Adds up the distances between consecutive points, so for points A, B, C the result is d(A,B)
     * + d(B,C); a null, empty or single-point list gives 0.
     */
    fun distance(): Float {
        points ?: return 0f
        if (points.isEmpty()) return 0f
        var index = 0
        var fromPoint = points[index]
        var result = 0f

        // The pre-increment starts at the second point, so each segment is measured once.
        while (++index < points.size) {
            val toPoint = points[index]
            result += fromPoint.distanceTo(toPoint).toFloat()
            fromPoint = toPoint
        }

        return result
    }

    /**
     * Drops every point before the one nearest to the given location, so for points [A, B, C, D]
     * with C nearest the result is [C, D]; a null or empty list yields an empty Path.
     */
    fun fromPoint(point: LatLng): Path {
        val points = points ?: emptyList()
        // sortedBy is stable, so when several points are equally near, the first of them in route
        // order wins.
        val nearestPoint = points.sortedBy { it.distanceTo(point) }.firstOrNull() ?: return create(points)
        val indexOfNearest = points.indexOf(nearestPoint)
        // subList is a view onto this path's list rather than a copy; create then re-encodes only
        // the kept points.
        val newPoints = points.subList(indexOfNearest, points.size)
        return create(newPoints)
    }

    fun reverse(): Path {
        // Requires a non-null point list; the !! throws otherwise.
        val reversedPoints = points!!.reversed()
        val reversedEncodedPolyline = encodePoly(reversedPoints)
        return create(reversedEncodedPolyline, reversedPoints)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(encodedPolyline)
        if (points == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(points.size)
            points.forEach {
                dest.writeParcelable(it, flags)
            }
        }
    }

    companion object {

        @JvmStatic
        fun create(encodedPolyline: String): Path = Path(encodedPolyline, decodePoly(encodedPolyline))

        @JvmStatic
        fun create(encodedPolyline: String, decodedPoints: List<LatLng>): Path {
            return Path(encodedPolyline, decodedPoints)
        }

        @JvmStatic
        fun create(points: List<LatLng>): Path = Path(encodePoly(points), points)

        // Polyline format: each coordinate is scaled by 1e5 and stored as a
        // zigzag-encoded delta split into 5-bit chunks offset by 63.
        private fun decodePoly(encodedPoly: String): List<LatLng> {
            val poly = ArrayList<LatLng>()
            var index = 0
            val len = encodedPoly.length
            var lat = 0
            var lng = 0

            while (index < len) {
                var shift = 0
                var result = 0
                do {
                    val b = encodedPoly[index++].toInt() - 63
                    // Each character minus 63 carries 5 data bits; bit 0x20 set means another
                    // chunk follows.
                    result = result or ((b and 0x1f) shl shift)
                    shift += 5
                } while (b >= 0x20)
                // An odd result stands for a negative value, so 3 becomes -(1)-1 = -2, while 4
                // becomes 2.
                lat += if (result and 0x01 != 0) (result shr 1).inv() else result shr 1
                shift = 0
                result = 0
                do {
                    val b = encodedPoly[index++].toInt() - 63
                    result = result or ((b and 0x1f) shl shift)
                    shift += 5
                } while (b >= 0x20)
                lng += if (result and 0x01 != 0) (result shr 1).inv() else result shr 1
                poly.add(LatLng(lat / 1E5, lng / 1E5))
            }

            return poly
        }

        /**
         * Mirrors decodePoly. For v = 17, x = 34, which is at least 0x20, so it emits (0x20 or 2)
         * + 63 = 97; then x = 1 emits 64, and decoding 97 and 64 gives 34 and then 17.
         */
        private fun encode(v: Long, result: StringBuffer) {
            var x = v shl 1
            // Inverting negatives makes v = -2 become -4 inverted, which is 3, the odd code
            // decodePoly maps back to -2.
            if (v < 0) {
                x = x.inv()
            }
            while (x >= 0x20) {
                result.append(Character.toChars((0x20 or (x and 0x1f).toInt()) + 63))
                x = x shr 5
            }
            result.append(Character.toChars((x + 63).toInt()))
        }

        /**
         * Each coordinate is rounded to 1e5 units and stored as the difference from the previous
         * point; the first point is stored against 0, so it is absolute.
         */
        private fun encodePoly(path: List<LatLng>): String {
            var plat = 0L
            var plng = 0L
            val result = StringBuffer()
            path.forEach { p ->
                val late5 = Math.round(p.latitude * 1e5)
                val lnge5 = Math.round(p.longitude * 1e5)
                encode(late5 - plat, result)
                encode(lnge5 - plng, result)
                plat = late5
                plng = lnge5
            }
            return result.toString()
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Path> {
            override fun newArray(size: Int): Array<Path?> {
                return arrayOfNulls(size)
            }

            // Reads the fields in the order writeToParcel wrote them; the encoded string is
            // required to be non-null.
            override fun createFromParcel(parcel: Parcel): Path {
                val encodedPolyline = parcel.readString()
                val decodedPolylineNullable = parcel.readInt()

                val decodedPolyline: List<LatLng>? = if (decodedPolylineNullable == 0) null else {
                    var count = parcel.readInt()
                    ArrayList<LatLng>(count).apply {
                        while (count-- > 0) {
                            // Each point is read with Path's class loader, and a null entry
                            // throws.
                            add(parcel.readParcelable<LatLng>(Path::class.java.classLoader)!!)
                        }
                    }
                }

                return Path(encodedPolyline!!, decodedPolyline)
            }
        }
    }
}
