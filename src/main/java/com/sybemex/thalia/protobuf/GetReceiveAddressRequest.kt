/*
 * Describes a proto3 request with seven fields: an account code, an address index offset, amounts
 * in sat and msat, a Rail enum, an expiry in seconds and a description. It also keeps any
 * unrecognised bytes, and its ProtoAdapter converts the whole message to and from the wire format.
 * Each field that holds its default (empty string, zero or RAIL_UNSPECIFIED) is left off the wire,
 * and decode starts every field at that default. As a result, a default value and an absent field
 * cannot be told apart. encodedSize, both encode overloads and decode must agree on tags and skip
 * conditions, and a new field has to be added to each of them as well as to equals, hashCode,
 * toString and copy.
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

/**
 * addressIndexOffset holds a UINT32 in a signed Int, and the three UINT64 fields are held in a
 * signed Long. A wire value above the signed maximum therefore appears as a negative number; for
 * example, a uint32 of 4294967295 is read as -1.
 */
class GetReceiveAddressRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val accountCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val addressIndexOffset: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val amountSat: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.Rail#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val rail: Rail = Rail.RAIL_UNSPECIFIED,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val expirySeconds: Long = 0L,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val amountMsat: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val description: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetReceiveAddressRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetReceiveAddressRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (addressIndexOffset != other.addressIndexOffset) return false
    if (amountSat != other.amountSat) return false
    if (rail != other.rail) return false
    if (expirySeconds != other.expirySeconds) return false
    if (amountMsat != other.amountMsat) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Each field is folded in declaration order with multiplier 37, using wrapping Int arithmetic.
    // The result is stored in the inherited cache, so later calls return it directly.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + addressIndexOffset.hashCode()
      result = result * 37 + amountSat.hashCode()
      result = result * 37 + rail.hashCode()
      result = result * 37 + expirySeconds.hashCode()
      result = result * 37 + amountMsat.hashCode()
      result = result * 37 + description.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the string fields pass through sanitize, so their text cannot break the braced,
    // comma-separated layout. Numbers and the enum name are printed as they are.
    result += """accountCode=${sanitize(accountCode)}"""
    result += """addressIndexOffset=$addressIndexOffset"""
    result += """amountSat=$amountSat"""
    result += """rail=$rail"""
    result += """expirySeconds=$expirySeconds"""
    result += """amountMsat=$amountMsat"""
    result += """description=${sanitize(description)}"""
    return result.joinToString(prefix = "GetReceiveAddressRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Every argument defaults to this instance's value, including unknownFields, so preserved bytes
   * carry over unless they are replaced explicitly.
   */
  fun copy(
    accountCode: String = this.accountCode,
    addressIndexOffset: Int = this.addressIndexOffset,
    amountSat: Long = this.amountSat,
    rail: Rail = this.rail,
    expirySeconds: Long = this.expirySeconds,
    amountMsat: Long = this.amountMsat,
    description: String = this.description,
    unknownFields: ByteString = this.unknownFields,
  ): GetReceiveAddressRequest = GetReceiveAddressRequest(accountCode, addressIndexOffset,
      amountSat, rail, expirySeconds, amountMsat, description, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetReceiveAddressRequest> =
        object : ProtoAdapter<GetReceiveAddressRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetReceiveAddressRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetReceiveAddressRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // The total must equal exactly what encode writes, because it becomes the length prefix when
      // this message is nested in another. For example, amountSat = 1000 adds one key byte for tag
      // 3 and two varint bytes for 1000, giving 3.
      override fun encodedSize(value: GetReceiveAddressRequest): Int {
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.accountCode)
        // This test is a signed Int comparison with 0, so a negative value, which is a uint32
        // above Int.MAX_VALUE, is still written.
        if (value.addressIndexOffset != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2,
            value.addressIndexOffset)
        if (value.amountSat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3,
            value.amountSat)
        // RAIL_UNSPECIFIED counts as the default and is omitted, which mirrors the starting value
        // in decode.
        if (value.rail != Rail.RAIL_UNSPECIFIED) size += Rail.ADAPTER.encodedSizeWithTag(4,
            value.rail)
        if (value.expirySeconds != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(5,
            value.expirySeconds)
        if (value.amountMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(6,
            value.amountMsat)
        if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
            value.description)
        return size
      }

      // Fields are written in ascending tag order, and the preserved unknown bytes are appended
      // after them.
      override fun encode(writer: ProtoWriter, value: GetReceiveAddressRequest) {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        if (value.addressIndexOffset != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
            value.addressIndexOffset)
        if (value.amountSat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.amountSat)
        if (value.rail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 4, value.rail)
        if (value.expirySeconds != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5,
            value.expirySeconds)
        if (value.amountMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.amountMsat)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.description)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output back to front, so tags are written from 7 down to 1,
      // with the unknown bytes first. The finished bytes match the forward encode: tags 1 to 7,
      // then the unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: GetReceiveAddressRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.description)
        if (value.amountMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.amountMsat)
        if (value.expirySeconds != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5,
            value.expirySeconds)
        if (value.rail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 4, value.rail)
        if (value.amountSat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.amountSat)
        if (value.addressIndexOffset != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
            value.addressIndexOffset)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      // Each local starts at its proto3 default, so a tag missing from the input leaves that
      // default in place. A repeated tag overwrites the value read before it.
      override fun decode(reader: ProtoReader): GetReceiveAddressRequest {
        var accountCode: String = ""
        var addressIndexOffset: Int = 0
        var amountSat: Long = 0L
        var rail: Rail = Rail.RAIL_UNSPECIFIED
        var expirySeconds: Long = 0L
        var amountMsat: Long = 0L
        var description: String = ""
        // forEachTag visits every tag in the message. It returns the bytes gathered by
        // readUnknownField and addUnknownField, and those become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> addressIndexOffset = ProtoAdapter.UINT32.decode(reader)
            3 -> amountSat = ProtoAdapter.UINT64.decode(reader)
            // A number with no matching Rail constant leaves rail at its earlier value, and the
            // raw number is recorded under tag 4 as a varint. It is therefore written out again
            // when this request is re-encoded.
            4 -> try {
              rail = Rail.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unknown enum values are kept as unknown fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> expirySeconds = ProtoAdapter.UINT64.decode(reader)
            6 -> amountMsat = ProtoAdapter.UINT64.decode(reader)
            7 -> description = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetReceiveAddressRequest(
          accountCode = accountCode,
          addressIndexOffset = addressIndexOffset,
          amountSat = amountSat,
          rail = rail,
          expirySeconds = expirySeconds,
          amountMsat = amountMsat,
          description = description,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared. No field here is marked redacted, so the account code,
      // amounts and description come through unchanged.
      override fun redact(value: GetReceiveAddressRequest): GetReceiveAddressRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
