/*
 * Carries three proto3 fields, a BrokerId enum and two strings, plus any unknown fields read off
 * the wire. The companion ADAPTER converts between instances and bytes. Its decode starts from the
 * default values and overwrites them as tags arrive. encodedSize and both encode overloads skip
 * any field still at its default, so all three must keep the same skip tests. equals, hashCode and
 * copy cover the three fields and the unknown bytes, while toString covers only the three fields.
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

public class ConfirmSellDepositRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val orderId: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val sourceAccountCode: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConfirmSellDepositRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin; build values with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfirmSellDepositRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    if (orderId != other.orderId) return false
    if (sourceAccountCode != other.sourceAccountCode) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed; a value whose combined
    // hash is exactly 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field, giving ((u*37 + b)*37 + o)*37 +
      // s, so swapping the orderId and sourceAccountCode values normally changes the hash.
      result = result * 37 + brokerId.hashCode()
      result = result * 37 + orderId.hashCode()
      result = result * 37 + sourceAccountCode.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brokerId=$brokerId"""
    // Strings pass through sanitize, while brokerId prints via its own toString.
    result += """orderId=${sanitize(orderId)}"""
    result += """sourceAccountCode=${sanitize(sourceAccountCode)}"""
    return result.joinToString(prefix = "ConfirmSellDepositRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    brokerId: BrokerId = this.brokerId,
    orderId: String = this.orderId,
    sourceAccountCode: String = this.sourceAccountCode,
    unknownFields: ByteString = this.unknownFields
  ): ConfirmSellDepositRequest = ConfirmSellDepositRequest(
    brokerId = brokerId,
    orderId = orderId,
    sourceAccountCode = sourceAccountCode,
    unknownFields = unknownFields
  )

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConfirmSellDepositRequest> = object :
        ProtoAdapter<ConfirmSellDepositRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConfirmSellDepositRequest::class, 
      "type.googleapis.com/thalia.protobuf.ConfirmSellDepositRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(`value`: ConfirmSellDepositRequest): Int {
        var size = value.unknownFields.size
        // A field is counted only when it differs from its default, matching encode. For example,
        // sourceAccountCode "AB" under tag 3 adds 4 bytes (one key byte, one length byte, two data
        // bytes), while an empty orderId adds 0.
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size += BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        if (value.orderId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.orderId)
        if (value.sourceAccountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.sourceAccountCode)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ConfirmSellDepositRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
        if (value.orderId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.orderId)
        if (value.sourceAccountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.sourceAccountCode)
        // Unknown bytes go after the known fields and keep the tags they arrived with.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ConfirmSellDepositRequest) {
        // The reverse writer fills its buffer back to front, so the unknown bytes and tags 3, 2, 1
        // are written in the opposite order to give the same layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.sourceAccountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.sourceAccountCode)
        if (value.orderId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.orderId)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer,
            1, value.brokerId)
      }

      override fun decode(reader: ProtoReader): ConfirmSellDepositRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var orderId: String = ""
        var sourceAccountCode: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A number that BrokerId does not know raises EnumConstantNotFoundException. It is
            // kept as an unknown varint field so it survives re-encoding, and brokerId keeps its
            // prior value, either the default or one from an earlier tag 1.
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If a tag repeats, the last occurrence wins.
            2 -> orderId = ProtoAdapter.STRING.decode(reader)
            3 -> sourceAccountCode = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConfirmSellDepositRequest(
          brokerId = brokerId,
          orderId = orderId,
          sourceAccountCode = sourceAccountCode,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; brokerId, orderId and sourceAccountCode are kept as
      // they are.
      override fun redact(`value`: ConfirmSellDepositRequest): ConfirmSellDepositRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
