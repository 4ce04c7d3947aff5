/*
 * Defines ExitStatus, an immutable proto3 message for the Wire library, and the ProtoAdapter that
 * turns it into protobuf bytes and back. Each scalar field defaults to its identity value (zero,
 * empty string or the UNKNOWN enum constant) and is left out of the encoding while it holds that
 * value; broadcastPackages is a repeated tag-6 field of BroadcastedPackage messages. Decoding goes
 * through ADAPTER.decode, which gathers tags into locals and then calls the constructor once.
 * Encoding uses encodedSize plus either the forward or the reverse encode, and all three must
 * check the same fields in the same way. Bytes under tags this code does not know are kept in
 * unknownFields and written back out on encode.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every constructor default matches the value that decode starts from, so a message built with
 * defaults and one decoded from empty bytes compare equal. OMIT_IDENTITY marks fields that are
 * skipped on the wire while they equal that default. broadcastPackages is a plain constructor
 * parameter here, not a property, because the stored property is declared in the body.
 */
public class ExitStatus(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.ExitKind#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val kind: ExitKind = ExitKind.EXIT_KIND_UNKNOWN,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.ExitState#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val state: ExitState = ExitState.EXIT_STATE_UNKNOWN,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val destinationAddress: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val amountSats: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val round: Int = 0,
  broadcastPackages: List<BroadcastedPackage> = emptyList(),
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val csvMaturesAtUnix: Long = 0L,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  public val onchainFeeBudgetRequiredSats: Long = 0L,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  public val exitTransactionId: String = "",
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  public val lastError: String = "",
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  public val startedAtUnix: Long = 0L,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
  )
  public val lastProgressAtUnix: Long = 0L,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
  )
  public val completedAtUnix: Long = 0L,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13,
  )
  public val broadcastStalledSinceUnix: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ExitStatus, Nothing>(ADAPTER, unknownFields) {
  // Tag 6 is REPEATED rather than OMIT_IDENTITY, so it has no default to skip; an empty list
  // simply writes no records.
  @field:WireField(
    tag = 6,
    adapter = "com.sybemex.thalia.protobuf.BroadcastedPackage#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 5,
  )
  // The property is stored through Wire's immutableCopyOf helper rather than by keeping the
  // caller's list directly, and decode relies on this because it passes in its own MutableList.
  public val broadcastPackages: List<BroadcastedPackage> = immutableCopyOf("broadcastPackages", broadcastPackages)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Hidden from Kotlin callers and always throws, so changed instances must be made with copy
  // instead.
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields takes part in equality, so two messages with the same known fields but different
  // retained unknown bytes are not equal. broadcastPackages is compared by list equality, meaning
  // element order counts.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ExitStatus) return false
    if (unknownFields != other.unknownFields) return false
    if (kind != other.kind) return false
    if (state != other.state) return false
    if (destinationAddress != other.destinationAddress) return false
    if (amountSats != other.amountSats) return false
    if (round != other.round) return false
    if (broadcastPackages != other.broadcastPackages) return false
    if (csvMaturesAtUnix != other.csvMaturesAtUnix) return false
    if (onchainFeeBudgetRequiredSats != other.onchainFeeBudgetRequiredSats) return false
    if (exitTransactionId != other.exitTransactionId) return false
    if (lastError != other.lastError) return false
    if (startedAtUnix != other.startedAtUnix) return false
    if (lastProgressAtUnix != other.lastProgressAtUnix) return false
    if (completedAtUnix != other.completedAtUnix) return false
    if (broadcastStalledSinceUnix != other.broadcastStalledSinceUnix) return false
    return true
  }

  // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
  // message whose hash really works out to 0 is therefore recomputed on every call, though the
  // answer stays the same. The fields are folded in the same order as in equals, each step
  // multiplying by 37, so equal messages give equal hashes.
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + kind.hashCode()
      result = result * 37 + state.hashCode()
      result = result * 37 + destinationAddress.hashCode()
      result = result * 37 + amountSats.hashCode()
      result = result * 37 + round.hashCode()
      result = result * 37 + broadcastPackages.hashCode()
      result = result * 37 + csvMaturesAtUnix.hashCode()
      result = result * 37 + onchainFeeBudgetRequiredSats.hashCode()
      result = result * 37 + exitTransactionId.hashCode()
      result = result * 37 + lastError.hashCode()
      result = result * 37 + startedAtUnix.hashCode()
      result = result * 37 + lastProgressAtUnix.hashCode()
      result = result * 37 + completedAtUnix.hashCode()
      result = result * 37 + broadcastStalledSinceUnix.hashCode()
      hashCode = result
    }
    return result
  }

  // String fields go through sanitize before printing. broadcastPackages is printed only when
  // non-empty, but every other field is printed even at its default. unknownFields is never
  // printed, so output looks like ExitStatus{kind=EXIT_KIND_UNKNOWN, state=EXIT_STATE_UNKNOWN,
  // destinationAddress=, ...}.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """kind=$kind"""
    result += """state=$state"""
    result += """destinationAddress=${sanitize(destinationAddress)}"""
    result += """amountSats=$amountSats"""
    result += """round=$round"""
    if (broadcastPackages.isNotEmpty()) result += """broadcastPackages=$broadcastPackages"""
    result += """csvMaturesAtUnix=$csvMaturesAtUnix"""
    result += """onchainFeeBudgetRequiredSats=$onchainFeeBudgetRequiredSats"""
    result += """exitTransactionId=${sanitize(exitTransactionId)}"""
    result += """lastError=${sanitize(lastError)}"""
    result += """startedAtUnix=$startedAtUnix"""
    result += """lastProgressAtUnix=$lastProgressAtUnix"""
    result += """completedAtUnix=$completedAtUnix"""
    result += """broadcastStalledSinceUnix=$broadcastStalledSinceUnix"""
    return result.joinToString(prefix = "ExitStatus{", separator = ", ", postfix = "}")
  }

  // Builds a fresh instance through the primary constructor, so a new broadcastPackages list
  // passes through immutableCopyOf again. Unless replaced, unknownFields is carried over to the
  // copy.
  public fun copy(
    kind: ExitKind = this.kind,
    state: ExitState = this.state,
    destinationAddress: String = this.destinationAddress,
    amountSats: Long = this.amountSats,
    round: Int = this.round,
    broadcastPackages: List<BroadcastedPackage> = this.broadcastPackages,
    csvMaturesAtUnix: Long = this.csvMaturesAtUnix,
    onchainFeeBudgetRequiredSats: Long = this.onchainFeeBudgetRequiredSats,
    exitTransactionId: String = this.exitTransactionId,
    lastError: String = this.lastError,
    startedAtUnix: Long = this.startedAtUnix,
    lastProgressAtUnix: Long = this.lastProgressAtUnix,
    completedAtUnix: Long = this.completedAtUnix,
    broadcastStalledSinceUnix: Long = this.broadcastStalledSinceUnix,
    unknownFields: ByteString = this.unknownFields,
  ): ExitStatus = ExitStatus(kind, state, destinationAddress, amountSats, round, broadcastPackages, csvMaturesAtUnix, onchainFeeBudgetRequiredSats, exitTransactionId, lastError, startedAtUnix, lastProgressAtUnix, completedAtUnix, broadcastStalledSinceUnix, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ExitStatus> = object : ProtoAdapter<ExitStatus>(
      FieldEncoding.LENGTH_DELIMITED, 
      ExitStatus::class, 
      "type.googleapis.com/thalia.protobuf.ExitStatus", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Must return exactly the byte count that encode writes, so every condition here mirrors the
      // one in both encode methods. Example: a message with only round = 5 and no unknown bytes
      // gives one key byte for tag 5 plus one varint byte for 5, which is 2.
      public override fun encodedSize(`value`: ExitStatus): Int {
        var size = value.unknownFields.size
        if (value.kind != ExitKind.EXIT_KIND_UNKNOWN) size += ExitKind.ADAPTER.encodedSizeWithTag(1,
            value.kind)
        if (value.state != ExitState.EXIT_STATE_UNKNOWN) size += ExitState.ADAPTER.encodedSizeWithTag(2, value.state)
        // Strings are compared with the empty string, so any non-empty value, including
        // whitespace, is counted and written.
        if (value.destinationAddress != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.destinationAddress)
        // UINT64 and UINT32 values sit in signed Long and Int fields. A negative value is still
        // non-zero, so it is written as the large unsigned number with the same bits, and decode
        // hands it back as the same negative value.
        if (value.amountSats != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(4, value.amountSats)
        if (value.round != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.round)
        // Called without a guard; each element counts as its own tag-6 record, so an empty list
        // adds nothing.
        size += BroadcastedPackage.ADAPTER.asRepeated().encodedSizeWithTag(6, value.broadcastPackages)
        if (value.csvMaturesAtUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.csvMaturesAtUnix)
        if (value.onchainFeeBudgetRequiredSats != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(8, value.onchainFeeBudgetRequiredSats)
        if (value.exitTransactionId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.exitTransactionId)
        if (value.lastError != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.lastError)
        if (value.startedAtUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.startedAtUnix)
        if (value.lastProgressAtUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(12, value.lastProgressAtUnix)
        if (value.completedAtUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(13, value.completedAtUnix)
        if (value.broadcastStalledSinceUnix != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(14, value.broadcastStalledSinceUnix)
        return size
      }

      // Writes known fields in ascending tag order and then appends the retained unknown bytes at
      // the end.
      public override fun encode(writer: ProtoWriter, `value`: ExitStatus) {
        if (value.kind != ExitKind.EXIT_KIND_UNKNOWN) ExitKind.ADAPTER.encodeWithTag(writer, 1, value.kind)
        if (value.state != ExitState.EXIT_STATE_UNKNOWN) ExitState.ADAPTER.encodeWithTag(writer, 2,
            value.state)
        if (value.destinationAddress != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.destinationAddress)
        if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.amountSats)
        if (value.round != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.round)
        BroadcastedPackage.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.broadcastPackages)
        if (value.csvMaturesAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7,
            value.csvMaturesAtUnix)
        if (value.onchainFeeBudgetRequiredSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.onchainFeeBudgetRequiredSats)
        if (value.exitTransactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 9,
            value.exitTransactionId)
        if (value.lastError != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.lastError)
        if (value.startedAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11,
            value.startedAtUnix)
        if (value.lastProgressAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.lastProgressAtUnix)
        if (value.completedAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 13,
            value.completedAtUnix)
        if (value.broadcastStalledSinceUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 14, value.broadcastStalledSinceUnix)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so every step here runs in the exact
      // reverse of the forward encode to produce the same byte order. The unknown bytes come first
      // so they end up last. A new field must be added to both encode methods, in opposite
      // positions.
      public override fun encode(writer: ReverseProtoWriter, `value`: ExitStatus) {
        writer.writeBytes(value.unknownFields)
        if (value.broadcastStalledSinceUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 14, value.broadcastStalledSinceUnix)
        if (value.completedAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 13,
            value.completedAtUnix)
        if (value.lastProgressAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.lastProgressAtUnix)
        if (value.startedAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11,
            value.startedAtUnix)
        if (value.lastError != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.lastError)
        if (value.exitTransactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 9,
            value.exitTransactionId)
        if (value.onchainFeeBudgetRequiredSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.onchainFeeBudgetRequiredSats)
        if (value.csvMaturesAtUnix != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7,
            value.csvMaturesAtUnix)
        BroadcastedPackage.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.broadcastPackages)
        if (value.round != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.round)
        if (value.amountSats != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.amountSats)
        if (value.destinationAddress != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.destinationAddress)
        if (value.state != ExitState.EXIT_STATE_UNKNOWN) ExitState.ADAPTER.encodeWithTag(writer, 2,
            value.state)
        if (value.kind != ExitKind.EXIT_KIND_UNKNOWN) ExitKind.ADAPTER.encodeWithTag(writer, 1,
            value.kind)
      }

      // Every local starts at the same default as the constructor, so a tag that never appears
      // leaves its field at that default. For a scalar tag that appears more than once the last
      // value read wins, while tag 6 appends one element per occurrence in arrival order.
      public override fun decode(reader: ProtoReader): ExitStatus {
        var kind: ExitKind = ExitKind.EXIT_KIND_UNKNOWN
        var state: ExitState = ExitState.EXIT_STATE_UNKNOWN
        var destinationAddress: String = ""
        var amountSats: Long = 0L
        var round: Int = 0
        val broadcastPackages: MutableList<BroadcastedPackage> = mutableListOf()
        var csvMaturesAtUnix: Long = 0L
        var onchainFeeBudgetRequiredSats: Long = 0L
        var exitTransactionId: String = ""
        var lastError: String = ""
        var startedAtUnix: Long = 0L
        var lastProgressAtUnix: Long = 0L
        var completedAtUnix: Long = 0L
        var broadcastStalledSinceUnix: Long = 0L
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields after
        // the loop so the reader can close this message and return its unknown bytes.
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // An enum number with no matching ExitKind constant does not fail decoding. The raw
            // number is kept as an unknown varint under tag 1, and kind keeps its earlier value.
            // Example: a wire value of 99 leaves kind at EXIT_KIND_UNKNOWN and stores 99 in
            // unknownFields, so re-encoding writes it back.
            1 -> try {
              kind = ExitKind.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Same handling as tag 1: an unmatched ExitState number is kept as an unknown varint
            // under tag 2.
            2 -> try {
              state = ExitState.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> destinationAddress = ProtoAdapter.STRING.decode(reader)
            4 -> amountSats = ProtoAdapter.UINT64.decode(reader)
            5 -> round = ProtoAdapter.UINT32.decode(reader)
            // Each tag-6 record holds one whole BroadcastedPackage, decoded by that type's adapter
            // from its length-delimited bytes.
            6 -> broadcastPackages.add(BroadcastedPackage.ADAPTER.decode(reader))
            7 -> csvMaturesAtUnix = ProtoAdapter.INT64.decode(reader)
            8 -> onchainFeeBudgetRequiredSats = ProtoAdapter.UINT64.decode(reader)
            9 -> exitTransactionId = ProtoAdapter.STRING.decode(reader)
            10 -> lastError = ProtoAdapter.STRING.decode(reader)
            11 -> startedAtUnix = ProtoAdapter.INT64.decode(reader)
            12 -> lastProgressAtUnix = ProtoAdapter.INT64.decode(reader)
            13 -> completedAtUnix = ProtoAdapter.INT64.decode(reader)
            14 -> broadcastStalledSinceUnix = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // unknownFields is filled last, from the token, so it holds every byte recorded by
        // readUnknownField or addUnknownField during the loop.
        return ExitStatus(
          kind = kind,
          state = state,
          destinationAddress = destinationAddress,
          amountSats = amountSats,
          round = round,
          broadcastPackages = broadcastPackages,
          csvMaturesAtUnix = csvMaturesAtUnix,
          onchainFeeBudgetRequiredSats = onchainFeeBudgetRequiredSats,
          exitTransactionId = exitTransactionId,
          lastError = lastError,
          startedAtUnix = startedAtUnix,
          lastProgressAtUnix = lastProgressAtUnix,
          completedAtUnix = completedAtUnix,
          broadcastStalledSinceUnix = broadcastStalledSinceUnix,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Clears unknownFields and redacts each BroadcastedPackage through its own adapter; no field
      // of ExitStatus itself is marked redacted, so every scalar value is kept as is.
      public override fun redact(`value`: ExitStatus): ExitStatus = value.copy(
        broadcastPackages = value.broadcastPackages.redactElements(BroadcastedPackage.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version number for Java serialization of instances.
    private const val serialVersionUID: Long = 0L
  }
}
