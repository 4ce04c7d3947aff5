/*
 * Models a proto3 request holding one string, deviceId at tag 1, plus any bytes the reader could
 * not map to a known field. The companion ADAPTER sizes, writes, reads and redacts instances. Both
 * encodedSize and encode skip an empty deviceId, so the two must stay in step. Since newBuilder
 * throws, copy is the way to derive a changed instance.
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

class SignerInitRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val deviceId: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SignerInitRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SignerInitRequest) return false
    // Retained unknown bytes count toward equality, so equal deviceIds with different unrecognised
    // fields still compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (deviceId != other.deviceId) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed; a hash
    // that really sums to 0 is recomputed on each call. With unknownFields hash u and deviceId
    // hash d the result is u * 37 + d.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + deviceId.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """deviceId=${sanitize(deviceId)}"""
    return result.joinToString(prefix = "SignerInitRequest{", separator = ", ", postfix = "}")
  }

  fun copy(deviceId: String = this.deviceId, unknownFields: ByteString = this.unknownFields):
      SignerInitRequest = SignerInitRequest(deviceId, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SignerInitRequest> = object : ProtoAdapter<SignerInitRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SignerInitRequest::class, 
      "type.googleapis.com/thalia.protobuf.SignerInitRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      override fun encodedSize(value: SignerInitRequest): Int {
        var size = value.unknownFields.size
        // An empty deviceId is left off the wire, so it adds no bytes here; this check must match
        // the one in encode.
        if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deviceId)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SignerInitRequest) {
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills from the end, so unknown bytes go first to land after field 1, giving
      // the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: SignerInitRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
      }

      override fun decode(reader: ProtoReader): SignerInitRequest {
        var deviceId: String = ""
        // forEachTag returns the bytes gathered by readUnknownField; if tag 1 appears more than
        // once, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> deviceId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SignerInitRequest(
          deviceId = deviceId,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; deviceId is kept.
      override fun redact(value: SignerInitRequest): SignerInitRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
