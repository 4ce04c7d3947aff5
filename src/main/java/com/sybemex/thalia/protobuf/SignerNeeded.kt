/*
 * Defines an immutable proto3 message and the Wire ProtoAdapter that sizes, writes, reads and
 * redacts it. The message holds a string, two repeated lists, two uint32 counts and a bytes value.
 * Decoding walks the tags with ProtoReader.forEachTag into local defaults and mutable lists, then
 * builds one instance through the constructor. Encoding skips every singular field that holds its
 * default. Unrecognised bytes, including enum numbers that SigningDeviceType lacks, are kept in
 * unknownFields and written back after the known fields, so a decode followed by a re-encode keeps
 * them.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Singular fields use OMIT_IDENTITY, so an empty accountCode, a zero threshold or collected, or an
 * empty psbt is never written and reads back as the same default. The encoded form cannot tell an
 * explicit default from an absent field.
 */
class SignerNeeded(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val accountCode: String = "",
    candidateFingerprints: List<String> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val threshold: Int = 0,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val collected: Int = 0,
    candidateDeviceTypes: List<SigningDeviceType> = emptyList(),
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val psbt: ByteString = ByteString.EMPTY,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SignerNeeded, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 1,
    )
    /**
     * Declared in the body so the constructor argument can pass through immutableCopyOf before it
     * is stored. The adapter writes one tag-2 record per element, in list order.
     */
    val candidateFingerprints: List<String> = immutableCopyOf("candidateFingerprints", candidateFingerprints)

    @field:WireField(
        tag = 5,
        adapter = "com.sybemex.thalia.protobuf.SigningDeviceType#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 4,
    )
    /**
     * Same handling as candidateFingerprints, under tag 5. Decode leaves out of this list any
     * number that SigningDeviceType does not know, so the list can be shorter than the values on
     * the wire.
     */
    val candidateDeviceTypes: List<SigningDeviceType> = immutableCopyOf("candidateDeviceTypes", candidateDeviceTypes)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers and always throws; build changed instances with copy instead.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Compares unknownFields first, then every declared field. Lists compare by element and order,
     * so the same fingerprints in another order are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SignerNeeded) return false
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        if (candidateFingerprints != other.candidateFingerprints) return false
        if (threshold != other.threshold) return false
        if (collected != other.collected) return false
        if (candidateDeviceTypes != other.candidateDeviceTypes) return false
        if (psbt != other.psbt) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // super.hashCode holds the cached result, and zero means not yet computed, so a hash that
        // really comes out as zero is recomputed on each call. Each step multiplies by 37 and adds
        // the next field's hash, in declaration order.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accountCode.hashCode()
            result = result * 37 + candidateFingerprints.hashCode()
            result = result * 37 + threshold.hashCode()
            result = result * 37 + collected.hashCode()
            result = result * 37 + candidateDeviceTypes.hashCode()
            result = result * 37 + psbt.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Lists appear only when non-empty, while scalars and psbt are always printed. Strings go
     * through sanitize, and unknownFields are left out.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """accountCode=${sanitize(accountCode)}"""
        if (candidateFingerprints.isNotEmpty()) result += """candidateFingerprints=${sanitize(candidateFingerprints)}"""
        result += """threshold=$threshold"""
        result += """collected=$collected"""
        if (candidateDeviceTypes.isNotEmpty()) result += """candidateDeviceTypes=$candidateDeviceTypes"""
        result += """psbt=$psbt"""
        return result.joinToString(prefix = "SignerNeeded{", separator = ", ", postfix = "}")
    }

    /**
     * Builds a new message through the constructor, so list arguments pass through immutableCopyOf
     * again. unknownFields carry over unless replaced.
     */
    fun copy(
        accountCode: String = this.accountCode,
        candidateFingerprints: List<String> = this.candidateFingerprints,
        threshold: Int = this.threshold,
        collected: Int = this.collected,
        candidateDeviceTypes: List<SigningDeviceType> = this.candidateDeviceTypes,
        psbt: ByteString = this.psbt,
        unknownFields: ByteString = this.unknownFields,
    ): SignerNeeded = SignerNeeded(accountCode, candidateFingerprints, threshold, collected,
            candidateDeviceTypes, psbt, unknownFields)

    public companion object {
        // Single adapter instance for this type, also handed to the Message superclass. Its
        // LENGTH_DELIMITED encoding means a nested occurrence is written with a length prefix.
        @JvmField
        public val ADAPTER: ProtoAdapter<SignerNeeded> = object : ProtoAdapter<SignerNeeded>(
            FieldEncoding.LENGTH_DELIMITED, 
            SignerNeeded::class, 
            "type.googleapis.com/thalia.protobuf.SignerNeeded", 
            Syntax.PROTO_3, 
            null, 
            "service_notifications.proto"
        ) {
            // Must agree byte for byte with both encode methods, so it skips the same defaults.
            // For example, accountCode "ab" costs a one-byte key, a one-byte length and two bytes,
            // 4 in all, and threshold 2 adds a key and a one-byte varint, 2 more.
            public override fun encodedSize(`value`: SignerNeeded): Int {
                var size = value.unknownFields.size
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
                // Repeated fields need no default check because an empty list adds nothing.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.candidateFingerprints)
                if (value.threshold != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.threshold)
                if (value.collected != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.collected)
                size += SigningDeviceType.ADAPTER.asRepeated().encodedSizeWithTag(5, value.candidateDeviceTypes)
                if (value.psbt != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(6, value.psbt)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: SignerNeeded): Unit {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.candidateFingerprints)
                if (value.threshold != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.threshold)
                if (value.collected != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.collected)
                SigningDeviceType.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.candidateDeviceTypes)
                if (value.psbt != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.psbt)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills from the end, so fields go in descending tag order with
            // unknownFields first. The finished bytes match the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: SignerNeeded): Unit {
                writer.writeBytes(value.unknownFields)
                if (value.psbt != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.psbt)
                SigningDeviceType.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.candidateDeviceTypes)
                if (value.collected != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.collected)
                if (value.threshold != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.threshold)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.candidateFingerprints)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
            }

            // Every field starts at its proto3 default, so absent tags yield the constructor's
            // defaults. A singular tag seen twice keeps its last value, while repeated tags
            // append.
            public override fun decode(reader: ProtoReader): SignerNeeded {
                var accountCode: String = ""
                val candidateFingerprints = mutableListOf<String>()
                var threshold: Int = 0
                var collected: Int = 0
                val candidateDeviceTypes = mutableListOf<SigningDeviceType>()
                var psbt: ByteString = ByteString.EMPTY
                // forEachTag returns the bytes of every tag routed to readUnknownField or
                // addUnknownField, and these become the message's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        2 -> candidateFingerprints.add(ProtoAdapter.STRING.decode(reader))
                        // UINT32 values land in a signed Int, so wire values of 2^31 and above
                        // read back as negative numbers.
                        3 -> threshold = ProtoAdapter.UINT32.decode(reader)
                        4 -> collected = ProtoAdapter.UINT32.decode(reader)
                        // Unrecognized enum values are kept as unknown fields.
                        5 -> try {
                            SigningDeviceType.ADAPTER.tryDecode(reader, candidateDeviceTypes)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // The raw number is stored under tag 5 as a varint, so re-encoding
                            // writes it back after the known fields.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        6 -> psbt = ProtoAdapter.BYTES.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SignerNeeded(
                  accountCode = accountCode,
                  candidateFingerprints = candidateFingerprints,
                  threshold = threshold,
                  collected = collected,
                  candidateDeviceTypes = candidateDeviceTypes,
                  psbt = psbt,
                  unknownFields = unknownFields
                )
            }

            // Only unknownFields are cleared. No field is marked redacted, so every declared
            // value, psbt included, survives.
            public override fun redact(`value`: SignerNeeded): SignerNeeded = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
