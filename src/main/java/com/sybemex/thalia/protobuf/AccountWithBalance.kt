/*
 * Holds one account's snapshot as an immutable proto3 message and converts it to and from the
 * protobuf wire format through Wire. The constructor copies the four list fields into read-only
 * lists and rejects instances where more than one of arkade, onchain, lightning and wavelength is
 * set. Every path that builds an instance, including copy, redact and decode, passes through that
 * check. The companion ADAPTER measures, writes, reads and redacts instances. Its two encode
 * methods emit the same bytes, and fields equal to their proto3 default are left off the wire and
 * decode back as those defaults.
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
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Scalar and single-message fields are public constructor properties. The four list parameters are
 * plain parameters, so the class body can store its own copies of them instead. Bytes for tags
 * this class does not know travel in unknownFields and are written back out unchanged on encode.
 */
class AccountWithBalance(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.Account#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY
  )
  val account: Account? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY
  )
  val synced: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY
  )
  val confirmedBalance: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY
  )
  val unconfirmedBalance: Long = 0L,
  transactions: List<Transaction> = emptyList(),
  @field:WireField(
    tag = 6,
    adapter = "com.sybemex.thalia.protobuf.ArkadeAccountDetails#ADAPTER",
    oneofName = "details",
    schemaIndex = 5
  )
  val arkade: ArkadeAccountDetails? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.sybemex.thalia.protobuf.OnchainAccountDetails#ADAPTER",
    oneofName = "details",
    schemaIndex = 6
  )
  val onchain: OnchainAccountDetails? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.sybemex.thalia.protobuf.LightningAccountDetails#ADAPTER",
    oneofName = "details",
    schemaIndex = 7
  )
  val lightning: LightningAccountDetails? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.sybemex.thalia.protobuf.WavelengthAccountDetails#ADAPTER",
    oneofName = "details",
    schemaIndex = 8
  )
  val wavelength: WavelengthAccountDetails? = null,
  utxos: List<Utxo> = emptyList(),
  receiveRails: List<ReceiveRailInfo> = emptyList(),
  @field:WireField(
    tag = 12,
    adapter = "com.sybemex.thalia.protobuf.AccountCapabilities#ADAPTER",
    schemaIndex = 11,
    label = WireField.Label.OMIT_IDENTITY
  )
  val capabilities: AccountCapabilities? = null,
  sendRails: List<SendRailInfo> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AccountWithBalance, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 5,
    adapter = "com.sybemex.thalia.protobuf.Transaction#ADAPTER",
    schemaIndex = 4,
    label = WireField.Label.REPEATED
  )
  // Each list property keeps an immutableCopyOf its constructor argument, so a caller that later
  // mutates the list it passed in does not change this message.
  val transactions: List<Transaction> = immutableCopyOf("transactions", transactions)

  @field:WireField(
    tag = 10,
    adapter = "com.sybemex.thalia.protobuf.Utxo#ADAPTER",
    schemaIndex = 9,
    label = WireField.Label.REPEATED
  )
  val utxos: List<Utxo> = immutableCopyOf("utxos", utxos)

  @field:WireField(
    tag = 11,
    adapter = "com.sybemex.thalia.protobuf.ReceiveRailInfo#ADAPTER",
    schemaIndex = 10,
    label = WireField.Label.REPEATED
  )
  val receiveRails: List<ReceiveRailInfo> = immutableCopyOf("receiveRails", receiveRails)

  @field:WireField(
    tag = 13,
    adapter = "com.sybemex.thalia.protobuf.SendRailInfo#ADAPTER",
    schemaIndex = 12,
    label = WireField.Label.REPEATED
  )
  val sendRails: List<SendRailInfo> = immutableCopyOf("sendRails", sendRails)

  init {
    // The "details" oneof allows at most one member to be set.
    require(countNonNull(arkade, onchain, lightning, wavelength) <= 1) {
      "At most one of arkade, onchain, lightning, wavelength may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  // Builder-style editing is hidden from Kotlin callers and fails with AssertionError if reached;
  // copy is the way to derive a changed instance.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AccountWithBalance) return false
    // unknownFields take part in equality, so two messages with identical known fields but
    // different unrecognised bytes from the wire are not equal.
    if (unknownFields != other.unknownFields) return false
    if (account != other.account) return false
    if (synced != other.synced) return false
    if (confirmedBalance != other.confirmedBalance) return false
    if (unconfirmedBalance != other.unconfirmedBalance) return false
    if (transactions != other.transactions) return false
    if (arkade != other.arkade) return false
    if (onchain != other.onchain) return false
    if (lightning != other.lightning) return false
    if (wavelength != other.wavelength) return false
    if (utxos != other.utxos) return false
    if (receiveRails != other.receiveRails) return false
    if (capabilities != other.capabilities) return false
    if (sendRails != other.sendRails) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where zero means not yet computed, so
    // a message whose computed hash is exactly zero is recomputed on every call. Each field folds
    // in as result * 37 + fieldHash, with null members contributing 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (account?.hashCode() ?: 0)
      result = result * 37 + synced.hashCode()
      result = result * 37 + confirmedBalance.hashCode()
      result = result * 37 + unconfirmedBalance.hashCode()
      result = result * 37 + transactions.hashCode()
      result = result * 37 + (arkade?.hashCode() ?: 0)
      result = result * 37 + (onchain?.hashCode() ?: 0)
      result = result * 37 + (lightning?.hashCode() ?: 0)
      result = result * 37 + (wavelength?.hashCode() ?: 0)
      result = result * 37 + utxos.hashCode()
      result = result * 37 + receiveRails.hashCode()
      result = result * 37 + (capabilities?.hashCode() ?: 0)
      result = result * 37 + sendRails.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Message fields and lists are printed only when set or non-empty, while the three scalars are
    // always printed. A default instance therefore renders as AccountWithBalance{synced=false,
    // confirmedBalance=0, unconfirmedBalance=0}.
    if (account != null) result += """account=$account"""
    result += """synced=$synced"""
    result += """confirmedBalance=$confirmedBalance"""
    result += """unconfirmedBalance=$unconfirmedBalance"""
    if (transactions.isNotEmpty()) result += """transactions=$transactions"""
    if (arkade != null) result += """arkade=$arkade"""
    if (onchain != null) result += """onchain=$onchain"""
    if (lightning != null) result += """lightning=$lightning"""
    if (wavelength != null) result += """wavelength=$wavelength"""
    if (utxos.isNotEmpty()) result += """utxos=$utxos"""
    if (receiveRails.isNotEmpty()) result += """receiveRails=$receiveRails"""
    if (capabilities != null) result += """capabilities=$capabilities"""
    if (sendRails.isNotEmpty()) result += """sendRails=$sendRails"""
    return result.joinToString(prefix = "AccountWithBalance{", separator = ", ", postfix = "}")
  }

  // Goes through the primary constructor, so lists are copied again and the oneof check reruns.
  // Copying an instance that has onchain set while also passing lightning throws
  // IllegalArgumentException unless onchain is set to null in the same call.
  fun copy(
    account: Account? = this.account,
    synced: Boolean = this.synced,
    confirmedBalance: Long = this.confirmedBalance,
    unconfirmedBalance: Long = this.unconfirmedBalance,
    transactions: List<Transaction> = this.transactions,
    arkade: ArkadeAccountDetails? = this.arkade,
    onchain: OnchainAccountDetails? = this.onchain,
    lightning: LightningAccountDetails? = this.lightning,
    wavelength: WavelengthAccountDetails? = this.wavelength,
    utxos: List<Utxo> = this.utxos,
    receiveRails: List<ReceiveRailInfo> = this.receiveRails,
    capabilities: AccountCapabilities? = this.capabilities,
    sendRails: List<SendRailInfo> = this.sendRails,
    unknownFields: ByteString = this.unknownFields
  ): AccountWithBalance = AccountWithBalance(account, synced, confirmedBalance,
      unconfirmedBalance, transactions, arkade, onchain, lightning, wavelength, utxos,
      receiveRails, capabilities, sendRails, unknownFields)

  companion object {
    // Version number used when the message is serialised with Java serialization.
    private const val serialVersionUID: Long = 0L

    // Shared codec for this type, registered with its type URL and the proto file it belongs to.
    // LENGTH_DELIMITED is how an instance is framed when it is nested inside another message.
    @JvmField
    val ADAPTER: ProtoAdapter<AccountWithBalance> = object :
        ProtoAdapter<AccountWithBalance>(
      FieldEncoding.LENGTH_DELIMITED, 
      AccountWithBalance::class, 
      "type.googleapis.com/thalia.protobuf.AccountWithBalance", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Must agree byte for byte with encode, since writers rely on this size for length prefixes.
      // Scalars and capabilities are skipped when default or null, while oneof members and lists
      // are passed straight through because a null value or an empty list adds zero bytes.
      // Example: with only synced = true, the total is one tag byte plus one value byte, so 2
      // bytes plus any unknown bytes.
      override fun encodedSize(`value`: AccountWithBalance): Int {
        var size = value.unknownFields.size
        if (value.account != null) size += Account.ADAPTER.encodedSizeWithTag(1, value.account)
        if (value.synced != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.synced)
        // UINT64 values are held in a signed Long, so a balance above Long.MAX_VALUE on the wire
        // shows up as a negative number, and any negative Long is written as a ten-byte varint.
        if (value.confirmedBalance != 0L) size +=
            ProtoAdapter.UINT64.encodedSizeWithTag(3, value.confirmedBalance)
        if (value.unconfirmedBalance != 0L) size +=
            ProtoAdapter.UINT64.encodedSizeWithTag(4, value.unconfirmedBalance)
        size += Transaction.ADAPTER.asRepeated().encodedSizeWithTag(5, value.transactions)
        size += ArkadeAccountDetails.ADAPTER.encodedSizeWithTag(6, value.arkade)
        size += OnchainAccountDetails.ADAPTER.encodedSizeWithTag(7, value.onchain)
        size += LightningAccountDetails.ADAPTER.encodedSizeWithTag(8, value.lightning)
        size += WavelengthAccountDetails.ADAPTER.encodedSizeWithTag(9, value.wavelength)
        size += Utxo.ADAPTER.asRepeated().encodedSizeWithTag(10, value.utxos)
        size += ReceiveRailInfo.ADAPTER.asRepeated().encodedSizeWithTag(11, value.receiveRails)
        if (value.capabilities != null) size += AccountCapabilities.ADAPTER.encodedSizeWithTag(12,
            value.capabilities)
        size += SendRailInfo.ADAPTER.asRepeated().encodedSizeWithTag(13, value.sendRails)
        return size
      }

      // Writes tags 1 to 5, then 10 to 13, then the oneof members 6 to 9, and finally the unknown
      // bytes. At most one oneof member is non-null, and the null ones write nothing.
      override fun encode(writer: ProtoWriter, `value`: AccountWithBalance) {
        if (value.account != null) Account.ADAPTER.encodeWithTag(writer, 1, value.account)
        if (value.synced != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.synced)
        if (value.confirmedBalance != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3,
            value.confirmedBalance)
        if (value.unconfirmedBalance != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4,
            value.unconfirmedBalance)
        Transaction.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.transactions)
        Utxo.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.utxos)
        ReceiveRailInfo.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.receiveRails)
        if (value.capabilities != null) AccountCapabilities.ADAPTER.encodeWithTag(writer, 12,
            value.capabilities)
        SendRailInfo.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.sendRails)
        ArkadeAccountDetails.ADAPTER.encodeWithTag(writer, 6, value.arkade)
        OnchainAccountDetails.ADAPTER.encodeWithTag(writer, 7, value.onchain)
        LightningAccountDetails.ADAPTER.encodeWithTag(writer, 8, value.lightning)
        WavelengthAccountDetails.ADAPTER.encodeWithTag(writer, 9, value.wavelength)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so fields are emitted in
      // exactly the opposite order of the forward encode and the finished bytes match the forward
      // output. Changing the order in one encode without mirroring it in the other makes the two
      // writers produce different bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: AccountWithBalance) {
        writer.writeBytes(value.unknownFields)
        WavelengthAccountDetails.ADAPTER.encodeWithTag(writer, 9, value.wavelength)
        LightningAccountDetails.ADAPTER.encodeWithTag(writer, 8, value.lightning)
        OnchainAccountDetails.ADAPTER.encodeWithTag(writer, 7, value.onchain)
        ArkadeAccountDetails.ADAPTER.encodeWithTag(writer, 6, value.arkade)
        SendRailInfo.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.sendRails)
        if (value.capabilities != null) AccountCapabilities.ADAPTER.encodeWithTag(writer, 12,
            value.capabilities)
        ReceiveRailInfo.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.receiveRails)
        Utxo.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.utxos)
        Transaction.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.transactions)
        if (value.unconfirmedBalance != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4,
            value.unconfirmedBalance)
        if (value.confirmedBalance != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3,
            value.confirmedBalance)
        if (value.synced != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.synced)
        if (value.account != null) Account.ADAPTER.encodeWithTag(writer, 1, value.account)
      }

      // Every field starts at its proto3 default, so a tag absent from the input leaves the
      // default in place, matching what encode omits.
      override fun decode(reader: ProtoReader): AccountWithBalance {
        var account: Account? = null
        var synced: Boolean = false
        var confirmedBalance: Long = 0L
        var unconfirmedBalance: Long = 0L
        val transactions = mutableListOf<Transaction>()
        var arkade: ArkadeAccountDetails? = null
        var onchain: OnchainAccountDetails? = null
        var lightning: LightningAccountDetails? = null
        var wavelength: WavelengthAccountDetails? = null
        val utxos = mutableListOf<Utxo>()
        val receiveRails = mutableListOf<ReceiveRailInfo>()
        var capabilities: AccountCapabilities? = null
        val sendRails = mutableListOf<SendRailInfo>()
        // When a non-repeated tag appears more than once, the later value replaces the earlier
        // one, while repeated tags append in input order. readUnknownField keeps unrecognised
        // tags, and forEachTag returns them as the unknownFields bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> account = Account.ADAPTER.decode(reader)
            2 -> synced = ProtoAdapter.BOOL.decode(reader)
            3 -> confirmedBalance = ProtoAdapter.UINT64.decode(reader)
            4 -> unconfirmedBalance = ProtoAdapter.UINT64.decode(reader)
            5 -> transactions.add(Transaction.ADAPTER.decode(reader))
            6 -> arkade = ArkadeAccountDetails.ADAPTER.decode(reader)
            7 -> onchain = OnchainAccountDetails.ADAPTER.decode(reader)
            8 -> lightning = LightningAccountDetails.ADAPTER.decode(reader)
            9 -> wavelength = WavelengthAccountDetails.ADAPTER.decode(reader)
            10 -> utxos.add(Utxo.ADAPTER.decode(reader))
            11 -> receiveRails.add(ReceiveRailInfo.ADAPTER.decode(reader))
            12 -> capabilities = AccountCapabilities.ADAPTER.decode(reader)
            13 -> sendRails.add(SendRailInfo.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // Building through the constructor applies the oneof check, so input that carries, for
        // example, both tag 6 and tag 7 fails here with IllegalArgumentException rather than
        // yielding an instance with two details.
        return AccountWithBalance(
          account = account,
          synced = synced,
          confirmedBalance = confirmedBalance,
          unconfirmedBalance = unconfirmedBalance,
          transactions = transactions,
          arkade = arkade,
          onchain = onchain,
          lightning = lightning,
          wavelength = wavelength,
          utxos = utxos,
          receiveRails = receiveRails,
          capabilities = capabilities,
          sendRails = sendRails,
          unknownFields = unknownFields
        )
      }

      // Replaces each nested message and each list element with its own adapter's redacted form
      // and drops the unknown bytes. synced and both balances are copied through untouched.
      override fun redact(`value`: AccountWithBalance): AccountWithBalance = value.copy(
        account = value.account?.let(Account.ADAPTER::redact),
        transactions = value.transactions.redactElements(Transaction.ADAPTER),
        arkade = value.arkade?.let(ArkadeAccountDetails.ADAPTER::redact),
        onchain = value.onchain?.let(OnchainAccountDetails.ADAPTER::redact),
        lightning = value.lightning?.let(LightningAccountDetails.ADAPTER::redact),
        wavelength = value.wavelength?.let(WavelengthAccountDetails.ADAPTER::redact),
        utxos = value.utxos.redactElements(Utxo.ADAPTER),
        receiveRails = value.receiveRails.redactElements(ReceiveRailInfo.ADAPTER),
        capabilities = value.capabilities?.let(AccountCapabilities.ADAPTER::redact),
        sendRails = value.sendRails.redactElements(SendRailInfo.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
