/*
 * Serializes a set of strings as a single string value, joining the elements with single spaces
 * and splitting on single spaces to decode.
 */
package serial.setcodec

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SpaceSeparatedSetSerializer : KSerializer<Set<String>> {
    /**
     * For example, "a b a" decodes to {"a", "b"}, because duplicates collapse in the set.
     */
    override fun deserialize(decoder: Decoder): Set<String> = decoder.decodeString().split(" ").toSet()

    /**
     * Element order follows the set's iteration order, so {"x", "y"} gives "x y" only if the set
     * iterates in that order.
     */
    override fun serialize(encoder: Encoder, value: Set<String>) = encoder.encodeString(value.joinToString(" "))

    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("Set", PrimitiveKind.STRING)
}
