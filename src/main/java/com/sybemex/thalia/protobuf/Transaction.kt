/*
 * Holds one transaction record as an immutable proto3 message and converts it to and from protobuf
 * bytes through the companion ADAPTER. Strings, numbers and enums default to empty, zero or their
 * unspecified constant, and those defaults are left out when encoding. Three nested detail
 * messages share the railDetails oneof, and every construction path, including decode and copy,
 * rejects more than one of them being set. The adapter sizes, writes forward or in reverse, and
 * decodes tag by tag into locals before calling the constructor. Equality and the cached hash
 * cover every field plus the unknown-field bytes.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * A single transaction.
 *
 * Invariant: across onchain_tx, ark_oor_tx, lightning_tx, at most one is set.
 */
class Transaction(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val transactionId: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val amount: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val timestampUnix: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.TxType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  val txType: TxType = TxType.TX_TYPE_UNKNOWN,
  @field:WireField(
    tag = 5,
    adapter = "com.sybemex.thalia.protobuf.Rail#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  @JvmField
  val rail: Rail = Rail.RAIL_UNSPECIFIED,
  @field:WireField(
    tag = 6,
    adapter = "com.sybemex.thalia.protobuf.TxStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  @JvmField
  val status: TxStatus = TxStatus.TX_STATUS_UNSPECIFIED,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  @JvmField
  val note: String = "",
  @field:WireField(
    tag = 8,
    oneofName = "railDetails",
    adapter = "com.sybemex.thalia.protobuf.OnchainTxDetails#ADAPTER",
    schemaIndex = 7,
  )
  @JvmField
  val onchainTx: OnchainTxDetails? = null,
  @field:WireField(
    tag = 9,
    oneofName = "railDetails",
    adapter = "com.sybemex.thalia.protobuf.ArkOorTxDetails#ADAPTER",
    schemaIndex = 8,
  )
  @JvmField
  val arkOorTx: ArkOorTxDetails? = null,
  @field:WireField(
    tag = 10,
    oneofName = "railDetails",
    adapter = "com.sybemex.thalia.protobuf.LightningTxDetails#ADAPTER",
    schemaIndex = 9,
  )
  @JvmField
  val lightningTx: LightningTxDetails? = null,
  addressNotes: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Transaction, Nothing>(ADAPTER, unknownFields) {
  // Map field 11 is declared in the class body, not the constructor, so the incoming map passes
  // through immutableCopyOf first; on the wire each entry is its own key/value record with string
  // key and string value.
  @field:WireField(
    tag = 11,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 10,
  )
  // This property shadows the constructor parameter of the same name, so equals, hashCode and
  // encoding all work on the map returned by immutableCopyOf rather than on the caller's argument.
  @JvmField
  val addressNotes: Map<String, String> = immutableCopyOf("addressNotes", addressNotes)

  init {
    // countNonNull counts the non-null details; with onchainTx and lightningTx both set it returns
    // 2 and require throws IllegalArgumentException. Decode assigns tags 8, 9 and 10
    // independently, so bytes carrying two of them also fail here.
    require(countNonNull(onchainTx, arkOorTx, lightningTx) <= 1) {
      "At most one of onchainTx, arkOorTx, lightningTx may be non-null"
    }
  }

  // HIDDEN keeps this override out of Kotlin sources entirely, while the Message base class still
  // requires it.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // The Nothing return type reflects that the call always ends in AssertionError and never returns
  // a builder.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
          "see https://square.github.io/wire/wire_compiler/#kotlin")

  // Unknown-field bytes are compared first, so two messages with equal known fields but different
  // preserved unknown data are not equal; the map is compared by content.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Transaction) return false
    if (unknownFields != other.unknownFields) return false
    if (transactionId != other.transactionId) return false
    if (amount != other.amount) return false
    if (timestampUnix != other.timestampUnix) return false
    if (txType != other.txType) return false
    if (rail != other.rail) return false
    if (status != other.status) return false
    if (note != other.note) return false
    if (onchainTx != other.onchainTx) return false
    if (arkOorTx != other.arkOorTx) return false
    if (lightningTx != other.lightningTx) return false
    if (addressNotes != other.addressNotes) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really equals 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + transactionId.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + timestampUnix.hashCode()
      result = result * 37 + txType.hashCode()
      result = result * 37 + rail.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + note.hashCode()
      // A null detail contributes 0, keeping the 37-based fold defined for whichever details are
      // unset.
      result = result * 37 + (onchainTx?.hashCode() ?: 0)
      result = result * 37 + (arkOorTx?.hashCode() ?: 0)
      result = result * 37 + (lightningTx?.hashCode() ?: 0)
      result = result * 37 + addressNotes.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings go through sanitize, while numbers and enums are always printed, even at their
    // defaults.
    result += """transactionId=${sanitize(transactionId)}"""
    result += """amount=$amount"""
    result += """timestampUnix=$timestampUnix"""
    result += """txType=$txType"""
    result += """rail=$rail"""
    result += """status=$status"""
    result += """note=${sanitize(note)}"""
    // Null details and an empty map are left out, so a default message prints only the seven
    // scalar entries inside Transaction{...}.
    if (onchainTx != null) result += """onchainTx=$onchainTx"""
    if (arkOorTx != null) result += """arkOorTx=$arkOorTx"""
    if (lightningTx != null) result += """lightningTx=$lightningTx"""
    if (addressNotes.isNotEmpty()) result += """addressNotes=$addressNotes"""
    return result.joinToString(prefix = "Transaction{", separator = ", ", postfix = "}")
  }

  // Copying goes back through the constructor, so the oneof check runs again: copy(arkOorTx = x)
  // on a value whose onchainTx is set throws unless onchainTx = null is passed too.
  fun copy(
    transactionId: String = this.transactionId,
    amount: Long = this.amount,
    timestampUnix: Long = this.timestampUnix,
    txType: TxType = this.txType,
    rail: Rail = this.rail,
    status: TxStatus = this.status,
    note: String = this.note,
    onchainTx: OnchainTxDetails? = this.onchainTx,
    arkOorTx: ArkOorTxDetails? = this.arkOorTx,
    lightningTx: LightningTxDetails? = this.lightningTx,
    addressNotes: Map<String, String> = this.addressNotes,
    unknownFields: ByteString = this.unknownFields,
  ): Transaction = Transaction(transactionId, amount, timestampUnix, txType, rail, status, note,
      onchainTx, arkOorTx, lightningTx, addressNotes, unknownFields)

  companion object {
    // The adapter uses LENGTH_DELIMITED encoding because this message is nested inside others with
    // a length prefix; its type URL, proto3 syntax and source file name are registered with it.
    @JvmField
    val ADAPTER: ProtoAdapter<Transaction> = object : ProtoAdapter<Transaction>(
      FieldEncoding.LENGTH_DELIMITED, 
      Transaction::class, 
      "type.googleapis.com/thalia.protobuf.Transaction", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // The map adapter is built lazily on first use and then reused for sizing, encoding and
      // decoding.
      private val addressNotesAdapter: ProtoAdapter<Map<String, String>> by lazy { ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING) }

      // The size calculation must use the same default checks as both encode methods, or length
      // prefixes would not match the written bytes. For example, amount = 5 costs 2 bytes: a
      // one-byte key for tag 2 with varint type, then a one-byte varint.
      override fun encodedSize(value: Transaction): Int {
        var size = value.unknownFields.size
        if (value.transactionId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.transactionId)
        if (value.amount != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.amount)
        if (value.timestampUnix != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.timestampUnix)
        if (value.txType != TxType.TX_TYPE_UNKNOWN) size += TxType.ADAPTER.encodedSizeWithTag(4, value.txType)
        if (value.rail != Rail.RAIL_UNSPECIFIED) size += Rail.ADAPTER.encodedSizeWithTag(5, value.rail)
        if (value.status != TxStatus.TX_STATUS_UNSPECIFIED) size += TxStatus.ADAPTER.encodedSizeWithTag(6, value.status)
        if (value.note != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.note)
        // Details and the map are passed through without checks; the Wire adapters count nothing
        // for a null value or an empty map.
        size += OnchainTxDetails.ADAPTER.encodedSizeWithTag(8, value.onchainTx)
        size += ArkOorTxDetails.ADAPTER.encodedSizeWithTag(9, value.arkOorTx)
        size += LightningTxDetails.ADAPTER.encodedSizeWithTag(10, value.lightningTx)
        size += addressNotesAdapter.encodedSizeWithTag(11, value.addressNotes)
        return size
      }

      // Fields are written in tag order except map 11, which comes before 8 to 10; decoding
      // dispatches by tag, so field order in the bytes does not matter. Unknown bytes are written
      // last.
      override fun encode(writer: ProtoWriter, value: Transaction) {
        if (value.transactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.transactionId)
        if (value.amount != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amount)
        if (value.timestampUnix != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.timestampUnix)
        if (value.txType != TxType.TX_TYPE_UNKNOWN) TxType.ADAPTER.encodeWithTag(writer, 4, value.txType)
        if (value.rail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 5, value.rail)
        if (value.status != TxStatus.TX_STATUS_UNSPECIFIED) TxStatus.ADAPTER.encodeWithTag(writer, 6, value.status)
        if (value.note != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.note)
        addressNotesAdapter.encodeWithTag(writer, 11, value.addressNotes)
        OnchainTxDetails.ADAPTER.encodeWithTag(writer, 8, value.onchainTx)
        ArkOorTxDetails.ADAPTER.encodeWithTag(writer, 9, value.arkOorTx)
        LightningTxDetails.ADAPTER.encodeWithTag(writer, 10, value.lightningTx)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: Transaction) {
        // The reverse writer fills its buffer from the end, so writing unknown fields first and
        // tag 1 last leaves the bytes in the same order as the forward encode.
        writer.writeBytes(value.unknownFields)
        LightningTxDetails.ADAPTER.encodeWithTag(writer, 10, value.lightningTx)
        ArkOorTxDetails.ADAPTER.encodeWithTag(writer, 9, value.arkOorTx)
        OnchainTxDetails.ADAPTER.encodeWithTag(writer, 8, value.onchainTx)
        addressNotesAdapter.encodeWithTag(writer, 11, value.addressNotes)
        if (value.note != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.note)
        if (value.status != TxStatus.TX_STATUS_UNSPECIFIED) TxStatus.ADAPTER.encodeWithTag(writer, 6, value.status)
        if (value.rail != Rail.RAIL_UNSPECIFIED) Rail.ADAPTER.encodeWithTag(writer, 5, value.rail)
        if (value.txType != TxType.TX_TYPE_UNKNOWN) TxType.ADAPTER.encodeWithTag(writer, 4, value.txType)
        if (value.timestampUnix != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.timestampUnix)
        if (value.amount != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.amount)
        if (value.transactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.transactionId)
      }

      // Each local starts at the constructor default, so tags missing from the input leave
      // defaults; a repeated scalar tag simply keeps its last value.
      override fun decode(reader: ProtoReader): Transaction {
        var transactionId: String = ""
        var amount: Long = 0L
        var timestampUnix: Long = 0L
        var txType: TxType = TxType.TX_TYPE_UNKNOWN
        var rail: Rail = Rail.RAIL_UNSPECIFIED
        var status: TxStatus = TxStatus.TX_STATUS_UNSPECIFIED
        var note: String = ""
        var onchainTx: OnchainTxDetails? = null
        var arkOorTx: ArkOorTxDetails? = null
        var lightningTx: LightningTxDetails? = null
        val addressNotes = mutableMapOf<String, String>()
        // forEachTag calls the lambda once per field and returns the bytes collected by
        // readUnknownField and addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> transactionId = ProtoAdapter.STRING.decode(reader)
            2 -> amount = ProtoAdapter.UINT64.decode(reader)
            3 -> timestampUnix = ProtoAdapter.UINT64.decode(reader)
            4 -> try {
              txType = TxType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no matching constant does not fail the decode: txType keeps
              // its previous value and the raw number is kept as an unknown varint under tag 4, so
              // re-encoding writes it back.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> try {
              rail = Rail.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> try {
              status = TxStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            7 -> note = ProtoAdapter.STRING.decode(reader)
            // A later tag-8 record replaces an earlier one whole rather than merging into it.
            8 -> onchainTx = OnchainTxDetails.ADAPTER.decode(reader)
            9 -> arkOorTx = ArkOorTxDetails.ADAPTER.decode(reader)
            10 -> lightningTx = LightningTxDetails.ADAPTER.decode(reader)
            // Each map entry arrives as a separate tag-11 record, so putAll merges them one by
            // one, and a repeated key keeps the later value.
            11 -> addressNotes.putAll(addressNotesAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // Building through the constructor applies the oneof check and the immutable copy of the
        // map.
        return Transaction(
          transactionId = transactionId,
          amount = amount,
          timestampUnix = timestampUnix,
          txType = txType,
          rail = rail,
          status = status,
          note = note,
          onchainTx = onchainTx,
          arkOorTx = arkOorTx,
          lightningTx = lightningTx,
          addressNotes = addressNotes,
          unknownFields = unknownFields
        )
      }

      // Only the set detail is redacted by its own adapter, and unknown fields are dropped; the
      // id, amount, note, enums and addressNotes pass through unchanged.
      override fun redact(value: Transaction): Transaction = value.copy(
        onchainTx = value.onchainTx?.let(OnchainTxDetails.ADAPTER::redact),
        arkOorTx = value.arkOorTx?.let(ArkOorTxDetails.ADAPTER::redact),
        lightningTx = value.lightningTx?.let(LightningTxDetails.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version for Transaction instances.
    private const val serialVersionUID: Long = 0L
  }
}
