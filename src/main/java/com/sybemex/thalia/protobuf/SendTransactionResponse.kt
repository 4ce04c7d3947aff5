/*
 * Holds the four string results of a send-transaction call (account code, transaction id, swap id
 * and preimage) as an immutable proto3 message, and converts it to and from protobuf bytes. The
 * class keeps these values along with the raw bytes of any tags it does not know, and passes both,
 * with ADAPTER, up to the Message base class. The companion ADAPTER does the wire work.
 * encodedSize and the two encode methods write only non-empty strings, decode rebuilds an instance
 * from a reader, and redact strips the unknown bytes. equals, hashCode and copy all include
 * unknownFields, so two instances that differ only in unread tags are not equal.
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
 * Every field defaults to the empty string, which is also the value treated as absent on the wire,
 * so an instance decoded from zero bytes equals SendTransactionResponse().
 */
class SendTransactionResponse(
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
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val transactionId: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val swapId: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val preimage: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendTransactionResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so callers derive changed instances with copy; the HIDDEN level above
   * keeps Kotlin code from calling it at all.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendTransactionResponse) return false
    // Unknown bytes are compared by content, so a message decoded with an extra tag differs from
    // one built in code with the same four strings.
    if (unknownFields != other.unknownFields) return false
    if (accountCode != other.accountCode) return false
    if (transactionId != other.transactionId) return false
    if (swapId != other.swapId) return false
    if (preimage != other.preimage) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode here is the cache field inherited from Message, where 0 means not yet computed, so
    // a value that really hashes to 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Multiplying by 37 before each add makes field position count, so swapping the values of
      // two fields usually changes the hash.
      result = result * 37 + accountCode.hashCode()
      result = result * 37 + transactionId.hashCode()
      result = result * 37 + swapId.hashCode()
      result = result * 37 + preimage.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Each value goes through sanitize before joining, giving text shaped like
    // SendTransactionResponse{accountCode=..., transactionId=..., swapId=..., preimage=...}, with
    // all four fields listed even when they are empty.
    result += """accountCode=${sanitize(accountCode)}"""
    result += """transactionId=${sanitize(transactionId)}"""
    result += """swapId=${sanitize(swapId)}"""
    result += """preimage=${sanitize(preimage)}"""
    return result.joinToString(prefix = "SendTransactionResponse{", separator = ", ", postfix = "}")
  }

  /**
   * This returns a new instance with the named fields replaced; any argument left out keeps this
   * instance's value, including its unknown bytes.
   */
  fun copy(
    accountCode: String = this.accountCode,
    transactionId: String = this.transactionId,
    swapId: String = this.swapId,
    preimage: String = this.preimage,
    unknownFields: ByteString = this.unknownFields,
  ): SendTransactionResponse = SendTransactionResponse(accountCode, transactionId, swapId, preimage, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<SendTransactionResponse> = object :
        ProtoAdapter<SendTransactionResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendTransactionResponse::class, 
      "type.googleapis.com/thalia.protobuf.SendTransactionResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // This adds up exactly the fields that encode writes, under the same empty-string test, so
      // the two stay in step. For example, accountCode "ab" alone gives one tag byte, one length
      // byte and two data bytes, so 4, plus the size of any unknown bytes.
      override fun encodedSize(value: SendTransactionResponse): Int {
        var size = value.unknownFields.size
        if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
        if (value.transactionId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.transactionId)
        if (value.swapId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.swapId)
        if (value.preimage != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.preimage)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SendTransactionResponse) {
        // Empty strings are skipped, matching OMIT_IDENTITY; decode turns a missing tag back into
        // "", so skipping loses nothing.
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
        if (value.transactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.transactionId)
        if (value.swapId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.swapId)
        if (value.preimage != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.preimage)
        // Unknown bytes go after the known tags, so tags this class could not read are written
        // back out unchanged.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer takes fields from last to first.
      override fun encode(writer: ReverseProtoWriter, value: SendTransactionResponse) {
        // These bytes are written first here so they land last in the output, giving the same byte
        // order as the forward encode: tags 1 to 4, then the unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.preimage != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.preimage)
        if (value.swapId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.swapId)
        if (value.transactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.transactionId)
        if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
      }

      override fun decode(reader: ProtoReader): SendTransactionResponse {
        var accountCode: String = ""
        var transactionId: String = ""
        var swapId: String = ""
        var preimage: String = ""
        // forEachTag runs the block once per field in the input and returns the bytes collected by
        // readUnknownField, which become the message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, each later value overwrites the earlier one, so the
            // last occurrence wins.
            1 -> accountCode = ProtoAdapter.STRING.decode(reader)
            2 -> transactionId = ProtoAdapter.STRING.decode(reader)
            3 -> swapId = ProtoAdapter.STRING.decode(reader)
            4 -> preimage = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SendTransactionResponse(
          accountCode = accountCode,
          transactionId = transactionId,
          swapId = swapId,
          preimage = preimage,
          unknownFields = unknownFields
        )
      }

      // This keeps all four strings as they are and drops only unknownFields, since none of the
      // fields is marked as redacted.
      override fun redact(value: SendTransactionResponse): SendTransactionResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
