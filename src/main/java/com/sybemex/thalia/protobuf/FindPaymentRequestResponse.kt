/*
 * Models one event of a nearby payment-request search as a protobuf message that carries at most
 * one of six event payloads, and converts it to and from the wire format through the Wire library.
 * The class holds the payload fields, and its constructor enforces that only one is set. Its
 * companion ADAPTER computes sizes, encodes, decodes and redacts. Decoding builds a new instance
 * through the same constructor, so malformed input that sets two events fails there. Equality,
 * hashing and printing cover the payload fields, and equality and hashing also cover any
 * unrecognized bytes kept from decoding.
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
import okio.ByteString

/**
 * Each payload field belongs to the "event" oneof, so an instance normally holds one event or
 * none. unknownFields keeps bytes read for tags this class does not know, so they can be written
 * back out unchanged.
 */
class FindPaymentRequestResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.NearbyFindScanning#ADAPTER",
    oneofName = "event",
    schemaIndex = 0
  )
  val scanning: NearbyFindScanning? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.NearbyFindConnecting#ADAPTER",
    oneofName = "event",
    schemaIndex = 1
  )
  val connecting: NearbyFindConnecting? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.NearbySessionFailed#ADAPTER",
    oneofName = "event",
    schemaIndex = 2
  )
  val failed: NearbySessionFailed? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.NearbyFindTooFar#ADAPTER",
    oneofName = "event",
    schemaIndex = 3
  )
  val tooFar: NearbyFindTooFar? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.sybemex.thalia.protobuf.NearbyAvailabilityChanged#ADAPTER",
    oneofName = "event",
    schemaIndex = 4
  )
  val availabilityChanged: NearbyAvailabilityChanged? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.sybemex.thalia.protobuf.NearbyPaymentRequestReceived#ADAPTER",
    oneofName = "event",
    schemaIndex = 5
  )
  val received: NearbyPaymentRequestReceived? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<FindPaymentRequestResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Runs for every construction path, including copy and ADAPTER.decode, and throws
   * IllegalArgumentException when two or more payloads are non-null. For example, scanning and
   * failed both set gives a count of 2 and the construction fails.
   */
  init {
    require(countNonNull(scanning, connecting, failed, tooFar, availabilityChanged,
        received) <= 1) {
      "At most one of scanning, connecting, failed, tooFar, availabilityChanged, received may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers, so Kotlin code must use copy
   * or the constructor instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two instances are equal only if their unknown bytes and all six payloads match, so a message
   * decoded with an unrecognized tag never equals one built without it.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FindPaymentRequestResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (scanning != other.scanning) return false
    if (connecting != other.connecting) return false
    if (failed != other.failed) return false
    if (tooFar != other.tooFar) return false
    if (availabilityChanged != other.availabilityChanged) return false
    if (received != other.received) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed. If the
   * computed value happens to be 0, it is recalculated on every call. Each step multiplies by 37
   * and adds the next payload's hash, or 0 for null, in declaration order.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (scanning?.hashCode() ?: 0)
      result = result * 37 + (connecting?.hashCode() ?: 0)
      result = result * 37 + (failed?.hashCode() ?: 0)
      result = result * 37 + (tooFar?.hashCode() ?: 0)
      result = result * 37 + (availabilityChanged?.hashCode() ?: 0)
      result = result * 37 + (received?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only the non-null payloads and leaves out unknownFields. An empty message prints as
   * "FindPaymentRequestResponse{}", and one holding only failed prints as
   * "FindPaymentRequestResponse{failed=...}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (scanning != null) result += "scanning=$scanning"
    if (connecting != null) result += "connecting=$connecting"
    if (failed != null) result += "failed=$failed"
    if (tooFar != null) result += "tooFar=$tooFar"
    if (availabilityChanged != null) result += "availabilityChanged=$availabilityChanged"
    if (received != null) result += "received=$received"
    return result.joinToString(prefix = "FindPaymentRequestResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new instance through the constructor, so the one-event check applies. Switching
   * events requires nulling the old one, as in copy(scanning = null, connecting = x). Setting
   * connecting alone on an instance holding scanning throws.
   */
  fun copy(
    scanning: NearbyFindScanning? = this.scanning,
    connecting: NearbyFindConnecting? = this.connecting,
    failed: NearbySessionFailed? = this.failed,
    tooFar: NearbyFindTooFar? = this.tooFar,
    availabilityChanged: NearbyAvailabilityChanged? = this.availabilityChanged,
    received: NearbyPaymentRequestReceived? = this.received,
    unknownFields: ByteString = this.unknownFields
  ): FindPaymentRequestResponse = FindPaymentRequestResponse(scanning, connecting, failed, tooFar,
      availabilityChanged, received, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    // Describes the message as length-delimited proto3 with this type URL and source file. The
    // encoding methods below visit fields by tag, and decode maps tags back to fields.
    @JvmField
    public val ADAPTER: ProtoAdapter<FindPaymentRequestResponse> =
        object : ProtoAdapter<FindPaymentRequestResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      FindPaymentRequestResponse::class, 
      "type.googleapis.com/thalia.protobuf.FindPaymentRequestResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_nearby.proto"
    ) {
      // Sums the tagged size of each payload, where null payloads add nothing, plus the raw length
      // of the unknown bytes. This must match what encode writes.
      override fun encodedSize(`value`: FindPaymentRequestResponse): Int {
        var size = value.unknownFields.size
        size += NearbyFindScanning.ADAPTER.encodedSizeWithTag(1, value.scanning)
        size += NearbyFindConnecting.ADAPTER.encodedSizeWithTag(2, value.connecting)
        size += NearbySessionFailed.ADAPTER.encodedSizeWithTag(3, value.failed)
        size += NearbyFindTooFar.ADAPTER.encodedSizeWithTag(4, value.tooFar)
        size += NearbyAvailabilityChanged.ADAPTER.encodedSizeWithTag(5, value.availabilityChanged)
        size += NearbyPaymentRequestReceived.ADAPTER.encodedSizeWithTag(6, value.received)
        return size
      }

      // Writes payloads in ascending tag order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, `value`: FindPaymentRequestResponse) {
        NearbyFindScanning.ADAPTER.encodeWithTag(writer, 1, value.scanning)
        NearbyFindConnecting.ADAPTER.encodeWithTag(writer, 2, value.connecting)
        NearbySessionFailed.ADAPTER.encodeWithTag(writer, 3, value.failed)
        NearbyFindTooFar.ADAPTER.encodeWithTag(writer, 4, value.tooFar)
        NearbyAvailabilityChanged.ADAPTER.encodeWithTag(writer, 5, value.availabilityChanged)
        NearbyPaymentRequestReceived.ADAPTER.encodeWithTag(writer, 6, value.received)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so it visits fields in the opposite
      // order. The bytes still come out as tags 1 to 6 followed by the unknown bytes, the same as
      // the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: FindPaymentRequestResponse) {
        writer.writeBytes(value.unknownFields)
        NearbyPaymentRequestReceived.ADAPTER.encodeWithTag(writer, 6, value.received)
        NearbyAvailabilityChanged.ADAPTER.encodeWithTag(writer, 5, value.availabilityChanged)
        NearbyFindTooFar.ADAPTER.encodeWithTag(writer, 4, value.tooFar)
        NearbySessionFailed.ADAPTER.encodeWithTag(writer, 3, value.failed)
        NearbyFindConnecting.ADAPTER.encodeWithTag(writer, 2, value.connecting)
        NearbyFindScanning.ADAPTER.encodeWithTag(writer, 1, value.scanning)
      }

      // Reads tags until nextTag returns -1. A repeated tag keeps the last value read. Two
      // different event tags in one input make the constructor throw instead of returning a
      // message.
      override fun decode(reader: ProtoReader): FindPaymentRequestResponse {
        var scanning: NearbyFindScanning? = null
        var connecting: NearbyFindConnecting? = null
        var failed: NearbySessionFailed? = null
        var tooFar: NearbyFindTooFar? = null
        var availabilityChanged: NearbyAvailabilityChanged? = null
        var received: NearbyPaymentRequestReceived? = null
        // The token must be passed to endMessageAndGetUnknownFields, which closes this nested
        // message and returns the bytes that readUnknownField collected.
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> scanning = NearbyFindScanning.ADAPTER.decode(reader)
            2 -> connecting = NearbyFindConnecting.ADAPTER.decode(reader)
            3 -> failed = NearbySessionFailed.ADAPTER.decode(reader)
            4 -> tooFar = NearbyFindTooFar.ADAPTER.decode(reader)
            5 -> availabilityChanged = NearbyAvailabilityChanged.ADAPTER.decode(reader)
            6 -> received = NearbyPaymentRequestReceived.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return FindPaymentRequestResponse(
          scanning = scanning,
          connecting = connecting,
          failed = failed,
          tooFar = tooFar,
          availabilityChanged = availabilityChanged,
          received = received,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redacts the single present payload through its own adapter and drops all unknown bytes,
      // since their contents cannot be inspected. Null payloads stay null.
      override fun redact(`value`: FindPaymentRequestResponse): FindPaymentRequestResponse =
          value.copy(
        scanning = value.scanning?.let(NearbyFindScanning.ADAPTER::redact),
        connecting = value.connecting?.let(NearbyFindConnecting.ADAPTER::redact),
        failed = value.failed?.let(NearbySessionFailed.ADAPTER::redact),
        tooFar = value.tooFar?.let(NearbyFindTooFar.ADAPTER::redact),
        availabilityChanged = value.availabilityChanged?.let(NearbyAvailabilityChanged.ADAPTER::redact),
        received = value.received?.let(NearbyPaymentRequestReceived.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
