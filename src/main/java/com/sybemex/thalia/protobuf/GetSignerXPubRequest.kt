/*
 * Defines an immutable proto3 message that carries a device id, an account number and a script
 * type, along with any bytes under tags it does not recognise, plus the ProtoAdapter that sizes,
 * writes and reads it. A field equal to its proto3 default (empty string, zero or
 * SCRIPT_TYPE_UNKNOWN) is left off the wire, and decode gives absent tags those same defaults.
 * equals, hashCode and copy all carry unknownFields, so a decode then encode keeps data this class
 * does not model.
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
 * accountNumber is read and written as uint32 but held in a signed Int, so a wire value above
 * 2147483647 appears here as a negative number.
 */
class GetSignerXPubRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val deviceId: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val accountNumber: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.ScriptType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val scriptType: ScriptType = ScriptType.SCRIPT_TYPE_UNKNOWN,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetSignerXPubRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Calling this throws AssertionError, so derive changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetSignerXPubRequest) return false
    // unknownFields is compared by content, so two messages with the same known fields but
    // different preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (deviceId != other.deviceId) return false
    if (accountNumber != other.accountNumber) return false
    if (scriptType != other.scriptType) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cache field held by Message, where 0 means not yet computed. A message whose
    // real hash is 0 is recomputed on every call, with the same result. The cache stays valid
    // because every field is a val.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + deviceId.hashCode()
      result = result * 37 + accountNumber.hashCode()
      result = result * 37 + scriptType.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only deviceId goes through sanitize. The number and the enum are printed as they are, and
    // unknownFields is left out of the text.
    result += """deviceId=${sanitize(deviceId)}"""
    result += """accountNumber=$accountNumber"""
    result += """scriptType=$scriptType"""
    return result.joinToString(prefix = "GetSignerXPubRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    deviceId: String = this.deviceId,
    accountNumber: Int = this.accountNumber,
    scriptType: ScriptType = this.scriptType,
    unknownFields: ByteString = this.unknownFields
  ): GetSignerXPubRequest = GetSignerXPubRequest(deviceId, accountNumber, scriptType, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetSignerXPubRequest> = object : ProtoAdapter<GetSignerXPubRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetSignerXPubRequest::class, 
      "type.googleapis.com/thalia.protobuf.GetSignerXPubRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      // The result has to match what encode writes byte for byte, and each skipped default adds
      // nothing. For example, deviceId "ab" with the other fields at their defaults gives 1 key
      // byte + 1 length byte + 2 = 4 bytes, plus unknownFields.size.
      override fun encodedSize(value: GetSignerXPubRequest): Int {
        var size = value.unknownFields.size
        if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deviceId)
        if (value.accountNumber != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2,
            value.accountNumber)
        if (value.scriptType != ScriptType.SCRIPT_TYPE_UNKNOWN) size +=
            ScriptType.ADAPTER.encodedSizeWithTag(3, value.scriptType)
        return size
      }

      // Known fields are written in ascending tag order, and the preserved unknown bytes follow
      // them.
      override fun encode(writer: ProtoWriter, value: GetSignerXPubRequest) {
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
        if (value.accountNumber != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
            value.accountNumber)
        if (value.scriptType != ScriptType.SCRIPT_TYPE_UNKNOWN) ScriptType.ADAPTER.encodeWithTag(
            writer, 3, value.scriptType)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds the output from the end backward, so the steps run in reverse
      // order: unknown bytes first, then tags 3, 2 and 1. This yields the same layout as the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GetSignerXPubRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.scriptType != ScriptType.SCRIPT_TYPE_UNKNOWN) ScriptType.ADAPTER.encodeWithTag(
            writer, 3, value.scriptType)
        if (value.accountNumber != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
            value.accountNumber)
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
      }

      override fun decode(reader: ProtoReader): GetSignerXPubRequest {
        // The locals start at the proto3 defaults so that missing tags decode to them. If a tag
        // repeats, each occurrence overwrites the previous one and the last one wins.
        var deviceId: String = ""
        var accountNumber: Int = 0
        var scriptType: ScriptType = ScriptType.SCRIPT_TYPE_UNKNOWN
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> deviceId = ProtoAdapter.STRING.decode(reader)
            2 -> accountNumber = ProtoAdapter.UINT32.decode(reader)
            // An enum number that ScriptType does not know does not fail the decode. It is kept as
            // a varint unknown field under tag 3 and is written back later from unknownFields.
            // scriptType keeps whatever value it held before.
            3 -> try {
              scriptType = ScriptType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return GetSignerXPubRequest(
          deviceId = deviceId,
          accountNumber = accountNumber,
          scriptType = scriptType,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown bytes. deviceId, accountNumber and scriptType are kept
      // unchanged.
      override fun redact(value: GetSignerXPubRequest): GetSignerXPubRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
