/*
 * Holds one account record as an immutable proto3 message and converts it to and from wire bytes
 * through the companion ADAPTER. Account keeps nine scalar or enum fields, a list of Signer
 * messages and the raw bytes of any fields the decoder did not recognise, and equals and hashCode
 * cover all of these. ADAPTER.decode reads tags in whatever order they arrive into locals that
 * start at their defaults, then builds one Account. Both encode methods skip any scalar or enum
 * field that still holds its default, so such a field decodes back to the same default. The
 * reverse writer variant mirrors the field order, and redact returns a copy with signers redacted
 * and unknown bytes dropped.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every constructor parameter defaults to the proto3 zero value for its type, so Account() holds
 * the same field values that decoding an empty message produces. The tag numbers in these
 * annotations must match the numbers used in encodedSize, encode and decode below.
 */
class Account(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val accountCode: String = "",
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val coinCode: String = "",
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val number: Int = 0,
    @field:WireField(tag = 4, adapter = "com.sybemex.thalia.protobuf.AccountType#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
    val type: com.sybemex.thalia.protobuf.AccountType = com.sybemex.thalia.protobuf.AccountType.ACCOUNT_TYPE_UNKNOWN,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
    val name: String = "",
    @field:WireField(tag = 6, adapter = "com.sybemex.thalia.protobuf.ScriptType#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 5)
    val scriptType: com.sybemex.thalia.protobuf.ScriptType = com.sybemex.thalia.protobuf.ScriptType.SCRIPT_TYPE_UNKNOWN,
    @field:WireField(tag = 7, adapter = "com.sybemex.thalia.protobuf.SignType#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 6)
    val signType: com.sybemex.thalia.protobuf.SignType = com.sybemex.thalia.protobuf.SignType.SIGN_TYPE_UNKNOWN,
    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 7)
    val gapLimitReceive: Int = 0,
    @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 8)
    val gapLimitChange: Int = 0,
    signers: List<Signer> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<Account, Nothing>(ADAPTER, unknownFields) {

    // Declared in the body rather than the constructor so the signers argument passes through
    // immutableCopyOf before it is stored. The label is REPEATED, so decode appends one Signer
    // each time tag 10 appears.
    @field:WireField(tag = 10, adapter = "com.sybemex.thalia.protobuf.Signer#ADAPTER", label = WireField.Label.REPEATED, schemaIndex = 9)
    val signers: List<Signer> = immutableCopyOf("signers", signers)

    // Hidden from Kotlin callers and always throws AssertionError when reached; copy is the way to
    // derive a changed instance.
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // unknownFields are compared before the declared fields, so two accounts decoded from bytes
    // that differ only in unrecognised fields are not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Account) return false
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        if (coinCode != other.coinCode) return false
        if (number != other.number) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (scriptType != other.scriptType) return false
        if (signType != other.signType) return false
        if (gapLimitReceive != other.gapLimitReceive) return false
        if (gapLimitChange != other.gapLimitChange) return false
        if (signers != other.signers) return false
        return true
    }

    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // hash that itself works out to 0 is therefore recomputed on every call. Each step multiplies
    // by 37 and adds the next field's hash, so for unknownFields hash u and accountCode hash a the
    // first two steps give u * 37 + a.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + accountCode.hashCode()
            result = result * 37 + coinCode.hashCode()
            result = result * 37 + number.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + scriptType.hashCode()
            result = result * 37 + signType.hashCode()
            result = result * 37 + gapLimitReceive.hashCode()
            result = result * 37 + gapLimitChange.hashCode()
            result = result * 37 + signers.hashCode()
            hashCode = result
        }
        return result
    }

    // String fields go through sanitize, signers appear only when the list is non-empty, and
    // unknownFields are never printed.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """accountCode=${sanitize(accountCode)}"""
        result += """coinCode=${sanitize(coinCode)}"""
        result += """number=$number"""
        result += """type=$type"""
        result += """name=${sanitize(name)}"""
        result += """scriptType=$scriptType"""
        result += """signType=$signType"""
        result += """gapLimitReceive=$gapLimitReceive"""
        result += """gapLimitChange=$gapLimitChange"""
        if (signers.isNotEmpty()) result += """signers=$signers"""
        return result.joinToString(prefix = "Account{", separator = ", ", postfix = "}")
    }

    // Builds through the primary constructor, so the signers list goes through immutableCopyOf
    // again; unknownFields carry over unless a new value is passed.
    fun copy(
        accountCode: String = this.accountCode,
        coinCode: String = this.coinCode,
        number: Int = this.number,
        type: com.sybemex.thalia.protobuf.AccountType = this.type,
        name: String = this.name,
        scriptType: com.sybemex.thalia.protobuf.ScriptType = this.scriptType,
        signType: com.sybemex.thalia.protobuf.SignType = this.signType,
        gapLimitReceive: Int = this.gapLimitReceive,
        gapLimitChange: Int = this.gapLimitChange,
        signers: List<Signer> = this.signers,
        unknownFields: ByteString = this.unknownFields
    ): Account = Account(accountCode, coinCode, number, type, name, scriptType, signType, gapLimitReceive, gapLimitChange, signers, unknownFields)

    companion object {
        // @JvmField exposes ADAPTER as a plain static field to Java callers. LENGTH_DELIMITED is
        // the encoding used when an Account is nested inside another message, and the type URL and
        // "common_messages.proto" name the schema it belongs to.
        @JvmField
        val ADAPTER: ProtoAdapter<Account> = object : ProtoAdapter<Account>(
            FieldEncoding.LENGTH_DELIMITED, 
            Account::class, 
            "type.googleapis.com/thalia.protobuf.Account", 
            Syntax.PROTO_3, 
            null, 
            "common_messages.proto"
        ) {
            // The total must equal exactly the number of bytes encode writes, so each condition
            // here repeats the default check used in encode. For example, an account with only
            // accountCode "ab" set and no unknown fields takes 4 bytes: one key byte ((1 shl 3) or
            // 2 = 10), one length byte and the two characters.
            override fun encodedSize(value: Account): Int {
                var size = value.unknownFields.size
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
                if (value.coinCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.coinCode)
                if (value.number != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.number)
                if (value.type != com.sybemex.thalia.protobuf.AccountType.ACCOUNT_TYPE_UNKNOWN) size += com.sybemex.thalia.protobuf.AccountType.ADAPTER.encodedSizeWithTag(4, value.type)
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.name)
                if (value.scriptType != com.sybemex.thalia.protobuf.ScriptType.SCRIPT_TYPE_UNKNOWN) size += com.sybemex.thalia.protobuf.ScriptType.ADAPTER.encodedSizeWithTag(6, value.scriptType)
                if (value.signType != com.sybemex.thalia.protobuf.SignType.SIGN_TYPE_UNKNOWN) size += com.sybemex.thalia.protobuf.SignType.ADAPTER.encodedSizeWithTag(7, value.signType)
                if (value.gapLimitReceive != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.gapLimitReceive)
                if (value.gapLimitChange != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(9, value.gapLimitChange)
                // An empty signers list adds nothing, and each element is counted with its own tag
                // 10 key and length prefix.
                size += Signer.ADAPTER.asRepeated().encodedSizeWithTag(10, value.signers)
                return size
            }

            // Writes fields in ascending tag order and appends the unrecognised bytes last.
            override fun encode(writer: ProtoWriter, value: Account) {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
                if (value.coinCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.coinCode)
                if (value.number != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.number)
                if (value.type != com.sybemex.thalia.protobuf.AccountType.ACCOUNT_TYPE_UNKNOWN) com.sybemex.thalia.protobuf.AccountType.ADAPTER.encodeWithTag(writer, 4, value.type)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name)
                if (value.scriptType != com.sybemex.thalia.protobuf.ScriptType.SCRIPT_TYPE_UNKNOWN) com.sybemex.thalia.protobuf.ScriptType.ADAPTER.encodeWithTag(writer, 6, value.scriptType)
                if (value.signType != com.sybemex.thalia.protobuf.SignType.SIGN_TYPE_UNKNOWN) com.sybemex.thalia.protobuf.SignType.ADAPTER.encodeWithTag(writer, 7, value.signType)
                if (value.gapLimitReceive != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.gapLimitReceive)
                if (value.gapLimitChange != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.gapLimitChange)
                Signer.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.signers)
                // The bytes kept from decoding are written back unchanged, so fields this schema
                // does not declare survive a decode followed by an encode.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end towards the start, so writing
            // unknownFields first and tag 1 last produces the same byte order as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, value: Account) {
                writer.writeBytes(value.unknownFields)
                Signer.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.signers)
                if (value.gapLimitChange != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.gapLimitChange)
                if (value.gapLimitReceive != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.gapLimitReceive)
                if (value.signType != com.sybemex.thalia.protobuf.SignType.SIGN_TYPE_UNKNOWN) com.sybemex.thalia.protobuf.SignType.ADAPTER.encodeWithTag(writer, 7, value.signType)
                if (value.scriptType != com.sybemex.thalia.protobuf.ScriptType.SCRIPT_TYPE_UNKNOWN) com.sybemex.thalia.protobuf.ScriptType.ADAPTER.encodeWithTag(writer, 6, value.scriptType)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name)
                if (value.type != com.sybemex.thalia.protobuf.AccountType.ACCOUNT_TYPE_UNKNOWN) com.sybemex.thalia.protobuf.AccountType.ADAPTER.encodeWithTag(writer, 4, value.type)
                if (value.number != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.number)
                if (value.coinCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.coinCode)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
            }

            // Each local starts at the field's default, so a tag missing from the input leaves
            // that default in place. If a scalar tag appears more than once, the last value read
            // wins.
            override fun decode(reader: ProtoReader): Account {
                var accountCode = ""
                var coinCode = ""
                var number = 0
                var type = com.sybemex.thalia.protobuf.AccountType.ACCOUNT_TYPE_UNKNOWN
                var name = ""
                var scriptType = com.sybemex.thalia.protobuf.ScriptType.SCRIPT_TYPE_UNKNOWN
                var signType = com.sybemex.thalia.protobuf.SignType.SIGN_TYPE_UNKNOWN
                var gapLimitReceive = 0
                var gapLimitChange = 0
                val signers = mutableListOf<Signer>()
                // The token from beginMessage must be handed to endMessageAndGetUnknownFields once
                // the loop ends.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    when (tag) {
                        -1 -> break
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        2 -> coinCode = ProtoAdapter.STRING.decode(reader)
                        3 -> number = ProtoAdapter.UINT32.decode(reader)
                        // An enum number with no matching constant leaves type at its default, and
                        // the raw number is stored as an unknown varint under tag 4, so encode
                        // writes it back instead of losing it. Tags 6 and 7 handle scriptType and
                        // signType the same way.
                        4 -> try { type = com.sybemex.thalia.protobuf.AccountType.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        5 -> name = ProtoAdapter.STRING.decode(reader)
                        6 -> try { scriptType = com.sybemex.thalia.protobuf.ScriptType.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        7 -> try { signType = com.sybemex.thalia.protobuf.SignType.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        8 -> gapLimitReceive = ProtoAdapter.UINT32.decode(reader)
                        9 -> gapLimitChange = ProtoAdapter.UINT32.decode(reader)
                        // Each occurrence adds one element, so the list keeps the order in which
                        // signers appeared on the wire.
                        10 -> signers.add(Signer.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Collects everything passed to readUnknownField and addUnknownField during the
                // loop.
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return Account(accountCode, coinCode, number, type, name, scriptType, signType, gapLimitReceive, gapLimitChange, signers, unknownFields)
            }

            // All scalar and enum fields, including accountCode and name, are kept as they are.
            // Each signer is redacted through Signer.ADAPTER, and the unrecognised bytes are
            // discarded.
            override fun redact(value: Account): Account = value.copy(
                signers = value.signers.redactElements(Signer.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        // A fixed serialized-form version for the message class.
        private const val serialVersionUID: Long = 0L
    }
}
