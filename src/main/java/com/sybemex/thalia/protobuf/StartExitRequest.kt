/*
 * Holds an immutable proto3 request with an account code, an exit kind, a destination address and
 * an amount in sats, plus any unrecognized bytes kept from decoding. All serialization runs
 * through the companion ADAPTER. Its size, forward-encode, reverse-encode and decode paths skip or
 * restore each field's default value (empty string, EXIT_KIND_UNKNOWN, zero), so defaults never
 * reach the wire. equals, hashCode and copy all cover unknownFields too, so two requests that
 * differ only in unknown bytes are unequal.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * amountSats is a uint64 on the wire but a signed Long here, so amounts above Long.MAX_VALUE show
 * up as negative numbers.
 */
class StartExitRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val accountCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.ExitKind#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val kind: ExitKind = ExitKind.EXIT_KIND_UNKNOWN,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val destinationAddress: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  val amountSats: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StartExitRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and is hidden from Kotlin callers; use the constructor or copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartExitRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (kind != other.kind) return false
    if (destinationAddress != other.destinationAddress) return false
    if (amountSats != other.amountSats) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means "not computed yet", so a
   * message whose hash really is 0 is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + kind.hashCode()
      result = result * 37 + destinationAddress.hashCode()
      result = result * 37 + amountSats.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Prints all four fields even when they hold defaults and leaves out unknownFields; only the two
   * strings go through sanitize.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """accountCode=${sanitize(accountCode)}"""
    result += """kind=$kind"""
    result += """destinationAddress=${sanitize(destinationAddress)}"""
    result += """amountSats=$amountSats"""
    return result.joinToString(prefix = "StartExitRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    accountCode: String = this.accountCode,
    kind: ExitKind = this.kind,
    destinationAddress: String = this.destinationAddress,
    amountSats: Long = this.amountSats,
    unknownFields: ByteString = this.unknownFields,
  ): StartExitRequest = StartExitRequest(accountCode, kind, destinationAddress, amountSats,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StartExitRequest> = object :
        ProtoAdapter<StartExitRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      StartExitRequest::class, 
      "type.googleapis.com/thalia.protobuf.StartExitRequest", 
      PROTO_3, 
      null, 
      "service_arkade.proto"
    ) {
      // Must apply exactly the same default checks as both encode overloads, or the computed size
      // would disagree with the bytes actually written.
      public override fun encodedSize(`value`: StartExitRequest): Int {
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.accountCode)
        if (value.kind != ExitKind.EXIT_KIND_UNKNOWN) size +=
            ExitKind.ADAPTER.encodedSizeWithTag(2, value.kind)
        if (value.destinationAddress != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.destinationAddress)
        if (value.amountSats != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(4,
            value.amountSats)
        return size
      }

      // Writes tags in ascending order 1 to 4 and appends the preserved unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: StartExitRequest): Unit {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        if (value.kind != ExitKind.EXIT_KIND_UNKNOWN) ExitKind.ADAPTER.encodeWithTag(writer, 2,
            value.kind)
        if (value.destinationAddress != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.destinationAddress)
        if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.amountSats)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so unknown bytes come first and tags go
      // 4 down to 1, giving the same byte order as the forward encoder.
      public override fun encode(writer: ReverseProtoWriter, `value`: StartExitRequest): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.amountSats)
        if (value.destinationAddress != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.destinationAddress)
        if (value.kind != ExitKind.EXIT_KIND_UNKNOWN) ExitKind.ADAPTER.encodeWithTag(writer, 2,
            value.kind)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      // Each local starts at the field's default, so absent tags decode to defaults; if a tag
      // repeats, the last occurrence wins.
      public override fun decode(reader: ProtoReader): StartExitRequest {
        var accountCode: String = ""
        var kind: ExitKind = ExitKind.EXIT_KIND_UNKNOWN
        var destinationAddress: String = ""
        var amountSats: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            // An enum number that ExitKind does not define is kept as a varint unknown field so
            // that it survives re-encoding, while kind keeps its earlier value (EXIT_KIND_UNKNOWN
            // if tag 2 was not seen before).
            2 -> try {
              kind = ExitKind.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> destinationAddress = ProtoAdapter.STRING.decode(reader)
            4 -> amountSats = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StartExitRequest(
          accountCode = accountCode,
          kind = kind,
          destinationAddress = destinationAddress,
          amountSats = amountSats,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; all four declared fields are returned unchanged.
      public override fun redact(`value`: StartExitRequest): StartExitRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
