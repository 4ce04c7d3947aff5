/*
 * Utxo is an immutable proto3 message with six scalar fields, plus any unrecognised wire bytes,
 * which it keeps in unknownFields. Its companion ADAPTER turns an instance into protobuf bytes and
 * back. To encode, encodedSize first gives the byte length, then encode writes the fields forward
 * in ascending tag order, or in descending order for a reverse writer. To decode, decode collects
 * the tags into local defaults and builds a new instance. Both equals and hashCode include
 * unknownFields, and hashCode caches its result in the field inherited from Message.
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
 * Every field uses OMIT_IDENTITY, so a value equal to its default (empty string, zero or false) is
 * never written, and after a round trip it cannot be told apart from an absent field.
 */
class Utxo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val txid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val vout: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val amountSats: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val address: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val isChange: Boolean = false,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val addressNote: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Utxo, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws an AssertionError, and the HIDDEN deprecation hides it from Kotlin callers, who
   * should use copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields is compared too, so two messages with the same six fields but different
   * unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Utxo) return false
    if (unknownFields != other.unknownFields) return false
    if (txid != other.txid) return false
    if (vout != other.vout) return false
    if (amountSats != other.amountSats) return false
    if (address != other.address) return false
    if (isChange != other.isChange) return false
    if (addressNote != other.addressNote) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet, so a message whose hash really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running result by 37 and adds the next field's hash, so the order
      // of fields changes the result.
      result = result * 37 + txid.hashCode()
      result = result * 37 + vout.hashCode()
      result = result * 37 + amountSats.hashCode()
      result = result * 37 + address.hashCode()
      result = result * 37 + isChange.hashCode()
      result = result * 37 + addressNote.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // The string fields go through sanitize, and unknownFields is left out of the text.
    val result = mutableListOf<String>()
    result += """txid=${sanitize(txid)}"""
    result += """vout=$vout"""
    result += """amountSats=$amountSats"""
    result += """address=${sanitize(address)}"""
    result += """isChange=$isChange"""
    result += """addressNote=${sanitize(addressNote)}"""
    return result.joinToString(prefix = "Utxo{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument not given keeps this instance's value, unknownFields included.
   */
  fun copy(
    txid: String = this.txid,
    vout: Int = this.vout,
    amountSats: Long = this.amountSats,
    address: String = this.address,
    isChange: Boolean = this.isChange,
    addressNote: String = this.addressNote,
    unknownFields: ByteString = this.unknownFields,
  ): Utxo = Utxo(txid, vout, amountSats, address, isChange, addressNote, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    // A LENGTH_DELIMITED proto3 adapter, declared with a type URL and common_messages.proto as its
    // source.
    @JvmField
    val ADAPTER: ProtoAdapter<Utxo> = object : ProtoAdapter<Utxo>(
      FieldEncoding.LENGTH_DELIMITED, 
      Utxo::class, 
      "type.googleapis.com/thalia.protobuf.Utxo", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Must use the same skip rules as encode, or the length prefix and the bytes written would
      // not match. For example, with only vout = 5 set, the size is one key byte ((2 shl 3) or 0 =
      // 16) plus one varint byte, which is 2 plus the size of unknownFields.
      override fun encodedSize(`value`: Utxo): Int {
        var size = value.unknownFields.size
        if (value.txid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.txid)
        // vout is held in a signed Int even though it is written as uint32, and amountSats
        // likewise in a Long written as uint64.
        if (value.vout != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.vout)
        if (value.amountSats != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.amountSats)
        if (value.address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.address)
        if (value.isChange) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.isChange)
        if (value.addressNote != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.addressNote)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Utxo) {
        // Writes in ascending tag order, with the preserved unknown bytes last.
        if (value.txid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.txid)
        if (value.vout != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.vout)
        if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.amountSats)
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.address)
        if (value.isChange) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isChange)
        if (value.addressNote != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.addressNote)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: Utxo) {
        // The reverse writer fills its buffer from the end, so these steps run in the opposite
        // order to produce the same byte sequence as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.addressNote != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.addressNote)
        if (value.isChange) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isChange)
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.address)
        if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.amountSats)
        if (value.vout != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.vout)
        if (value.txid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.txid)
      }

      override fun decode(reader: ProtoReader): Utxo {
        var txid: String = ""
        var vout: Int = 0
        var amountSats: Long = 0L
        var address: String = ""
        var isChange: Boolean = false
        var addressNote: String = ""
        // If a tag appears more than once, the assignment keeps the last value. Tags that are not
        // listed are handed to readUnknownField and collected into the returned ByteString, so
        // they survive a re-encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> txid = ProtoAdapter.STRING.decode(reader)
            2 -> vout = ProtoAdapter.UINT32.decode(reader)
            3 -> amountSats = ProtoAdapter.UINT64.decode(reader)
            4 -> address = ProtoAdapter.STRING.decode(reader)
            5 -> isChange = ProtoAdapter.BOOL.decode(reader)
            6 -> addressNote = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Utxo(
          txid = txid,
          vout = vout,
          amountSats = amountSats,
          address = address,
          isChange = isChange,
          addressNote = addressNote,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is dropped, and all six declared fields are copied unchanged.
      override fun redact(`value`: Utxo): Utxo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
