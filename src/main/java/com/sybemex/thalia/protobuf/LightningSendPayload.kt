/*
 * Holds a proto3 message with a Lightning invoice string and an amount in millisatoshis, and
 * converts it to and from protobuf bytes through the companion ADAPTER. decode reads both fields
 * and keeps any other tags as unknownFields. encodedSize and the two encode overloads write only a
 * non-empty invoice and a non-zero amount, plus those unknown bytes. equals and hashCode both
 * include unknownFields, and hashCode stores its result in the Message base class after the first
 * computation.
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
 * Information about an lightning invoice payment.
 */
public class LightningSendPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val invoice: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val amountMsat: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LightningSendPayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws AssertionError, so build instances with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LightningSendPayload) return false
    // A message decoded with extra tags differs from one built directly with the same invoice and
    // amount, because the retained unknown bytes are compared too.
    if (unknownFields != other.unknownFields) return false
    if (invoice != other.invoice) return false
    if (amountMsat != other.amountMsat) return false
    return true
  }

  override fun hashCode(): Int {
    // A stored value of 0 means not yet computed; a combined hash that is itself 0 is recomputed
    // on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + invoice.hashCode()
      result = result * 37 + amountMsat.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """invoice=${sanitize(invoice)}"""
    result += "amountMsat=$amountMsat"
    return result.joinToString(prefix = "LightningSendPayload{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep their current values, unknownFields included, so the copy re-encodes
   * any unknown tags it carried.
   */
  public fun copy(
    invoice: String = this.invoice,
    amountMsat: Long = this.amountMsat,
    unknownFields: ByteString = this.unknownFields,
  ): LightningSendPayload = LightningSendPayload(invoice, amountMsat, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LightningSendPayload> = object :
        ProtoAdapter<LightningSendPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      LightningSendPayload::class, 
      "type.googleapis.com/thalia.protobuf.LightningSendPayload", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Must match encode byte for byte by skipping the same defaults; invoice "abc" with
      // amountMsat 0 adds 5 bytes: one key byte for tag 1, one length byte and three UTF-8 bytes,
      // while the zero amount adds nothing.
      override fun encodedSize(value: LightningSendPayload): Int {
        var size = value.unknownFields.size
        if (value.invoice != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.invoice)
        if (value.amountMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2,
            value.amountMsat)
        return size
      }

      // Tag 1 goes before tag 2, each left out when at its proto3 default, and the retained
      // unknown bytes come last.
      override fun encode(writer: ProtoWriter, value: LightningSendPayload) {
        if (value.invoice != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.invoice)
        if (value.amountMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amountMsat)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end, so unknown bytes, then tag 2, then tag 1
      // are written here to give the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: LightningSendPayload) {
        writer.writeBytes(value.unknownFields)
        if (value.amountMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2,
            value.amountMsat)
        if (value.invoice != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.invoice)
      }

      override fun decode(reader: ProtoReader): LightningSendPayload {
        // Starting from the defaults means an absent tag leaves its field empty or zero; a
        // repeated tag keeps its last value because each occurrence overwrites the variable.
        var invoice: String = ""
        var amountMsat: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> invoice = ProtoAdapter.STRING.decode(reader)
            // A uint64 held in a signed Long, so amounts of 2^63 msat or more read back as
            // negative values.
            2 -> amountMsat = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LightningSendPayload(
          invoice = invoice,
          amountMsat = amountMsat,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; invoice and amountMsat are returned unchanged.
      override fun redact(value: LightningSendPayload): LightningSendPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
