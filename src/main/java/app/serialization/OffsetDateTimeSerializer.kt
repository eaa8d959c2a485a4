/*
 * Converts an OffsetDateTime to and from an ISO string that carries its UTC offset, using one
 * formatter for both directions.
 */
package app.serialization

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OffsetDateTimeSerializer: KSerializer<OffsetDateTime> {

    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    override fun deserialize(decoder: Decoder): OffsetDateTime {
        // Input without an offset fails to parse, because this formatter requires one.
        return OffsetDateTime.parse(
            decoder.decodeString(),
            formatter
        )
    }

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        // The value keeps its own offset when written. It is not converted to UTC first.
        encoder.encodeString(
            value.format(formatter)
        )
    }

    /**
     * This getter builds a new descriptor on each access.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(
            "OffsetDateTime",
            PrimitiveKind.STRING
        )

}
