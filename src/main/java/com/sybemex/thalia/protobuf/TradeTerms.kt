/*
 * Holds trade terms as a proto3 message with two repeated fields, currencies and limits, plus
 * feeRate and an optional clientCap, and converts it to and from protobuf bytes through the Wire
 * ADAPTER in the companion. The repeated fields arrive as constructor parameters and are stored
 * through immutableCopyOf in body properties. feeRate and clientCap are left out of the encoding
 * when they hold 0.0 or null, and decode restores those defaults when the tags are absent. Unknown
 * tags are kept in unknownFields, take part in equals and hashCode, are written back on encode and
 * are dropped by redact.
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

class TradeTerms(
  currencies: List<String> = emptyList(),
  limits: List<BrokerLimits> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val feeRate: Double = 0.0,
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.BrokerLimits#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val clientCap: BrokerLimits? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TradeTerms, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  val currencies: List<String> = immutableCopyOf("currencies", currencies)

  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.BrokerLimits#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  val limits: List<BrokerLimits> = immutableCopyOf("limits", limits)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; change values with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Lists compare element by element in order, so the same currencies in a different order make
   * two messages unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TradeTerms) return false
    if (unknownFields != other.unknownFields) return false
    if (currencies != other.currencies) return false
    if (limits != other.limits) return false
    if (feeRate != other.feeRate) return false
    if (clientCap != other.clientCap) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. Each
   * field folds in as result * 37 + its hash, and a null clientCap counts as 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + currencies.hashCode()
      result = result * 37 + limits.hashCode()
      result = result * 37 + feeRate.hashCode()
      result = result * 37 + (clientCap?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * feeRate is always printed, even at 0.0, while empty lists and a null clientCap are left out.
   * For example, a default instance prints TradeTerms{feeRate=0.0}. Currency strings go through
   * sanitize before printing.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (currencies.isNotEmpty()) result += """currencies=${sanitize(currencies)}"""
    if (limits.isNotEmpty()) result += """limits=$limits"""
    result += """feeRate=$feeRate"""
    if (clientCap != null) result += """clientCap=$clientCap"""
    return result.joinToString(prefix = "TradeTerms{", separator = ", ", postfix = "}")
  }

  fun copy(
    currencies: List<String> = this.currencies,
    limits: List<BrokerLimits> = this.limits,
    feeRate: Double = this.feeRate,
    clientCap: BrokerLimits? = this.clientCap,
    unknownFields: ByteString = this.unknownFields,
  ): TradeTerms = TradeTerms(currencies, limits, feeRate, clientCap, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TradeTerms> = object : ProtoAdapter<TradeTerms>(
      FieldEncoding.LENGTH_DELIMITED, 
      TradeTerms::class, 
      "type.googleapis.com/thalia.protobuf.TradeTerms", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // The repeated adapters size each element with its own tag, so an empty list adds 0. The
      // explicit .equals call boxes the Double, so -0.0 is not equal to 0.0 and is counted, while
      // 0.0 is skipped.
      override fun encodedSize(value: TradeTerms): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.currencies)
        size += BrokerLimits.ADAPTER.asRepeated().encodedSizeWithTag(2,
            value.limits)
        if (!value.feeRate.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.feeRate)
        if (value.clientCap != null) size +=
            BrokerLimits.ADAPTER.encodedSizeWithTag(4, value.clientCap)
        return size
      }

      // The skip tests here must match those in encodedSize, or the size computed beforehand would
      // differ from the bytes written. Fields go out in ascending tag order, with the unknown
      // bytes last.
      override fun encode(writer: ProtoWriter, value: TradeTerms) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.currencies)
        BrokerLimits.ADAPTER.asRepeated().encodeWithTag(writer, 2,
            value.limits)
        if (!value.feeRate.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.feeRate)
        if (value.clientCap != null)
            BrokerLimits.ADAPTER.encodeWithTag(writer, 4, value.clientCap)
        writer.writeBytes(value.unknownFields)
      }

      // These are the steps of the forward encode in reverse order, because ReverseProtoWriter
      // fills its output from the end; the bytes come out in the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: TradeTerms) {
        writer.writeBytes(value.unknownFields)
        if (value.clientCap != null)
            BrokerLimits.ADAPTER.encodeWithTag(writer, 4, value.clientCap)
        if (!value.feeRate.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.feeRate)
        BrokerLimits.ADAPTER.asRepeated().encodeWithTag(writer, 2,
            value.limits)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.currencies)
      }

      // Each occurrence of tag 1 or 2 appends one element in wire order. For tags 3 and 4 the last
      // occurrence wins, so an earlier clientCap is replaced, not merged. Absent tags leave 0.0
      // and null, matching what encode omits.
      override fun decode(reader: ProtoReader): TradeTerms {
        val currencies = mutableListOf<String>()
        val limits = mutableListOf<BrokerLimits>()
        var feeRate: Double = 0.0
        var clientCap: BrokerLimits? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> currencies.add(ProtoAdapter.STRING.decode(reader))
            2 -> limits.add(BrokerLimits.ADAPTER.decode(reader))
            3 -> feeRate = ProtoAdapter.DOUBLE.decode(reader)
            4 -> clientCap = BrokerLimits.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TradeTerms(
          currencies = currencies,
          limits = limits,
          feeRate = feeRate,
          clientCap = clientCap,
          unknownFields = unknownFields
        )
      }

      // currencies and feeRate are kept as they are. Each BrokerLimits element and clientCap are
      // redacted through BrokerLimits.ADAPTER, and the unknown bytes are dropped.
      override fun redact(value: TradeTerms): TradeTerms = value.copy(
        limits = value.limits.redactElements(BrokerLimits.ADAPTER),
        clientCap = value.clientCap?.let(BrokerLimits.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
