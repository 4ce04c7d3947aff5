/*
 * Carries the answer to a sell-order field check: a validity flag plus a list of field errors, and
 * turns it into protobuf bytes and back. The companion ADAPTER does all the wire work: it sizes,
 * encodes, decodes and redacts. Encoding skips a false flag, as proto3 does, so an empty result
 * takes only the bytes of any retained unknown fields. Decoding rebuilds an instance through the
 * constructor, and tags it does not recognise are kept in unknownFields so they survive a
 * re-encode.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

public class ValidateSellOrderFieldResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val isValid: Boolean = false,
  errors: List<BrokerFieldError> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ValidateSellOrderFieldResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.BrokerFieldError#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  public val errors: List<BrokerFieldError> = immutableCopyOf("errors", errors)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers; use copy to derive a changed
   * instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ValidateSellOrderFieldResponse) return false
    // Retained unknown bytes take part in equality, so two responses with the same flag and errors
    // but different unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (isValid != other.isValid) return false
    if (errors != other.errors) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed; a result
    // that really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + isValid.hashCode()
      result = result * 37 + errors.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """isValid=$isValid"""
    // The flag is always printed but errors only when present, so an empty invalid response prints
    // ValidateSellOrderFieldResponse{isValid=false}.
    if (errors.isNotEmpty()) result += """errors=$errors"""
    return result.joinToString(prefix = "ValidateSellOrderFieldResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    isValid: Boolean = this.isValid,
    errors: List<BrokerFieldError> = this.errors,
    unknownFields: ByteString = this.unknownFields,
  ): ValidateSellOrderFieldResponse = ValidateSellOrderFieldResponse(isValid, errors, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<ValidateSellOrderFieldResponse> = object :
        ProtoAdapter<ValidateSellOrderFieldResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ValidateSellOrderFieldResponse::class, 
      "type.googleapis.com/thalia.protobuf.ValidateSellOrderFieldResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(`value`: ValidateSellOrderFieldResponse): Int {
        var size = value.unknownFields.size
        // A false flag adds no bytes; true adds 2 (a one-byte key for tag 1 plus a one-byte
        // varint).
        if (value.isValid != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isValid)
        // Each error is written as its own length-delimited tag-2 record; an empty list adds
        // nothing.
        size += BrokerFieldError.ADAPTER.asRepeated().encodedSizeWithTag(2, value.errors)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ValidateSellOrderFieldResponse): Unit {
        if (value.isValid != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isValid)
        BrokerFieldError.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.errors)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ValidateSellOrderFieldResponse):
          Unit {
        // The reverse writer fills from the end, so fields go in the opposite order to encode
        // above, giving the same byte layout: flag, errors, unknown fields.
        writer.writeBytes(value.unknownFields)
        BrokerFieldError.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.errors)
        if (value.isValid != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isValid)
      }

      override fun decode(reader: ProtoReader): ValidateSellOrderFieldResponse {
        // These starting values match the constructor defaults, so fields missing from the input
        // decode as false and an empty list.
        var isValid: Boolean = false
        val errors = mutableListOf<BrokerFieldError>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> isValid = ProtoAdapter.BOOL.decode(reader)
            2 -> errors.add(BrokerFieldError.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ValidateSellOrderFieldResponse(
          isValid = isValid,
          errors = errors,
          unknownFields = unknownFields
        )
      }

      // Keeps the flag, redacts each error through its own adapter and drops all unknown fields.
      override fun redact(`value`: ValidateSellOrderFieldResponse): ValidateSellOrderFieldResponse =
          value.copy(
        errors = value.errors.redactElements(BrokerFieldError.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

  }
}
