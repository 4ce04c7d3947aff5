/*
 * Holds one protocol-buffer notification (a sequence number, a millisecond timestamp and at most
 * one of seventeen nested payload messages) and converts it to and from the proto3 wire format
 * with a Wire ProtoAdapter. Every way of building an instance (direct construction, copy, decode
 * and redact) runs through the primary constructor, so the rule that at most one payload is set is
 * checked on each of them. The companion adapter's size, forward-encode, reverse-encode and decode
 * methods share one mapping of tags 1 to 19 and must stay in step. Tags the decoder does not
 * recognise are kept as raw bytes and written back out after the known fields, so they survive a
 * decode and re-encode.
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
import com.squareup.wire.internal.countNonNull
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Notification carries a sequence number, a timestamp and at most one payload
 * from the "payload" oneof.
 */
public class Notification(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val sequence: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val timestampMs: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.SignerStatusChanged#ADAPTER",
    oneofName = "payload",
    schemaIndex = 2,
  )
  public val signerStatusChanged: SignerStatusChanged? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.IncomingTransaction#ADAPTER",
    oneofName = "payload",
    schemaIndex = 3,
  )
  public val incomingTransaction: IncomingTransaction? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.sybemex.thalia.protobuf.AccountSyncStatusChanged#ADAPTER",
    oneofName = "payload",
    schemaIndex = 4,
  )
  public val accountSyncStatusChanged: AccountSyncStatusChanged? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.sybemex.thalia.protobuf.ExitProgressEvent#ADAPTER",
    oneofName = "payload",
    schemaIndex = 5,
  )
  public val exitProgress: ExitProgressEvent? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.sybemex.thalia.protobuf.ExitReadyEvent#ADAPTER",
    oneofName = "payload",
    schemaIndex = 6,
  )
  public val exitReady: ExitReadyEvent? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.sybemex.thalia.protobuf.ExitCompletedEvent#ADAPTER",
    oneofName = "payload",
    schemaIndex = 7,
  )
  public val exitCompleted: ExitCompletedEvent? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.sybemex.thalia.protobuf.ExitFailedEvent#ADAPTER",
    oneofName = "payload",
    schemaIndex = 8,
  )
  public val exitFailed: ExitFailedEvent? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.sybemex.thalia.protobuf.VtxoRenewalStartedEvent#ADAPTER",
    oneofName = "payload",
    schemaIndex = 9,
  )
  public val vtxoRenewalStarted: VtxoRenewalStartedEvent? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.sybemex.thalia.protobuf.VtxoRenewalCompletedEvent#ADAPTER",
    oneofName = "payload",
    schemaIndex = 10,
  )
  public val vtxoRenewalCompleted: VtxoRenewalCompletedEvent? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.sybemex.thalia.protobuf.VtxoRenewalFailedEvent#ADAPTER",
    oneofName = "payload",
    schemaIndex = 11,
  )
  public val vtxoRenewalFailed: VtxoRenewalFailedEvent? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.sybemex.thalia.protobuf.LightningPaymentStatusChanged#ADAPTER",
    oneofName = "payload",
    schemaIndex = 12,
  )
  public val lightningPaymentStatusChanged: LightningPaymentStatusChanged? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.sybemex.thalia.protobuf.SignerNeeded#ADAPTER",
    oneofName = "payload",
    schemaIndex = 13,
  )
  public val signerNeeded: SignerNeeded? = null,
  @field:WireField(
    tag = 15,
    adapter = "com.sybemex.thalia.protobuf.BluetoothStateChanged#ADAPTER",
    oneofName = "payload",
    schemaIndex = 14,
  )
  public val bluetoothStateChanged: BluetoothStateChanged? = null,
  @field:WireField(
    tag = 16,
    adapter = "com.sybemex.thalia.protobuf.AccountListChanged#ADAPTER",
    oneofName = "payload",
    schemaIndex = 15,
  )
  public val accountListChanged: AccountListChanged? = null,
  @field:WireField(
    tag = 17,
    adapter = "com.sybemex.thalia.protobuf.ChainSyncProgress#ADAPTER",
    oneofName = "payload",
    schemaIndex = 16,
  )
  public val chainSyncProgress: ChainSyncProgress? = null,
  @field:WireField(
    tag = 18,
    adapter = "com.sybemex.thalia.protobuf.AsyncOperationError#ADAPTER",
    oneofName = "payload",
    schemaIndex = 17,
  )
  public val asyncOperationError: AsyncOperationError? = null,
  @field:WireField(
    tag = 19,
    adapter = "com.sybemex.thalia.protobuf.AccountSyncError#ADAPTER",
    oneofName = "payload",
    schemaIndex = 18,
  )
  public val accountSyncError: AccountSyncError? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Notification, Nothing>(ADAPTER, unknownFields) {
  // Enforces the one-of rule: countNonNull counts the non-null payload arguments, and require
  // throws IllegalArgumentException with the message below when that count reaches 2. A message
  // with no payload at all (count 0) is accepted. For example, passing both exitReady and
  // exitFailed gives a count of 2 and fails. Because decode also ends in this constructor, input
  // bytes that carry two different payload tags (say 7 and 9) land in two separate locals and make
  // decoding throw here.
  init {
    require(countNonNull(signerStatusChanged, incomingTransaction,
        accountSyncStatusChanged, exitProgress, exitReady, exitCompleted, exitFailed,
        vtxoRenewalStarted, vtxoRenewalCompleted, vtxoRenewalFailed,
        lightningPaymentStatusChanged, signerNeeded, bluetoothStateChanged,
        accountListChanged, chainSyncProgress, asyncOperationError, accountSyncError) <= 1) {
      "At most one of signerStatusChanged, incomingTransaction, accountSyncStatusChanged, exitProgress, exitReady, exitCompleted, exitFailed, vtxoRenewalStarted, vtxoRenewalCompleted, vtxoRenewalFailed, lightningPaymentStatusChanged, signerNeeded, bluetoothStateChanged, accountListChanged, chainSyncProgress, asyncOperationError, accountSyncError may be non-null"
    }
  }

  // Hidden from Kotlin callers and always throws AssertionError, because this class has no
  // builder; change a value with copy instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares field by field, with payloads compared through the nested types' own equals. Unknown
  // bytes are checked first, so two messages with identical known fields but different preserved
  // unknown tags are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Notification) return false
    if (unknownFields != other.unknownFields) return false
    if (sequence != other.sequence) return false
    if (timestampMs != other.timestampMs) return false
    if (signerStatusChanged != other.signerStatusChanged) return false
    if (incomingTransaction != other.incomingTransaction) return false
    if (accountSyncStatusChanged != other.accountSyncStatusChanged) return false
    if (exitProgress != other.exitProgress) return false
    if (exitReady != other.exitReady) return false
    if (exitCompleted != other.exitCompleted) return false
    if (exitFailed != other.exitFailed) return false
    if (vtxoRenewalStarted != other.vtxoRenewalStarted) return false
    if (vtxoRenewalCompleted != other.vtxoRenewalCompleted) return false
    if (vtxoRenewalFailed != other.vtxoRenewalFailed) return false
    if (lightningPaymentStatusChanged != other.lightningPaymentStatusChanged) return false
    if (signerNeeded != other.signerNeeded) return false
    if (bluetoothStateChanged != other.bluetoothStateChanged) return false
    if (accountListChanged != other.accountListChanged) return false
    if (chainSyncProgress != other.chainSyncProgress) return false
    if (asyncOperationError != other.asyncOperationError) return false
    if (accountSyncError != other.accountSyncError) return false
    return true
  }

  // Computes the hash once and stores it in the hashCode field inherited from Message. Zero means
  // "not yet computed", so a message whose hash really is 0 is recomputed on every call. The
  // result starts from the unknown bytes' hash, and each field then multiplies the running value
  // by 37 and adds its own hash, with Int overflow wrapping. An absent payload adds 0, so the
  // order of the lines matters. Caching is sound only because every field is a read-only val.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + sequence.hashCode()
      result = result * 37 + timestampMs.hashCode()
      result = result * 37 + (signerStatusChanged?.hashCode() ?: 0)
      result = result * 37 + (incomingTransaction?.hashCode() ?: 0)
      result = result * 37 + (accountSyncStatusChanged?.hashCode() ?: 0)
      result = result * 37 + (exitProgress?.hashCode() ?: 0)
      result = result * 37 + (exitReady?.hashCode() ?: 0)
      result = result * 37 + (exitCompleted?.hashCode() ?: 0)
      result = result * 37 + (exitFailed?.hashCode() ?: 0)
      result = result * 37 + (vtxoRenewalStarted?.hashCode() ?: 0)
      result = result * 37 + (vtxoRenewalCompleted?.hashCode() ?: 0)
      result = result * 37 + (vtxoRenewalFailed?.hashCode() ?: 0)
      result = result * 37 + (lightningPaymentStatusChanged?.hashCode() ?: 0)
      result = result * 37 + (signerNeeded?.hashCode() ?: 0)
      result = result * 37 + (bluetoothStateChanged?.hashCode() ?: 0)
      result = result * 37 + (accountListChanged?.hashCode() ?: 0)
      result = result * 37 + (chainSyncProgress?.hashCode() ?: 0)
      result = result * 37 + (asyncOperationError?.hashCode() ?: 0)
      result = result * 37 + (accountSyncError?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // sequence and timestampMs are always printed, even when 0. A payload is printed only when it is
  // non-null, so given the constructor check the output shows at most one, for example
  // Notification{sequence=5, timestampMs=0, exitReady=...}. Unknown bytes are never printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """sequence=$sequence"""
    result += """timestampMs=$timestampMs"""
    if (signerStatusChanged != null) result += """signerStatusChanged=$signerStatusChanged"""
    if (incomingTransaction != null) result += """incomingTransaction=$incomingTransaction"""
    if (accountSyncStatusChanged != null) result += """accountSyncStatusChanged=$accountSyncStatusChanged"""
    if (exitProgress != null) result += """exitProgress=$exitProgress"""
    if (exitReady != null) result += """exitReady=$exitReady"""
    if (exitCompleted != null) result += """exitCompleted=$exitCompleted"""
    if (exitFailed != null) result += """exitFailed=$exitFailed"""
    if (vtxoRenewalStarted != null) result += """vtxoRenewalStarted=$vtxoRenewalStarted"""
    if (vtxoRenewalCompleted != null) result += """vtxoRenewalCompleted=$vtxoRenewalCompleted"""
    if (vtxoRenewalFailed != null) result += """vtxoRenewalFailed=$vtxoRenewalFailed"""
    if (lightningPaymentStatusChanged != null) result += """lightningPaymentStatusChanged=$lightningPaymentStatusChanged"""
    if (signerNeeded != null) result += """signerNeeded=$signerNeeded"""
    if (bluetoothStateChanged != null) result += """bluetoothStateChanged=$bluetoothStateChanged"""
    if (accountListChanged != null) result += """accountListChanged=$accountListChanged"""
    if (chainSyncProgress != null) result += """chainSyncProgress=$chainSyncProgress"""
    if (asyncOperationError != null) result += """asyncOperationError=$asyncOperationError"""
    if (accountSyncError != null) result += """accountSyncError=$accountSyncError"""
    return result.joinToString(prefix = "Notification{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, and the new instance goes through the
  // constructor, so the one-of check runs again. To switch payloads, the old one must be cleared
  // explicitly. For example, copy(exitFailed = e) on a message that holds exitReady has two
  // payloads set and throws, whereas copy(exitReady = null, exitFailed = e) succeeds.
  public fun copy(
    sequence: Long = this.sequence,
    timestampMs: Long = this.timestampMs,
    signerStatusChanged: SignerStatusChanged? = this.signerStatusChanged,
    incomingTransaction: IncomingTransaction? = this.incomingTransaction,
    accountSyncStatusChanged: AccountSyncStatusChanged? = this.accountSyncStatusChanged,
    exitProgress: ExitProgressEvent? = this.exitProgress,
    exitReady: ExitReadyEvent? = this.exitReady,
    exitCompleted: ExitCompletedEvent? = this.exitCompleted,
    exitFailed: ExitFailedEvent? = this.exitFailed,
    vtxoRenewalStarted: VtxoRenewalStartedEvent? = this.vtxoRenewalStarted,
    vtxoRenewalCompleted: VtxoRenewalCompletedEvent? = this.vtxoRenewalCompleted,
    vtxoRenewalFailed: VtxoRenewalFailedEvent? = this.vtxoRenewalFailed,
    lightningPaymentStatusChanged: LightningPaymentStatusChanged? =
        this.lightningPaymentStatusChanged,
    signerNeeded: SignerNeeded? = this.signerNeeded,
    bluetoothStateChanged: BluetoothStateChanged? = this.bluetoothStateChanged,
    accountListChanged: AccountListChanged? = this.accountListChanged,
    chainSyncProgress: ChainSyncProgress? = this.chainSyncProgress,
    asyncOperationError: AsyncOperationError? = this.asyncOperationError,
    accountSyncError: AccountSyncError? = this.accountSyncError,
    unknownFields: ByteString = this.unknownFields,
  ): Notification = Notification(sequence,
      timestampMs, signerStatusChanged, incomingTransaction, accountSyncStatusChanged,
      exitProgress, exitReady, exitCompleted, exitFailed, vtxoRenewalStarted,
      vtxoRenewalCompleted, vtxoRenewalFailed, lightningPaymentStatusChanged, signerNeeded,
      bluetoothStateChanged, accountListChanged, chainSyncProgress, asyncOperationError,
      accountSyncError, unknownFields)

  // The companion's ADAPTER is handed to the Message superclass constructor above, and it is the
  // single entry point for sizing, encoding, decoding and redacting this type.
  public companion object {
    // Exposed as a plain static field rather than a property getter. The adapter is
    // length-delimited, so when it is nested in another message it is written as a length prefix
    // followed by bytes. It uses proto3 rules, has no identity value (null), and records its type
    // URL and source file name.
    @JvmField
    public val ADAPTER: ProtoAdapter<Notification> = object :
        ProtoAdapter<Notification>(
      FieldEncoding.LENGTH_DELIMITED, 
      Notification::class, 
      "type.googleapis.com/thalia.protobuf.Notification", 
      Syntax.PROTO_3, 
      null, 
      "service_notifications.proto"
    ) {
      // The result must match exactly the bytes that encode writes. The count starts with the raw
      // length of the preserved unknown fields. Scalars equal to 0 are skipped, just as encode
      // skips them, and each null payload adds nothing. Worked example: sequence = 300 costs 1 key
      // byte plus a 2-byte varint, giving 3. A negative timestampMs under INT64 always takes a
      // 10-byte varint plus 1 key byte, giving 11.
      override fun encodedSize(`value`: Notification): Int {
        var size = value.unknownFields.size
        // Zero is the proto3 default, so it is omitted from both the size and the output; on
        // decode a missing tag leaves the local at 0, which gives the same value back.
        if (value.sequence != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.sequence)
        if (value.timestampMs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.timestampMs)
        // Each payload line runs unconditionally because a null value contributes no bytes. Given
        // the constructor check, at most one of these lines adds anything.
        size += SignerStatusChanged.ADAPTER.encodedSizeWithTag(3, value.signerStatusChanged)
        size += IncomingTransaction.ADAPTER.encodedSizeWithTag(4, value.incomingTransaction)
        size += AccountSyncStatusChanged.ADAPTER.encodedSizeWithTag(5,
            value.accountSyncStatusChanged)
        size += ExitProgressEvent.ADAPTER.encodedSizeWithTag(6, value.exitProgress)
        size += ExitReadyEvent.ADAPTER.encodedSizeWithTag(7, value.exitReady)
        size += ExitCompletedEvent.ADAPTER.encodedSizeWithTag(8, value.exitCompleted)
        size += ExitFailedEvent.ADAPTER.encodedSizeWithTag(9, value.exitFailed)
        size += VtxoRenewalStartedEvent.ADAPTER.encodedSizeWithTag(10, value.vtxoRenewalStarted)
        size += VtxoRenewalCompletedEvent.ADAPTER.encodedSizeWithTag(11,
            value.vtxoRenewalCompleted)
        size += VtxoRenewalFailedEvent.ADAPTER.encodedSizeWithTag(12, value.vtxoRenewalFailed)
        size += LightningPaymentStatusChanged.ADAPTER.encodedSizeWithTag(13,
            value.lightningPaymentStatusChanged)
        size += SignerNeeded.ADAPTER.encodedSizeWithTag(14, value.signerNeeded)
        size += BluetoothStateChanged.ADAPTER.encodedSizeWithTag(15, value.bluetoothStateChanged)
        size += AccountListChanged.ADAPTER.encodedSizeWithTag(16, value.accountListChanged)
        size += ChainSyncProgress.ADAPTER.encodedSizeWithTag(17, value.chainSyncProgress)
        size += AsyncOperationError.ADAPTER.encodedSizeWithTag(18, value.asyncOperationError)
        size += AccountSyncError.ADAPTER.encodedSizeWithTag(19, value.accountSyncError)
        return size
      }

      // Writes the fields in ascending tag order, then the unknown bytes. When this message sits
      // inside another, the length written before it comes from encodedSize, so any field added
      // here must be skipped or counted in both places in the same way.
      override fun encode(writer: ProtoWriter, `value`: Notification) {
        // Same zero test as in encodedSize; if the two drifted apart, the written length and the
        // real byte count would disagree.
        if (value.sequence != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.sequence)
        if (value.timestampMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.timestampMs)
        SignerStatusChanged.ADAPTER.encodeWithTag(writer, 3, value.signerStatusChanged)
        IncomingTransaction.ADAPTER.encodeWithTag(writer, 4, value.incomingTransaction)
        AccountSyncStatusChanged.ADAPTER.encodeWithTag(writer, 5, value.accountSyncStatusChanged)
        ExitProgressEvent.ADAPTER.encodeWithTag(writer, 6, value.exitProgress)
        ExitReadyEvent.ADAPTER.encodeWithTag(writer, 7, value.exitReady)
        ExitCompletedEvent.ADAPTER.encodeWithTag(writer, 8, value.exitCompleted)
        ExitFailedEvent.ADAPTER.encodeWithTag(writer, 9, value.exitFailed)
        VtxoRenewalStartedEvent.ADAPTER.encodeWithTag(writer, 10, value.vtxoRenewalStarted)
        VtxoRenewalCompletedEvent.ADAPTER.encodeWithTag(writer, 11, value.vtxoRenewalCompleted)
        VtxoRenewalFailedEvent.ADAPTER.encodeWithTag(writer, 12, value.vtxoRenewalFailed)
        LightningPaymentStatusChanged.ADAPTER.encodeWithTag(writer, 13,
            value.lightningPaymentStatusChanged)
        SignerNeeded.ADAPTER.encodeWithTag(writer, 14, value.signerNeeded)
        BluetoothStateChanged.ADAPTER.encodeWithTag(writer, 15, value.bluetoothStateChanged)
        AccountListChanged.ADAPTER.encodeWithTag(writer, 16, value.accountListChanged)
        ChainSyncProgress.ADAPTER.encodeWithTag(writer, 17, value.chainSyncProgress)
        AsyncOperationError.ADAPTER.encodeWithTag(writer, 18, value.asyncOperationError)
        AccountSyncError.ADAPTER.encodeWithTag(writer, 19, value.accountSyncError)
        // Unknown bytes go last, so fields this code does not understand are passed through
        // unchanged when a decoded message is re-encoded.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so the calls here run in the
      // exact reverse of the forward encoder. Writing the unknown bytes first therefore puts them
      // at the end of the output, and tag 1 ends up at the front, giving the same byte order as
      // the forward path. A new field must be inserted at the mirrored position.
      override fun encode(writer: ReverseProtoWriter, `value`: Notification) {
        writer.writeBytes(value.unknownFields)
        AccountSyncError.ADAPTER.encodeWithTag(writer, 19, value.accountSyncError)
        AsyncOperationError.ADAPTER.encodeWithTag(writer, 18, value.asyncOperationError)
        ChainSyncProgress.ADAPTER.encodeWithTag(writer, 17, value.chainSyncProgress)
        AccountListChanged.ADAPTER.encodeWithTag(writer, 16, value.accountListChanged)
        BluetoothStateChanged.ADAPTER.encodeWithTag(writer, 15, value.bluetoothStateChanged)
        SignerNeeded.ADAPTER.encodeWithTag(writer, 14, value.signerNeeded)
        LightningPaymentStatusChanged.ADAPTER.encodeWithTag(writer, 13,
            value.lightningPaymentStatusChanged)
        VtxoRenewalFailedEvent.ADAPTER.encodeWithTag(writer, 12, value.vtxoRenewalFailed)
        VtxoRenewalCompletedEvent.ADAPTER.encodeWithTag(writer, 11, value.vtxoRenewalCompleted)
        VtxoRenewalStartedEvent.ADAPTER.encodeWithTag(writer, 10, value.vtxoRenewalStarted)
        ExitFailedEvent.ADAPTER.encodeWithTag(writer, 9, value.exitFailed)
        ExitCompletedEvent.ADAPTER.encodeWithTag(writer, 8, value.exitCompleted)
        ExitReadyEvent.ADAPTER.encodeWithTag(writer, 7, value.exitReady)
        ExitProgressEvent.ADAPTER.encodeWithTag(writer, 6, value.exitProgress)
        AccountSyncStatusChanged.ADAPTER.encodeWithTag(writer, 5, value.accountSyncStatusChanged)
        IncomingTransaction.ADAPTER.encodeWithTag(writer, 4, value.incomingTransaction)
        SignerStatusChanged.ADAPTER.encodeWithTag(writer, 3, value.signerStatusChanged)
        if (value.timestampMs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.timestampMs)
        if (value.sequence != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.sequence)
      }

      // Each local starts at its proto3 default (0 or null) and is overwritten whenever its tag
      // appears. If a tag appears twice, the later value replaces the earlier one outright;
      // payloads are not merged.
      override fun decode(reader: ProtoReader): Notification {
        var sequence: Long = 0L
        var timestampMs: Long = 0L
        var signerStatusChanged: SignerStatusChanged? = null
        var incomingTransaction: IncomingTransaction? = null
        var accountSyncStatusChanged: AccountSyncStatusChanged? = null
        var exitProgress: ExitProgressEvent? = null
        var exitReady: ExitReadyEvent? = null
        var exitCompleted: ExitCompletedEvent? = null
        var exitFailed: ExitFailedEvent? = null
        var vtxoRenewalStarted: VtxoRenewalStartedEvent? = null
        var vtxoRenewalCompleted: VtxoRenewalCompletedEvent? = null
        var vtxoRenewalFailed: VtxoRenewalFailedEvent? = null
        var lightningPaymentStatusChanged: LightningPaymentStatusChanged? = null
        var signerNeeded: SignerNeeded? = null
        var bluetoothStateChanged: BluetoothStateChanged? = null
        var accountListChanged: AccountListChanged? = null
        var chainSyncProgress: ChainSyncProgress? = null
        var asyncOperationError: AsyncOperationError? = null
        var accountSyncError: AccountSyncError? = null
        // forEachTag reads fields until the end of this message, calls the block once per field
        // tag and returns the bytes of every field that was passed to readUnknownField as a
        // ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A UINT64 is stored in a signed Long, so wire values above Long.MAX_VALUE come back
            // negative; for example, 2^64 - 1 reads as -1.
            1 -> sequence = ProtoAdapter.UINT64.decode(reader)
            2 -> timestampMs = ProtoAdapter.INT64.decode(reader)
            3 -> signerStatusChanged = SignerStatusChanged.ADAPTER.decode(reader)
            4 -> incomingTransaction = IncomingTransaction.ADAPTER.decode(reader)
            5 -> accountSyncStatusChanged = AccountSyncStatusChanged.ADAPTER.decode(reader)
            6 -> exitProgress = ExitProgressEvent.ADAPTER.decode(reader)
            7 -> exitReady = ExitReadyEvent.ADAPTER.decode(reader)
            8 -> exitCompleted = ExitCompletedEvent.ADAPTER.decode(reader)
            9 -> exitFailed = ExitFailedEvent.ADAPTER.decode(reader)
            10 -> vtxoRenewalStarted = VtxoRenewalStartedEvent.ADAPTER.decode(reader)
            11 -> vtxoRenewalCompleted = VtxoRenewalCompletedEvent.ADAPTER.decode(reader)
            12 -> vtxoRenewalFailed = VtxoRenewalFailedEvent.ADAPTER.decode(reader)
            13 -> lightningPaymentStatusChanged =
                LightningPaymentStatusChanged.ADAPTER.decode(reader)
            14 -> signerNeeded = SignerNeeded.ADAPTER.decode(reader)
            15 -> bluetoothStateChanged = BluetoothStateChanged.ADAPTER.decode(reader)
            16 -> accountListChanged = AccountListChanged.ADAPTER.decode(reader)
            17 -> chainSyncProgress = ChainSyncProgress.ADAPTER.decode(reader)
            18 -> asyncOperationError = AsyncOperationError.ADAPTER.decode(reader)
            19 -> accountSyncError = AccountSyncError.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Building the result through the constructor applies the at-most-one-payload check to the
        // decoded data, so a conflicting input surfaces as IllegalArgumentException from this
        // call.
        return Notification(
          sequence = sequence,
          timestampMs = timestampMs,
          signerStatusChanged = signerStatusChanged,
          incomingTransaction = incomingTransaction,
          accountSyncStatusChanged = accountSyncStatusChanged,
          exitProgress = exitProgress,
          exitReady = exitReady,
          exitCompleted = exitCompleted,
          exitFailed = exitFailed,
          vtxoRenewalStarted = vtxoRenewalStarted,
          vtxoRenewalCompleted = vtxoRenewalCompleted,
          vtxoRenewalFailed = vtxoRenewalFailed,
          lightningPaymentStatusChanged = lightningPaymentStatusChanged,
          signerNeeded = signerNeeded,
          bluetoothStateChanged = bluetoothStateChanged,
          accountListChanged = accountListChanged,
          chainSyncProgress = chainSyncProgress,
          asyncOperationError = asyncOperationError,
          accountSyncError = accountSyncError,
          unknownFields = unknownFields
        )
      }

      // Keeps sequence and timestampMs as they are, replaces whichever payload is set with that
      // payload adapter's own redacted form, and clears the unknown bytes, since their meaning,
      // and so what they might expose, cannot be judged here. Null payloads stay null through the
      // safe call.
      override fun redact(`value`: Notification): Notification = value.copy(
        signerStatusChanged = value.signerStatusChanged?.let(SignerStatusChanged.ADAPTER::redact),
        incomingTransaction = value.incomingTransaction?.let(IncomingTransaction.ADAPTER::redact),
        accountSyncStatusChanged =
            value.accountSyncStatusChanged?.let(AccountSyncStatusChanged.ADAPTER::redact),
        exitProgress = value.exitProgress?.let(ExitProgressEvent.ADAPTER::redact),
        exitReady = value.exitReady?.let(ExitReadyEvent.ADAPTER::redact),
        exitCompleted = value.exitCompleted?.let(ExitCompletedEvent.ADAPTER::redact),
        exitFailed = value.exitFailed?.let(ExitFailedEvent.ADAPTER::redact),
        vtxoRenewalStarted = value.vtxoRenewalStarted?.let(VtxoRenewalStartedEvent.ADAPTER::redact),
        vtxoRenewalCompleted = value.vtxoRenewalCompleted?.let(VtxoRenewalCompletedEvent.ADAPTER::redact),
        vtxoRenewalFailed = value.vtxoRenewalFailed?.let(VtxoRenewalFailedEvent.ADAPTER::redact),
        lightningPaymentStatusChanged =
            value.lightningPaymentStatusChanged?.let(LightningPaymentStatusChanged.ADAPTER::redact),
        signerNeeded = value.signerNeeded?.let(SignerNeeded.ADAPTER::redact),
        bluetoothStateChanged =
            value.bluetoothStateChanged?.let(BluetoothStateChanged.ADAPTER::redact),
        accountListChanged = value.accountListChanged?.let(AccountListChanged.ADAPTER::redact),
        chainSyncProgress = value.chainSyncProgress?.let(ChainSyncProgress.ADAPTER::redact),
        asyncOperationError = value.asyncOperationError?.let(AsyncOperationError.ADAPTER::redact),
        accountSyncError = value.accountSyncError?.let(AccountSyncError.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serial version for Java serialization of this message type; changing it makes
    // instances serialized with the old value unreadable.
    private const val serialVersionUID: Long = 0L
  }
}
