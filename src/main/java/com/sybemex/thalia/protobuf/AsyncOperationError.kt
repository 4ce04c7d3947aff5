/*
 * Holds a proto3 error payload with a code, a text message and a retry flag, and carries the
 * ProtoAdapter that turns it into bytes and back. Encoding leaves out any field equal to its
 * default (the unspecified code, an empty string, false), so encodedSize must apply the same tests
 * as both encode paths or the length prefix would not match the bytes written. Decoding starts
 * every field at that default, so a missing tag and an omitted default read back the same. Tags
 * the decoder does not recognise are kept in unknownFields and written back out, and equality and
 * hashing both cover them.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Instances are immutable, since every property is val and newBuilder throws, so a changed value
 * has to come from copy.
 */
public class AsyncOperationError(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.BackendErrorCode#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val code: BackendErrorCode = BackendErrorCode.ERR_UNSPECIFIED_DO_NOT_USE,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val message: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val retryable: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AsyncOperationError, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields is compared too, so two errors with equal fields still differ if only one
     * carries unrecognised tags, for example an out-of-range code that decode preserved.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AsyncOperationError) return false
        if (unknownFields != other.unknownFields) return false
        if (code != other.code) return false
        if (message != other.message) return false
        if (retryable != other.retryable) return false
        return true
    }

    override fun hashCode(): Int {
        // Caches the result in the inherited hashCode field, where 0 means not yet computed, so a
        // value whose hash really is 0 is worked out again on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field in declaration order, so
            // reordering these lines changes hash values but not equality.
            result = result * 37 + code.hashCode()
            result = result * 37 + message.hashCode()
            result = result * 37 + retryable.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """code=$code"""
        // Only the free-text message goes through sanitize, while code and retryable print as they
        // are.
        result += """message=${sanitize(message)}"""
        result += """retryable=$retryable"""
        return result.joinToString(prefix = "AsyncOperationError{", separator = ", ", postfix = "}")
    }

    public fun copy(
        code: BackendErrorCode = this.code,
        message: String = this.message,
        retryable: Boolean = this.retryable,
        unknownFields: ByteString = this.unknownFields,
    ): AsyncOperationError = AsyncOperationError(code, message, retryable, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<AsyncOperationError> = object :
                ProtoAdapter<AsyncOperationError>(
            FieldEncoding.LENGTH_DELIMITED, 
            AsyncOperationError::class, 
            "type.googleapis.com/thalia.protobuf.AsyncOperationError", 
            Syntax.PROTO_3, 
            null, 
            "service_notifications.proto"
        ) {
            // Counts a field only when the matching encode would write it; a value with every
            // field at its default and no unknown fields has size 0.
            override fun encodedSize(`value`: AsyncOperationError): Int {
                var size = value.unknownFields.size
                if (value.code != BackendErrorCode.ERR_UNSPECIFIED_DO_NOT_USE) size +=
                        BackendErrorCode.ADAPTER.encodedSizeWithTag(1, value.code)
                if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
                if (value.retryable != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.retryable)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: AsyncOperationError) {
                if (value.code != BackendErrorCode.ERR_UNSPECIFIED_DO_NOT_USE)
                        BackendErrorCode.ADAPTER.encodeWithTag(writer, 1, value.code)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
                if (value.retryable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.retryable)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output back to front, so these steps run opposite to the
            // forward encode, with unknownFields first and tag 1 last, and the bytes come out in
            // the same order.
            override fun encode(writer: ReverseProtoWriter, `value`: AsyncOperationError) {
                writer.writeBytes(value.unknownFields)
                if (value.retryable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.retryable)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
                if (value.code != BackendErrorCode.ERR_UNSPECIFIED_DO_NOT_USE)
                        BackendErrorCode.ADAPTER.encodeWithTag(writer, 1, value.code)
            }

            override fun decode(reader: ProtoReader): AsyncOperationError {
                var code: BackendErrorCode = BackendErrorCode.ERR_UNSPECIFIED_DO_NOT_USE
                var message: String = ""
                var retryable: Boolean = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A code number that fromValue does not map, such as 4, makes the adapter
                        // throw. The catch stores it as a varint unknown field, so re-encoding
                        // still writes tag 1 with 4 while code stays at the default.
                        1 -> try {
                                code = BackendErrorCode.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                // Unrecognised enum values are preserved as unknown fields.
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        2 -> message = ProtoAdapter.STRING.decode(reader)
                        3 -> retryable = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AsyncOperationError(
                    code = code,
                    message = message,
                    retryable = retryable,
                    unknownFields = unknownFields
                )
            }

            // Redaction only drops unknownFields, and the message text is kept as it is.
            override fun redact(`value`: AsyncOperationError): AsyncOperationError =
                    value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
