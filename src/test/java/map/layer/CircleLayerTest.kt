/*
 * Builds a CircleLayer on real spherical geometry and checks computeTangents for two centres on
 * the same latitude, 0.1° of longitude apart, with radii of 500 m and 800 m.
 */
package map.layer

import app.map.MapController
import app.map.overlay.Circle
import app.map.overlay.OverlayFactory
import com.syleto.location.model.LatLng
import maps.SphericalGeometry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CircleLayerTest {

    @Test
    fun tangentPointsLieOnTheCirclesFacingEachOther() {
        val geometry = SphericalGeometry()
        // The factory fails if called, so the test also shows that computeTangents needs no
        // overlay.
        val layer = CircleLayer(geometry, object : OverlayFactory<Circle, Any>() {
            override fun create(controller: MapController, data: Any, width: Int, height: Int): Circle = error("unused")
        })
        val origin = LatLng(48.8566, 2.3522)
        val destination = LatLng(48.8566, 2.4522)
        // At this latitude, 0.1° of longitude is about 7.3 km, so both circles fit between the
        // centres.
        val between = geometry.distanceBetween(origin, destination)

        // With between ≈ 7 330 m, the first point should be about 6 830 m from the destination and
        // the second about 6 530 m from the origin, each within 1 m.
        val tangents = layer.computeTangents(origin, destination, 500.0, 800.0)

        // Each point is on its circle, on the side facing the other circle.
        assertEquals(between - 500.0, geometry.distanceBetween(tangents.first, destination), 1.0)
        assertEquals(between - 800.0, geometry.distanceBetween(tangents.second, origin), 1.0)
    }
}
