/*
 * Holds one set of bank transfer instructions as an immutable proto3 message and converts it to
 * and from protobuf bytes with the Wire library. The companion ADAPTER does the wire work.
 * encodedSize and the two encode methods skip every field still at its default, except
 * paymentRequest, which is written whenever it is non-null. decode rebuilds an instance tag by tag
 * and keeps unrecognised data in unknownFields. equals, hashCode, toString and copy all cover the
 * same sixteen fields plus unknownFields, so adding a field means changing each of them and every
 * adapter method in step.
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
 * Bank transfer instruction fields.
 */
class BankTransferInstructions(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val recipientName: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val bankName: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val iban: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val bic: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val street: String = "",
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val houseNumber: String = "",
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val zip: String = "",
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7,
    )
    val city: String = "",
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8,
    )
    val country: String = "",
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9,
    )
    val countryCode: String = "",
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10,
    )
    val reference: String = "",
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 11,
    )
    val amount: Double = 0.0,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 12,
    )
    val currency: String = "",
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 13,
    )
    val paymentRequest: String? = null,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 14,
    )
    val sepaInstant: Boolean = false,
    @field:WireField(
        tag = 16,
        adapter = "com.sybemex.thalia.protobuf.PaymentRequestFormat#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 15,
    )
    val paymentRequestFormat: PaymentRequestFormat = PaymentRequestFormat.PAYMENT_REQUEST_FORMAT_UNSPECIFIED,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BankTransferInstructions, Nothing>(ADAPTER, unknownFields) {
    // The constructor passes ADAPTER to the Message superclass, so every instance shares this one
    // adapter for encoding and decoding.
    companion object {
        /**
         * Fixed version id for Java serialization of the message; changing it stops earlier
         * serialized instances from being read back.
         */
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<BankTransferInstructions> = object :
                ProtoAdapter<BankTransferInstructions>(
            FieldEncoding.LENGTH_DELIMITED, 
            BankTransferInstructions::class, 
            "type.googleapis.com/thalia.protobuf.BankTransferInstructions", 
            Syntax.PROTO_3, 
            null, 
            "common_messages.proto"
        ) {
            // Must agree byte for byte with encode, because a length-delimited message is prefixed
            // with this size when nested, so the skip conditions here mirror encode exactly. Keys
            // for tags 1 to 15 take one byte and tag 16 takes two. For example, a recipientName of
            // "Ann" adds 1 + 1 + 3 = 5 bytes, a non-zero amount adds 1 + 8 = 9, and sepaInstant
            // true adds 1 + 1 = 2.
            override fun encodedSize(`value`: BankTransferInstructions): Int {
                // Unknown fields are held as their raw encoded bytes, so their length counts as it
                // is.
                var size = value.unknownFields.size
                // Each string field counts only when non-empty; its cost is the key, a varint of
                // the UTF-8 byte length, and the bytes themselves.
                if (value.recipientName != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.recipientName)
                if (value.bankName != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.bankName)
                if (value.iban != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.iban)
                if (value.bic != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.bic)
                if (value.street != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.street)
                if (value.houseNumber != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.houseNumber)
                if (value.zip != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.zip)
                if (value.city != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.city)
                if (value.country != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.country)
                if (value.countryCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10,
                        value.countryCode)
                if (value.reference != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.reference)
                // A zero amount is treated as unset and adds nothing, so after a round trip an
                // explicit 0.0 and an absent amount look the same.
                if (!value.amount.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(12, value.amount)
                if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.currency)
                // There is no default check here: a null paymentRequest adds nothing, while an
                // empty string still costs 2 bytes (key plus zero length), so null and "" stay
                // distinguishable after decoding.
                size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.paymentRequest)
                // Only true is written; false is the default and costs nothing.
                if (value.sepaInstant) size += ProtoAdapter.BOOL.encodedSizeWithTag(15, value.sepaInstant)
                // The enum counts only when it differs from UNSPECIFIED; tag 16 is past the
                // one-byte key range, so its key costs two bytes plus the varint of the enum
                // number.
                if (value.paymentRequestFormat !=
                        PaymentRequestFormat.PAYMENT_REQUEST_FORMAT_UNSPECIFIED) size +=
                        PaymentRequestFormat.ADAPTER.encodedSizeWithTag(16, value.paymentRequestFormat)
                return size
            }

            // Writes fields in ascending tag order and appends the preserved unknown-field bytes
            // last.
            override fun encode(writer: ProtoWriter, `value`: BankTransferInstructions) {
                if (value.recipientName != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.recipientName)
                if (value.bankName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bankName)
                if (value.iban != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.iban)
                if (value.bic != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.bic)
                if (value.street != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.street)
                if (value.houseNumber != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.houseNumber)
                if (value.zip != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.zip)
                if (value.city != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.city)
                if (value.country != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.country)
                if (value.countryCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.countryCode)
                if (value.reference != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.reference)
                if (!value.amount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 12, value.amount)
                if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.currency)
                // Written even when it is an empty string; left out only when null.
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.paymentRequest)
                if (value.sepaInstant) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.sepaInstant)
                if (value.paymentRequestFormat !=
                        PaymentRequestFormat.PAYMENT_REQUEST_FORMAT_UNSPECIFIED)
                        PaymentRequestFormat.ADAPTER.encodeWithTag(writer, 16, value.paymentRequestFormat)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run backwards:
            // unknown fields first, tag 16 next, tag 1 last. This produces the same byte order as
            // the forward encode. Reordering these lines changes the output bytes, although decode
            // accepts fields in any order.
            override fun encode(writer: ReverseProtoWriter, `value`: BankTransferInstructions) {
                writer.writeBytes(value.unknownFields)
                if (value.paymentRequestFormat !=
                        PaymentRequestFormat.PAYMENT_REQUEST_FORMAT_UNSPECIFIED) PaymentRequestFormat.ADAPTER.encodeWithTag(writer, 16, value.paymentRequestFormat)
                if (value.sepaInstant) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.sepaInstant)
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.paymentRequest)
                if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.currency)
                if (!value.amount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 12, value.amount)
                if (value.reference != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.reference)
                if (value.countryCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.countryCode)
                if (value.country != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.country)
                if (value.city != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.city)
                if (value.zip != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.zip)
                if (value.houseNumber != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.houseNumber)
                if (value.street != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.street)
                if (value.bic != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.bic)
                if (value.iban != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.iban)
                if (value.bankName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bankName)
                if (value.recipientName != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.recipientName)
            }

            // Starts from the same defaults the constructor uses, so a tag missing from the input
            // leaves its field at the default. When a tag occurs more than once, the later value
            // overwrites the earlier one.
            override fun decode(reader: ProtoReader): BankTransferInstructions {
                var recipientName: String = ""
                var bankName: String = ""
                var iban: String = ""
                var bic: String = ""
                var street: String = ""
                var houseNumber: String = ""
                var zip: String = ""
                var city: String = ""
                var country: String = ""
                var countryCode: String = ""
                var reference: String = ""
                var amount: Double = 0.0
                var currency: String = ""
                var paymentRequest: String? = null
                var sepaInstant: Boolean = false
                var paymentRequestFormat: PaymentRequestFormat =
                        PaymentRequestFormat.PAYMENT_REQUEST_FORMAT_UNSPECIFIED
                // The token from beginMessage must be handed to endMessageAndGetUnknownFields
                // below; that closes this message's scope and returns whatever was buffered as
                // unknown.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 once this message's bytes are used up, which is the only
                    // way out of the loop.
                    val tag = reader.nextTag()
                    when (tag) {
                        -1 -> break
                        1 -> recipientName = ProtoAdapter.STRING.decode(reader)
                        2 -> bankName = ProtoAdapter.STRING.decode(reader)
                        3 -> iban = ProtoAdapter.STRING.decode(reader)
                        4 -> bic = ProtoAdapter.STRING.decode(reader)
                        5 -> street = ProtoAdapter.STRING.decode(reader)
                        6 -> houseNumber = ProtoAdapter.STRING.decode(reader)
                        7 -> zip = ProtoAdapter.STRING.decode(reader)
                        8 -> city = ProtoAdapter.STRING.decode(reader)
                        9 -> country = ProtoAdapter.STRING.decode(reader)
                        10 -> countryCode = ProtoAdapter.STRING.decode(reader)
                        11 -> reference = ProtoAdapter.STRING.decode(reader)
                        12 -> amount = ProtoAdapter.DOUBLE.decode(reader)
                        13 -> currency = ProtoAdapter.STRING.decode(reader)
                        14 -> paymentRequest = ProtoAdapter.STRING.decode(reader)
                        15 -> sepaInstant = ProtoAdapter.BOOL.decode(reader)
                        // An enum number with no matching PaymentRequestFormat constant throws.
                        // Its raw number is then stored as an unknown varint field, so re-encoding
                        // keeps it. paymentRequestFormat keeps its prior value, which is
                        // UNSPECIFIED unless an earlier tag 16 decoded successfully.
                        16 -> try {
                            paymentRequestFormat = PaymentRequestFormat.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Unknown tags from the else branch and unmatched enum numbers from the catch
                // block are attached here as unknownFields.
                return BankTransferInstructions(
                    recipientName = recipientName,
                    bankName = bankName,
                    iban = iban,
                    bic = bic,
                    street = street,
                    houseNumber = houseNumber,
                    zip = zip,
                    city = city,
                    country = country,
                    countryCode = countryCode,
                    reference = reference,
                    amount = amount,
                    currency = currency,
                    paymentRequest = paymentRequest,
                    sepaInstant = sepaInstant,
                    paymentRequestFormat = paymentRequestFormat,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // No field is marked for redaction, so this only drops unknownFields and keeps every
            // known value through copy.
            override fun redact(`value`: BankTransferInstructions): BankTransferInstructions = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }

    // Hidden from Kotlin callers because this class offers no builder; copy is the way to derive
    // changed instances.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws AssertionError; the Nothing return type tells the compiler that no value ever
    // comes back.
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // After the identity shortcut, every field and unknownFields must match. Two messages with
    // equal known values but different preserved unknown bytes are therefore unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BankTransferInstructions) return false
        if (unknownFields != other.unknownFields) return false
        if (recipientName != other.recipientName) return false
        if (bankName != other.bankName) return false
        if (iban != other.iban) return false
        if (bic != other.bic) return false
        if (street != other.street) return false
        if (houseNumber != other.houseNumber) return false
        if (zip != other.zip) return false
        if (city != other.city) return false
        if (country != other.country) return false
        if (countryCode != other.countryCode) return false
        if (reference != other.reference) return false
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (paymentRequest != other.paymentRequest) return false
        if (sepaInstant != other.sepaInstant) return false
        if (paymentRequestFormat != other.paymentRequestFormat) return false
        return true
    }

    // Caches the result in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that happens to be 0 is recomputed on each call. Caching is sound because every property is
    // a val. unknownFields is included so the hash agrees with equals.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next field's hash, so
            // position matters. For example, swapping the values of bankName and iban normally
            // changes the result.
            result = result * 37 + recipientName.hashCode()
            result = result * 37 + bankName.hashCode()
            result = result * 37 + iban.hashCode()
            result = result * 37 + bic.hashCode()
            result = result * 37 + street.hashCode()
            result = result * 37 + houseNumber.hashCode()
            result = result * 37 + zip.hashCode()
            result = result * 37 + city.hashCode()
            result = result * 37 + country.hashCode()
            result = result * 37 + countryCode.hashCode()
            result = result * 37 + reference.hashCode()
            result = result * 37 + amount.hashCode()
            result = result * 37 + currency.hashCode()
            // A null paymentRequest contributes 0, matching equals, which treats two nulls as
            // equal.
            result = result * 37 + (paymentRequest?.hashCode() ?: 0)
            result = result * 37 + sepaInstant.hashCode()
            result = result * 37 + paymentRequestFormat.hashCode()
            hashCode = result
        }
        return result
    }

    // Lists every field, including those at their defaults, in declaration order inside
    // "BankTransferInstructions{...}" separated by ", ". String values pass through Wire's
    // sanitize, while the amount, the boolean and the enum print with their own toString.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """recipientName=${sanitize(recipientName)}"""
        result += """bankName=${sanitize(bankName)}"""
        result += """iban=${sanitize(iban)}"""
        result += """bic=${sanitize(bic)}"""
        result += """street=${sanitize(street)}"""
        result += """houseNumber=${sanitize(houseNumber)}"""
        result += """zip=${sanitize(zip)}"""
        result += """city=${sanitize(city)}"""
        result += """country=${sanitize(country)}"""
        result += """countryCode=${sanitize(countryCode)}"""
        result += """reference=${sanitize(reference)}"""
        result += """amount=$amount"""
        result += """currency=${sanitize(currency)}"""
        // Left out when null, so a missing value reads differently from an empty string, which
        // still prints as "paymentRequest=".
        if (paymentRequest != null) result += """paymentRequest=${sanitize(paymentRequest)}"""
        result += """sepaInstant=$sepaInstant"""
        result += """paymentRequestFormat=$paymentRequestFormat"""
        return result.joinToString(prefix = "BankTransferInstructions{", separator = ", ", postfix = "}")
    }

    // Every parameter defaults to the current value, so callers name only what changes. For
    // example, copy(amount = 10.0) returns a new instance with every other field and the
    // unknownFields unchanged, and leaves the original untouched.
    fun copy(
        recipientName: String = this.recipientName,
        bankName: String = this.bankName,
        iban: String = this.iban,
        bic: String = this.bic,
        street: String = this.street,
        houseNumber: String = this.houseNumber,
        zip: String = this.zip,
        city: String = this.city,
        country: String = this.country,
        countryCode: String = this.countryCode,
        reference: String = this.reference,
        amount: Double = this.amount,
        currency: String = this.currency,
        paymentRequest: String? = this.paymentRequest,
        sepaInstant: Boolean = this.sepaInstant,
        paymentRequestFormat: PaymentRequestFormat = this.paymentRequestFormat,
        unknownFields: ByteString = this.unknownFields,
    ): BankTransferInstructions = BankTransferInstructions(
        recipientName = recipientName,
        bankName = bankName,
        iban = iban,
        bic = bic,
        street = street,
        houseNumber = houseNumber,
        zip = zip,
        city = city,
        country = country,
        countryCode = countryCode,
        reference = reference,
        amount = amount,
        currency = currency,
        paymentRequest = paymentRequest,
        sepaInstant = sepaInstant,
        paymentRequestFormat = paymentRequestFormat,
        unknownFields = unknownFields
    )
}
