/*
 * Models a proto3 message with one string field, txid at tag 1, and keeps any unrecognised field
 * bytes as unknownFields. The companion ADAPTER does all the wire work: encodedSize and both
 * encode paths skip an empty txid, decode rebuilds an instance from a ProtoReader, and redact
 * drops the unknown bytes. Instances are immutable, so changes go through copy, and equality and
 * hashing cover both txid and unknownFields.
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

public class SubmitSignedPSBTDone(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val txid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SubmitSignedPSBTDone, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws, so build instances with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SubmitSignedPSBTDone) return false
    if (unknownFields != other.unknownFields) return false
    if (txid != other.txid) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose real hash is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + txid.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """txid=${sanitize(txid)}"""
    return result.joinToString(prefix = "SubmitSignedPSBTDone{", separator = ", ", postfix = "}")
  }

  public fun copy(txid: String = this.txid, unknownFields: ByteString = this.unknownFields):
      SubmitSignedPSBTDone = SubmitSignedPSBTDone(txid, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<SubmitSignedPSBTDone> = object :
        ProtoAdapter<SubmitSignedPSBTDone>(
      FieldEncoding.LENGTH_DELIMITED, 
      SubmitSignedPSBTDone::class, 
      "type.googleapis.com/thalia.protobuf.SubmitSignedPSBTDone", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      public override fun encodedSize(`value`: SubmitSignedPSBTDone): Int {
        var size = value.unknownFields.size
        // An empty txid is the proto3 default and is not written; for txid "ab" the field adds one
        // key byte, one length byte and two data bytes, 4 in total.
        if (value.txid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.txid)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SubmitSignedPSBTDone): Unit {
        if (value.txid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.txid)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: SubmitSignedPSBTDone): Unit {
        // The reverse writer fills its buffer from the end, so unknown bytes are written first
        // here to land after txid, giving the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.txid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.txid)
      }

      public override fun decode(reader: ProtoReader): SubmitSignedPSBTDone {
        // Starts at the default so a missing tag 1 gives an empty txid; if tag 1 appears more than
        // once the last value wins, and other tags are gathered into unknownFields.
        var txid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> txid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SubmitSignedPSBTDone(
          txid = txid,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; txid is carried over unchanged.
      public override fun redact(`value`: SubmitSignedPSBTDone): SubmitSignedPSBTDone =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
