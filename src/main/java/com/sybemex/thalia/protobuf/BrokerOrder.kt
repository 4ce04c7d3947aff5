/*
 * Defines an immutable proto3 order message that carries broker identity, status, fiat and BTC
 * amounts, rate, fees, timestamps and two groups of mutually exclusive details, together with the
 * Wire adapter that sizes, writes, reads and redacts it. Every instance, whether built directly,
 * by copy, by decode or by redact, passes through the constructor, so the two oneof checks in init
 * always apply. encodedSize must agree byte for byte with both encode paths, because its result is
 * used as the length prefix when this message is nested. Decoding collects fields into locals,
 * builds one instance at the end, and keeps unrecognised tags in unknownFields so they are written
 * back on re-encode.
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
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Fields labelled OMIT_IDENTITY are left off the wire when they equal their default ("", 0.0 or
 * the UNSPECIFIED constant), so after decoding a default cannot be told apart from an absent
 * field. The nullable createdAtUnix, expiresAtUnix and statusUrl lack that label and keep
 * presence: null writes nothing, while 0L still writes tag 10 with value 0. buy and sell form the
 * oneof "side"; pocket and dfx form "providerDetails".
 */
class BrokerOrder(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
    @field:WireField(
        tag = 3,
        adapter = "com.sybemex.thalia.protobuf.BrokerOrderStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val status: BrokerOrderStatus = BrokerOrderStatus.BROKER_ORDER_STATUS_UNSPECIFIED,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val statusDetail: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val fiatAmount: Double = 0.0,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val currency: String = "",
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val btcAmount: Double = 0.0,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7,
    )
    val rate: Double = 0.0,
    @field:WireField(
        tag = 9,
        adapter = "com.sybemex.thalia.protobuf.BrokerFees#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8,
    )
    val fees: BrokerFees? = null,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 9,
    )
    val createdAtUnix: Long? = null,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 10,
    )
    val expiresAtUnix: Long? = null,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 11,
    )
    val statusUrl: String? = null,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 12,
    )
    val notice: String = "",
    @field:WireField(
        tag = 14,
        adapter = "com.sybemex.thalia.protobuf.BuyOrderDetails#ADAPTER",
        oneofName = "side",
        schemaIndex = 13,
    )
    val buy: BuyOrderDetails? = null,
    @field:WireField(
        tag = 15,
        adapter = "com.sybemex.thalia.protobuf.SellOrderDetails#ADAPTER",
        oneofName = "side",
        schemaIndex = 14,
    )
    val sell: SellOrderDetails? = null,
    @field:WireField(
        tag = 16,
        adapter = "com.sybemex.thalia.protobuf.PocketOrderDetails#ADAPTER",
        oneofName = "providerDetails",
        schemaIndex = 15,
    )
    val pocket: PocketOrderDetails? = null,
    @field:WireField(
        tag = 17,
        adapter = "com.sybemex.thalia.protobuf.DfxOrderDetails#ADAPTER",
        oneofName = "providerDetails",
        schemaIndex = 16,
    )
    val dfx: DfxOrderDetails? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BrokerOrder, Nothing>(ADAPTER, unknownFields) {
    // These checks run on every construction, so order.copy(sell = s) throws
    // IllegalArgumentException while buy is still set; switch sides in one call as order.copy(buy
    // = null, sell = s).
    init {
        // countNonNull counts its non-null arguments, so 0 or 1 passes and 2 fails.
        require(countNonNull(buy, sell) <= 1) {
            "At most one of buy, sell may be non-null"
        }
        // This also covers decoded input: bytes that carry both tag 16 and tag 17 make decode
        // throw here instead of keeping the later value.
        require(countNonNull(pocket, dfx) <= 1) {
            "At most one of pocket, dfx may be non-null"
        }
    }

    // Hidden from Kotlin callers; a Java caller reaching newBuilder gets an AssertionError, so
    // copy is the way to derive a changed instance.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Equality covers every field plus unknownFields, so two orders with the same known fields but
    // different unknown bytes are unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BrokerOrder) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (brokerId != other.brokerId) return false
        if (status != other.status) return false
        if (statusDetail != other.statusDetail) return false
        if (fiatAmount != other.fiatAmount) return false
        if (currency != other.currency) return false
        if (btcAmount != other.btcAmount) return false
        if (rate != other.rate) return false
        if (fees != other.fees) return false
        if (createdAtUnix != other.createdAtUnix) return false
        if (expiresAtUnix != other.expiresAtUnix) return false
        if (statusUrl != other.statusUrl) return false
        if (notice != other.notice) return false
        if (buy != other.buy) return false
        if (sell != other.sell) return false
        if (pocket != other.pocket) return false
        if (dfx != other.dfx) return false
        return true
    }

    // The result is cached in the base class's hashCode property, which is valid because every
    // field is a val; 0 marks "not yet computed". Each field is folded in as result * 37 + hash,
    // with Int overflow wrapping silently, and a null field contributes 0.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + brokerId.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + statusDetail.hashCode()
            result = result * 37 + fiatAmount.hashCode()
            result = result * 37 + currency.hashCode()
            result = result * 37 + btcAmount.hashCode()
            result = result * 37 + rate.hashCode()
            result = result * 37 + (fees?.hashCode() ?: 0)
            result = result * 37 + (createdAtUnix?.hashCode() ?: 0)
            result = result * 37 + (expiresAtUnix?.hashCode() ?: 0)
            result = result * 37 + (statusUrl?.hashCode() ?: 0)
            result = result * 37 + notice.hashCode()
            result = result * 37 + (buy?.hashCode() ?: 0)
            result = result * 37 + (sell?.hashCode() ?: 0)
            result = result * 37 + (pocket?.hashCode() ?: 0)
            result = result * 37 + (dfx?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    // Produces text such as "BrokerOrder{id=..., brokerId=..., ...}". Strings pass through
    // sanitize, nullable fields appear only when non-null, and non-null fields always print even
    // at their default, for example "rate=0.0".
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """brokerId=$brokerId"""
        result += """status=$status"""
        result += """statusDetail=${sanitize(statusDetail)}"""
        result += """fiatAmount=$fiatAmount"""
        result += """currency=${sanitize(currency)}"""
        result += """btcAmount=$btcAmount"""
        result += """rate=$rate"""
        if (fees != null) result += """fees=$fees"""
        if (createdAtUnix != null) result += """createdAtUnix=$createdAtUnix"""
        if (expiresAtUnix != null) result += """expiresAtUnix=$expiresAtUnix"""
        if (statusUrl != null) result += """statusUrl=${sanitize(statusUrl)}"""
        result += """notice=${sanitize(notice)}"""
        if (buy != null) result += """buy=$buy"""
        if (sell != null) result += """sell=$sell"""
        if (pocket != null) result += """pocket=$pocket"""
        if (dfx != null) result += """dfx=$dfx"""
        return result.joinToString(prefix = "BrokerOrder{", separator = ", ", postfix = "}")
    }

    // Every parameter defaults to the current value, and unknownFields is kept unless replaced.
    // The result goes through the constructor, so the oneof rule from init applies to the combined
    // arguments.
    fun copy(
        id: String = this.id,
        brokerId: BrokerId = this.brokerId,
        status: BrokerOrderStatus = this.status,
        statusDetail: String = this.statusDetail,
        fiatAmount: Double = this.fiatAmount,
        currency: String = this.currency,
        btcAmount: Double = this.btcAmount,
        rate: Double = this.rate,
        fees: BrokerFees? = this.fees,
        createdAtUnix: Long? = this.createdAtUnix,
        expiresAtUnix: Long? = this.expiresAtUnix,
        statusUrl: String? = this.statusUrl,
        notice: String = this.notice,
        buy: BuyOrderDetails? = this.buy,
        sell: SellOrderDetails? = this.sell,
        pocket: PocketOrderDetails? = this.pocket,
        dfx: DfxOrderDetails? = this.dfx,
        unknownFields: ByteString = this.unknownFields,
    ): BrokerOrder = BrokerOrder(id, brokerId, status, statusDetail, fiatAmount, currency,
            btcAmount, rate, fees, createdAtUnix, expiresAtUnix, statusUrl, notice, buy, sell,
            pocket, dfx, unknownFields)

    companion object {
        // @JvmField exposes ADAPTER to Java as a static field. The constructor arguments give, in
        // order, the length-delimited encoding used when this message is nested, the type URL used
        // when it is packed into Any, proto3 syntax, no identity value, and the source proto file
        // name.
        @JvmField
        val ADAPTER: ProtoAdapter<BrokerOrder> = object : ProtoAdapter<BrokerOrder>(
            FieldEncoding.LENGTH_DELIMITED, 
            BrokerOrder::class, 
            "type.googleapis.com/thalia.protobuf.BrokerOrder", 
            Syntax.PROTO_3, 
            null, 
            "common_messages.proto"
        ) {
            // The size starts with the unknown bytes, then adds each field's tagged size under
            // exactly the conditions encode uses; any mismatch would corrupt an enclosing length
            // prefix. For example, id "ab" adds 1 key byte + 1 length byte + 2 = 4, and a non-zero
            // double adds 1 + 8 = 9. Tags 16 and 17 need two-byte keys because (16 << 3) | 2 = 130
            // exceeds 127.
            override fun encodedSize(value: BrokerOrder): Int {
                var size = value.unknownFields.size
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size +=
                        BrokerId.ADAPTER.encodedSizeWithTag(2, value.brokerId)
                if (value.status != BrokerOrderStatus.BROKER_ORDER_STATUS_UNSPECIFIED) size +=
                        BrokerOrderStatus.ADAPTER.encodedSizeWithTag(3, value.status)
                if (value.statusDetail != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
                        value.statusDetail)
                if (value.fiatAmount != 0.0) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5,
                        value.fiatAmount)
                if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
                        value.currency)
                if (value.btcAmount != 0.0) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(7,
                        value.btcAmount)
                if (value.rate != 0.0) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.rate)
                if (value.fees != null) size += BrokerFees.ADAPTER.encodedSizeWithTag(9, value.fees)
                // There is no default check here because encodedSizeWithTag returns 0 for null, so
                // these fields add size only when set, even when set to 0 or "".
                size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.createdAtUnix)
                size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.expiresAtUnix)
                size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.statusUrl)
                if (value.notice != "") size += ProtoAdapter.STRING.encodedSizeWithTag(13,
                        value.notice)
                // Only the chosen member of each oneof is non-null; the others contribute 0.
                size += BuyOrderDetails.ADAPTER.encodedSizeWithTag(14, value.buy)
                size += SellOrderDetails.ADAPTER.encodedSizeWithTag(15, value.sell)
                size += PocketOrderDetails.ADAPTER.encodedSizeWithTag(16, value.pocket)
                size += DfxOrderDetails.ADAPTER.encodedSizeWithTag(17, value.dfx)
                return size
            }

            // The forward writer emits fields in ascending tag order and appends the preserved
            // unknown bytes last.
            override fun encode(writer: ProtoWriter, value: BrokerOrder) {
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(
                        writer, 2, value.brokerId)
                if (value.status != BrokerOrderStatus.BROKER_ORDER_STATUS_UNSPECIFIED)
                        BrokerOrderStatus.ADAPTER.encodeWithTag(writer, 3, value.status)
                if (value.statusDetail != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
                        value.statusDetail)
                if (value.fiatAmount != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5,
                        value.fiatAmount)
                if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
                        value.currency)
                if (value.btcAmount != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 7,
                        value.btcAmount)
                if (value.rate != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.rate)
                if (value.fees != null) BrokerFees.ADAPTER.encodeWithTag(writer, 9, value.fees)
                // encodeWithTag writes nothing for null, and a non-null zero is still written,
                // which preserves presence for these fields.
                ProtoAdapter.INT64.encodeWithTag(writer, 10, value.createdAtUnix)
                ProtoAdapter.INT64.encodeWithTag(writer, 11, value.expiresAtUnix)
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.statusUrl)
                if (value.notice != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.notice)
                BuyOrderDetails.ADAPTER.encodeWithTag(writer, 14, value.buy)
                SellOrderDetails.ADAPTER.encodeWithTag(writer, 15, value.sell)
                PocketOrderDetails.ADAPTER.encodeWithTag(writer, 16, value.pocket)
                DfxOrderDetails.ADAPTER.encodeWithTag(writer, 17, value.dfx)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the calls run in reverse:
            // unknown bytes first, tag 1 last. The final bytes then match the forward path's
            // order, and reordering these calls would change the output.
            override fun encode(writer: ReverseProtoWriter, value: BrokerOrder) {
                writer.writeBytes(value.unknownFields)
                DfxOrderDetails.ADAPTER.encodeWithTag(writer, 17, value.dfx)
                PocketOrderDetails.ADAPTER.encodeWithTag(writer, 16, value.pocket)
                SellOrderDetails.ADAPTER.encodeWithTag(writer, 15, value.sell)
                BuyOrderDetails.ADAPTER.encodeWithTag(writer, 14, value.buy)
                if (value.notice != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.notice)
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.statusUrl)
                ProtoAdapter.INT64.encodeWithTag(writer, 11, value.expiresAtUnix)
                ProtoAdapter.INT64.encodeWithTag(writer, 10, value.createdAtUnix)
                if (value.fees != null) BrokerFees.ADAPTER.encodeWithTag(writer, 9, value.fees)
                if (value.rate != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.rate)
                if (value.btcAmount != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 7,
                        value.btcAmount)
                if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
                        value.currency)
                if (value.fiatAmount != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5,
                        value.fiatAmount)
                if (value.statusDetail != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
                        value.statusDetail)
                if (value.status != BrokerOrderStatus.BROKER_ORDER_STATUS_UNSPECIFIED)
                        BrokerOrderStatus.ADAPTER.encodeWithTag(writer, 3, value.status)
                if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(
                        writer, 2, value.brokerId)
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            }

            // The locals start at the same defaults the constructor uses, so a tag missing from
            // the input leaves its default. If a tag repeats, the later value overwrites the
            // earlier one.
            override fun decode(reader: ProtoReader): BrokerOrder {
                var id: String = ""
                var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
                var status: BrokerOrderStatus = BrokerOrderStatus.BROKER_ORDER_STATUS_UNSPECIFIED
                var statusDetail: String = ""
                var fiatAmount: Double = 0.0
                var currency: String = ""
                var btcAmount: Double = 0.0
                var rate: Double = 0.0
                var fees: BrokerFees? = null
                var createdAtUnix: Long? = null
                var expiresAtUnix: Long? = null
                var statusUrl: String? = null
                var notice: String = ""
                var buy: BuyOrderDetails? = null
                var sell: SellOrderDetails? = null
                var pocket: PocketOrderDetails? = null
                var dfx: DfxOrderDetails? = null
                // forEachTag reads keys until the end of this message and returns the bytes
                // gathered by readUnknownField and addUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        // An enum number that BrokerId does not know raises
                        // EnumConstantNotFoundException. The raw number is kept as a varint
                        // unknown field while brokerId stays UNSPECIFIED, so re-encoding writes
                        // that number back from unknownFields.
                        2 -> try { brokerId = BrokerId.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // The same handling applies to status: an unrecognised number survives in
                        // unknownFields while the field stays BROKER_ORDER_STATUS_UNSPECIFIED.
                        3 -> try { status = BrokerOrderStatus.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        4 -> statusDetail = ProtoAdapter.STRING.decode(reader)
                        5 -> fiatAmount = ProtoAdapter.DOUBLE.decode(reader)
                        6 -> currency = ProtoAdapter.STRING.decode(reader)
                        7 -> btcAmount = ProtoAdapter.DOUBLE.decode(reader)
                        8 -> rate = ProtoAdapter.DOUBLE.decode(reader)
                        // A repeated tag 9 replaces the earlier fees message; the two are not
                        // merged.
                        9 -> fees = BrokerFees.ADAPTER.decode(reader)
                        // Any value read here, including 0, sets the field non-null, so presence
                        // survives a decode and re-encode round trip.
                        10 -> createdAtUnix = ProtoAdapter.INT64.decode(reader)
                        11 -> expiresAtUnix = ProtoAdapter.INT64.decode(reader)
                        12 -> statusUrl = ProtoAdapter.STRING.decode(reader)
                        13 -> notice = ProtoAdapter.STRING.decode(reader)
                        // Both members of a oneof can be filled here if the input carries both
                        // tags; only the constructor below rejects that.
                        14 -> buy = BuyOrderDetails.ADAPTER.decode(reader)
                        15 -> sell = SellOrderDetails.ADAPTER.decode(reader)
                        16 -> pocket = PocketOrderDetails.ADAPTER.decode(reader)
                        17 -> dfx = DfxOrderDetails.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Construction runs the init checks, so input holding both buy and sell, or both
                // pocket and dfx, makes decode throw IllegalArgumentException.
                return BrokerOrder(
                    id = id,
                    brokerId = brokerId,
                    status = status,
                    statusDetail = statusDetail,
                    fiatAmount = fiatAmount,
                    currency = currency,
                    btcAmount = btcAmount,
                    rate = rate,
                    fees = fees,
                    createdAtUnix = createdAtUnix,
                    expiresAtUnix = expiresAtUnix,
                    statusUrl = statusUrl,
                    notice = notice,
                    buy = buy,
                    sell = sell,
                    pocket = pocket,
                    dfx = dfx,
                    unknownFields = unknownFields
                )
            }

            // Each nested message is redacted by its own adapter and the unknown bytes are
            // dropped. Strings, doubles, enums and timestamps are kept as they are, because none
            // of the fields here is marked as redacted. Null members stay null, so the oneof
            // checks pass whenever the input passed them.
            override fun redact(value: BrokerOrder): BrokerOrder = value.copy(
                fees = value.fees?.let(BrokerFees.ADAPTER::redact),
                buy = value.buy?.let(BuyOrderDetails.ADAPTER::redact),
                sell = value.sell?.let(SellOrderDetails.ADAPTER::redact),
                pocket = value.pocket?.let(PocketOrderDetails.ADAPTER::redact),
                dfx = value.dfx?.let(DfxOrderDetails.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // The fixed serialVersionUID is used by Java serialization of this message class.
        private const val serialVersionUID: Long = 0L
    }
}
