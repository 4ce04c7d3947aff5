/*
 * Holds a protobuf response made of two string lists, a list of BlockExplorer messages and one
 * string, and converts it to and from bytes. The constructor stores each field under a WireField
 * annotation, and the companion ADAPTER uses the same tag numbers, 1 to 4, for sizing, encoding,
 * decoding and redaction. Decoding first gathers each tag into mutable lists, then passes them to
 * the constructor, so the annotation tags and the adapter's tags must stay in step. Bytes for tags
 * the adapter does not handle are kept in unknownFields and written back on encode.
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
import okio.ByteString

/**
 * Response for the get UI metadata request.
 */
class GetUIMetadataResponse(
  supportedNetworks: List<String> = emptyList(),
  supportedFiatCurrencies: List<String> = emptyList(),
  blockExplorers: List<BlockExplorer> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val activeNetwork: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetUIMetadataResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  /**
   * Tag 1 is a repeated string, so each element goes out as its own length-delimited tag-1 entry,
   * and an empty list writes nothing at all.
   */
  val supportedNetworks: List<String> = immutableCopyOf("supportedNetworks", supportedNetworks)

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 1
  )
  val supportedFiatCurrencies: List<String> =
      immutableCopyOf("supportedFiatCurrencies", supportedFiatCurrencies)

  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.BlockExplorer#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2
  )
  /**
   * Each element is encoded as a nested message by BlockExplorer.ADAPTER under tag 3, and redact
   * passes this list element by element through that adapter.
   */
  val blockExplorers: List<BlockExplorer> = immutableCopyOf("blockExplorers", blockExplorers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin callers and always throws; use copy to get a changed instance.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two responses are equal only when every field and the preserved unknown bytes match, and the
   * lists must match element by element in the same order.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetUIMetadataResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (supportedNetworks != other.supportedNetworks) return false
    if (supportedFiatCurrencies != other.supportedFiatCurrencies) return false
    if (blockExplorers != other.blockExplorers) return false
    if (activeNetwork != other.activeNetwork) return false
    return true
  }

  /**
   * The result is cached in the base class field, with 0 meaning not yet computed, so a message
   * whose hash works out to 0 is recomputed on every call. The multiplier 37 folds in the fields
   * in declaration order, so reordering these lines changes the value.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + supportedNetworks.hashCode()
      result = result * 37 + supportedFiatCurrencies.hashCode()
      result = result * 37 + blockExplorers.hashCode()
      result = result * 37 + activeNetwork.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Empty lists are left out of the text, but activeNetwork is always shown, even when it is the
   * empty string. Strings go through sanitize, while BlockExplorer items use their own toString.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (supportedNetworks.isNotEmpty()) result += """supportedNetworks=${sanitize(supportedNetworks)}"""
    if (supportedFiatCurrencies.isNotEmpty()) result += """supportedFiatCurrencies=${sanitize(supportedFiatCurrencies)}"""
    if (blockExplorers.isNotEmpty()) result += """blockExplorers=$blockExplorers"""
    result += """activeNetwork=${sanitize(activeNetwork)}"""
    return result.joinToString(prefix = "GetUIMetadataResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance with only the named arguments replaced, and the given lists pass
   * through the constructor again.
   */
  fun copy(
    supportedNetworks: List<String> = this.supportedNetworks,
    supportedFiatCurrencies: List<String> = this.supportedFiatCurrencies,
    blockExplorers: List<BlockExplorer> = this.blockExplorers,
    activeNetwork: String = this.activeNetwork,
    unknownFields: ByteString = this.unknownFields
  ): GetUIMetadataResponse = GetUIMetadataResponse(supportedNetworks, supportedFiatCurrencies,
      blockExplorers, activeNetwork, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetUIMetadataResponse> = object : ProtoAdapter<GetUIMetadataResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetUIMetadataResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetUIMetadataResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_uiconfig.proto"
    ) {
      // Sums the exact byte count that encode writes. For example, activeNetwork "eth" adds 5
      // bytes: 1 key byte (tag 4 with the length-delimited wire type, 4 shl 3 or 2 = 34), 1 length
      // byte and 3 data bytes. An empty string adds none, which matches encode skipping it.
      override fun encodedSize(value: GetUIMetadataResponse): Int {
        var size = value.unknownFields.size + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.supportedNetworks) +
            ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.supportedFiatCurrencies) +
            BlockExplorer.ADAPTER.asRepeated().encodedSizeWithTag(3, value.blockExplorers)
        if (value.activeNetwork != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.activeNetwork)
        return size
      }

      // Writes the fields in ascending tag order and the preserved unknown bytes last.
      override fun encode(writer: ProtoWriter, value: GetUIMetadataResponse) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.supportedNetworks)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.supportedFiatCurrencies)
        BlockExplorer.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.blockExplorers)
        if (value.activeNetwork != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.activeNetwork)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds its output from the end backwards, so the fields are given last
      // to first to give the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GetUIMetadataResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.activeNetwork != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.activeNetwork)
        BlockExplorer.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.blockExplorers)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.supportedFiatCurrencies)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.supportedNetworks)
      }

      // Repeated tags append each time they appear, so entries spread across the input are
      // gathered in order, while a repeated tag 4 keeps the last value read. Any other tag is kept
      // by readUnknownField, and forEachTag returns those bytes as unknownFields.
      override fun decode(reader: ProtoReader): GetUIMetadataResponse {
        var supportedNetworks = mutableListOf<String>()
        var supportedFiatCurrencies = mutableListOf<String>()
        var blockExplorers = mutableListOf<BlockExplorer>()
        var activeNetwork: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> supportedNetworks.add(ProtoAdapter.STRING.decode(reader))
            2 -> supportedFiatCurrencies.add(ProtoAdapter.STRING.decode(reader))
            3 -> blockExplorers.add(BlockExplorer.ADAPTER.decode(reader))
            4 -> activeNetwork = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetUIMetadataResponse(
          supportedNetworks = supportedNetworks,
          supportedFiatCurrencies = supportedFiatCurrencies,
          blockExplorers = blockExplorers,
          activeNetwork = activeNetwork,
          unknownFields = unknownFields
        )
      }

      // Drops the unknown bytes and redacts each BlockExplorer through its adapter, but keeps both
      // string lists and activeNetwork unchanged.
      override fun redact(value: GetUIMetadataResponse): GetUIMetadataResponse = value.copy(
        blockExplorers = value.blockExplorers.redactElements(BlockExplorer.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
