/*
 * Holds a proto3 message with an incoming Lightning payment's state, the millisatoshis received
 * and a transaction id, and converts it to and from protobuf bytes through the companion ADAPTER.
 * decode fills the three properties from a ProtoReader and keeps unrecognised tags as
 * unknownFields. encodedSize and both encode overloads then write back only the non-default
 * fields, followed by those unknown bytes. equals, hashCode and toString read the same properties.
 * hashCode caches its result in the Message base class, and every property is a val, so the cached
 * value stays valid.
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
 * Information on the status of an lightning invoice.
 */
public class LightningReceiveStatus(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.LightningReceiveState#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val state: LightningReceiveState = LightningReceiveState.LIGHTNING_RECEIVE_STATE_UNKNOWN,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val receivedMsat: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val transactionId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LightningReceiveStatus, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws AssertionError, so build instances with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so two messages with equal values but different retained
   * unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LightningReceiveStatus) return false
    if (unknownFields != other.unknownFields) return false
    if (state != other.state) return false
    if (receivedMsat != other.receivedMsat) return false
    if (transactionId != other.transactionId) return false
    return true
  }

  override fun hashCode(): Int {
    // A stored value of 0 means not yet computed; if the combined hash itself comes out as 0, it
    // is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + state.hashCode()
      result = result * 37 + receivedMsat.hashCode()
      result = result * 37 + transactionId.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "state=$state"
    result += "receivedMsat=$receivedMsat"
    result += """transactionId=${sanitize(transactionId)}"""
    return result.joinToString(prefix = "LightningReceiveStatus{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps its current value, unknownFields included, so a copy re-encodes
   * the same unknown tags.
   */
  public fun copy(
    state: LightningReceiveState = this.state,
    receivedMsat: Long = this.receivedMsat,
    transactionId: String = this.transactionId,
    unknownFields: ByteString = this.unknownFields,
  ): LightningReceiveStatus = LightningReceiveStatus(state, receivedMsat, transactionId,
      unknownFields)

  public companion object {
    // One shared codec for this message, identified by its type URL and proto3 syntax, with
    // common_messages.proto recorded as its source file.
    @JvmField
    public val ADAPTER: ProtoAdapter<LightningReceiveStatus> = object :
        ProtoAdapter<LightningReceiveStatus>(
      FieldEncoding.LENGTH_DELIMITED, 
      LightningReceiveStatus::class, 
      "type.googleapis.com/thalia.protobuf.LightningReceiveStatus", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Must count exactly the bytes that encode writes, so it skips the same default values; for
      // example default state, receivedMsat 1000 and an empty transactionId give the unknown bytes
      // plus 3: one key byte for tag 2 and two varint bytes for 1000.
      override fun encodedSize(value: LightningReceiveStatus): Int {
        var size = value.unknownFields.size
        if (value.state != LightningReceiveState.LIGHTNING_RECEIVE_STATE_UNKNOWN) size +=
            LightningReceiveState.ADAPTER.encodedSizeWithTag(1, value.state)
        if (value.receivedMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2,
            value.receivedMsat)
        if (value.transactionId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.transactionId)
        return size
      }

      // Writes tags in the order 1, 2, 3, leaving out any field still at its proto3 default, then
      // appends the retained unknown bytes unchanged.
      override fun encode(writer: ProtoWriter, value: LightningReceiveStatus) {
        if (value.state != LightningReceiveState.LIGHTNING_RECEIVE_STATE_UNKNOWN)
            LightningReceiveState.ADAPTER.encodeWithTag(writer, 1, value.state)
        if (value.receivedMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2,
            value.receivedMsat)
        if (value.transactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.transactionId)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output from the end backwards, so the steps run in the opposite
      // order (unknown bytes, then tags 3, 2, 1) to give the same byte layout as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: LightningReceiveStatus) {
        writer.writeBytes(value.unknownFields)
        if (value.transactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.transactionId)
        if (value.receivedMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2,
            value.receivedMsat)
        if (value.state != LightningReceiveState.LIGHTNING_RECEIVE_STATE_UNKNOWN)
            LightningReceiveState.ADAPTER.encodeWithTag(writer, 1, value.state)
      }

      override fun decode(reader: ProtoReader): LightningReceiveStatus {
        // Starting from the proto3 defaults means a tag missing from the input leaves its property
        // at the default; if a tag appears more than once, the last occurrence wins because each
        // one overwrites the variable.
        var state: LightningReceiveState = LightningReceiveState.LIGHTNING_RECEIVE_STATE_UNKNOWN
        var receivedMsat: Long = 0L
        var transactionId: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              state = LightningReceiveState.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no matching constant is kept as a VARINT unknown field instead
              // of failing decode; state stays LIGHTNING_RECEIVE_STATE_UNKNOWN, and re-encoding
              // passes the number through.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A uint64 held in a signed Long, so amounts of 2^63 msat or more read back as
            // negative values, though they still count as non-zero when encoded.
            2 -> receivedMsat = ProtoAdapter.UINT64.decode(reader)
            3 -> transactionId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LightningReceiveStatus(
          state = state,
          receivedMsat = receivedMsat,
          transactionId = transactionId,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; state, receivedMsat and transactionId are returned unchanged.
      override fun redact(value: LightningReceiveStatus): LightningReceiveStatus =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
