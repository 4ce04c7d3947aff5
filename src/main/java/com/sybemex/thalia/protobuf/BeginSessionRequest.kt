/*
 * Carries a request to begin a session with a broker: a broker id plus at most one parameter set,
 * either email-code or address-signature, which together form the oneof named params. The init
 * check enforces that oneof, so copy and ADAPTER.decode also throw IllegalArgumentException when
 * both parameter sets are present. The companion ADAPTER writes brokerId only when it is not
 * UNSPECIFIED, and writes whichever parameter message is non-null. redact passes that parameter
 * message through its own adapter.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * A null parameter property means that branch of params is unset.
 */
class BeginSessionRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerId#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.EmailCodeBeginParams#ADAPTER",
    oneofName = "params",
    schemaIndex = 1,
  )
  val emailCode: EmailCodeBeginParams? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.AddressSignatureBeginParams#ADAPTER",
    oneofName = "params",
    schemaIndex = 2,
  )
  val addressSignature: AddressSignatureBeginParams? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BeginSessionRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Example: bytes that contain both tag 2 and tag 3 fill both variables in decode and then fail
   * here, instead of keeping only the later one.
   */
  init {
    require(countNonNull(emailCode, addressSignature) <= 1) {
      "At most one of emailCode, addressSignature may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws; use copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BeginSessionRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brokerId != other.brokerId) return false
    if (emailCode != other.emailCode) return false
    if (addressSignature != other.addressSignature) return false
    return true
  }

  /**
   * Cached in the inherited field like other messages, and an absent parameter adds 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brokerId.hashCode()
      result = result * 37 + (emailCode?.hashCode() ?: 0)
      result = result * 37 + (addressSignature?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * brokerId is always printed, while each parameter appears only when set.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brokerId=$brokerId"""
    if (emailCode != null) result += """emailCode=$emailCode"""
    if (addressSignature != null) result += """addressSignature=$addressSignature"""
    return result.joinToString(prefix = "BeginSessionRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    brokerId: BrokerId = this.brokerId,
    emailCode: EmailCodeBeginParams? = this.emailCode,
    addressSignature: AddressSignatureBeginParams? = this.addressSignature,
    unknownFields: ByteString = this.unknownFields,
  ): BeginSessionRequest = BeginSessionRequest(brokerId, emailCode, addressSignature,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BeginSessionRequest> = object : ProtoAdapter<BeginSessionRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      BeginSessionRequest::class, 
      "type.googleapis.com/thalia.protobuf.BeginSessionRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      // A null parameter adds nothing, so no null check is needed. A non-null but empty parameter
      // still costs its key byte plus a one-byte zero length, and that is how the chosen branch
      // survives encoding.
      override fun encodedSize(value: BeginSessionRequest): Int {
        var size = value.unknownFields.size
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED) size +=
            BrokerId.ADAPTER.encodedSizeWithTag(1, value.brokerId)
        size += EmailCodeBeginParams.ADAPTER.encodedSizeWithTag(2, value.emailCode)
        size += AddressSignatureBeginParams.ADAPTER.encodedSizeWithTag(3, value.addressSignature)
        return size
      }

      override fun encode(writer: ProtoWriter, value: BeginSessionRequest) {
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED)
            BrokerId.ADAPTER.encodeWithTag(writer, 1, value.brokerId)
        EmailCodeBeginParams.ADAPTER.encodeWithTag(writer, 2, value.emailCode)
        AddressSignatureBeginParams.ADAPTER.encodeWithTag(writer, 3, value.addressSignature)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so this runs in the opposite order to the forward encode:
      // unknown bytes, then tag 3, tag 2 and finally tag 1.
      override fun encode(writer: ReverseProtoWriter, value: BeginSessionRequest) {
        writer.writeBytes(value.unknownFields)
        AddressSignatureBeginParams.ADAPTER.encodeWithTag(writer, 3, value.addressSignature)
        EmailCodeBeginParams.ADAPTER.encodeWithTag(writer, 2, value.emailCode)
        if (value.brokerId != BrokerId.BROKER_ID_UNSPECIFIED)
            BrokerId.ADAPTER.encodeWithTag(writer, 1, value.brokerId)
      }

      override fun decode(reader: ProtoReader): BeginSessionRequest {
        var brokerId: BrokerId = BrokerId.BROKER_ID_UNSPECIFIED
        var emailCode: EmailCodeBeginParams? = null
        var addressSignature: AddressSignatureBeginParams? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unrecognized broker number leaves brokerId at UNSPECIFIED and is kept as a varint
            // unknown field, so it re-encodes unchanged.
            1 -> try {
              brokerId = BrokerId.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A repeated tag replaces the earlier nested message rather than merging into it.
            2 -> emailCode = EmailCodeBeginParams.ADAPTER.decode(reader)
            3 -> addressSignature = AddressSignatureBeginParams.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BeginSessionRequest(
          brokerId = brokerId,
          emailCode = emailCode,
          addressSignature = addressSignature,
          unknownFields = unknownFields
        )
      }

      // Each present parameter message goes through its own adapter's redact before unknownFields
      // is dropped; brokerId is kept.
      override fun redact(value: BeginSessionRequest): BeginSessionRequest = value.copy(
        emailCode = value.emailCode?.let(EmailCodeBeginParams.ADAPTER::redact),
        addressSignature = value.addressSignature?.let(AddressSignatureBeginParams.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
