/*
 * A Wire protobuf message type that holds at most one connector, an optional LNCConnector in the
 * oneof named connector, plus any unrecognized wire bytes kept in unknownFields. The companion
 * ADAPTER converts it to and from the proto3 wire format: the two encode paths and encodedSize
 * handle tag 1 and then the unknown bytes, and decode rebuilds an instance from a ProtoReader.
 * Equality and the cached hash both cover unknownFields as well as lnc.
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
import okio.ByteString

class ParseConnectorResponse(
  /**
   * LNC
   */
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.LNCConnector#ADAPTER",
    oneofName = "connector",
    schemaIndex = 0,
  )
  val lnc: LNCConnector? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ParseConnectorResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ParseConnectorResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (lnc != other.lnc) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cache field inherited from Message, and 0 means it has not been computed yet,
    // so a real hash of 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With lnc null, Kotlin's nullable hashCode gives 0, so an empty message hashes to the hash
      // of its unknown bytes times 37.
      result = result * 37 + lnc.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (lnc != null) result += """lnc=$lnc"""
    return result.joinToString(prefix = "ParseConnectorResponse{", separator = ", ", postfix = "}")
  }

  fun copy(lnc: LNCConnector? = this.lnc, unknownFields: ByteString = this.unknownFields):
      ParseConnectorResponse = ParseConnectorResponse(lnc, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ParseConnectorResponse> = object :
        ProtoAdapter<ParseConnectorResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ParseConnectorResponse::class, 
      "type.googleapis.com/thalia.protobuf.ParseConnectorResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_lightning.proto"
    ) {
      override fun encodedSize(value: ParseConnectorResponse): Int {
        var size = value.unknownFields.size
        // Wire's encodedSizeWithTag counts nothing for a null value, so no explicit null check is
        // needed here.
        size += LNCConnector.ADAPTER.encodedSizeWithTag(1, value.lnc)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ParseConnectorResponse) {
        LNCConnector.ADAPTER.encodeWithTag(writer, 1, value.lnc)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output from the end backwards, so the unknown bytes are written
      // first to land after tag 1, matching the order of the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: ParseConnectorResponse) {
        writer.writeBytes(value.unknownFields)
        LNCConnector.ADAPTER.encodeWithTag(writer, 1, value.lnc)
      }

      override fun decode(reader: ProtoReader): ParseConnectorResponse {
        var lnc: LNCConnector? = null
        // forEachTag hands each field tag to the lambda and returns the bytes passed to
        // readUnknownField; if tag 1 appears twice, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> lnc = LNCConnector.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ParseConnectorResponse(
          lnc = lnc,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps the connector but runs it through its own redact, and drops all unknown
      // bytes.
      override fun redact(value: ParseConnectorResponse): ParseConnectorResponse = value.copy(
        lnc = value.lnc?.let(LNCConnector.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
