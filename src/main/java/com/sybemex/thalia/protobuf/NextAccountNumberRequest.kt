/*
 * Carries a coin code string and three enum selectors (account, script and sign type) as an
 * immutable proto3 message, and its companion ADAPTER converts it to and from protobuf bytes.
 * encodedSize and the two encode methods skip any field still at its default, which is the empty
 * string or the enum's *_UNKNOWN constant. They also write the preserved unknown bytes, after the
 * fields in the finished output. decode starts every field at that same default, fills in tags 1
 * to 4, and turns enum numbers it cannot map into unknown fields instead of failing. redact and
 * copy each build a new instance rather than changing this one.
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

/**
 * Because defaults are omitted on encode, a field set to its default and a field left unset
 * produce identical bytes and decode to equal objects.
 */
class NextAccountNumberRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val coinCode: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.AccountType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val accountType: com.sybemex.thalia.protobuf.AccountType =
      com.sybemex.thalia.protobuf.AccountType.ACCOUNT_TYPE_UNKNOWN,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.ScriptType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val scriptType: com.sybemex.thalia.protobuf.ScriptType =
      com.sybemex.thalia.protobuf.ScriptType.SCRIPT_TYPE_UNKNOWN,
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.SignType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val signType: com.sybemex.thalia.protobuf.SignType =
      com.sybemex.thalia.protobuf.SignType.SIGN_TYPE_UNKNOWN,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NextAccountNumberRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    level = DeprecationLevel.HIDDEN,
    message = "Shouldn't be used in Kotlin",
  )
  /**
   * Always throws; use copy with named arguments to change fields.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NextAccountNumberRequest) return false
    // unknownFields take part in equality. A message carrying an enum number that decode could not
    // map therefore differs from one without it, even when the four typed fields match.
    if (unknownFields != other.unknownFields) return false
    if (coinCode != other.coinCode) return false
    if (accountType != other.accountType) return false
    if (scriptType != other.scriptType) return false
    if (signType != other.signType) return false
    return true
  }

  override fun hashCode(): Int {
    // Computed once and stored in the inherited hashCode field, which holds 0 until then, so a
    // hash that works out to 0 is recomputed on each call. Each step multiplies by 37 before
    // adding the next field, starting from the unknown bytes.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + coinCode.hashCode()
      result = result * 37 + accountType.hashCode()
      result = result * 37 + scriptType.hashCode()
      result = result * 37 + signType.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the string field goes through sanitize; the enum values print as they are.
    result += """coinCode=${sanitize(coinCode)}"""
    result += """accountType=$accountType"""
    result += """scriptType=$scriptType"""
    result += """signType=$signType"""
    return result.joinToString(prefix = "NextAccountNumberRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, including its unknown fields.
   */
  fun copy(
    coinCode: String = this.coinCode,
    accountType: com.sybemex.thalia.protobuf.AccountType = this.accountType,
    scriptType: com.sybemex.thalia.protobuf.ScriptType = this.scriptType,
    signType: com.sybemex.thalia.protobuf.SignType = this.signType,
    unknownFields: ByteString = this.unknownFields,
  ): NextAccountNumberRequest = NextAccountNumberRequest(coinCode, accountType, scriptType, signType, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NextAccountNumberRequest> = object :
        ProtoAdapter<NextAccountNumberRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      NextAccountNumberRequest::class, 
      "type.googleapis.com/thalia.protobuf.NextAccountNumberRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_signers.proto"
    ) {
      override fun encodedSize(`value`: NextAccountNumberRequest): Int {
        var size = value.unknownFields.size
        // Each test here mirrors a test in both encode methods; changing one without the others
        // makes the reported size disagree with the bytes written.
        if (value.coinCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.coinCode)
        if (value.accountType != com.sybemex.thalia.protobuf.AccountType.ACCOUNT_TYPE_UNKNOWN) size +=
            com.sybemex.thalia.protobuf.AccountType.ADAPTER.encodedSizeWithTag(2, value.accountType)
        if (value.scriptType != com.sybemex.thalia.protobuf.ScriptType.SCRIPT_TYPE_UNKNOWN) size +=
            com.sybemex.thalia.protobuf.ScriptType.ADAPTER.encodedSizeWithTag(3, value.scriptType)
        if (value.signType != com.sybemex.thalia.protobuf.SignType.SIGN_TYPE_UNKNOWN) size +=
            com.sybemex.thalia.protobuf.SignType.ADAPTER.encodedSizeWithTag(4, value.signType)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NextAccountNumberRequest) {
        if (value.coinCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.coinCode)
        if (value.accountType != com.sybemex.thalia.protobuf.AccountType.ACCOUNT_TYPE_UNKNOWN) com.sybemex.thalia.protobuf.AccountType.ADAPTER.encodeWithTag(writer, 2, value.accountType)
        if (value.scriptType != com.sybemex.thalia.protobuf.ScriptType.SCRIPT_TYPE_UNKNOWN) com.sybemex.thalia.protobuf.ScriptType.ADAPTER.encodeWithTag(writer, 3, value.scriptType)
        if (value.signType != com.sybemex.thalia.protobuf.SignType.SIGN_TYPE_UNKNOWN) com.sybemex.thalia.protobuf.SignType.ADAPTER.encodeWithTag(writer, 4, value.signType)
        writer.writeBytes(value.unknownFields)
      }

      // Fields go in back to front, unknown bytes first and tag 1 last, so the buffer ends up as
      // tags 1 to 4 followed by the unknown bytes, matching the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: NextAccountNumberRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.signType != com.sybemex.thalia.protobuf.SignType.SIGN_TYPE_UNKNOWN) com.sybemex.thalia.protobuf.SignType.ADAPTER.encodeWithTag(writer, 4, value.signType)
        if (value.scriptType != com.sybemex.thalia.protobuf.ScriptType.SCRIPT_TYPE_UNKNOWN) com.sybemex.thalia.protobuf.ScriptType.ADAPTER.encodeWithTag(writer, 3, value.scriptType)
        if (value.accountType != com.sybemex.thalia.protobuf.AccountType.ACCOUNT_TYPE_UNKNOWN) com.sybemex.thalia.protobuf.AccountType.ADAPTER.encodeWithTag(writer, 2, value.accountType)
        if (value.coinCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.coinCode)
      }

      override fun decode(reader: ProtoReader): NextAccountNumberRequest {
        var coinCode: String = ""
        var accountType: com.sybemex.thalia.protobuf.AccountType =
            com.sybemex.thalia.protobuf.AccountType.ACCOUNT_TYPE_UNKNOWN
        var scriptType: com.sybemex.thalia.protobuf.ScriptType =
            com.sybemex.thalia.protobuf.ScriptType.SCRIPT_TYPE_UNKNOWN
        var signType: com.sybemex.thalia.protobuf.SignType =
            com.sybemex.thalia.protobuf.SignType.SIGN_TYPE_UNKNOWN
        // Each field keeps its default unless its tag appears; a repeated tag overwrites the
        // earlier value, and tags other than 1 to 4 are copied into unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> coinCode = ProtoAdapter.STRING.decode(reader)
            2 -> try {
              accountType = com.sybemex.thalia.protobuf.AccountType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // An enum number with no matching constant leaves the field at its default. The
              // number is kept as a varint unknown field under the same tag, so a decode followed
              // by an encode still carries it, though accountType, scriptType or signType reads as
              // *_UNKNOWN.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> try {
              scriptType = com.sybemex.thalia.protobuf.ScriptType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> try {
              signType = com.sybemex.thalia.protobuf.SignType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return NextAccountNumberRequest(
          coinCode = coinCode,
          accountType = accountType,
          scriptType = scriptType,
          signType = signType,
          unknownFields = unknownFields
        )
      }

      // Keeps coinCode and the three enums and drops only the unknown fields, including any
      // unmapped enum numbers that decode stored there.
      override fun redact(`value`: NextAccountNumberRequest): NextAccountNumberRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
