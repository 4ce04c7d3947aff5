/*
 * Holds one snapshot of an Arkade account as an immutable proto3 message and converts it to and
 * from bytes through the companion ADAPTER. Size calculation, both encoders and the decoder all
 * walk tags 1 to 6 and use the same skip rules: zero numbers and null nested messages are never
 * written, so a default value and an absent field read back the same. Tags the decoder does not
 * know are kept in unknownFields and written again on encode, so they survive a decode-encode
 * round trip. equals, hashCode and copy all cover the same six fields plus unknownFields.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Detail for an Arkade account: its VTXOs, renewal and exit status, and
 * the on-chain spendable and maturing amounts. Defined in
 * `common_messages.proto`.
 */
class ArkadeAccountDetails(
  vtxos: List<VtxoDetail> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.RenewalStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val renewal: RenewalStatus? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.ExitStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val exit: ExitStatus? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val onchainSpendableSats: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val maturingSats: Long = 0L,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val nextMaturityUnix: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ArkadeAccountDetails, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.VtxoDetail#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * The field is REPEATED, so an empty list writes nothing for tag 1, and toString leaves it out.
   */
  val vtxos: List<VtxoDetail> = immutableCopyOf("vtxos", vtxos)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws AssertionError. The HIDDEN level keeps Kotlin callers from reaching it, so
   * copy is the way to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields is compared first, so two messages whose known fields match but whose
   * unrecognised bytes differ are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ArkadeAccountDetails) return false
    if (unknownFields != other.unknownFields) return false
    if (vtxos != other.vtxos) return false
    if (renewal != other.renewal) return false
    if (exit != other.exit) return false
    if (onchainSpendableSats != other.onchainSpendableSats) return false
    if (maturingSats != other.maturingSats) return false
    if (nextMaturityUnix != other.nextMaturityUnix) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode property caches the result, and 0 marks it as not yet computed. Each
    // field is folded in with a multiplier of 37, in the same order as equals.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + vtxos.hashCode()
      result = result * 37 + (renewal?.hashCode() ?: 0)
      result = result * 37 + (exit?.hashCode() ?: 0)
      result = result * 37 + onchainSpendableSats.hashCode()
      result = result * 37 + maturingSats.hashCode()
      result = result * 37 + nextMaturityUnix.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Empty vtxos and null renewal or exit are left out, but the three numbers always print. A
   * default instance gives ArkadeAccountDetails{onchainSpendableSats=0, maturingSats=0,
   * nextMaturityUnix=0}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (vtxos.isNotEmpty()) result += """vtxos=$vtxos"""
    if (renewal != null) result += """renewal=$renewal"""
    if (exit != null) result += """exit=$exit"""
    result += """onchainSpendableSats=$onchainSpendableSats"""
    result += """maturingSats=$maturingSats"""
    result += """nextMaturityUnix=$nextMaturityUnix"""
    return result.joinToString(prefix = "ArkadeAccountDetails{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this message's value; redact relies on this to change only some
   * fields.
   */
  fun copy(
    vtxos: List<VtxoDetail> = this.vtxos,
    renewal: RenewalStatus? = this.renewal,
    exit: ExitStatus? = this.exit,
    onchainSpendableSats: Long = this.onchainSpendableSats,
    maturingSats: Long = this.maturingSats,
    nextMaturityUnix: Long = this.nextMaturityUnix,
    unknownFields: ByteString = this.unknownFields,
  ): ArkadeAccountDetails = ArkadeAccountDetails(vtxos, renewal, exit, onchainSpendableSats,
      maturingSats, nextMaturityUnix, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    // LENGTH_DELIMITED means that, when nested inside another message, this one is written with a
    // length prefix.
    @JvmField
    val ADAPTER: ProtoAdapter<ArkadeAccountDetails> = object : ProtoAdapter<ArkadeAccountDetails>(
      FieldEncoding.LENGTH_DELIMITED, 
      ArkadeAccountDetails::class, 
      "type.googleapis.com/thalia.protobuf.ArkadeAccountDetails", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // The result must match what encode writes, so it applies the same skip rules. For example,
      // onchainSpendableSats = 1 alone adds 2 bytes: one for the key of tag 4 and one for the
      // varint 1.
      override fun encodedSize(value: ArkadeAccountDetails): Int {
        var size = value.unknownFields.size
        size += VtxoDetail.ADAPTER.asRepeated().encodedSizeWithTag(1, value.vtxos)
        if (value.renewal != null) size += RenewalStatus.ADAPTER.encodedSizeWithTag(2,
            value.renewal)
        if (value.exit != null) size += ExitStatus.ADAPTER.encodedSizeWithTag(3, value.exit)
        // UINT64 and INT64 are varints, so a negative Long here or in tag 6 takes ten bytes.
        if (value.onchainSpendableSats != 0L) size +=
            ProtoAdapter.UINT64.encodedSizeWithTag(4, value.onchainSpendableSats)
        if (value.maturingSats != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(5, value.maturingSats)
        if (value.nextMaturityUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6,
            value.nextMaturityUnix)
        return size
      }

      // Fields are written in ascending tag order, with unknownFields appended after them.
      override fun encode(writer: ProtoWriter, value: ArkadeAccountDetails) {
        VtxoDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.vtxos)
        if (value.renewal != null) RenewalStatus.ADAPTER.encodeWithTag(writer, 2, value.renewal)
        if (value.exit != null) ExitStatus.ADAPTER.encodeWithTag(writer, 3, value.exit)
        if (value.onchainSpendableSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4,
            value.onchainSpendableSats)
        if (value.maturingSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5,
            value.maturingSats)
        if (value.nextMaturityUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6,
            value.nextMaturityUnix)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output from the end backwards, so the steps run in the opposite
      // order to the forward encode: unknownFields first and vtxos last. The resulting bytes are
      // the same.
      override fun encode(writer: ReverseProtoWriter, value: ArkadeAccountDetails) {
        writer.writeBytes(value.unknownFields)
        if (value.nextMaturityUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6,
            value.nextMaturityUnix)
        if (value.maturingSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5,
            value.maturingSats)
        if (value.onchainSpendableSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4,
            value.onchainSpendableSats)
        if (value.exit != null) ExitStatus.ADAPTER.encodeWithTag(writer, 3, value.exit)
        if (value.renewal != null) RenewalStatus.ADAPTER.encodeWithTag(writer, 2, value.renewal)
        VtxoDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.vtxos)
      }

      // Locals start at proto3 defaults, so any tag that is absent leaves zero, null or an empty
      // list.
      override fun decode(reader: ProtoReader): ArkadeAccountDetails {
        val vtxos = mutableListOf<VtxoDetail>()
        var renewal: RenewalStatus? = null
        var exit: ExitStatus? = null
        var onchainSpendableSats: Long = 0L
        var maturingSats: Long = 0L
        var nextMaturityUnix: Long = 0L
        // forEachTag reads each tag until the message ends and returns the bytes that
        // readUnknownField collected.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Every occurrence of tag 1 appends to the list. For tags 2 to 6 the last occurrence
            // wins; tag 5 sent as 10 and then 20 gives maturingSats = 20.
            1 -> vtxos.add(VtxoDetail.ADAPTER.decode(reader))
            2 -> renewal = RenewalStatus.ADAPTER.decode(reader)
            3 -> exit = ExitStatus.ADAPTER.decode(reader)
            4 -> onchainSpendableSats = ProtoAdapter.UINT64.decode(reader)
            5 -> maturingSats = ProtoAdapter.UINT64.decode(reader)
            6 -> nextMaturityUnix = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ArkadeAccountDetails(
          vtxos = vtxos,
          renewal = renewal,
          exit = exit,
          onchainSpendableSats = onchainSpendableSats,
          maturingSats = maturingSats,
          nextMaturityUnix = nextMaturityUnix,
          unknownFields = unknownFields
        )
      }

      // The VTXO list and the nested messages are redacted by their own adapters, and
      // unknownFields is dropped. The three numeric fields are kept unchanged.
      override fun redact(value: ArkadeAccountDetails): ArkadeAccountDetails = value.copy(
        vtxos = value.vtxos.redactElements(VtxoDetail.ADAPTER),
        renewal = value.renewal?.let(RenewalStatus.ADAPTER::redact),
        exit = value.exit?.let(ExitStatus.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
