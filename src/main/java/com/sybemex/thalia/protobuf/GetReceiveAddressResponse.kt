/*
 * Carries a proto3 message made of two strings, a Rail value and an optional LightningReceive, and
 * converts it to and from protobuf bytes through the companion ADAPTER. On the way out,
 * encodedSize and either encode method skip any field still at its default, so their tests must
 * match. Decoding walks the tags with forEachTag and keeps the last value seen for each tag. It
 * stores unrecognised tags and unknown Rail numbers as unknownFields, which encoding writes back
 * out. Equality, hashing and copy all include unknownFields, while redact drops them.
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
 * Immutable, and every constructor parameter has a proto3 default, so an empty payload decodes to
 * empty address and qrCode, RAIL_UNSPECIFIED and a null lightningReceive.
 */
class GetReceiveAddressResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val address: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val qrCode: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.Rail#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val effectiveRail: Rail = Rail.RAIL_UNSPECIFIED,
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.LightningReceive#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val lightningReceive: LightningReceive? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetReceiveAddressResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and throws if reached; copy is the way to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetReceiveAddressResponse) return false
    // Unknown fields take part in equality, so two messages with the same four fields but
    // different preserved bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (address != other.address) return false
    if (qrCode != other.qrCode) return false
    if (effectiveRail != other.effectiveRail) return false
    if (lightningReceive != other.lightningReceive) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the base class's hashCode field, where 0 means not yet computed, so
    // a combined hash that happens to be 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + address.hashCode()
      result = result * 37 + qrCode.hashCode()
      result = result * 37 + effectiveRail.hashCode()
      result = result * 37 + (lightningReceive?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """address=${sanitize(address)}"""
    result += """qrCode=${sanitize(qrCode)}"""
    result += """effectiveRail=$effectiveRail"""
    // A null lightningReceive is left out of the text rather than printed as null, and the two
    // strings pass through sanitize.
    if (lightningReceive != null) result += """lightningReceive=$lightningReceive"""
    return result.joinToString(prefix = "GetReceiveAddressResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    address: String = this.address,
    qrCode: String = this.qrCode,
    effectiveRail: Rail = this.effectiveRail,
    lightningReceive: LightningReceive? = this.lightningReceive,
    unknownFields: ByteString = this.unknownFields,
  ): GetReceiveAddressResponse = GetReceiveAddressResponse(address, qrCode, effectiveRail,
      lightningReceive, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetReceiveAddressResponse> = object :
        ProtoAdapter<GetReceiveAddressResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetReceiveAddressResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetReceiveAddressResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // The result serves as the length prefix, so it must use the same default-skipping tests as
      // both encode methods; address "abc" alone gives 1 tag byte + 1 length byte + 3 = 5 bytes,
      // plus the unknownFields size.
      override fun encodedSize(`value`: GetReceiveAddressResponse): Int {
        var size = value.unknownFields.size
        if (value.address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.address)
        if (value.qrCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.qrCode)
        if (value.effectiveRail != Rail.RAIL_UNSPECIFIED) size +=
            Rail.ADAPTER.encodedSizeWithTag(3, value.effectiveRail)
        if (value.lightningReceive != null) size +=
            LightningReceive.ADAPTER.encodedSizeWithTag(4, value.lightningReceive)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetReceiveAddressResponse) {
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
        if (value.qrCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.qrCode)
        if (value.effectiveRail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 3,
            value.effectiveRail)
        if (value.lightningReceive != null) LightningReceive.ADAPTER.encodeWithTag(writer, 4,
            value.lightningReceive)
        // Preserved unknown bytes go after the known fields, the same place they land in the
        // reverse writer's output.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end backwards, so writing unknownFields first
      // and then tags 4 down to 1 yields bytes ordered tag 1 to 4 followed by unknownFields.
      override fun encode(writer: ReverseProtoWriter, `value`: GetReceiveAddressResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.lightningReceive != null) LightningReceive.ADAPTER.encodeWithTag(writer, 4,
            value.lightningReceive)
        if (value.effectiveRail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 3,
            value.effectiveRail)
        if (value.qrCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.qrCode)
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
      }

      override fun decode(reader: ProtoReader): GetReceiveAddressResponse {
        var address: String = ""
        var qrCode: String = ""
        var effectiveRail: Rail = Rail.RAIL_UNSPECIFIED
        var lightningReceive: LightningReceive? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> address = ProtoAdapter.STRING.decode(reader)
            2 -> qrCode = ProtoAdapter.STRING.decode(reader)
            // An enum number Rail does not know throws here. It is kept as a varint unknown field
            // so re-encoding does not lose it, and effectiveRail keeps its earlier value, or
            // RAIL_UNSPECIFIED if there was none.
            3 -> try {
             effectiveRail = Rail.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
             reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A repeated tag 4 replaces the earlier submessage rather than merging with it.
            4 -> lightningReceive = LightningReceive.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetReceiveAddressResponse(
          address = address,
          qrCode = qrCode,
          effectiveRail = effectiveRail,
          lightningReceive = lightningReceive,
          unknownFields = unknownFields
        )
      }

      // Keeps address, qrCode and effectiveRail as they are, passes the nested lightningReceive
      // through its own adapter's redact, and drops all unknown bytes.
      override fun redact(`value`: GetReceiveAddressResponse): GetReceiveAddressResponse =
          value.copy(
        lightningReceive = value.lightningReceive?.let(LightningReceive.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
