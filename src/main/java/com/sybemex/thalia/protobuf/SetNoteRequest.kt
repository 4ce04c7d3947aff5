/*
 * Carries an account code, a note and a target that is either a transaction hash or an address,
 * and converts them to and from proto3 bytes. accountCode and note behave like ordinary proto3
 * strings and are omitted when empty. txHash and address form the oneof "target"; they are
 * nullable, and the init block rejects any instance with both set. The companion ADAPTER sizes,
 * encodes, decodes and redacts instances. Because decode builds its result through the
 * constructor, input carrying both tag 2 and tag 3 fails there. equals, hashCode and copy cover
 * every field, including the unknown bytes.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * A null target field means absent, unlike accountCode and note, whose absent value is "". There
 * is no empty-string check on the oneof fields, so "" is handed to the writer like any other
 * value.
 */
class SetNoteRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val accountCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    oneofName = "target",
    schemaIndex = 1,
  )
  val txHash: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    oneofName = "target",
    schemaIndex = 2,
  )
  val address: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val note: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetNoteRequest, Nothing>(ADAPTER, unknownFields) {
  init {
    // With both txHash and address set, the count is 2 and require throws IllegalArgumentException
    // with the message below; both null (count 0) is allowed.
    require(countNonNull(txHash, address) <= 1) {
      "At most one of txHash, address may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws; copy is the way to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetNoteRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (txHash != other.txHash) return false
    if (address != other.address) return false
    if (note != other.note) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      // Kotlin's hashCode on a null String? yields 0, so an unset target adds nothing beyond the
      // multiply.
      result = result * 37 + txHash.hashCode()
      result = result * 37 + address.hashCode()
      result = result * 37 + note.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """accountCode=${sanitize(accountCode)}"""
    // Unset target fields are left out of the text entirely, while accountCode and note are always
    // shown.
    if (txHash != null) result += """txHash=${sanitize(txHash)}"""
    if (address != null) result += """address=${sanitize(address)}"""
    result += """note=${sanitize(note)}"""
    return result.joinToString(prefix = "SetNoteRequest{", separator = ", ", postfix = "}")
  }

  /**
   * The new instance passes through init again, so copy(address = "x") on a request whose txHash
   * is set throws unless txHash = null is passed in the same call.
   */
  fun copy(
    accountCode: String = this.accountCode,
    txHash: String? = this.txHash,
    address: String? = this.address,
    note: String = this.note,
    unknownFields: ByteString = this.unknownFields,
  ): SetNoteRequest = SetNoteRequest(accountCode, txHash, address, note, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<SetNoteRequest> = object : ProtoAdapter<SetNoteRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetNoteRequest::class, 
      "type.googleapis.com/thalia.protobuf.SetNoteRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(value: SetNoteRequest): Int {
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
        // There is no empty-string or null check here; null handling is left to
        // encodedSizeWithTag, and these lines must match the unconditional writes in encode.
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.txHash)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.address)
        if (value.note != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.note)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SetNoteRequest) {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        // note is written before the oneof fields, so the forward output runs tags 1, 4, 2, 3 and
        // then the unknown bytes; decode below matches tags in any order.
        if (value.note != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.note)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.txHash)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.address)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer takes fields from last to first.
      override fun encode(writer: ReverseProtoWriter, value: SetNoteRequest) {
        writer.writeBytes(value.unknownFields)
        // This mirrors the forward order in reverse (unknown, 3, 2, 4, 1), so the finished bytes
        // come out as 1, 4, 2, 3, unknown, identical to the other encode.
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.address)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.txHash)
        if (value.note != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.note)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      override fun decode(reader: ProtoReader): SetNoteRequest {
        var accountCode: String = ""
        var txHash: String? = null
        var address: String? = null
        var note: String = ""
        // Each tag overwrites its own variable, so repeated tags keep their last value, and tags 2
        // and 3 are stored separately rather than one replacing the other.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> txHash = ProtoAdapter.STRING.decode(reader)
            3 -> address = ProtoAdapter.STRING.decode(reader)
            4 -> note = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Construction reruns the init check, so input containing both tag 2 and tag 3 makes
        // decode throw IllegalArgumentException instead of returning a request.
        return SetNoteRequest(
          accountCode = accountCode,
          txHash = txHash,
          address = address,
          note = note,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; accountCode, the target and note are kept. The copy reruns
      // init, which passes because value already passed it.
      override fun redact(value: SetNoteRequest): SetNoteRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
