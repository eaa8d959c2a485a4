/*
 * Reads and writes the navigation model of the remote settings as JSON, and picks the concrete
 * subtype by hand. Deserialization first parses the whole value into a JsonObject, checks its
 * "type" string, and passes that same object to the matching generated serializer. Anything that
 * cannot be decoded as in-app navigation becomes the Unsupported object. Serialization works the
 * other way: it encodes the subtype to a JsonElement, writes that element as is, and rejects
 * Unsupported. Both directions need a JSON decoder or encoder.
 */
package app.navigation7

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object NavigationDataModelSerializer : KSerializer<RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel> {

    /**
     * Declares "type" as required and "url" as optional, and this is what the descriptor property
     * reports. Deserialization reads the JsonObject directly, though, so these elements are not
     * checked here.
     */
    private val DESCRIPTOR =
        buildClassSerialDescriptor("NavigationDataModel") {
            element("type", String.serializer().descriptor)
            element("url", String.serializer().descriptor, isOptional = true)
        }

    override fun deserialize(decoder: Decoder): RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("This serializer only works with JSON")

        // Reading the full element first lets the code look at "type" and then decode the same
        // object again with the chosen subtype serializer.
        val jsonObject = jsonDecoder.decodeJsonElement().jsonObject

        // Only the exact string "URL" selects external navigation. A missing "type", or any other
        // value, goes to the in-app branch.
        return when (jsonObject["type"]?.jsonPrimitive?.content) {
            "URL" -> jsonDecoder.json.decodeFromJsonElement(RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.ExternalNavigationDataModel.serializer(), jsonObject)
            else -> {
                try {
                    jsonDecoder.json.decodeFromJsonElement(RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.InAppNavigationDataModel.serializer(), jsonObject)
                } catch (e: Exception) {
                    RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.Unsupported
                }
            }
        }
    }

    override fun serialize(encoder: Encoder, value: RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("This serializer only works with JSON")

        val jsonElement = when (value) {
            is RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.ExternalNavigationDataModel -> {
                jsonEncoder.json.encodeToJsonElement(RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.ExternalNavigationDataModel.serializer(), value)
            }

            is RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.InAppNavigationDataModel -> {
                jsonEncoder.json.encodeToJsonElement(RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.InAppNavigationDataModel.serializer(), value)
            }

            // Unsupported holds no data that could be written back, so encoding it throws.
            RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel.Unsupported -> {
                throw SerializationException("Unsupported navigation type")
            }
        }
        jsonEncoder.encodeJsonElement(jsonElement)
    }

    override val descriptor: SerialDescriptor
        get() = DESCRIPTOR
}
