/*
 * Holds a five-part address as an immutable proto3 message and converts it to and from protobuf
 * bytes through the companion ADAPTER, which is handed to the Message base class at construction.
 * Encoding skips every field that equals the empty string, and decoding starts each field at empty
 * and overwrites it per tag read, so empty and absent are the same thing. Tags the adapter does
 * not know are kept as raw bytes in unknownFields and written back out on encode. Equality,
 * hashing and copy all include those bytes alongside the five strings.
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
import kotlin.DeprecationLevel

public class BrokerDomicile(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val street: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val additional: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val postalCode: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val town: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  val country: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<BrokerDomicile, Nothing>(ADAPTER, unknownFields) {

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws; the annotation hides it from Kotlin callers, who build changed instances with
   * copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BrokerDomicile) return false
    // Unknown bytes take part in equality, so two addresses with identical strings but different
    // preserved unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (street != other.street) return false
    if (additional != other.additional) return false
    if (postalCode != other.postalCode) return false
    if (town != other.town) return false
    if (country != other.country) return false
    return true
  }

  public override fun hashCode(): Int {
    // hashCode here is the cache inherited from Message, with 0 meaning not yet computed; a value
    // whose real hash is 0 is simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Int arithmetic wraps on overflow, which is fine for a hash; the field order here fixes the
      // result, so reordering changes every hash.
      result = result * 37 + street.hashCode()
      result = result * 37 + additional.hashCode()
      result = result * 37 + postalCode.hashCode()
      result = result * 37 + town.hashCode()
      result = result * 37 + country.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """street=${sanitize(street)}"""
    result += """additional=${sanitize(additional)}"""
    result += """postalCode=${sanitize(postalCode)}"""
    result += """town=${sanitize(town)}"""
    result += """country=${sanitize(country)}"""
    return result.joinToString(prefix = "BrokerDomicile{", separator = ", ", postfix = "}")
  }

  /**
   * Unknown fields carry over to the copy unless a new value is passed explicitly.
   */
  public fun copy(
    street: String = this.street,
    additional: String = this.additional,
    postalCode: String = this.postalCode,
    town: String = this.town,
    country: String = this.country,
    unknownFields: ByteString = this.unknownFields
  ): BrokerDomicile = BrokerDomicile(street, additional, postalCode, town, country, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BrokerDomicile> = object : ProtoAdapter<BrokerDomicile>(
      FieldEncoding.LENGTH_DELIMITED, 
      BrokerDomicile::class, 
      "type.googleapis.com/thalia.protobuf.BrokerDomicile", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Must agree byte for byte with encode, so it applies the same empty-string checks; e.g.
      // street "Main" adds 6: one tag byte, one length byte and four UTF-8 bytes.
      public override fun encodedSize(`value`: BrokerDomicile): Int {
        var size = value.unknownFields.size
        if (value.street != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.street)
        if (value.additional != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.additional)
        if (value.postalCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.postalCode)
        if (value.town != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.town)
        if (value.country != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.country)
        return size
      }

      // Writes known fields in ascending tag order, then appends the preserved unknown bytes
      // unchanged.
      public override fun encode(writer: ProtoWriter, `value`: BrokerDomicile): Unit {
        if (value.street != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.street)
        if (value.additional != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.additional)
        if (value.postalCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.postalCode)
        if (value.town != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.town)
        if (value.country != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.country)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so steps run in the opposite order to
      // the forward encode, and the finished bytes come out in the same order as that encode
      // produces.
      public override fun encode(writer: ReverseProtoWriter, `value`: BrokerDomicile): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.country != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.country)
        if (value.town != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.town)
        if (value.postalCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.postalCode)
        if (value.additional != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.additional)
        if (value.street != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.street)
      }

      public override fun decode(reader: ProtoReader): BrokerDomicile {
        var street: String = ""
        var additional: String = ""
        var postalCode: String = ""
        var town: String = ""
        var country: String = ""
        // forEachTag returns the bytes gathered by readUnknownField; if a tag appears more than
        // once, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> street = ProtoAdapter.STRING.decode(reader)
            2 -> additional = ProtoAdapter.STRING.decode(reader)
            3 -> postalCode = ProtoAdapter.STRING.decode(reader)
            4 -> town = ProtoAdapter.STRING.decode(reader)
            5 -> country = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BrokerDomicile(
          street = street,
          additional = additional,
          postalCode = postalCode,
          town = town,
          country = country,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; none of the five address fields is marked for
      // redaction, so all five pass through unchanged.
      public override fun redact(`value`: BrokerDomicile): BrokerDomicile = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for the Java serialization of these messages.
    private const val serialVersionUID: Long = 0L
  }
}
