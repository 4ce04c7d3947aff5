/*
 * Defines a proto3 send payload made of a destination address and a satoshi amount, and keeps any
 * unrecognized fields as raw bytes. The companion `ADAPTER` writes only the fields that differ
 * from their defaults (empty address, zero amount) and restores those defaults when decoding. Its
 * size calculation and both writers must skip the same fields so that the computed length and the
 * written bytes agree.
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
import kotlin.DeprecationLevel
import okio.ByteString

class ArkSendPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val address: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val amountSats: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ArkSendPayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ArkSendPayload) return false
    // Retained unknown bytes count toward equality, so payloads that differ only in unrecognized
    // fields compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (address != other.address) return false
    if (amountSats != other.amountSats) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited field, with 0 meaning "not yet computed". It is
    // unknownFields.hashCode() multiplied by 37, plus the address hash, that sum multiplied by 37,
    // plus the amount hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + address.hashCode()
      result = result * 37 + amountSats.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """address=${sanitize(address)}"""
    result += """amountSats=$amountSats"""
    return result.joinToString(", ", prefix = "ArkSendPayload{", postfix = "}")
  }

  fun copy(
    address: String = this.address,
    amountSats: Long = this.amountSats,
    unknownFields: ByteString = this.unknownFields,
  ): ArkSendPayload = ArkSendPayload(address, amountSats, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ArkSendPayload> = object : ProtoAdapter<ArkSendPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      ArkSendPayload::class, 
      "type.googleapis.com/thalia.protobuf.ArkSendPayload", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // For example, address "xy" with amountSats 0 costs 1 key byte + 1 length byte + 2 bytes =
      // 4; the zero amount adds nothing because it is never written.
      override fun encodedSize(`value`: ArkSendPayload): Int {
        var size = value.unknownFields.size
        if (value.address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.address)
        if (value.amountSats != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2,
            value.amountSats)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ArkSendPayload) {
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
        if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountSats)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds the buffer from the end, so the unknown bytes go in first and
      // the address last. This yields the same layout as the forward `encode`.
      override fun encode(writer: ReverseProtoWriter, `value`: ArkSendPayload) {
        writer.writeBytes(value.unknownFields)
        if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountSats)
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
      }

      override fun decode(reader: ProtoReader): ArkSendPayload {
        var address: String = ""
        var amountSats: Long = 0L
        // Tags that are absent keep their defaults, a repeated tag keeps its last value, and any
        // other tag is kept as an unknown field.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> address = ProtoAdapter.STRING.decode(reader)
            2 -> amountSats = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ArkSendPayload(
          address = address,
          amountSats = amountSats,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; address and amount are kept unchanged.
      override fun redact(`value`: ArkSendPayload): ArkSendPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
