/*
 * Holds the pairing phrase, mailbox address and label of an LNC session as an immutable proto3
 * message and turns it into and out of protobuf bytes through ADAPTER. All three fields are
 * strings under tags 1 to 3. An empty string is never written and a missing tag decodes to an
 * empty string, so the two cannot be told apart. Bytes for other tags are kept in unknownFields,
 * re-emitted on encode, and counted in equals and hashCode.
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
import okio.ByteString

class LNCConnector(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val pairingPhrase: String = "",
    /**
     * The mailbox address of the LNC session
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val mailboxAddr: String = "",
    /**
     * A label of the LNC session
     */
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val label: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LNCConnector, Nothing>(ADAPTER, unknownFields) {
    /**
     * Kotlin callers cannot see this method, and calling it from anywhere always throws
     * AssertionError; use copy to derive changed instances.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build;" +
            " see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields are compared before the three strings, so differing preserved unknown tags
     * alone make two messages unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LNCConnector) return false
        if (unknownFields != other.unknownFields) return false
        if (pairingPhrase != other.pairingPhrase) return false
        if (mailboxAddr != other.mailboxAddr) return false
        if (label != other.label) return false
        return true
    }

    /**
     * The hash is computed once and cached in the base class, where 0 means not yet computed. It
     * is seeded with unknownFields and then multiplied by 37 and added to for each string in
     * order.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + pairingPhrase.hashCode()
            result = result * 37 + mailboxAddr.hashCode()
            result = result * 37 + label.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * All three strings, pairingPhrase included, pass through sanitize and appear in the result;
     * unknownFields do not.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """pairingPhrase=${sanitize(pairingPhrase)}"""
        result += """mailboxAddr=${sanitize(mailboxAddr)}"""
        result += """label=${sanitize(label)}"""
        return result.joinToString(prefix = "LNCConnector{", separator = ", ", postfix = "}")
    }

    /**
     * Arguments left out keep this instance's values, unknownFields included.
     */
    fun copy(
        pairingPhrase: String = this.pairingPhrase,
        mailboxAddr: String = this.mailboxAddr,
        label: String = this.label,
        unknownFields: ByteString = this.unknownFields
    ): LNCConnector = LNCConnector(pairingPhrase, mailboxAddr, label, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        // This adapter is registered as length-delimited, with the type URL, proto3 syntax and
        // source file name. The base Message of each instance uses it.
        @JvmField
        val ADAPTER: ProtoAdapter<LNCConnector> = object : ProtoAdapter<LNCConnector>(
            FieldEncoding.LENGTH_DELIMITED,
            LNCConnector::class,
            "type.googleapis.com/thalia.protobuf.LNCConnector",
            Syntax.PROTO_3,
            null,
            "common_messages.proto"
        ) {
            // The size must agree with both encode methods. An empty string adds nothing. For
            // example, label "ab" alone adds 1 tag byte, 1 length byte and 2 UTF-8 bytes, giving
            // 4. Non-ASCII characters take more than one byte each.
            override fun encodedSize(value: LNCConnector): Int {
                var size = value.unknownFields.size
                if (value.pairingPhrase != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                    value.pairingPhrase)
                if (value.mailboxAddr != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                    value.mailboxAddr)
                if (value.label != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.label)
                return size
            }

            // Fields are written in tag order 1, 2, 3, and the preserved unknown bytes always come
            // last.
            override fun encode(writer: ProtoWriter, value: LNCConnector) {
                if (value.pairingPhrase != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                    value.pairingPhrase)
                if (value.mailboxAddr != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                    value.mailboxAddr)
                if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.label)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends, so the writes run in the opposite order: unknownFields,
            // then tags 3, 2 and 1. The resulting bytes match the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: LNCConnector) {
                writer.writeBytes(value.unknownFields)
                if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.label)
                if (value.mailboxAddr != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                    value.mailboxAddr)
                if (value.pairingPhrase != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                    value.pairingPhrase)
            }

            // Each local starts as an empty string, so an absent tag yields "". If a tag occurs
            // more than once, the last occurrence wins. The token from beginMessage must go to
            // endMessageAndGetUnknownFields, which collects every tag sent to readUnknownField.
            override fun decode(reader: ProtoReader): LNCConnector {
                var pairingPhrase: String = ""
                var mailboxAddr: String = ""
                var label: String = ""
                val token = reader.beginMessage()
                while (true) {
                    // -1 from nextTag marks the end of this message's bytes.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> pairingPhrase = ProtoAdapter.STRING.decode(reader)
                        2 -> mailboxAddr = ProtoAdapter.STRING.decode(reader)
                        3 -> label = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LNCConnector(
                    pairingPhrase = pairingPhrase,
                    mailboxAddr = mailboxAddr,
                    label = label,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only unknownFields are dropped. pairingPhrase, mailboxAddr and label are returned as
            // they are.
            override fun redact(value: LNCConnector): LNCConnector = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
