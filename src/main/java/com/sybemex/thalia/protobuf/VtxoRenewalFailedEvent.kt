/*
 * Holds one protobuf (proto3) event that carries an account code and an error text, and converts
 * it to and from wire bytes. The `ADAPTER` in the companion object does all encoding, decoding,
 * sizing and redaction. Both `Message` and the generated `ADAPTER` rely on it. A field that equals
 * "" is never written, and decoding a missing field gives "" back, so such a value round-trips
 * unchanged. Tags this class does not know are kept in `unknownFields` and written out again on
 * encode.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * An account's VTXO renewal failed.
 */
class VtxoRenewalFailedEvent(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val accountCode: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val error: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<VtxoRenewalFailedEvent, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Builders are unavailable here and this call always throws. `copy` is how a changed instance
     * is made.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equality covers `unknownFields` as well. Two events with the same account code and error but
     * different unknown tag bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VtxoRenewalFailedEvent) return false
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        if (error != other.error) return false
        return true
    }

    /**
     * The result is cached in the inherited `hashCode` field, where 0 means "not computed yet".
     * Each field folds in with a factor of 37: the result is (unknownFields hash × 37 +
     * accountCode hash) × 37 + error hash. A sum that happens to be 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accountCode.hashCode()
            result = result * 37 + error.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Builds the form "VtxoRenewalFailedEvent{accountCode=…, error=…}", with each value passed
     * through `sanitize` first. Unknown fields are left out.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """accountCode=${sanitize(accountCode)}"""
        result += """error=${sanitize(error)}"""
        return result.joinToString(prefix = "VtxoRenewalFailedEvent{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument not given keeps the current value, including the raw unknown tag bytes.
     */
    fun copy(
        accountCode: String = this.accountCode,
        error: String = this.error,
        unknownFields: ByteString = this.unknownFields,
    ): VtxoRenewalFailedEvent = VtxoRenewalFailedEvent(accountCode, error, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<VtxoRenewalFailedEvent> = object : ProtoAdapter<VtxoRenewalFailedEvent>(
            FieldEncoding.LENGTH_DELIMITED,
            VtxoRenewalFailedEvent::class,
            "type.googleapis.com/thalia.protobuf.VtxoRenewalFailedEvent",
            Syntax.PROTO_3,
            null,
            "service_notifications.proto",
        ) {
            // This must count the same bytes that `encode` writes: the same "" checks, plus the
            // unknown bytes. A mismatch would corrupt length-delimited output.
            override fun encodedSize(value: VtxoRenewalFailedEvent): Int {
                var size = value.unknownFields.size
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
                if (value.error != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.error)
                return size
            }

            override fun encode(writer: ProtoWriter, value: VtxoRenewalFailedEvent) {
                // Omitting "" follows the proto3 default. Decoding an absent tag yields "" again,
                // so nothing is lost.
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
                if (value.error != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error)
                writer.writeBytes(value.unknownFields)
            }

            // A `ReverseProtoWriter` fills its buffer from the end. Writing the unknown bytes
            // first, then tag 2, then tag 1 gives the same byte order as the forward `encode`.
            override fun encode(writer: ReverseProtoWriter, value: VtxoRenewalFailedEvent) {
                writer.writeBytes(value.unknownFields)
                if (value.error != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
            }

            // Both strings start at the proto3 default "". If a tag appears twice, the later value
            // overwrites the earlier one. `forEachTag` returns the bytes of every tag sent to
            // `readUnknownField`.
            override fun decode(reader: ProtoReader): VtxoRenewalFailedEvent {
                var accountCode: String = ""
                var error: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        2 -> error = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return VtxoRenewalFailedEvent(
                    accountCode = accountCode,
                    error = error,
                    unknownFields = unknownFields,
                )
            }

            // Only the unknown tag bytes are dropped. Neither string field is marked redacted, so
            // both stay in the result.
            override fun redact(value: VtxoRenewalFailedEvent): VtxoRenewalFailedEvent = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        // Fixed serialization id for the `Message` base class.
        private const val serialVersionUID: Long = 0L
    }
}
