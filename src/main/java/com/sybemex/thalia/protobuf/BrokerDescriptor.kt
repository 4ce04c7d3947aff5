/*
 * Holds one broker's description as an immutable proto3 message, and supplies the Wire adapter
 * that sizes, writes, reads and redacts it. The message holds an id, display texts, an enabled
 * flag with a reason, three optional capability sub-messages and a list of support links. Encoding
 * leaves out any scalar equal to its proto3 default and any null sub-message. Decoding restores
 * those same defaults for absent tags, so a default value and a missing field cannot be told
 * apart. Unrecognised tags, and BrokerId numbers the enum does not know, are kept in unknownFields
 * and written out again, so a read-then-write round trip keeps them.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Each default matches the value the adapter skips when writing, because OMIT_IDENTITY fields are
 * not emitted when they equal their identity value. Changing a default here without matching the
 * checks in encodedSize, both encode methods and decode would make round trips lose or invent
 * data.
 */
public class BrokerDescriptor(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val id: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val displayName: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val tagline: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val enabled: Boolean = false,
  /**
   * Text explaining why this broker cannot be used.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val disabledReason: String = "",
  /**
   * What this broker can do.
   */
  @field:WireField(
    tag = 6,
    adapter = "com.sybemex.thalia.protobuf.BrokerCapabilities#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val capabilities: BrokerCapabilities? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.sybemex.thalia.protobuf.BuyCapabilities#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val buy: BuyCapabilities? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.sybemex.thalia.protobuf.SellCapabilities#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  public val sell: SellCapabilities? = null,
  /**
   * Support links. May be empty.
   */
  @field:WireField(
    tag = 9,
    adapter = "com.sybemex.thalia.protobuf.BrokerSupportLink#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 8,
  )
  public val supportLinks: List<BrokerSupportLink> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BrokerDescriptor, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers, and calling it always throws AssertionError; use copy to derive a
  // changed message instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is compared first. Two messages with identical known fields but different
  // retained unknown bytes are therefore not equal. supportLinks is compared with List equality,
  // so element order matters.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BrokerDescriptor) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (displayName != other.displayName) return false
    if (tagline != other.tagline) return false
    if (enabled != other.enabled) return false
    if (disabledReason != other.disabledReason) return false
    if (capabilities != other.capabilities) return false
    if (buy != other.buy) return false
    if (sell != other.sell) return false
    if (supportLinks != other.supportLinks) return false
    return true
  }

  // The result is cached in the inherited hashCode field, where 0 means "not computed yet". A
  // message whose real hash is 0 therefore recomputes on every call, but always gets the same
  // answer. Each value is folded in as result * 37 + next. For example, if unknownFields hashed to
  // 1 and id to 2, the result after those two steps would be 1 * 37 + 2 = 39. Null sub-messages
  // add 0.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + displayName.hashCode()
      result = result * 37 + tagline.hashCode()
      result = result * 37 + enabled.hashCode()
      result = result * 37 + disabledReason.hashCode()
      result = result * 37 + (capabilities?.hashCode() ?: 0)
      result = result * 37 + (buy?.hashCode() ?: 0)
      result = result * 37 + (sell?.hashCode() ?: 0)
      result = result * 37 + supportLinks.hashCode()
      hashCode = result
    }
    return result
  }

  // The string fields go through sanitize, and the scalars are always listed even when they hold
  // defaults. Null sub-messages and an empty supportLinks list are omitted, and unknownFields is
  // never printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=$id"""
    result += """displayName=${sanitize(displayName)}"""
    result += """tagline=${sanitize(tagline)}"""
    result += """enabled=$enabled"""
    result += """disabledReason=${sanitize(disabledReason)}"""
    if (capabilities != null) result += """capabilities=$capabilities"""
    if (buy != null) result += """buy=$buy"""
    if (sell != null) result += """sell=$sell"""
    if (supportLinks.isNotEmpty()) result += """supportLinks=$supportLinks"""
    return result.joinToString(prefix = "BrokerDescriptor{", separator = ", ", postfix = "}")
  }

  // Any value not named keeps the current one, including unknownFields, so a copy still carries
  // the retained unknown bytes unless they are replaced explicitly, as redact does.
  public fun copy(
    id: BrokerId = this.id,
    displayName: String = this.displayName,
    tagline: String = this.tagline,
    enabled: Boolean = this.enabled,
    disabledReason: String = this.disabledReason,
    capabilities: BrokerCapabilities? = this.capabilities,
    buy: BuyCapabilities? = this.buy,
    sell: SellCapabilities? = this.sell,
    supportLinks: List<BrokerSupportLink> = this.supportLinks,
    unknownFields: ByteString = this.unknownFields,
  ): BrokerDescriptor = BrokerDescriptor(id, displayName, tagline, enabled, disabledReason,
      capabilities, buy, sell, supportLinks, unknownFields)

  public companion object {
    // @JvmField exposes ADAPTER to Java as a static field. The superclass receives the wire
    // encoding, message class, type URL, proto3 syntax and the source file name.
    @JvmField
    public val ADAPTER: ProtoAdapter<BrokerDescriptor> = object :
        ProtoAdapter<BrokerDescriptor>(
      FieldEncoding.LENGTH_DELIMITED, 
      BrokerDescriptor::class, 
      "type.googleapis.com/thalia.protobuf.BrokerDescriptor", 
      PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // The total must equal exactly the number of bytes encode writes, so each condition mirrors
      // the one in encode. Each present field adds its tag plus its payload. The repeated adapter
      // sums one tagged entry per support link, so an empty list adds nothing.
      override fun encodedSize(`value`: BrokerDescriptor): Int {
        var size = value.unknownFields.size
        if (value.id != BrokerId.BROKER_ID_UNSPECIFIED) size += BrokerId.ADAPTER.encodedSizeWithTag(1,
            value.id)
        if (value.displayName != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.displayName)
        if (value.tagline != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.tagline)
        if (value.enabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.enabled)
        if (value.disabledReason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.disabledReason)
        if (value.capabilities != null) size +=
            BrokerCapabilities.ADAPTER.encodedSizeWithTag(6, value.capabilities)
        if (value.buy != null) size += BuyCapabilities.ADAPTER.encodedSizeWithTag(7, value.buy)
        if (value.sell != null) size += SellCapabilities.ADAPTER.encodedSizeWithTag(8, value.sell)
        size += BrokerSupportLink.ADAPTER.asRepeated().encodedSizeWithTag(9, value.supportLinks)
        return size
      }

      // Fields are written in ascending tag order, followed by the retained unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: BrokerDescriptor) {
        if (value.id != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer, 1,
            value.id)
        if (value.displayName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.displayName)
        if (value.tagline != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.tagline)
        if (value.enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.enabled)
        if (value.disabledReason != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.disabledReason)
        if (value.capabilities != null) BrokerCapabilities.ADAPTER.encodeWithTag(writer, 6,
            value.capabilities)
        if (value.buy != null) BuyCapabilities.ADAPTER.encodeWithTag(writer, 7, value.buy)
        if (value.sell != null) SellCapabilities.ADAPTER.encodeWithTag(writer, 8, value.sell)
        BrokerSupportLink.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.supportLinks)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backwards, so the calls run in the
      // opposite order: unknown bytes first, then tags 9 down to 1. The result is the same byte
      // layout as the forward encode. Any field change must be made in both encode methods and in
      // encodedSize.
      override fun encode(writer: ReverseProtoWriter, `value`: BrokerDescriptor) {
        writer.writeBytes(value.unknownFields)
        BrokerSupportLink.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.supportLinks)
        if (value.sell != null) SellCapabilities.ADAPTER.encodeWithTag(writer, 8, value.sell)
        if (value.buy != null) BuyCapabilities.ADAPTER.encodeWithTag(writer, 7, value.buy)
        if (value.capabilities != null) BrokerCapabilities.ADAPTER.encodeWithTag(writer, 6,
            value.capabilities)
        if (value.disabledReason != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.disabledReason)
        if (value.enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.enabled)
        if (value.tagline != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.tagline)
        if (value.displayName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.displayName)
        if (value.id != BrokerId.BROKER_ID_UNSPECIFIED) BrokerId.ADAPTER.encodeWithTag(writer, 1,
            value.id)
      }

      // Every local starts at the same default that encode skips, so a tag missing from the input
      // yields the default. For tags 1–8 a later occurrence overwrites an earlier one;
      // sub-messages are replaced, not merged. Tag 9 appends one link per occurrence.
      override fun decode(reader: ProtoReader): BrokerDescriptor {
        var id: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var displayName: String = ""
        var tagline: String = ""
        var enabled: Boolean = false
        var disabledReason: String = ""
        var capabilities: BrokerCapabilities? = null
        var buy: BuyCapabilities? = null
        var sell: SellCapabilities? = null
        val supportLinks = mutableListOf<BrokerSupportLink>()
        // forEachTag runs the block once per field in input order and returns the unknown-field
        // bytes gathered by readUnknownField and addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A number BrokerId does not define makes decode throw EnumConstantNotFoundException.
            // id then keeps its earlier value, and the raw number is stored as an unknown varint
            // under tag 1 so it is written out again. For example, an incoming 99 leaves id at
            // BROKER_ID_UNSPECIFIED and puts tag 1 with varint 99 into unknownFields.
            1 -> try {
              id = BrokerId.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> displayName = ProtoAdapter.STRING.decode(reader)
            3 -> tagline = ProtoAdapter.STRING.decode(reader)
            4 -> enabled = ProtoAdapter.BOOL.decode(reader)
            5 -> disabledReason = ProtoAdapter.STRING.decode(reader)
            6 -> capabilities = BrokerCapabilities.ADAPTER.decode(reader)
            7 -> buy = BuyCapabilities.ADAPTER.decode(reader)
            8 -> sell = SellCapabilities.ADAPTER.decode(reader)
            9 -> supportLinks.add(BrokerSupportLink.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return BrokerDescriptor(
          id = id,
          displayName = displayName,
          tagline = tagline,
          enabled = enabled,
          disabledReason = disabledReason,
          capabilities = capabilities,
          buy = buy,
          sell = sell,
          supportLinks = supportLinks,
          unknownFields = unknownFields
        )
      }

      // Each present sub-message and every support link is passed through its own adapter's
      // redact. The scalar fields are copied unchanged and the unknown bytes are dropped, since
      // their contents cannot be inspected.
      override fun redact(`value`: BrokerDescriptor): BrokerDescriptor = value.copy(
        capabilities = value.capabilities?.let(BrokerCapabilities.ADAPTER::redact),
        buy = value.buy?.let(BuyCapabilities.ADAPTER::redact),
        sell = value.sell?.let(SellCapabilities.ADAPTER::redact),
        supportLinks = value.supportLinks.redactElements(BrokerSupportLink.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for Java serialization of this message class.
    private const val serialVersionUID: Long = 0L
  }
}
