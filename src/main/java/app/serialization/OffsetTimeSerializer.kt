/*
 * Converts an OffsetTime to and from an ISO time-of-day string with a UTC offset, using one
 * formatter for both directions.
 */
package app.serialization

import java.time.OffsetTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OffsetTimeSerializer: KSerializer<OffsetTime> {

    private val formatter = DateTimeFormatter.ISO_OFFSET_TIME

    override fun deserialize(decoder: Decoder): OffsetTime {
        // A time without an offset throws DateTimeParseException here.
        return OffsetTime.parse(
            decoder.decodeString(),
            formatter
        )
    }

    override fun serialize(encoder: Encoder, value: OffsetTime) {
        // The value's own offset is written out unchanged.
        encoder.encodeString(
            value.format(formatter)
        )
    }

    /**
     * A STRING kind tells formats to expect a text primitive. This getter builds a new descriptor
     * on each access.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(
            "OffsetTime",
            PrimitiveKind.STRING
        )

}
