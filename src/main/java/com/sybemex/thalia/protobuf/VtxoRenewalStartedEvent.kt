/*
 * Holds a proto3 message with an account code string and a Unix start time, and converts it to and
 * from the protobuf wire format through the companion ADAPTER. encodedSize and both encode paths
 * skip any field still at its default ("" or 0), so a default instance encodes to its unknown
 * fields alone. decode restores those defaults for absent tags and keeps unrecognized tags as raw
 * bytes. equals, hashCode and copy all carry unknownFields, so equal field values with different
 * unknown bytes make unequal messages.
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

class VtxoRenewalStartedEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val accountCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val startedAtUnix: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<VtxoRenewalStartedEvent, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; instances are made through the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VtxoRenewalStartedEvent) return false
    // Unknown fields count toward equality, so a decoded message carrying extra tags never equals
    // one built with only the known fields.
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (startedAtUnix != other.startedAtUnix) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches the hash in the inherited hashCode slot, where zero means not yet computed, so a
    // message whose hash really is 0 recomputes it on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + startedAtUnix.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """accountCode=${sanitize(accountCode)}"""
    result += """startedAtUnix=$startedAtUnix"""
    return result.joinToString(prefix = "VtxoRenewalStartedEvent{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    accountCode: String = this.accountCode,
    startedAtUnix: Long = this.startedAtUnix,
    unknownFields: ByteString = this.unknownFields,
  ): VtxoRenewalStartedEvent = VtxoRenewalStartedEvent(accountCode, startedAtUnix, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VtxoRenewalStartedEvent> = object : ProtoAdapter<VtxoRenewalStartedEvent>(
        FieldEncoding.LENGTH_DELIMITED, 
        VtxoRenewalStartedEvent::class, 
        "type.googleapis.com/thalia.protobuf.VtxoRenewalStartedEvent", 
        Syntax.PROTO_3, 
        null, 
        "service_notifications.proto"
      ) {
      override fun encodedSize(value: VtxoRenewalStartedEvent): Int {
        var size = value.unknownFields.size
        // Mirrors the default checks in both encode overrides; a field at its default adds no
        // bytes, so these conditions must change together with them.
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
        if (value.startedAtUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2,
            value.startedAtUnix)
        return size
      }

      override fun encode(writer: ProtoWriter, value: VtxoRenewalStartedEvent) {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        if (value.startedAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.startedAtUnix)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer lays bytes out back to front, so writing unknown fields first, then tag
      // 2, then tag 1 gives the same byte order as the forward encode: tag 1, tag 2, unknown
      // fields.
      override fun encode(writer: ReverseProtoWriter, value: VtxoRenewalStartedEvent) {
        writer.writeBytes(value.unknownFields)
        if (value.startedAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.startedAtUnix)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      override fun decode(reader: ProtoReader): VtxoRenewalStartedEvent {
        var accountCode: String = ""
        var startedAtUnix: Long = 0L
        // forEachTag runs the lambda once per tag and returns the bytes of every tag sent to
        // readUnknownField. A repeated tag 1 or 2 overwrites the earlier value, so the last one
        // wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> startedAtUnix = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VtxoRenewalStartedEvent(
          accountCode = accountCode,
          startedAtUnix = startedAtUnix,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknown bytes; accountCode and startedAtUnix are kept as they are.
      override fun redact(value: VtxoRenewalStartedEvent): VtxoRenewalStartedEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
