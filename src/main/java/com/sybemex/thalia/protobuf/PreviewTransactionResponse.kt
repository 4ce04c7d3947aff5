/*
 * Holds the outcome of previewing a transaction as an immutable proto3 message, and converts it to
 * and from protobuf bytes through the companion ADAPTER, which is handed to the Message base class
 * at construction. A scalar field equal to its default (0, 0.0 or an empty string) is neither
 * sized nor written, and decode starts every field at that default. So after a round trip a zero
 * value and a missing field look the same. Repeated Utxo entries go through Utxo.ADAPTER. Tags
 * this class does not know are kept as raw bytes in unknownFields and written back out. hashCode
 * is computed once and stored in the base class.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * `PreviewTransactionResponse` is the result of previewing a transaction.
 */
class PreviewTransactionResponse(
    /**
     * `amountSats` is the transferred amount in satoshis.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val amountSats: Long = 0L,
    /**
     * `feeSats` is the transaction fee in satoshis.
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val feeSats: Long = 0L,
    /**
     * `totalSats` is the total amount in satoshis.
     */
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val totalSats: Long = 0L,
    /**
     * `amountFiat` is the transferred amount in fiat.
     */
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val amountFiat: Double = 0.0,
    /**
     * `feeFiat` is the transaction fee in fiat.
     */
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val feeFiat: Double = 0.0,
    /**
     * `totalFiat` is the total amount in fiat.
     */
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val totalFiat: Double = 0.0,
    /**
     * `fiatCurrency` is the fiat currency code.
     */
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val fiatCurrency: String = "",
    selectedInputs: List<Utxo> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PreviewTransactionResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * `selectedInputs` are the UTXOs selected for the transaction.
     */
    @field:WireField(
        tag = 8,
        adapter = "com.sybemex.thalia.protobuf.Utxo#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 7,
    )
    // immutableCopyOf turns the caller's list into a read-only list. Later changes to the list
    // that was passed in, such as the mutable list built by decode, do not alter this message.
    val selectedInputs: List<Utxo> = immutableCopyOf("selectedInputs", selectedInputs)

    // Hidden from Kotlin callers. Calling it always throws an AssertionError, so use copy to
    // derive a changed message.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Two messages are equal only if the retained unknown bytes match and all eight declared
    // fields match. selectedInputs is compared element by element in list order, using Utxo
    // equality.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PreviewTransactionResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (amountSats != other.amountSats) return false
        if (feeSats != other.feeSats) return false
        if (totalSats != other.totalSats) return false
        if (amountFiat != other.amountFiat) return false
        if (feeFiat != other.feeFiat) return false
        if (totalFiat != other.totalFiat) return false
        if (fiatCurrency != other.fiatCurrency) return false
        if (selectedInputs != other.selectedInputs) return false
        return true
    }

    // The result is cached in the base class's hashCode field, where 0 means "not yet computed". A
    // message whose combined hash happens to be 0 is therefore recomputed on every call. Each
    // field is folded in as result * 37 + next, in a fixed order. For example, a partial result of
    // 2 followed by amountSats 5 gives 2 * 37 + 5 = 79, so reordering the lines changes every
    // hash.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + amountSats.hashCode()
            result = result * 37 + feeSats.hashCode()
            result = result * 37 + totalSats.hashCode()
            result = result * 37 + amountFiat.hashCode()
            result = result * 37 + feeFiat.hashCode()
            result = result * 37 + totalFiat.hashCode()
            result = result * 37 + fiatCurrency.hashCode()
            result = result * 37 + selectedInputs.hashCode()
            hashCode = result
        }
        return result
    }

    // Every scalar is printed even when it holds its default. fiatCurrency goes through sanitize
    // before it is printed. selectedInputs appears only when it is non-empty, and unknownFields is
    // never shown. An example result is PreviewTransactionResponse{amountSats=5, feeSats=0, ...,
    // fiatCurrency=...}.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "amountSats=$amountSats"
        result += "feeSats=$feeSats"
        result += "totalSats=$totalSats"
        result += "amountFiat=$amountFiat"
        result += "feeFiat=$feeFiat"
        result += "totalFiat=$totalFiat"
        result += "fiatCurrency=${sanitize(fiatCurrency)}"
        if (selectedInputs.isNotEmpty()) result += "selectedInputs=$selectedInputs"
        return result.joinToString(prefix = "PreviewTransactionResponse{", separator = ", ", postfix =
                "}")
    }

    // Each argument defaults to the current value. The result is built through the constructor, so
    // the list passes through immutableCopyOf again. redact below relies on this to replace only
    // selectedInputs and unknownFields.
    fun copy(
        amountSats: Long = this.amountSats,
        feeSats: Long = this.feeSats,
        totalSats: Long = this.totalSats,
        amountFiat: Double = this.amountFiat,
        feeFiat: Double = this.feeFiat,
        totalFiat: Double = this.totalFiat,
        fiatCurrency: String = this.fiatCurrency,
        selectedInputs: List<Utxo> = this.selectedInputs,
        unknownFields: ByteString = this.unknownFields,
    ): PreviewTransactionResponse = PreviewTransactionResponse(
        amountSats, feeSats, totalSats, amountFiat, feeFiat, totalFiat, fiatCurrency,
    selectedInputs, unknownFields)

    companion object {
        // The adapter uses length-delimited encoding with proto3 rules. It records the type URL
        // and service_wallet.proto as the message's identity and source file.
        @JvmField
        val ADAPTER: ProtoAdapter<PreviewTransactionResponse> = object :
                ProtoAdapter<PreviewTransactionResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            PreviewTransactionResponse::class, 
            "type.googleapis.com/thalia.protobuf.PreviewTransactionResponse", 
            Syntax.PROTO_3, 
            null, 
            "service_wallet.proto"
        ) {
            // This must count exactly the bytes that both encode methods write, because the
            // writers size the output from it. An amountSats of 5 adds 2 bytes (a one-byte key and
            // a one-byte varint), and any non-default double adds 9 bytes (key plus 8 fixed
            // bytes). The double checks use equals, so -0.0 does not match 0.0 and is counted and
            // written.
            override fun encodedSize(`value`: PreviewTransactionResponse): Int {
                var size = value.unknownFields.size
                if (value.amountSats != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(1,
                        value.amountSats)
                if (value.feeSats != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2,
                        value.feeSats)
                if (value.totalSats != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3,
                        value.totalSats)
                if (!value.amountFiat.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(4,
                        value.amountFiat)
                if (!value.feeFiat.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5,
                        value.feeFiat)
                if (!value.totalFiat.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(6,
                        value.totalFiat)
                if (value.fiatCurrency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
                        value.fiatCurrency)
                // Each Utxo is sized as its own length-prefixed tag-8 entry, and an empty list
                // adds nothing.
                size += Utxo.ADAPTER.asRepeated().encodedSizeWithTag(8, value.selectedInputs)
                return size
            }

            // Fields are written in ascending tag order, skipping defaults, and the preserved
            // unknown bytes come last.
            override fun encode(writer: ProtoWriter, `value`: PreviewTransactionResponse) {
                if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1,
                        value.amountSats)
                if (value.feeSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.feeSats)
                if (value.totalSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3,
                        value.totalSats)
                if (!value.amountFiat.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4,
                        value.amountFiat)
                if (!value.feeFiat.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5,
                        value.feeFiat)
                if (!value.totalFiat.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6,
                        value.totalFiat)
                if (value.fiatCurrency != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
                        value.fiatCurrency)
                Utxo.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.selectedInputs)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the calls run in exactly the
            // opposite order. The unknown bytes are written first and tag 1 last, which yields the
            // same byte sequence as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: PreviewTransactionResponse) {
                writer.writeBytes(value.unknownFields)
                Utxo.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.selectedInputs)
                if (value.fiatCurrency != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
                        value.fiatCurrency)
                if (!value.totalFiat.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6,
                        value.totalFiat)
                if (!value.feeFiat.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5,
                        value.feeFiat)
                if (!value.amountFiat.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4,
                        value.amountFiat)
                if (value.totalSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3,
                        value.totalSats)
                if (value.feeSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2,
                        value.feeSats)
                if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1,
                        value.amountSats)
            }

            // Every field starts at its proto3 default, so a tag absent from the input leaves that
            // default in place. If a scalar tag appears more than once, the last value read wins.
            override fun decode(reader: ProtoReader): PreviewTransactionResponse {
                var amountSats: Long = 0L
                var feeSats: Long = 0L
                var totalSats: Long = 0L
                var amountFiat: Double = 0.0
                var feeFiat: Double = 0.0
                var totalFiat: Double = 0.0
                var fiatCurrency: String = ""
                val selectedInputs = mutableListOf<Utxo>()
                // forEachTag calls the block once per field key and returns the raw bytes gathered
                // by readUnknownField. That return value becomes the new message's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> amountSats = ProtoAdapter.UINT64.decode(reader)
                        2 -> feeSats = ProtoAdapter.UINT64.decode(reader)
                        3 -> totalSats = ProtoAdapter.UINT64.decode(reader)
                        4 -> amountFiat = ProtoAdapter.DOUBLE.decode(reader)
                        5 -> feeFiat = ProtoAdapter.DOUBLE.decode(reader)
                        6 -> totalFiat = ProtoAdapter.DOUBLE.decode(reader)
                        7 -> fiatCurrency = ProtoAdapter.STRING.decode(reader)
                        // Each tag-8 entry is decoded as a full Utxo and appended, which keeps the
                        // order in which the entries appeared.
                        8 -> selectedInputs.add(Utxo.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The mutable list is passed in and copied to a read-only list by the constructor.
                return PreviewTransactionResponse(
                    amountSats = amountSats,
                    feeSats = feeSats,
                    totalSats = totalSats,
                    amountFiat = amountFiat,
                    feeFiat = feeFiat,
                    totalFiat = totalFiat,
                    fiatCurrency = fiatCurrency,
                    selectedInputs = selectedInputs,
                    unknownFields = unknownFields
                )
            }

            // All scalar fields are kept unchanged. Each Utxo is redacted through its own adapter,
            // and unknown bytes are dropped, so unrecognized data never survives redaction.
            override fun redact(`value`: PreviewTransactionResponse): PreviewTransactionResponse =
                value.copy(
                selectedInputs = value.selectedInputs.redactElements(Utxo.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        // This is a fixed serialization version for Java serialization of the companion.
        private const val serialVersionUID: Long = 0L
    }
}
