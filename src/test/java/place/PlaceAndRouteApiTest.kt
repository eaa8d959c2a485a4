/*
 * Runs place search, place details and route suggestion through Retrofit against the test backend.
 * It decodes with Gson and blocks on the RxJava results. One test follows a user from search to a
 * route between two places. Another checks the statuses a refused route brings back. A third signs
 * a user in so that suggestions depend on the places that user has opened.
 */
package place

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.syleto.squirrel.common.model.LocationRestrictionStatus
import com.syleto.squirrel.common.model.TravelMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import route.RouteEdgeService
import testsupport.BackendRule

/** Place search and details (PlaceApi) and route suggestion (RouteEdgeService) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaceAndRouteApiTest {
    /**
     * The rule owns the server, and each test reads its URL from here.
     */
    @get:Rule val backend = BackendRule()

    /**
     * Lazy, so the server's baseUrl is read inside the test body after the rule has been applied,
     * not while the test class is being constructed.
     */
    private val retrofit by lazy {
        Retrofit.Builder().baseUrl(backend.server.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    private val places by lazy { retrofit.create(PlaceApi::class.java) }
    private val routes by lazy { retrofit.create(RouteEdgeService::class.java) }

    @Test
    fun userSearchesTwoPlacesAndGetsARouteBetweenThem() {
        // Typed "gare" while in Lyon: the Lyon station comes first.
        val found = places.searchPlaces("gare", "45.76,4.85").blockingFirst().predictions
        // The second argument is a "lat,lng" bias. Here it is near Lyon, so the Lyon station must
        // rank before the Paris one, even though both match "gare".
        assertEquals(listOf("place-lyon-part-dieu", "place-gare-lyon"), found.map { it.id })

        val details = places.getPlaceDetails("place-gare-lyon").blockingFirst().placeInfo
        assertEquals("Gare de Lyon", details.line1)
        // Coordinates are compared as doubles with a 1e-6 tolerance.
        assertEquals(48.8443, details.location.latitude, 1e-6)

        val suggestion = routes.suggestRoutes("place-gare-lyon", "place-la-defense").blockingFirst()
        assertEquals(LocationRestrictionStatus.OK, suggestion.status)
        // single() fails unless exactly one route comes back, and selectedRoutes must name that
        // route's id.
        val route = suggestion.routes!!.single()
        assertEquals(listOf(route.id), suggestion.selectedRoutes)
        val leg = route.legs.single()
        assertEquals(TravelMode.CAR, leg.travelMode)
        // The leg's path is decoded from the polyline the stand-in encoded.
        val points = leg.path!!.points!!
        assertEquals(2.3744, points.first().longitude, 1e-5)
        assertEquals(2.2380, points.last().longitude, 1e-5)
        // The length computed from the decoded points must agree with the server's leg distance to
        // within 50. This catches a polyline decoded with the wrong precision.
        assertEquals(leg.distance, leg.path!!.distance(), 50f)
    }

    @Test
    fun routesTooShortTooLongOrUnknownAreNotSuggested() {
        val tooShort = routes.suggestRoutes("place-gare-lyon", "place-bastille").blockingFirst()
        assertEquals(LocationRestrictionStatus.TOO_SHORT, tooShort.status)
        // A refused route carries the bound it broke, here the minimum length, and no routes.
        assertEquals(2, tooShort.locationRestrictions!!.minLengthInKm)
        assertNull(tooShort.routes)
        val tooLong = routes.suggestRoutes("place-gare-lyon", "place-lyon-part-dieu").blockingFirst()
        assertEquals(LocationRestrictionStatus.TOO_LONG, tooLong.status)
        assertEquals(150, tooLong.locationRestrictions!!.maxLengthInKm)
        // An id the backend has no place for is reported as NOT_ROUTABLE rather than as an HTTP
        // error.
        val unknown = routes.suggestRoutes("place-gare-lyon", "nowhere").blockingFirst()
        assertEquals(LocationRestrictionStatus.NOT_ROUTABLE, unknown.status)
    }

    @Test
    fun suggestionsFollowThePlacesTheUserOpened() {
        // Suggestions are per user, so this test signs in on the backend state and sends that
        // user's token.
        val user = backend.server.state.signIn("+33612345678")
        // The interceptor adds "Authorization: JWT <token>" to every request made through this
        // client. The plain client above sends no such header.
        val authenticated = Retrofit.Builder().baseUrl(backend.server.baseUrl)
            .client(okhttp3.OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "JWT " + user.token).build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(PlaceApi::class.java)
        // With a location, the place nearest to it comes first.
        val nearBastille = authenticated.getSuggestions("48.853,2.369").blockingFirst().places
        assertEquals("place-bastille", nearBastille.first().id)
        authenticated.getPlaceDetails("place-versailles").blockingFirst()
        authenticated.getPlaceDetails("place-la-defense").blockingFirst()
        // With no location, the suggestions are the places this user opened, most recent first:
        // la-defense was opened after versailles, so it leads.
        val recent = authenticated.getSuggestions(null).blockingFirst().places
        assertEquals(listOf("place-la-defense", "place-versailles"), recent.map { it.id })
        // None of the recent places may ask the user for a more precise address.
        assertTrue(recent.none { it.askPreciseAddress == true })
    }
}
