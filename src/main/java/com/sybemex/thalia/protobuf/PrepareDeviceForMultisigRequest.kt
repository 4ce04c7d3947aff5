/*
 * Defines an immutable proto3 request that carries a device id, an account number, a sign type, a
 * script type and a list of signers. Its companion ProtoAdapter converts it to and from protobuf
 * bytes. Equality and hashing compare all five fields plus any unknown bytes kept from decoding.
 * The adapter leaves out scalar and enum fields that hold their default value and writes signers
 * as repeated tag 5. On decode it keeps unrecognized tags and unrecognized enum numbers as unknown
 * fields, so they survive a round trip.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import kotlin.collections.emptyList
import okio.ByteString

/**
 * Prepare the device for use in a multisig wallet
 */
class PrepareDeviceForMultisigRequest(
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
      adapter = "com.sybemex.thalia.protobuf.SignType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2
  )
  val signType: SignType = SignType.SIGN_TYPE_UNKNOWN,
  @field:WireField(
      tag = 4,
      adapter = "com.sybemex.thalia.protobuf.ScriptType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 3
  )
  val scriptType: ScriptType = ScriptType.SCRIPT_TYPE_UNKNOWN,
  signers: List<Signer> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PrepareDeviceForMultisigRequest, Nothing>(ADAPTER, unknownFields) {
  /** All the signers involved in the multisig facility */
  @field:WireField(
      tag = 5,
      adapter = "com.sybemex.thalia.protobuf.Signer#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 4
  )
  /**
   * The public property holds the result of immutableCopyOf on the constructor argument, not the
   * argument itself. An empty list adds no bytes when encoded and is left out of toString.
   */
  val signers: List<Signer> = immutableCopyOf("signers", signers)

  @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
  )
  /**
   * Builders are unavailable, and calling this always throws an AssertionError. To get a changed
   * message, use copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrepareDeviceForMultisigRequest) return false
    // Unknown bytes are compared first. Two requests with equal fields but different retained
    // unknown data are therefore not equal.
    if (unknownFields != other.unknownFields) return false
    if (deviceId != other.deviceId) return false
    if (accountNumber != other.accountNumber) return false
    if (signType != other.signType) return false
    if (scriptType != other.scriptType) return false
    if (signers != other.signers) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. If the
    // combined value happens to be 0, it is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 before adding the next field's hash. For
      // example, a running value of 2 and a deviceId hash of 5 give 2 * 37 + 5 = 79.
      result = result * 37 + deviceId.hashCode()
      result = result * 37 + accountNumber.hashCode()
      result = result * 37 + signType.hashCode()
      result = result * 37 + scriptType.hashCode()
      result = result * 37 + signers.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The four scalar fields are always printed, even at their defaults. Signers are printed only
   * when the list is non-empty, and unknown fields are never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """deviceId=${sanitize(deviceId)}"""
    result += """accountNumber=$accountNumber"""
    result += """signType=$signType"""
    result += """scriptType=$scriptType"""
    if (signers.isNotEmpty()) result += """signers=$signers"""
    return result.joinToString(prefix = "PrepareDeviceForMultisigRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value. The result is built through the primary
   * constructor, so the signers list passes through immutableCopyOf again.
   */
  fun copy(
    deviceId: String = this.deviceId,
    accountNumber: Int = this.accountNumber,
    signType: SignType = this.signType,
    scriptType: ScriptType = this.scriptType,
    signers: List<Signer> = this.signers,
    unknownFields: ByteString = this.unknownFields
  ): PrepareDeviceForMultisigRequest = PrepareDeviceForMultisigRequest(deviceId, accountNumber,
      signType, scriptType, signers, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PrepareDeviceForMultisigRequest> = object :
        ProtoAdapter<PrepareDeviceForMultisigRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrepareDeviceForMultisigRequest::class, 
      "type.googleapis.com/thalia.protobuf.PrepareDeviceForMultisigRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      // The size must match what encode writes, so it uses the same default-value checks. An empty
      // signer list adds 0.
      override fun encodedSize(`value`: PrepareDeviceForMultisigRequest): Int {
        var size = value.unknownFields.size
        if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deviceId)
        if (value.accountNumber != 0) size +=
            ProtoAdapter.UINT32.encodedSizeWithTag(2, value.accountNumber)
        if (value.signType != SignType.SIGN_TYPE_UNKNOWN) size +=
            SignType.ADAPTER.encodedSizeWithTag(3, value.signType)
        if (value.scriptType != ScriptType.SCRIPT_TYPE_UNKNOWN) size +=
            ScriptType.ADAPTER.encodedSizeWithTag(4, value.scriptType)
        size += Signer.ADAPTER.asRepeated().encodedSizeWithTag(5, value.signers)
        return size
      }

      // Fields are written in tag order 1 to 5, followed by the retained unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: PrepareDeviceForMultisigRequest) {
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
        if (value.accountNumber != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
            value.accountNumber)
        if (value.signType != SignType.SIGN_TYPE_UNKNOWN) SignType.ADAPTER.encodeWithTag(writer, 3,
            value.signType)
        if (value.scriptType != ScriptType.SCRIPT_TYPE_UNKNOWN)
            ScriptType.ADAPTER.encodeWithTag(writer, 4, value.scriptType)
        Signer.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.signers)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer is filled back to front, so steps run in the opposite order to the
      // forward encoder. That way both produce the same byte sequence, with unknown bytes last.
      override fun encode(writer: ReverseProtoWriter, `value`: PrepareDeviceForMultisigRequest) {
        writer.writeBytes(value.unknownFields)
        Signer.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.signers)
        if (value.scriptType != ScriptType.SCRIPT_TYPE_UNKNOWN)
            ScriptType.ADAPTER.encodeWithTag(writer, 4, value.scriptType)
        if (value.signType != SignType.SIGN_TYPE_UNKNOWN) SignType.ADAPTER.encodeWithTag(writer, 3,
            value.signType)
        if (value.accountNumber != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
            value.accountNumber)
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
      }

      override fun decode(reader: ProtoReader): PrepareDeviceForMultisigRequest {
        // Decoding starts from the proto3 defaults, so any field absent from the input keeps its
        // default. A repeated scalar tag overwrites the earlier value, meaning the last one wins.
        var deviceId: String = ""
        var accountNumber: Int = 0
        var signType: SignType = SignType.SIGN_TYPE_UNKNOWN
        var scriptType: ScriptType = ScriptType.SCRIPT_TYPE_UNKNOWN
        val signers = mutableListOf<Signer>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> deviceId = ProtoAdapter.STRING.decode(reader)
            2 -> accountNumber = ProtoAdapter.UINT32.decode(reader)
            // An enum number that SignType does not recognize is stored as a varint unknown field
            // under tag 3 instead of failing the decode. In that case signType keeps its previous
            // value.
            3 -> try {
              signType = SignType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Same handling as tag 3: an unrecognized ScriptType number becomes a varint unknown
            // field under tag 4.
            4 -> try {
              scriptType = ScriptType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Each occurrence of tag 5 decodes one Signer and appends it, so the order from the
            // input is kept.
            5 -> signers.add(Signer.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PrepareDeviceForMultisigRequest(
          deviceId = deviceId,
          accountNumber = accountNumber,
          signType = signType,
          scriptType = scriptType,
          signers = signers,
          unknownFields = unknownFields
        )
      }

      // Only the signers, each redacted by Signer.ADAPTER, and the unknown bytes change. The
      // device id, account number and both enums are kept as they are.
      override fun redact(`value`: PrepareDeviceForMultisigRequest): PrepareDeviceForMultisigRequest = value.copy(
        signers = value.signers.redactElements(Signer.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
