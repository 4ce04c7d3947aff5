/*
 * Holds one signer as an immutable proto3 message and provides the adapter that sizes, writes,
 * reads and redacts it. Each of the five fields is left off the wire while it equals its default,
 * so encodedSize and both encode paths must test the same conditions. The reverse writer is fed
 * the fields in descending tag order, with the unknown bytes first, so its output has the same
 * layout as the forward writer's. Decoding starts every field at its default and keeps enum
 * numbers it cannot map as unknown fields, so a re-encode preserves them.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import com.sybemex.thalia.protobuf.SignerType.SIGNER_TYPE_UNKNOWN
import com.sybemex.thalia.protobuf.SigningDeviceType.SIGNING_DEVICE_TYPE_UNKNOWN
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Equality and hash cover every field plus the retained unknown bytes, and copy builds a new
 * instance rather than changing this one.
 */
public class Signer(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.SignerType#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val type: SignerType = SIGNER_TYPE_UNKNOWN,
  /**
   * The fingerprint of the XPUB's root
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val rootFingerprint: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val xpub: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.SigningDeviceType#ADAPTER",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val deviceType: SigningDeviceType = SIGNING_DEVICE_TYPE_UNKNOWN,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 4,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val keypath: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Signer, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers make changed instances with copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Signer) return false
    // Unknown bytes count toward equality, so two signers with the same known fields but different
    // retained unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (rootFingerprint != other.rootFingerprint) return false
    if (xpub != other.xpub) return false
    if (deviceType != other.deviceType) return false
    if (keypath != other.keypath) return false
    return true
  }

  public override fun hashCode(): Int {
    // This uses the inherited hashCode field as a cache. Zero means not yet computed, so a value
    // whose real hash is zero is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field, so field order affects the
      // result.
      result = result * 37 + type.hashCode()
      result = result * 37 + rootFingerprint.hashCode()
      result = result * 37 + xpub.hashCode()
      result = result * 37 + deviceType.hashCode()
      result = result * 37 + keypath.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """type=$type"""
    result += """rootFingerprint=$rootFingerprint"""
    // The two string fields pass through sanitize before printing, while the bytes and enums are
    // printed directly.
    result += """xpub=${sanitize(xpub)}"""
    result += """deviceType=$deviceType"""
    result += """keypath=${sanitize(keypath)}"""
    return result.joinToString(prefix = "Signer{", separator = ", ", postfix = "}")
  }

  public fun copy(
    type: SignerType = this.type,
    rootFingerprint: ByteString = this.rootFingerprint,
    xpub: String = this.xpub,
    deviceType: SigningDeviceType = this.deviceType,
    keypath: String = this.keypath,
    unknownFields: ByteString = this.unknownFields,
  ): Signer = Signer(type, rootFingerprint, xpub, deviceType, keypath, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Signer> = object : ProtoAdapter<Signer>(
      FieldEncoding.LENGTH_DELIMITED, 
      Signer::class, 
      "type.googleapis.com/thalia.protobuf.Signer", 
      PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      public override fun encodedSize(`value`: Signer): Int {
        // The size starts from the retained unknown bytes, because encode writes them verbatim
        // after the known fields. Each known field adds its tagged size only when encode would
        // write it. Example: with only xpub set, as a 111-character ASCII string, it adds 1 tag
        // byte, 1 length byte and 111 data bytes, for 113.
        var size = value.unknownFields.size
        if (value.type != SIGNER_TYPE_UNKNOWN) size += SignerType.ADAPTER.encodedSizeWithTag(1,
            value.type)
        if (value.rootFingerprint != ByteString.EMPTY) size +=
            ProtoAdapter.BYTES.encodedSizeWithTag(2, value.rootFingerprint)
        if (value.xpub != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.xpub)
        if (value.deviceType != SIGNING_DEVICE_TYPE_UNKNOWN) size +=
            SigningDeviceType.ADAPTER.encodedSizeWithTag(4, value.deviceType)
        if (value.keypath != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.keypath)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Signer) {
        // Default values are skipped, so a type of SIGNER_TYPE_UNKNOWN cannot be told apart from
        // an absent field after a round trip.
        if (value.type != SIGNER_TYPE_UNKNOWN) SignerType.ADAPTER.encodeWithTag(writer, 1, value.type)
        if (value.rootFingerprint != ByteString.EMPTY)
            ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.rootFingerprint)
        if (value.xpub != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.xpub)
        if (value.deviceType != SIGNING_DEVICE_TYPE_UNKNOWN)
            SigningDeviceType.ADAPTER.encodeWithTag(writer, 4, value.deviceType)
        if (value.keypath != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.keypath)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: Signer) {
        // The reverse writer prepends, so the unknown bytes go first and the tags run from 5 down
        // to 1. This gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.keypath != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.keypath)
        if (value.deviceType != SIGNING_DEVICE_TYPE_UNKNOWN)
            SigningDeviceType.ADAPTER.encodeWithTag(writer, 4, value.deviceType)
        if (value.xpub != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.xpub)
        if (value.rootFingerprint != ByteString.EMPTY)
            ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.rootFingerprint)
        if (value.type != SIGNER_TYPE_UNKNOWN)
            SignerType.ADAPTER.encodeWithTag(writer, 1, value.type)
      }

      public override fun decode(reader: ProtoReader): Signer {
        // The locals start at the field defaults, so a tag missing from the input leaves its
        // default in place. A repeated tag overwrites the earlier value, so the last occurrence
        // wins.
        var type: SignerType = SIGNER_TYPE_UNKNOWN
        var rootFingerprint: ByteString = ByteString.EMPTY
        var xpub: String = ""
        var deviceType: SigningDeviceType = SIGNING_DEVICE_TYPE_UNKNOWN
        var keypath: String = ""
        // forEachTag visits every tag and returns the bytes gathered by readUnknownField and
        // addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              type = SignerType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // An enum number with no matching constant is kept as a varint unknown field instead
              // of failing the decode, and type keeps its earlier value.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> rootFingerprint = ProtoAdapter.BYTES.decode(reader)
            3 -> xpub = ProtoAdapter.STRING.decode(reader)
            4 -> try {
              deviceType = SigningDeviceType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> keypath = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Signer(
          type = type,
          rootFingerprint = rootFingerprint,
          xpub = xpub,
          deviceType = deviceType,
          keypath = keypath,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the unknown bytes, while xpub, keypath and rootFingerprint are kept
      // unchanged.
      public override fun redact(`value`: Signer): Signer = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
