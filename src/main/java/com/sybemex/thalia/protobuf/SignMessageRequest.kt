/*
 * Holds an immutable value with three proto3 string fields (accountCode, address and message) and
 * converts it to and from protobuf bytes through the companion ADAPTER. The constructor passes
 * ADAPTER and any unrecognized bytes to Message, so equality, hashing, copy and the adapter all
 * treat unknownFields as part of the value. Encoding leaves out empty strings. Decoding starts
 * each field at "" and keeps that value when its tag is absent, so an empty field round-trips
 * unchanged.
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
 * Each field defaults to the empty string, which is also the value encoding leaves out;
 * unknownFields keeps the bytes of tags this type does not know, so they can be written back out.
 */
class SignMessageRequest(
  /**
   * string accountCode = 1;
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val accountCode: String = "",
  /**
   * string address = 2;
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val address: String = "",
  /**
   * string message = 3;
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val message: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SignMessageRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws; the annotation hides it from Kotlin callers, so copy is the way to get a
   * changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SignMessageRequest) return false
    // unknownFields are compared first, so two requests with the same three strings but different
    // retained unknown bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (address != other.address) return false
    if (message != other.message) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the hashCode property inherited from Message, where 0 means not yet
    // computed; a value whose hash really is 0 is recomputed on every call.
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    // Each step multiplies the running value by 37 before adding the next field's hash, so
    // swapping the values of two fields normally changes the result.
    result = result * 37 + accountCode.hashCode()
    result = result * 37 + address.hashCode()
    result = result * 37 + message.hashCode()
    hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """accountCode=${sanitize(accountCode)}"""
    result += """address=${sanitize(address)}"""
    result += """message=${sanitize(message)}"""
    return result.joinToString(prefix = "SignMessageRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, unknownFields included.
   */
  fun copy(
    accountCode: String = this.accountCode,
    address: String = this.address,
    message: String = this.message,
    unknownFields: ByteString = this.unknownFields
  ): SignMessageRequest = SignMessageRequest(accountCode, address, message, unknownFields)

  companion object {
    // @JvmField makes ADAPTER a static field for Java callers; the arguments give length-delimited
    // encoding, the type URL used when packing into Any, proto3 syntax and the source .proto file
    // name.
    @JvmField
    val ADAPTER: ProtoAdapter<SignMessageRequest> = object : ProtoAdapter<SignMessageRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SignMessageRequest::class, 
      "type.googleapis.com/thalia.protobuf.SignMessageRequest",
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(value: SignMessageRequest): Int {
        var size = value.unknownFields.size
        // Empty strings add nothing because proto3 omits them; accountCode "abc" adds one tag
        // byte, one length byte and three data bytes, 5 in all.
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
        if (value.address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.address)
        if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SignMessageRequest) {
        // Fields are written in tag order with unknownFields last, and the same emptiness checks
        // as encodedSize, so the size computed there matches the bytes written here.
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.address)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SignMessageRequest) {
        // ReverseProtoWriter fills its buffer from the end, so these steps run opposite to the
        // forward encode to yield the same byte order.
        writer.writeBytes(value.unknownFields)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message)
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.address)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      override fun decode(reader: ProtoReader): SignMessageRequest {
        var accountCode = ""
        var address = ""
        var message = ""
        // forEachTag visits every tag and returns the bytes collected by readUnknownField; if a
        // known tag repeats, the later value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> address = ProtoAdapter.STRING.decode(reader)
            3 -> message = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SignMessageRequest(
          accountCode = accountCode,
          address = address,
          message = message,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; the three strings are returned as they are.
      override fun redact(value: SignMessageRequest): SignMessageRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
