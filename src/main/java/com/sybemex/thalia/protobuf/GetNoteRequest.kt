/*
 * Holds a proto3 request made of an accountCode string and a "target" oneof that carries either
 * txHash or address, and converts it to and from the wire format through the companion Wire
 * ADAPTER. Oneof presence is tracked by nullness, not by value. A non-null member is always
 * written, even when it is empty, while accountCode is skipped when empty. The init check runs on
 * every construction path, including decode and copy, so no instance can exist with both targets
 * set.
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

class GetNoteRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val accountCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    oneofName = "target",
    schemaIndex = 1
  )
  public val txHash: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    oneofName = "target",
    schemaIndex = 2
  )
  public val address: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetNoteRequest, Nothing>(ADAPTER, unknownFields) {
  init {
    // Throws IllegalArgumentException when both are non-null. Because decode assigns tags 2 and 3
    // independently, wire input that carries both tags fails to decode here.
    require(countNonNull(txHash, address) <= 1) { "At most one of txHash, address may be non-null" }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so callers must use the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetNoteRequest) return false
    // Retained unknown bytes count toward equality.
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (txHash != other.txHash) return false
    if (address != other.address) return false
    return true
  }

  override fun hashCode(): Int {
    // The cache works as in other messages: a value of 0 forces a recompute, which is harmless
    // because the fields are immutable.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + accountCode.hashCode()
      // An unset oneof member contributes 0 to the hash.
      result = result * 37 + (txHash?.hashCode() ?: 0)
      result = result * 37 + (address?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """accountCode=${sanitize(accountCode)}"""
    // Null oneof members are left out, so the text shows which target is set.
    if (txHash != null) result += """txHash=${sanitize(txHash)}"""
    if (address != null) result += """address=${sanitize(address)}"""
    return result.joinToString(prefix = "GetNoteRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    accountCode: String = this.accountCode,
    txHash: String? = this.txHash,
    address: String? = this.address,
    unknownFields: ByteString = this.unknownFields,
  ): GetNoteRequest = GetNoteRequest(accountCode, txHash, address, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<GetNoteRequest> = object : ProtoAdapter<GetNoteRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetNoteRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetNoteRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(`value`: GetNoteRequest): Int {
        var size = value.unknownFields.size
        // An empty accountCode is the proto3 default and costs nothing. The oneof members have no
        // such check: a null value adds nothing, but a set empty string still costs 2 bytes (one
        // tag byte and a zero length).
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.accountCode)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.txHash)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.address)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetNoteRequest) {
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        // A null txHash or address writes nothing here, which matches the zero size counted in
        // encodedSize.
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.txHash)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.address)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GetNoteRequest) {
        // Writes in reverse order (unknown, 3, 2, 1) so the buffer reads forward as 1, 2, 3 and
        // then the unknown bytes.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.address)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.txHash)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      override fun decode(reader: ProtoReader): GetNoteRequest {
        // The oneof members start as null, so a message with neither tag yields an instance with
        // no target.
        var accountCode: String = ""
        var txHash: String? = null
        var address: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> txHash = ProtoAdapter.STRING.decode(reader)
            3 -> address = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetNoteRequest(
          accountCode = accountCode,
          txHash = txHash,
          address = address,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is stripped; accountCode and the target are kept unchanged.
      override fun redact(`value`: GetNoteRequest): GetNoteRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
