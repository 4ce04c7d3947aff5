/*
 * Holds one string, accountCode, as a proto3 message that the companion ADAPTER writes and reads
 * as field 1. Tags it does not recognise are kept as raw bytes in unknownFields, so they survive a
 * decode followed by a re-encode. equals, hashCode and copy all include unknownFields, and redact
 * clears them.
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

public class AddressSignatureBeginParams(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val accountCode: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AddressSignatureBeginParams, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws, so build instances through the constructor or through copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AddressSignatureBeginParams) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with zero meaning not computed yet. A hash
    // that really works out to zero is therefore recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The string passes through sanitize before it is shown, unlike the fixed prefix and postfix.
    result += """accountCode=${sanitize(accountCode)}"""
    return result.joinToString(prefix = "AddressSignatureBeginParams{", separator = ", ", postfix =
        "}")
  }

  public fun copy(accountCode: String = this.accountCode, unknownFields: ByteString =
      this.unknownFields): AddressSignatureBeginParams =
      AddressSignatureBeginParams(accountCode, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<AddressSignatureBeginParams> = object :
        ProtoAdapter<AddressSignatureBeginParams>(
      FieldEncoding.LENGTH_DELIMITED, 
      AddressSignatureBeginParams::class, 
      "type.googleapis.com/thalia.protobuf.AddressSignatureBeginParams", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      public override fun encodedSize(`value`: AddressSignatureBeginParams): Int {
        var size_ = value.unknownFields.size
        // Under proto3 an empty accountCode is not written at all. This skip must match the one in
        // both encode methods, or the size reported to an enclosing message's length prefix would
        // be wrong.
        if (value.accountCode != "") size_ += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
        return size_
      }

      public override fun encode(writer: ProtoWriter, `value`: AddressSignatureBeginParams): Unit {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: AddressSignatureBeginParams):
          Unit {
        // ReverseProtoWriter fills its output from the end. Writing unknownFields first places
        // them last, giving the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      public override fun decode(reader: ProtoReader): AddressSignatureBeginParams {
        var accountCode: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each occurrence overwrites the last, so the final
            // value wins.
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AddressSignatureBeginParams(
          accountCode = accountCode,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped, and accountCode is returned unchanged.
      public override fun redact(`value`: AddressSignatureBeginParams): AddressSignatureBeginParams =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
