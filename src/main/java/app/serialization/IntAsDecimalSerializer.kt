/*
 * Writes an Int as a floating-point number and reads it back as an Int by truncating.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Int values are carried as decimal (double) numbers
object IntAsDecimalSerializer : KSerializer<Int> {
    override fun deserialize(decoder: Decoder): Int {
        // toInt() truncates toward zero, so 2.9 decodes as 2 and -2.9 as -2. NaN decodes as 0, and
        // values beyond the Int range clamp to the Int bounds.
        return decoder.decodeDouble().toInt()
    }

    /**
     * A DOUBLE kind tells formats to expect a floating-point primitive.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "IntAsDecimal",
        PrimitiveKind.DOUBLE
    )

    override fun serialize(encoder: Encoder, value: Int) {
        encoder.encodeDouble(value.toDouble())
    }
}
