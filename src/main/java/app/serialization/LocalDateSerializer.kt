/*
 * Converts a LocalDate to and from an ISO yyyy-MM-dd string, using the same formatter in both
 * directions so that written values parse back unchanged.
 */
package app.serialization

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateSerializer: KSerializer<LocalDate> {

    private val formatter = DateTimeFormatter.ISO_LOCAL_DATE

    override fun deserialize(decoder: Decoder): LocalDate {
        // Malformed or non-ISO text throws DateTimeParseException, which propagates out of
        // deserialization.
        return LocalDate.parse(
            decoder.decodeString(),
            formatter
        )
    }

    override fun serialize(encoder: Encoder, value: LocalDate) {
        encoder.encodeString(
            value.format(formatter)
        )
    }

    /**
     * This getter builds a new descriptor on each access, whereas IntAsDecimalSerializer keeps a
     * stored one.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(
            "LocalDate",
            PrimitiveKind.STRING
        )

}
