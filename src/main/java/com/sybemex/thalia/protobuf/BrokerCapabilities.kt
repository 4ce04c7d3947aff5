/*
 * Records which single authentication method a broker offers, as a protobuf oneof named auth whose
 * two members are nested messages. The init check rejects an instance with both members set.
 * Because copy and decode both go through the constructor, that rule holds on every path that
 * builds one. The companion adapter hands each member to that member's own adapter and skips null
 * ones. It keeps unread tags as raw unknown bytes and writes them back after the known fields.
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
import com.squareup.wire.`internal`.countNonNull
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * The capabilities the broker supports: at most one authentication method is set.
 */
public class BrokerCapabilities(
  emailCode: EmailCodeAuth? = null,
  addressSignature: AddressSignatureAuth? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<BrokerCapabilities, Nothing>(ADAPTER, unknownFields) {
  /**
   * Member of the auth oneof under tag 1, null when the other member is chosen or when neither is
   * set.
   */
  @WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.EmailCodeAuth#ADAPTER",
    oneofName = "auth",
    schemaIndex = 0
  )
  public val emailCode: EmailCodeAuth? = emailCode

  /**
   * Member of the same oneof under tag 2, null whenever emailCode is set.
   */
  @WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.AddressSignatureAuth#ADAPTER",
    oneofName = "auth",
    schemaIndex = 1
  )
  public val addressSignature: AddressSignatureAuth? = addressSignature

  /**
   * Throws IllegalArgumentException when both members are non-null; an instance with neither set
   * is allowed, since the bound is at most one.
   */
  init {
    require(countNonNull(
        emailCode,
        addressSignature,
    ) <= 1) {
        "At most one of emailCode, addressSignature may be non-null"
    }
  }

  /**
   * Hidden from Kotlin and always throws, so changed instances come from copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares the unknown bytes first, then each member by its own equals, so two instances with
   * neither member set and no unknown bytes are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BrokerCapabilities) return false
    if (unknownFields != other.unknownFields) return false
    if (emailCode != other.emailCode) return false
    if (addressSignature != other.addressSignature) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null member adds zero, so with neither set the hash depends only on the unknown bytes;
      // the result is cached in the base class's hashCode field, and a zero forces a recompute.
      result = result * 37 + (emailCode?.hashCode() ?: 0)
      result = result * 37 + (addressSignature?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null members are left out, so an instance with nothing set prints as BrokerCapabilities{}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (emailCode != null) result += """emailCode=$emailCode"""
    if (addressSignature != null) result += """addressSignature=$addressSignature"""
    return result.joinToString(prefix = "BrokerCapabilities{", separator = ", ", postfix = "}")
  }

  /**
   * Rebuilding through the constructor reruns the init check, so copy(emailCode = x) on an
   * instance with addressSignature set throws unless addressSignature = null is passed as well.
   */
  public fun copy(
    emailCode: EmailCodeAuth? = this.emailCode,
    addressSignature: AddressSignatureAuth? = this.addressSignature,
    unknownFields: ByteString = this.unknownFields
  ): BrokerCapabilities = BrokerCapabilities(emailCode, addressSignature, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<BrokerCapabilities> = object : ProtoAdapter<BrokerCapabilities>(
      FieldEncoding.LENGTH_DELIMITED, 
      BrokerCapabilities::class, 
      "type.googleapis.com/thalia.protobuf.BrokerCapabilities", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // encodedSizeWithTag returns zero for a null value, so only the set member and the unknown
      // bytes add to the size.
      public override fun encodedSize(value: BrokerCapabilities): Int {
        var size = value.unknownFields.size
        size += EmailCodeAuth.ADAPTER.encodedSizeWithTag(1, value.emailCode)
        size += AddressSignatureAuth.ADAPTER.encodedSizeWithTag(2, value.addressSignature)
        return size
      }

      // encodeWithTag writes nothing for a null value, so at most one member reaches the writer,
      // followed by the unknown bytes.
      public override fun encode(writer: ProtoWriter, value: BrokerCapabilities): Unit {
        EmailCodeAuth.ADAPTER.encodeWithTag(writer, 1, value.emailCode)
        AddressSignatureAuth.ADAPTER.encodeWithTag(writer, 2, value.addressSignature)
        writer.writeBytes(value.unknownFields)
      }

      // Reversed order for a writer that fills from the end, so the output bytes match the forward
      // encode.
      public override fun encode(writer: ReverseProtoWriter, value: BrokerCapabilities): Unit {
        writer.writeBytes(value.unknownFields)
        AddressSignatureAuth.ADAPTER.encodeWithTag(writer, 2, value.addressSignature)
        EmailCodeAuth.ADAPTER.encodeWithTag(writer, 1, value.emailCode)
      }

      public override fun decode(reader: ProtoReader): BrokerCapabilities {
        var emailCode: EmailCodeAuth? = null
        var addressSignature: AddressSignatureAuth? = null
        // A repeated tag replaces the earlier nested message without merging the two; if the input
        // carries both tag 1 and tag 2, both locals end up set and the constructor call below
        // throws.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> emailCode = EmailCodeAuth.ADAPTER.decode(reader)
            2 -> addressSignature = AddressSignatureAuth.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BrokerCapabilities(
          emailCode = emailCode,
          addressSignature = addressSignature,
          unknownFields = unknownFields
        )
      }

      // Each set member is redacted by its own adapter and the unknown bytes are cleared; a null
      // member stays null, so the result still passes the init check.
      public override fun redact(value: BrokerCapabilities): BrokerCapabilities =
          value.copy(emailCode = value.emailCode?.let(EmailCodeAuth.ADAPTER::redact),
          addressSignature = value.addressSignature?.let(AddressSignatureAuth.ADAPTER::redact),
          unknownFields = ByteString.EMPTY)
    }
  }
}
