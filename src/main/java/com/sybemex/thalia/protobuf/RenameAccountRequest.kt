/*
 * Holds an account code and a new name as a proto3 message and converts it to and from protobuf
 * bytes through the ADAPTER in its companion object. The constructor hands ADAPTER and any
 * unrecognised bytes to Message, so size calculation, encoding and decoding all run through that
 * adapter, and fields this class does not know about are kept. Empty strings are the proto3
 * defaults: they are never written, and a missing field decodes back to an empty string, so "" and
 * absent cannot be told apart.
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

public class RenameAccountRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val accountCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RenameAccountRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RenameAccountRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (name != other.name) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hashCode field inherited from Message caches the result, and 0 means it has not been
    // computed yet, so a hash that really works out to 0 is recalculated on every call.
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + accountCode.hashCode()
    result = result * 37 + name.hashCode()
    super.hashCode = result
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Both string values go through sanitize before they are embedded; unknownFields never appear
    // in the output.
    result += """accountCode=${sanitize(accountCode)}"""
    result += """name=${sanitize(name)}"""
    return result.joinToString(prefix = "RenameAccountRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    accountCode: String = this.accountCode,
    name: String = this.name,
    unknownFields: ByteString = this.unknownFields,
  ): RenameAccountRequest = RenameAccountRequest(accountCode, name, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<RenameAccountRequest> = object :
        ProtoAdapter<RenameAccountRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RenameAccountRequest::class, 
      "type.googleapis.com/thalia.protobuf.RenameAccountRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      public override fun encodedSize(`value`: RenameAccountRequest): Int {
        // Size starts from the retained unknown bytes and adds each non-empty field with its key
        // and length prefix; for accountCode "abc" that is one key byte, one length byte and three
        // data bytes, 5 in all.
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.accountCode)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RenameAccountRequest) {
        // Must skip exactly the empty fields that encodedSize skips, or the length prefix written
        // for an enclosing message would not match the bytes that follow.
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: RenameAccountRequest) {
        // ReverseProtoWriter fills its buffer from the end, so steps run in the opposite order to
        // the forward encode to produce the same bytes: tag 1, then tag 2, then the unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      public override fun decode(reader: ProtoReader): RenameAccountRequest {
        var accountCode: String = ""
        var name: String = ""
        // forEachTag reads until the message ends and returns the bytes gathered by
        // readUnknownField as unknownFields; if tag 1 or 2 appears twice, the later value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RenameAccountRequest(
          accountCode = accountCode,
          name = name,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown bytes; accountCode and name come back unchanged.
      public override fun redact(`value`: RenameAccountRequest): RenameAccountRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
