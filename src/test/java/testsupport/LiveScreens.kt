package testsupport

import app.navigation8.LiveCarpoolNavigationContract
import com.google.gson.JsonObject
import com.syleto.squirrel.android.live.presentation.ui.LiveCarpoolActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Opens the live screen of the driver's [request] as the planning opens it (pickup declaration started). */
fun openLiveScreen(request: JsonObject): LiveCarpoolActivity {
    val app = RuntimeEnvironment.getApplication()
    val intent = LiveCarpoolNavigationContract().createIntent(app,
        LiveCarpoolNavigationContract.NavigationInput(request.get("uuid").asString, request.get("passenger").asString, true, 1, false))
    return Robolectric.buildActivity(LiveCarpoolActivity::class.java, intent).setup().get()
}
