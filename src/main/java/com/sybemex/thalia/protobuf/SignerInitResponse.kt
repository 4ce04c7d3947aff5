/*
 * Models a proto3 response with a string channelHash at tag 1 and a PairingType enum at tag 2,
 * plus any unrecognised bytes from the wire. The companion ADAPTER leaves out fields at their
 * defaults, an empty string and PAIRING_TYPE_NONE, in both encodedSize and encode. Decode falls
 * back to those same defaults for absent tags. Enum numbers the reader cannot map are kept as
 * unknown bytes rather than lost, so they survive a decode and re-encode.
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
import okio.ByteString

class SignerInitResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val channelHash: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.PairingType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val pairingType: PairingType = PairingType.PAIRING_TYPE_NONE,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SignerInitResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SignerInitResponse) return false
    // Unknown bytes take part in equality along with both fields.
    if (unknownFields != other.unknownFields) return false
    if (channelHash != other.channelHash) return false
    if (pairingType != other.pairingType) return false
    return true
  }

  override fun hashCode(): Int {
    // The value is cached in the inherited hashCode field, with 0 meaning not yet computed. For
    // hashes u, c and p of unknownFields, channelHash and pairingType, the result is (u * 37 + c)
    // * 37 + p.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channelHash.hashCode()
      result = result * 37 + pairingType.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """channelHash=${sanitize(channelHash)}"""
    // pairingType is printed as is, while channelHash goes through sanitize.
    result += """pairingType=$pairingType"""
    return result.joinToString(prefix = "SignerInitResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    channelHash: String = this.channelHash,
    pairingType: PairingType = this.pairingType,
    unknownFields: ByteString = this.unknownFields
  ): SignerInitResponse = SignerInitResponse(channelHash, pairingType, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SignerInitResponse> = object : ProtoAdapter<SignerInitResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SignerInitResponse::class, 
      "type.googleapis.com/thalia.protobuf.SignerInitResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      override fun encodedSize(value: SignerInitResponse): Int {
        var size = value.unknownFields.size
        if (value.channelHash != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.channelHash)
        // A pairingType of PAIRING_TYPE_NONE adds no bytes, matching the check in both encode
        // methods.
        if (value.pairingType != PairingType.PAIRING_TYPE_NONE) size +=
            PairingType.ADAPTER.encodedSizeWithTag(2, value.pairingType)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SignerInitResponse) {
        if (value.channelHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelHash)
        if (value.pairingType != PairingType.PAIRING_TYPE_NONE) PairingType.ADAPTER.encodeWithTag(writer, 2, value.pairingType)
        writer.writeBytes(value.unknownFields)
      }

      // Steps run in reverse because this writer prepends. Writing unknown bytes, then tag 2, then
      // tag 1 yields tag 1, tag 2, then the unknown bytes, the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: SignerInitResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.pairingType != PairingType.PAIRING_TYPE_NONE) PairingType.ADAPTER.encodeWithTag(writer, 2, value.pairingType)
        if (value.channelHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelHash)
      }

      override fun decode(reader: ProtoReader): SignerInitResponse {
        var channelHash: String = ""
        var pairingType: PairingType = PairingType.PAIRING_TYPE_NONE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> channelHash = ProtoAdapter.STRING.decode(reader)
            // If the enum number has no PairingType constant, the raw value is stored as a varint
            // unknown field under tag 2. pairingType keeps its prior value, which is
            // PAIRING_TYPE_NONE unless an earlier tag 2 was decoded.
            2 -> try {
              pairingType = PairingType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return SignerInitResponse(
          channelHash = channelHash,
          pairingType = pairingType,
          unknownFields = unknownFields
        )
      }

      // Redaction clears the unknown bytes, including any unmapped enum values kept by decode, and
      // keeps both fields.
      override fun redact(value: SignerInitResponse): SignerInitResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
