/*
 * Pairs one BrokerOrderField enum value with a message string as a proto3 message, and converts it
 * to and from the wire format through the companion ADAPTER. Fields holding their defaults,
 * BROKER_ORDER_FIELD_UNSPECIFIED or "", are not written. Unrecognised tags are kept in
 * unknownFields for re-encoding. Decoding treats an enum number that BrokerOrderField does not
 * define as an unknown field rather than an error.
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

/**
 * The property is named field_ while declaredName keeps the schema name field. As a result,
 * toString prints field_ while the schema still knows the field as field.
 */
public class BrokerFieldError(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerOrderField#ADAPTER",
    declaredName = "field",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val field_: BrokerOrderField = BrokerOrderField.BROKER_ORDER_FIELD_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val message: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BrokerFieldError, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields before the enum and the message. Two errors decoded from inputs with
   * different unknown tags or different unrecognised enum numbers are unequal even when both show
   * UNSPECIFIED.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BrokerFieldError) return false
    if (unknownFields != other.unknownFields) return false
    if (field_ != other.field_) return false
    if (message != other.message) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed, combining
   * unknownFields, field_ and message in the order equals checks them.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + field_.hashCode()
      result = result * 37 + message.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """field_=$field_"""
    result += """message=${sanitize(message)}"""
    return result.joinToString(prefix = "BrokerFieldError{", separator = ", ", postfix = "}")
  }

  public fun copy(
    field_: BrokerOrderField = this.field_,
    message: String = this.message,
    unknownFields: ByteString = this.unknownFields,
  ): BrokerFieldError = BrokerFieldError(field_, message, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BrokerFieldError> = object : ProtoAdapter<BrokerFieldError>(
      FieldEncoding.LENGTH_DELIMITED, 
      BrokerFieldError::class, 
      "type.googleapis.com/thalia.protobuf.BrokerFieldError", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Uses the same default checks as both encode methods so the size matches the bytes written.
      // An UNSPECIFIED field_ and an empty message contribute nothing, leaving only the unknown
      // bytes.
      override fun encodedSize(value: BrokerFieldError): Int {
        var size = value.unknownFields.size
        if (value.field_ != BrokerOrderField.BROKER_ORDER_FIELD_UNSPECIFIED) size +=
            BrokerOrderField.ADAPTER.encodedSizeWithTag(1, value.field_)
        if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
        return size
      }

      override fun encode(writer: ProtoWriter, value: BrokerFieldError) {
        if (value.field_ != BrokerOrderField.BROKER_ORDER_FIELD_UNSPECIFIED)
            BrokerOrderField.ADAPTER.encodeWithTag(writer, 1, value.field_)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
        writer.writeBytes(value.unknownFields)
      }

      // Runs in reverse tag order because the reverse writer fills from the end, which yields the
      // same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: BrokerFieldError) {
        writer.writeBytes(value.unknownFields)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
        if (value.field_ != BrokerOrderField.BROKER_ORDER_FIELD_UNSPECIFIED)
            BrokerOrderField.ADAPTER.encodeWithTag(writer, 1, value.field_)
      }

      // Starts from the defaults, and a repeated tag keeps the last value decoded.
      override fun decode(reader: ProtoReader): BrokerFieldError {
        var field_: BrokerOrderField = BrokerOrderField.BROKER_ORDER_FIELD_UNSPECIFIED
        var message: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number that is not a BrokerOrderField constant makes the adapter throw
            // EnumConstantNotFoundException, and the catch stores the raw number as a varint
            // unknown field. For input carrying 99 at tag 1, field_ keeps its prior value
            // (UNSPECIFIED if none), and encode writes 99 back out from unknownFields.
            1 -> try {
              field_ = BrokerOrderField.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> message = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BrokerFieldError(
          field_ = field_,
          message = message,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields, which also drops any enum number that decode preserved there;
      // field_ and message are kept.
      override fun redact(value: BrokerFieldError): BrokerFieldError = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
