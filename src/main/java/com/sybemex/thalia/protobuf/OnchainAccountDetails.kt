/*
 * Holds an account keypath, an unsigned threshold and a descriptor checksum in an immutable proto3
 * message, converted to and from protobuf bytes by the companion ADAPTER. encodedSize and both
 * encode methods skip any field left at its default, an empty string or 0, and decode puts those
 * defaults back for missing tags, so unset and default values cannot be told apart. Tags it does
 * not recognise are kept as unknownFields. Those bytes count in equals and hashCode, are written
 * after the known fields, and are removed by redact.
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
import okio.ByteString
import kotlin.DeprecationLevel
import kotlin.collections.joinToString

class OnchainAccountDetails(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY
  )
  val accountKeypath: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY
  )
  val threshold: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY
  )
  val descriptorChecksum: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<OnchainAccountDetails, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Throws AssertionError, so instances are built only through the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnchainAccountDetails) return false
    // Unrecognised bytes are compared first, so messages with equal fields but different
    // unknownFields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (accountKeypath != other.accountKeypath) return false
    if (threshold != other.threshold) return false
    if (descriptorChecksum != other.descriptorChecksum) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode with 0 meaning not yet computed, so a true hash of 0 is
    // recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in with multiplier 37, in tag order after the unknownFields hash.
      result = result * 37 + accountKeypath.hashCode()
      result = result * 37 + threshold.hashCode()
      result = result * 37 + descriptorChecksum.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both strings pass through sanitize before going into the braces-and-commas text, while
    // threshold is printed as it is.
    result += """accountKeypath=${sanitize(accountKeypath)}"""
    result += """threshold=$threshold"""
    result += """descriptorChecksum=${sanitize(descriptorChecksum)}"""
    return result.joinToString(prefix = "OnchainAccountDetails{", separator = ", ", postfix = "}")
  }

  fun copy(
    accountKeypath: String = this.accountKeypath,
    threshold: Int = this.threshold,
    descriptorChecksum: String = this.descriptorChecksum,
    unknownFields: ByteString = this.unknownFields
  ): OnchainAccountDetails = OnchainAccountDetails(accountKeypath, threshold, descriptorChecksum,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OnchainAccountDetails> = object :
        ProtoAdapter<OnchainAccountDetails>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnchainAccountDetails::class, 
      "type.googleapis.com/thalia.protobuf.OnchainAccountDetails", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(value: OnchainAccountDetails): Int {
        var size = value.unknownFields.size
        // An empty keypath adds nothing. A 5-character ASCII keypath costs 1 tag byte, 1 length
        // byte and 5 data bytes, 7 in all.
        if (value.accountKeypath != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.accountKeypath)
        // UINT32 treats the Int as unsigned, so a negative threshold takes 5 varint bytes.
        if (value.threshold != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.threshold)
        if (value.descriptorChecksum != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.descriptorChecksum)
        return size
      }

      // Writes fields in tag order 1, 2, 3 and then the unrecognised bytes, and encodedSize must
      // count exactly these same parts.
      override fun encode(writer: ProtoWriter, value: OnchainAccountDetails) {
        if (value.accountKeypath != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.accountKeypath)
        if (value.threshold != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.threshold)
        if (value.descriptorChecksum != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.descriptorChecksum)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so this runs unknownFields, 3, 2, 1 in order to
      // produce the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: OnchainAccountDetails) {
        writer.writeBytes(value.unknownFields)
        if (value.descriptorChecksum != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.descriptorChecksum)
        if (value.threshold != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.threshold)
        if (value.accountKeypath != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.accountKeypath)
      }

      override fun decode(reader: ProtoReader): OnchainAccountDetails {
        var accountKeypath: String = ""
        var threshold: Int = 0
        var descriptorChecksum: String = ""
        // forEachTag returns the unrecognised bytes. A field sent twice keeps its last value, and
        // a missing field keeps the empty or 0 default set above.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountKeypath = ProtoAdapter.STRING.decode(reader)
            2 -> threshold = ProtoAdapter.UINT32.decode(reader)
            3 -> descriptorChecksum = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return OnchainAccountDetails(
          accountKeypath = accountKeypath,
          threshold = threshold,
          descriptorChecksum = descriptorChecksum,
          unknownFields = unknownFields
        )
      }

      // Keeps all three fields and clears only unknownFields.
      override fun redact(value: OnchainAccountDetails): OnchainAccountDetails = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
