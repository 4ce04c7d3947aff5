/*
 * Carries two proto3 booleans, ble and nfc, as an immutable Wire message whose companion ADAPTER
 * encodes, decodes and redacts it. false is the identity value for both flags, so each one is
 * written only when true. Decoding starts both flags at false, so an absent tag reads back as
 * false. Tags other than 1 and 2 are kept in unknownFields, which take part in equals, hashCode
 * and copy and are dropped by redact.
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
import kotlin.DeprecationLevel
import okio.ByteString

public class NearbyShareStarted(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val ble: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val nfc: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NearbyShareStarted, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builders are not offered: calling this always throws, and the hidden level keeps it out of
   * reach from Kotlin source.
   */
  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing {
    throw AssertionError(
      "Builders are deprecated and only available in a javaInterop build; see " +
          "https://square.github.io/wire/wire_compiler/#kotlin"
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NearbyShareStarted) return false
    if (unknownFields != other.unknownFields) return false
    if (ble != other.ble) return false
    if (nfc != other.nfc) return false
    return true
  }

  /**
   * Folds in unknownFields, then ble, then nfc, multiplying by 37 between steps, so ble=true with
   * nfc=false hashes differently from the swapped pair; the result is cached in super.hashCode
   * unless it is zero.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + ble.hashCode()
      result = result * 37 + nfc.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """ble=$ble"""
    result += """nfc=$nfc"""
    return result.joinToString(prefix = "NearbyShareStarted{", separator = ", ", postfix = "}")
  }

  public fun copy(
    ble: Boolean = this.ble,
    nfc: Boolean = this.nfc,
    unknownFields: ByteString = this.unknownFields,
  ): NearbyShareStarted = NearbyShareStarted(ble, nfc, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NearbyShareStarted> = object : ProtoAdapter<NearbyShareStarted>(
      FieldEncoding.LENGTH_DELIMITED, 
      NearbyShareStarted::class, 
      "type.googleapis.com/thalia.protobuf.NearbyShareStarted", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      public override fun encodedSize(`value`: NearbyShareStarted): Int {
        var size = value.unknownFields.size
        // Each true flag costs one key byte and one varint byte, so with both true the size is 4
        // plus the unknown-field bytes; false flags add nothing.
        if (value.ble != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.ble)
        if (value.nfc != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.nfc)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: NearbyShareStarted) {
        if (value.ble != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.ble)
        if (value.nfc != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.nfc)
        writer.writeBytes(value.unknownFields)
      }

      // Steps run in reverse (unknown fields, then nfc, then ble) because this writer fills from
      // the end, so the finished bytes read ble, nfc, unknown fields, matching the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: NearbyShareStarted) {
        writer.writeBytes(value.unknownFields)
        if (value.nfc != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.nfc)
        if (value.ble != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.ble)
      }

      public override fun decode(reader: ProtoReader): NearbyShareStarted {
        var ble: Boolean = false
        var nfc: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence of each flag
            // wins.
            1 -> ble = ProtoAdapter.BOOL.decode(reader)
            2 -> nfc = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NearbyShareStarted(
          ble = ble,
          nfc = nfc,
          unknownFields = unknownFields
        )
      }

      // Neither flag is marked sensitive, so redaction keeps ble and nfc unchanged and only
      // empties unknownFields.
      public override fun redact(`value`: NearbyShareStarted): NearbyShareStarted = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
