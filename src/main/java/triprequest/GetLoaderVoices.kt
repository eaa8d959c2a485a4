/*
 * Returns the driver or the passenger voice list from the voice provider, chosen by the driving
 * flag, and suspends until it arrives.
 */
package triprequest

import app.voice.VoiceFilter
import com.syleto.squirrel.feature.triprequest.model.Voice
import rxcoroutines.await

class GetLoaderVoices(
    private val loaderVoicesProvider: VoiceFilter
) {

    suspend fun getLoaderVoices(isDriving: Boolean): List<Voice> = if (isDriving) {
        loaderVoicesProvider.driverVoices().await()
    } else {
        loaderVoicesProvider.passengerVoices().await()
    }
}
