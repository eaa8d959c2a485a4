/*
 * Parses a JSON string into a Threeds2Action through the library serializer; malformed JSON makes
 * the JSONObject constructor throw.
 */
package app.payment3

import com.adyen.checkout.components.model.payments.response.Threeds2Action
import org.json.JSONObject

internal class ThreeDsActionParser {

    fun parse(json: String): Threeds2Action {
        return Threeds2Action.SERIALIZER.deserialize(JSONObject(json))
    }
}
