/*
 * Holds an immutable proto3 value with an address and a signature string and converts it to and
 * from protobuf bytes via the companion ADAPTER. Unrecognized tags are kept in unknownFields,
 * which the adapter writes back after the known fields. unknownFields also take part in equals,
 * hashCode and copy. Empty strings are never written and decode back to "", so the defaults
 * survive a round trip.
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
 * Both strings default to "", the value that encoding omits.
 */
class SignMessageResponse(
  /**
   * string address = 1;
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val address: String = "",
  /**
   * string signature = 2;
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val signature: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SignMessageResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws; being hidden from Kotlin, it leaves copy as the way to derive a modified
   * instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SignMessageResponse) return false
    // Differing retained unknown bytes make two otherwise identical responses unequal.
    if (unknownFields != other.unknownFields) return false
    if (address != other.address) return false
    if (signature != other.signature) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached hash uses 0 as the not-yet-computed marker, so a genuine hash of 0 is recomputed
    // on each call.
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    // Running value times 37 plus the next field's hash, in declaration order.
    result = result * 37 + address.hashCode()
    result = result * 37 + signature.hashCode()
    hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """address=${sanitize(address)}"""
    result += """signature=${sanitize(signature)}"""
    return result.joinToString(prefix = "SignMessageResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Parameters left out take this instance's values.
   */
  fun copy(
    address: String = this.address,
    signature: String = this.signature,
    unknownFields: ByteString = this.unknownFields
  ): SignMessageResponse = SignMessageResponse(address, signature, unknownFields)

  companion object {
    // The arguments select length-delimited encoding, the Any type URL, proto3 syntax and the
    // .proto file this message comes from.
    @JvmField
    val ADAPTER: ProtoAdapter<SignMessageResponse> = object : ProtoAdapter<SignMessageResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SignMessageResponse::class, 
      "type.googleapis.com/thalia.protobuf.SignMessageResponse",
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(value: SignMessageResponse): Int {
        var size = value.unknownFields.size
        // Size counts only non-empty strings plus the raw unknownFields bytes; address "ab" adds 1
        // tag byte, 1 length byte and 2 data bytes, 4 in all.
        if (value.address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.address)
        if (value.signature != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.signature)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SignMessageResponse) {
        // Writes in the same order and with the same skips that encodedSize counts.
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
        if (value.signature != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.signature)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SignMessageResponse) {
        // The reverse writer builds from the end, so unknownFields go in first and tag 1 last to
        // match the forward layout.
        writer.writeBytes(value.unknownFields)
        if (value.signature != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.signature)
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
      }

      override fun decode(reader: ProtoReader): SignMessageResponse {
        var address = ""
        var signature = ""
        // Unmatched tags are read into the returned unknownFields bytes; a repeated known tag
        // overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> address = ProtoAdapter.STRING.decode(reader)
            2 -> signature = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SignMessageResponse(
          address = address,
          signature = signature,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; address and signature stay unchanged.
      override fun redact(value: SignMessageResponse): SignMessageResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
