/*
 * Holds one signing device's description as an immutable Wire proto3 message and converts it to
 * and from the protobuf wire format. The constructor's annotated properties give each field's tag
 * and adapter, and the companion `ADAPTER` does the actual sizing, encoding, decoding and
 * redaction. A field whose value equals its default (empty string, false, or
 * `SIGNING_DEVICE_TYPE_UNKNOWN`) is never written, and decoding rebuilds such a field from the
 * same default. Bytes for tags this class does not know are kept in `unknownFields`, so they
 * survive a decode and re-encode round trip.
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
 * Tags 1 to 10 and schema indexes 0 to 9 must stay in step with `ADAPTER`, `copy`, `equals`,
 * `hashCode` and `toString`, which all list the fields by hand. With `OMIT_IDENTITY`, a field left
 * at its default value cannot be told apart on the wire from one that was never set.
 */
class SignerDevice(
  /**
   * Device identifier
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val deviceId: String = "",
  /**
   * Device type
   */
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.SigningDeviceType#ADAPTER",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val type: SigningDeviceType = SigningDeviceType.SIGNING_DEVICE_TYPE_UNKNOWN,
  /**
   * Device status
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val status: String = "",
  /**
   * Channel hash
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val channelHash: String = "",
  /**
   * Version of signer
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 4,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val version: String = "",
  /**
   * Is the device initialized?
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 5,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val initialized: Boolean = false,
  /**
   * Is mnemonic passphrase enabled?
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 6,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val mnemonicPassphraseEnabled: Boolean = false,
  /**
   * Model string of secure chip if any
   */
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 7,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val secureChipModel: String = "",
  /**
   * Password stretching algorithm if any
   */
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 8,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val passwordStretchingAlgo: String = "",
  /**
   * Root fingerprint
   */
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 9,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val rootFingerprint: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SignerDevice, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers, so they build changed values with `copy` rather than a builder.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Throws on every call, so nothing may depend on getting a builder from this type.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two messages are equal only when their retained unknown-field bytes also match. So two devices
  // with identical known fields can still compare unequal if one was decoded from input carrying
  // extra tags.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SignerDevice) return false
    if (unknownFields != other.unknownFields) return false
    if (deviceId != other.deviceId) return false
    if (type != other.type) return false
    if (status != other.status) return false
    if (channelHash != other.channelHash) return false
    if (version != other.version) return false
    if (initialized != other.initialized) return false
    if (mnemonicPassphraseEnabled != other.mnemonicPassphraseEnabled) return false
    if (secureChipModel != other.secureChipModel) return false
    if (passwordStretchingAlgo != other.passwordStretchingAlgo) return false
    if (rootFingerprint != other.rootFingerprint) return false
    return true
  }

  // Caches the result in the inherited `hashCode` field, which uses 0 to mean "not computed yet".
  // If the combined value happens to be 0, it is rebuilt on every call, and the result is still
  // correct. Each step multiplies by 37 and adds the next field's hash, letting Int overflow wrap.
  // For example, a running value of 5 followed by a field hash of 2 gives 5*37+2 = 187.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + deviceId.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + channelHash.hashCode()
      result = result * 37 + version.hashCode()
      result = result * 37 + initialized.hashCode()
      result = result * 37 + mnemonicPassphraseEnabled.hashCode()
      result = result * 37 + secureChipModel.hashCode()
      result = result * 37 + passwordStretchingAlgo.hashCode()
      result = result * 37 + rootFingerprint.hashCode()
      hashCode = result
    }
    return result
  }

  // String fields go through `sanitize`, while the enum and booleans are printed as they are.
  // Unknown fields are left out, so two instances with the same text here can still be unequal.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """deviceId=${sanitize(deviceId)}"""
    result += """type=$type"""
    result += """status=${sanitize(status)}"""
    result += """channelHash=${sanitize(channelHash)}"""
    result += """version=${sanitize(version)}"""
    result += """initialized=$initialized"""
    result += """mnemonicPassphraseEnabled=$mnemonicPassphraseEnabled"""
    result += """secureChipModel=${sanitize(secureChipModel)}"""
    result += """passwordStretchingAlgo=${sanitize(passwordStretchingAlgo)}"""
    result += """rootFingerprint=${sanitize(rootFingerprint)}"""
    return result.joinToString(prefix = "SignerDevice{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps this instance's value, including `unknownFields`. The result is a
  // new instance and this one is not changed.
  public fun copy(
    deviceId: String = this.deviceId,
    type: SigningDeviceType = this.type,
    status: String = this.status,
    channelHash: String = this.channelHash,
    version: String = this.version,
    initialized: Boolean = this.initialized,
    mnemonicPassphraseEnabled: Boolean = this.mnemonicPassphraseEnabled,
    secureChipModel: String = this.secureChipModel,
    passwordStretchingAlgo: String = this.passwordStretchingAlgo,
    rootFingerprint: String = this.rootFingerprint,
    unknownFields: ByteString = this.unknownFields,
  ): SignerDevice = SignerDevice(deviceId, type, status, channelHash, version, initialized,
      mnemonicPassphraseEnabled, secureChipModel, passwordStretchingAlgo, rootFingerprint,
      unknownFields)

  // `serialVersionUID` sits here so the value is a static constant of the class.
  public companion object {
    // Uses length-delimited encoding, so the message can be nested inside others. The type URL,
    // proto3 syntax and `common_messages.proto` source name identify it as
    // `thalia.protobuf.SignerDevice`.
    @JvmField
    public val ADAPTER: ProtoAdapter<SignerDevice> = object : ProtoAdapter<SignerDevice>(
      FieldEncoding.LENGTH_DELIMITED, 
      SignerDevice::class, 
      "type.googleapis.com/thalia.protobuf.SignerDevice", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Must count exactly the fields `encode` writes, or the length prefixes the writer emits
      // will be wrong. Each check skips a default value, just as encode does. For example,
      // `deviceId` "ab" adds 1 key byte, 1 length byte and 2 data bytes, which is 4. A true
      // `initialized` adds 1 key byte and 1 value byte, which is 2. The unknown bytes are added at
      // their raw size.
      override fun encodedSize(`value`: SignerDevice): Int {
        var size = value.unknownFields.size
        if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deviceId)
        if (value.type != SigningDeviceType.SIGNING_DEVICE_TYPE_UNKNOWN) size +=
            SigningDeviceType.ADAPTER.encodedSizeWithTag(2, value.type)
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.status)
        if (value.channelHash != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.channelHash)
        if (value.version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.version)
        if (value.initialized != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6,
            value.initialized)
        if (value.mnemonicPassphraseEnabled != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(7, value.mnemonicPassphraseEnabled)
        if (value.secureChipModel != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
            value.secureChipModel)
        if (value.passwordStretchingAlgo != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(9, value.passwordStretchingAlgo)
        if (value.rootFingerprint != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10,
            value.rootFingerprint)
        return size
      }

      // Writes the set fields in ascending tag order and then appends the retained unknown bytes
      // unchanged.
      override fun encode(writer: ProtoWriter, `value`: SignerDevice) {
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
        if (value.type != SigningDeviceType.SIGNING_DEVICE_TYPE_UNKNOWN)
            SigningDeviceType.ADAPTER.encodeWithTag(writer, 2, value.type)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.status)
        if (value.channelHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.channelHash)
        if (value.version != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.version)
        if (value.initialized != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.initialized)
        if (value.mnemonicPassphraseEnabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
            value.mnemonicPassphraseEnabled)
        if (value.secureChipModel != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.secureChipModel)
        if (value.passwordStretchingAlgo != "") ProtoAdapter.STRING.encodeWithTag(writer, 9,
            value.passwordStretchingAlgo)
        if (value.rootFingerprint != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
            value.rootFingerprint)
        writer.writeBytes(value.unknownFields)
      }

      // A `ReverseProtoWriter` fills its buffer from back to front, so the calls here run in the
      // exact reverse of the forward `encode`. That makes both produce the same byte order: tags 1
      // to 10 first and unknown bytes last. Changing the order in only one of the two methods
      // would make their output differ.
      override fun encode(writer: ReverseProtoWriter, `value`: SignerDevice) {
        writer.writeBytes(value.unknownFields)
        if (value.rootFingerprint != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
            value.rootFingerprint)
        if (value.passwordStretchingAlgo != "") ProtoAdapter.STRING.encodeWithTag(writer, 9,
            value.passwordStretchingAlgo)
        if (value.secureChipModel != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.secureChipModel)
        if (value.mnemonicPassphraseEnabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
            value.mnemonicPassphraseEnabled)
        if (value.initialized != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6,
            value.initialized)
        if (value.version != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.version)
        if (value.channelHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.channelHash)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.status)
        if (value.type != SigningDeviceType.SIGNING_DEVICE_TYPE_UNKNOWN)
            SigningDeviceType.ADAPTER.encodeWithTag(writer, 2, value.type)
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
      }

      // Every local starts at the same default the constructor uses, so a tag missing from the
      // input leaves its field at that default. If a tag appears more than once, the later
      // assignment overwrites the earlier one.
      override fun decode(reader: ProtoReader): SignerDevice {
        var deviceId: String = ""
        var type: SigningDeviceType = SigningDeviceType.SIGNING_DEVICE_TYPE_UNKNOWN
        var status: String = ""
        var channelHash: String = ""
        var version: String = ""
        var initialized: Boolean = false
        var mnemonicPassphraseEnabled: Boolean = false
        var secureChipModel: String = ""
        var passwordStretchingAlgo: String = ""
        var rootFingerprint: String = ""
        // `forEachTag` runs the block once per field in the input and returns the bytes that the
        // `else` branch and `addUnknownField` collected, which become the new instance's
        // `unknownFields`.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> deviceId = ProtoAdapter.STRING.decode(reader)
            // If the number read for tag 2 matches no `SigningDeviceType` constant, the adapter
            // throws. `type` then stays at `SIGNING_DEVICE_TYPE_UNKNOWN`, and the raw number is
            // saved as an unknown varint field under tag 2. For example, a value of 7 with no
            // matching constant is written back out as 7 when the message is re-encoded.
            2 -> try {
              type = SigningDeviceType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> status = ProtoAdapter.STRING.decode(reader)
            4 -> channelHash = ProtoAdapter.STRING.decode(reader)
            5 -> version = ProtoAdapter.STRING.decode(reader)
            6 -> initialized = ProtoAdapter.BOOL.decode(reader)
            7 -> mnemonicPassphraseEnabled = ProtoAdapter.BOOL.decode(reader)
            8 -> secureChipModel = ProtoAdapter.STRING.decode(reader)
            9 -> passwordStretchingAlgo = ProtoAdapter.STRING.decode(reader)
            10 -> rootFingerprint = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SignerDevice(
          deviceId = deviceId,
          type = type,
          status = status,
          channelHash = channelHash,
          version = version,
          initialized = initialized,
          mnemonicPassphraseEnabled = mnemonicPassphraseEnabled,
          secureChipModel = secureChipModel,
          passwordStretchingAlgo = passwordStretchingAlgo,
          rootFingerprint = rootFingerprint,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown-field bytes. No field is marked as redacted, so every known value,
      // including `rootFingerprint` and `channelHash`, is kept in the result.
      override fun redact(`value`: SignerDevice): SignerDevice = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed at 0 so the serialized form of `SignerDevice` keeps one stable version id.
    private const val serialVersionUID: Long = 0L
  }
}
