/*
 * Decodes a JSON array of motorization types one element at a time, so that elements that fail to
 * decode are dropped instead of failing the whole list. It encodes the list back as a plain JSON
 * array. Both directions work only with JSON encoders and decoders, and each element goes through
 * the enum's own serializer with the caller's Json configuration.
 */
package vehicledetails2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.jsonArray

internal object MotorizationTypeListSerializer : KSerializer<List<RemoteVehicleMotorizationType>> {

    /**
     * Reuses the standard list descriptor, so the type still describes itself as an ordinary list
     * of the enum.
     */
    override val descriptor: SerialDescriptor =
        ListSerializer(RemoteVehicleMotorizationType.serializer()).descriptor

    override fun deserialize(decoder: Decoder): List<RemoteVehicleMotorizationType> {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("This serializer only works with JSON")

        // Input that is not an array fails here rather than being skipped. Each element is decoded
        // with the same Json instance, so its settings still apply. For example,
        // ["ELECTRIC","FOO","HYBRID"] yields [ELECTRIC, HYBRID].
        return jsonDecoder.decodeJsonElement().jsonArray
            .mapNotNull { element ->
                try {
                    // Only SerializationException is caught below; any other error still
                    // propagates.
                    jsonDecoder.json.decodeFromJsonElement(
                        RemoteVehicleMotorizationType.serializer(),
                        element
                    )
                } catch (_: SerializationException) {
                    // Unknown element values are skipped instead of failing deserialization.
                    null
                }
            }
    }

    override fun serialize(encoder: Encoder, value: List<RemoteVehicleMotorizationType>) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("This serializer only works with JSON")

        // Nothing is filtered on the way out, so every element of value is written in order.
        jsonEncoder.encodeJsonElement(
            JsonArray(value.map { motorizationType ->
                jsonEncoder.json.encodeToJsonElement(
                    RemoteVehicleMotorizationType.serializer(),
                    motorizationType
                )
            })
        )
    }
}
