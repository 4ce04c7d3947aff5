/*
 * Holds an immutable proto3 message carrying a node key, alias, network, a chain-sync flag and two
 * millisatoshi balances, and converts it to and from protobuf wire bytes with the Wire library.
 * The companion ADAPTER does all sizing, encoding and decoding for the message. Fields that hold
 * their proto3 default (empty string, false, zero) are never written, and decoding starts from
 * those same defaults, so a missing field and a default field read back alike. Unrecognized tags
 * are kept in unknownFields and written back out, so they survive a decode-then-encode round trip.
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
 * Each constructor parameter records its wire tag, scalar adapter and OMIT_IDENTITY label, which
 * leaves it out of the encoding while it holds its default. The balances use UINT64 but are Kotlin
 * Longs, so values at or above 2^63 appear negative here.
 */
class ConnectNodeResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val nodePubkey: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val alias: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val network: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val syncedToChain: Boolean = false,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  val localBalanceMsat: Long = 0,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  val remoteBalanceMsat: Long = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConnectNodeResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, which leaves copy as the only way to derive a changed instance, and the HIDDEN
   * level keeps Kotlin callers from seeing this method.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Checks unknownFields before the declared fields, so two messages that differ only in
   * unrecognized bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConnectNodeResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (nodePubkey != other.nodePubkey) return false
    if (alias != other.alias) return false
    if (network != other.network) return false
    if (syncedToChain != other.syncedToChain) return false
    if (localBalanceMsat != other.localBalanceMsat) return false
    if (remoteBalanceMsat != other.remoteBalanceMsat) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field and treats 0 as not yet computed. A message
   * whose hash really is 0 is recomputed on each call but gives the same value. The cache stays
   * valid because every field is a val.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + nodePubkey.hashCode()
      result = result * 37 + alias.hashCode()
      result = result * 37 + network.hashCode()
      result = result * 37 + syncedToChain.hashCode()
      result = result * 37 + localBalanceMsat.hashCode()
      result = result * 37 + remoteBalanceMsat.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Only the string fields go through sanitize. unknownFields is left out of the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """nodePubkey=${sanitize(nodePubkey)}"""
    result += """alias=${sanitize(alias)}"""
    result += """network=${sanitize(network)}"""
    result += """syncedToChain=$syncedToChain"""
    result += """localBalanceMsat=$localBalanceMsat"""
    result += """remoteBalanceMsat=$remoteBalanceMsat"""
    return result.joinToString(prefix = "ConnectNodeResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(alias = "x") keeps the other five fields
   * and the unknown bytes unchanged.
   */
  fun copy(
    nodePubkey: String = this.nodePubkey,
    alias: String = this.alias,
    network: String = this.network,
    syncedToChain: Boolean = this.syncedToChain,
    localBalanceMsat: Long = this.localBalanceMsat,
    remoteBalanceMsat: Long = this.remoteBalanceMsat,
    unknownFields: ByteString = this.unknownFields
  ): ConnectNodeResponse = ConnectNodeResponse(nodePubkey, alias, network, syncedToChain, localBalanceMsat,
      remoteBalanceMsat, unknownFields)

  companion object {
    // This is the single shared codec for the type. LENGTH_DELIMITED makes the message framed as a
    // byte block when it is nested, and the type URL identifies it when it is packed into an Any.
    @JvmField
    val ADAPTER: ProtoAdapter<ConnectNodeResponse> = object : ProtoAdapter<ConnectNodeResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConnectNodeResponse::class, 
      "type.googleapis.com/thalia.protobuf.ConnectNodeResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_lightning.proto"
    ) {
      // Must skip exactly the default-valued fields that encode skips, or the announced length
      // would not match the bytes written. Example: with only syncedToChain = true the result is 2
      // bytes plus the unknownFields size, one key byte for varint field 4 and one value byte.
      override fun encodedSize(value: ConnectNodeResponse): Int {
        var size = value.unknownFields.size
        if (value.nodePubkey != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.nodePubkey)
        if (value.alias != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.alias)
        if (value.network != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.network)
        if (value.syncedToChain != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.syncedToChain)
        if (value.localBalanceMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(5, value.localBalanceMsat)
        if (value.remoteBalanceMsat != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(6, value.remoteBalanceMsat)
        return size
      }

      // Writes the fields in ascending tag order, then appends the unknown bytes unchanged.
      override fun encode(writer: ProtoWriter, value: ConnectNodeResponse) {
        if (value.nodePubkey != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nodePubkey)
        if (value.alias != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.alias)
        if (value.network != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.network)
        if (value.syncedToChain != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.syncedToChain)
        if (value.localBalanceMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.localBalanceMsat)
        if (value.remoteBalanceMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.remoteBalanceMsat)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite order
      // and produce the same bytes as the forward encode, with tag 1 first and the unknown bytes
      // last.
      override fun encode(writer: ReverseProtoWriter, value: ConnectNodeResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.remoteBalanceMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.remoteBalanceMsat)
        if (value.localBalanceMsat != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.localBalanceMsat)
        if (value.syncedToChain != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.syncedToChain)
        if (value.network != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.network)
        if (value.alias != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.alias)
        if (value.nodePubkey != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nodePubkey)
      }

      // Every local starts at its proto3 default, so tags absent from the input leave the defaults
      // in place. If a tag appears twice, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): ConnectNodeResponse {
        var nodePubkey: String = ""
        var alias: String = ""
        var network: String = ""
        var syncedToChain: Boolean = false
        var localBalanceMsat: Long = 0L
        var remoteBalanceMsat: Long = 0L
        // forEachTag returns the bytes that readUnknownField collected, and those bytes become the
        // new instance's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> nodePubkey = ProtoAdapter.STRING.decode(reader)
            2 -> alias = ProtoAdapter.STRING.decode(reader)
            3 -> network = ProtoAdapter.STRING.decode(reader)
            4 -> syncedToChain = ProtoAdapter.BOOL.decode(reader)
            5 -> localBalanceMsat = ProtoAdapter.UINT64.decode(reader)
            6 -> remoteBalanceMsat = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConnectNodeResponse(
          nodePubkey = nodePubkey,
          alias = alias,
          network = network,
          syncedToChain = syncedToChain,
          localBalanceMsat = localBalanceMsat,
          remoteBalanceMsat = remoteBalanceMsat,
          unknownFields = unknownFields
        )
      }

      // Only drops the unknown bytes. No declared field is treated as sensitive, so the key, alias
      // and balances pass through unchanged.
      override fun redact(value: ConnectNodeResponse): ConnectNodeResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
