/*
 * Holds a broker's verification state and optional buy and sell TradeTerms as a proto3 message,
 * together with unknown fields from the wire. The companion ADAPTER serializes the message and
 * delegates the two nested fields to TradeTerms.ADAPTER. Encode, size and decode share one rule:
 * verification is skipped when UNSPECIFIED, and buy and sell are skipped when null. redact goes
 * down into the nested terms, unlike a plain copy. equals, hashCode and copy treat unknown fields
 * as part of the value.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * buy and sell both use TradeTerms, told apart only by tag 2 and tag 3.
 */
public class BrokerTradeConfig(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerVerificationState#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val verification: BrokerVerificationState = BrokerVerificationState.BROKER_VERIFICATION_STATE_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.TradeTerms#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val buy: TradeTerms? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.TradeTerms#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val sell: TradeTerms? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BrokerTradeConfig, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Nested terms are compared with TradeTerms.equals, so equality goes as deep as that class
   * defines it.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BrokerTradeConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (verification != other.verification) return false
    if (buy != other.buy) return false
    if (sell != other.sell) return false
    return true
  }

  /**
   * The cached value in the base class is reused after the first call, and a null buy or sell adds
   * 0 to the sum.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + verification.hashCode()
      result = result * 37 + (buy?.hashCode() ?: 0)
      result = result * 37 + (sell?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Absent buy or sell entries are left out of the text, while verification always appears, even
   * when UNSPECIFIED.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """verification=$verification"""
    if (buy != null) result += """buy=$buy"""
    if (sell != null) result += """sell=$sell"""
    return result.joinToString(prefix = "BrokerTradeConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Passing null for buy or sell removes that side; leaving the argument out keeps the current
   * value.
   */
  public fun copy(
    verification: BrokerVerificationState = this.verification,
    buy: TradeTerms? = this.buy,
    sell: TradeTerms? = this.sell,
    unknownFields: ByteString = this.unknownFields,
  ): BrokerTradeConfig = BrokerTradeConfig(verification, buy, sell, unknownFields)

  public companion object {
    @kotlin.jvm.JvmField
    public val ADAPTER: ProtoAdapter<BrokerTradeConfig> = object :
        ProtoAdapter<BrokerTradeConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      BrokerTradeConfig::class, 
      "type.googleapis.com/thalia.protobuf.BrokerTradeConfig", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // A verification whose enum number is below 128 costs 2 bytes: a one-byte key and a one-byte
      // varint. Each nested message costs its own size plus a key and a length prefix.
      public override fun encodedSize(`value`: BrokerTradeConfig): Int {
        var size = value.unknownFields.size
        if (value.verification != BrokerVerificationState.BROKER_VERIFICATION_STATE_UNSPECIFIED)
            size += BrokerVerificationState.ADAPTER.encodedSizeWithTag(1, value.verification)
        if (value.buy != null) size += TradeTerms.ADAPTER.encodedSizeWithTag(2, value.buy)
        if (value.sell != null) size += TradeTerms.ADAPTER.encodedSizeWithTag(3, value.sell)
        return size
      }

      // The nested messages are written length-delimited, so TradeTerms.ADAPTER computes their
      // sizes before writing their bodies.
      public override fun encode(writer: ProtoWriter, `value`: BrokerTradeConfig) {
        if (value.verification != BrokerVerificationState.BROKER_VERIFICATION_STATE_UNSPECIFIED)
            BrokerVerificationState.ADAPTER.encodeWithTag(writer, 1, value.verification)
        if (value.buy != null) TradeTerms.ADAPTER.encodeWithTag(writer, 2, value.buy)
        if (value.sell != null) TradeTerms.ADAPTER.encodeWithTag(writer, 3, value.sell)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown fields are written first here and the known tags in descending order, because this
      // writer builds its output back to front.
      public override fun encode(writer: ReverseProtoWriter, `value`: BrokerTradeConfig) {
        writer.writeBytes(value.unknownFields)
        if (value.sell != null) TradeTerms.ADAPTER.encodeWithTag(writer, 3, value.sell)
        if (value.buy != null) TradeTerms.ADAPTER.encodeWithTag(writer, 2, value.buy)
        if (value.verification != BrokerVerificationState.BROKER_VERIFICATION_STATE_UNSPECIFIED)
            BrokerVerificationState.ADAPTER.encodeWithTag(writer, 1, value.verification)
      }

      public override fun decode(reader: ProtoReader): BrokerTradeConfig {
        var verification: BrokerVerificationState = BrokerVerificationState.BROKER_VERIFICATION_STATE_UNSPECIFIED
        var buy: TradeTerms? = null
        var sell: TradeTerms? = null
        // forEachTag gathers every tag that is not handled into the bytes returned here, which
        // become the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              verification = BrokerVerificationState.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // An unknown verification number is kept as a VARINT unknown field, so it survives a
              // decode and re-encode; the field itself stays UNSPECIFIED.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A repeated tag 2 or tag 3 replaces the earlier TradeTerms instead of merging with
            // it.
            2 -> buy = TradeTerms.ADAPTER.decode(reader)
            3 -> sell = TradeTerms.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BrokerTradeConfig(
          verification = verification,
          buy = buy,
          sell = sell,
          unknownFields = unknownFields
        )
      }

      // The nested terms are redacted by their own adapter and the unknown fields are dropped;
      // null sides stay null.
      public override fun redact(`value`: BrokerTradeConfig): BrokerTradeConfig = value.copy(
        buy = value.buy?.let(TradeTerms.ADAPTER::redact),
        sell = value.sell?.let(TradeTerms.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
