/*
 * Holds a beneficiary's first and last names as an immutable protobuf message, together with the
 * adapter that sizes, encodes, decodes and redacts it. Decoding collects tags into locals and
 * builds the instance only at the end. Tags it does not read are kept as raw bytes in
 * unknownFields. Encoding skips empty names and appends those raw bytes after the known fields, so
 * decoding and then encoding keeps fields this class does not know.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * The beneficiary of the broker account.
 */
public class BrokerBeneficiary(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0
    )
    public val firstNames: String = "",
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1
    )
    public val lastNames: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BrokerBeneficiary, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin and always throws, so Kotlin callers make changed instances with copy
   * instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two instances are equal only when both names and the preserved unknown bytes all match, so a
   * message decoded with extra tags differs from one built with the same names.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BrokerBeneficiary) return false
    if (unknownFields != other.unknownFields) return false
    if (firstNames != other.firstNames) return false
    if (lastNames != other.lastNames) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class caches the hash in hashCode, where zero means not yet computed, so a hash
    // that happens to come out as zero is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + firstNames.hashCode()
      result = result * 37 + lastNames.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Each name goes through sanitize before it is placed between the braces, and empty names are
   * still listed.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """firstNames=${sanitize(firstNames)}"""
    result += """lastNames=${sanitize(lastNames)}"""
    return result.joinToString(prefix = "BrokerBeneficiary{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new instance through the constructor, so any argument left out keeps this instance's
   * value, including its unknown bytes.
   */
  public fun copy(
    firstNames: String = this.firstNames,
    lastNames: String = this.lastNames,
    unknownFields: ByteString = this.unknownFields
  ): BrokerBeneficiary = BrokerBeneficiary(firstNames, lastNames, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    // One adapter is shared by every instance and handed to the base constructor, so every encode
    // or decode of a BrokerBeneficiary runs through these overrides.
    @JvmField
    public val ADAPTER: ProtoAdapter<BrokerBeneficiary> = object : ProtoAdapter<BrokerBeneficiary>(
      FieldEncoding.LENGTH_DELIMITED, 
      BrokerBeneficiary::class, 
      "type.googleapis.com/thalia.protobuf.BrokerBeneficiary", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      public override fun encodedSize(value: BrokerBeneficiary): Int {
        var size = value.unknownFields.size
        // This must skip the same empty values that encode skips, or the size would not match the
        // bytes written; for firstNames "Ann" it adds one key byte, one length byte and three data
        // bytes, five in all.
        if (value.firstNames != "") size += STRING.encodedSizeWithTag(1, value.firstNames)
        if (value.lastNames != "") size += STRING.encodedSizeWithTag(2, value.lastNames)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: BrokerBeneficiary): Unit {
        // An empty name is not written at all, and decode starts each name as the empty string, so
        // the value comes back unchanged.
        if (value.firstNames != "") STRING.encodeWithTag(writer, 1, value.firstNames)
        if (value.lastNames != "") STRING.encodeWithTag(writer, 2, value.lastNames)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so fields go in reverse order to give
      // the same bytes as the forward encode: tag 1, then tag 2, then the unknown bytes.
      public override fun encode(writer: ReverseProtoWriter, value: BrokerBeneficiary): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.lastNames != "") STRING.encodeWithTag(writer, 2, value.lastNames)
        if (value.firstNames != "") STRING.encodeWithTag(writer, 1, value.firstNames)
      }

      public override fun decode(reader: ProtoReader): BrokerBeneficiary {
        var firstNames: String = ""
        var lastNames: String = ""
        // forEachTag returns the bytes of every tag handed to readUnknownField, and a name tag
        // seen twice keeps the last value read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> firstNames = STRING.decode(reader)
            2 -> lastNames = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BrokerBeneficiary(
          firstNames = firstNames,
          lastNames = lastNames,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, and both names are kept unchanged.
      public override fun redact(value: BrokerBeneficiary): BrokerBeneficiary =
          value.copy(unknownFields = ByteString.EMPTY)
    }
  }
}
