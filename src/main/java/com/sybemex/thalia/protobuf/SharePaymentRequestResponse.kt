/*
 * Models one event of a nearby payment-request share as a protobuf message whose seven nullable
 * payload properties all belong to the `event` oneof, with tags 1 to 7. The constructor rejects
 * more than one set payload, and every instance built by `copy`, `decode` or `redact` passes
 * through that check. The companion `ADAPTER` measures, writes and reads the wire form: the
 * forward and reverse encoders emit the set payload by tag and then any retained unknown bytes,
 * while `decode` collects tags into locals before building the message. `equals` and `hashCode`
 * cover the payloads and the unknown bytes, and `hashCode` caches its result in the inherited
 * `hashCode` property.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * One event of a nearby payment-request share. At most one field of the
 * `event` oneof may be set.
 */
public class SharePaymentRequestResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.NearbyShareStarted#ADAPTER",
    oneofName = "event",
    schemaIndex = 0,
  )
  public val started: NearbyShareStarted? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.sybemex.thalia.protobuf.NearbyPeerCode#ADAPTER",
    oneofName = "event",
    schemaIndex = 1,
  )
  public val peerConnected: NearbyPeerCode? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.sybemex.thalia.protobuf.NearbyPeerCode#ADAPTER",
    oneofName = "event",
    schemaIndex = 2,
  )
  public val delivered: NearbyPeerCode? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.sybemex.thalia.protobuf.NearbyNfcRead#ADAPTER",
    oneofName = "event",
    schemaIndex = 3,
  )
  public val nfcRead: NearbyNfcRead? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.sybemex.thalia.protobuf.NearbySessionFailed#ADAPTER",
    oneofName = "event",
    schemaIndex = 4,
  )
  public val sessionFailed: NearbySessionFailed? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.sybemex.thalia.protobuf.NearbySuspiciousActivity#ADAPTER",
    oneofName = "event",
    schemaIndex = 5,
  )
  public val suspicious: NearbySuspiciousActivity? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.sybemex.thalia.protobuf.NearbyAvailabilityChanged#ADAPTER",
    oneofName = "event",
    schemaIndex = 6,
  )
  public val availabilityChanged: NearbyAvailabilityChanged? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SharePaymentRequestResponse, Nothing>(ADAPTER, unknownFields) {
  init {
    // `countNonNull` counts the set payloads, so zero (an empty event) and one both pass, and two
    // or more throw IllegalArgumentException. For example, `copy(started = s)` on a message that
    // already has `delivered` set fails unless it also passes `delivered = null`.
    require(countNonNull(started, peerConnected, delivered, nfcRead, sessionFailed, suspicious,
        availabilityChanged) <= 1) { "At most one of started, peerConnected, delivered, nfcRead, sessionFailed, suspicious, availabilityChanged may be non-null" }
  }

  // HIDDEN removes this from Kotlin callers entirely, so Kotlin code has to use `copy` to derive
  // changed messages.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // There is no builder here, so any call that still reaches this method always throws
  // AssertionError.
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    // Checking `unknownFields` before the payloads means two messages with the same event but
    // different retained unrecognized bytes are never equal.
    if (other === this) return true
    if (other !is SharePaymentRequestResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (started != other.started) return false
    if (peerConnected != other.peerConnected) return false
    if (delivered != other.delivered) return false
    if (nfcRead != other.nfcRead) return false
    if (sessionFailed != other.sessionFailed) return false
    if (suspicious != other.suspicious) return false
    if (availabilityChanged != other.availabilityChanged) return false
    return true
  }

  public override fun hashCode(): Int {
    // Zero is the "not yet computed" marker, so a message whose hash really works out to 0 is
    // recomputed on every call, with the same result.
    var result = hashCode
    if (result != 0) return result
    // Null payloads add 0 through Kotlin's nullable `hashCode`, and the arithmetic wraps on Int
    // overflow. For example, with only `started` set (hash h) and unknown-bytes hash u, the result
    // is u·37⁷ + h·37⁶.
    result = unknownFields.hashCode()
    result = result * 37 + started.hashCode()
    result = result * 37 + peerConnected.hashCode()
    result = result * 37 + delivered.hashCode()
    result = result * 37 + nfcRead.hashCode()
    result = result * 37 + sessionFailed.hashCode()
    result = result * 37 + suspicious.hashCode()
    result = result * 37 + availabilityChanged.hashCode()
    hashCode = result
    return result
  }

  public override fun toString(): String {
    // Only set payloads are listed and the unknown bytes are left out. An empty message prints as
    // `SharePaymentRequestResponse{}`, and one with only `nfcRead` set prints as
    // `SharePaymentRequestResponse{nfcRead=…}`.
    val result = mutableListOf<String>()
    if (started != null) result += """started=$started"""
    if (peerConnected != null) result += """peerConnected=$peerConnected"""
    if (delivered != null) result += """delivered=$delivered"""
    if (nfcRead != null) result += """nfcRead=$nfcRead"""
    if (sessionFailed != null) result += """sessionFailed=$sessionFailed"""
    if (suspicious != null) result += """suspicious=$suspicious"""
    if (availabilityChanged != null) result +=
        """availabilityChanged=$availabilityChanged"""
    return result.joinToString(prefix = "SharePaymentRequestResponse{", separator = ", ",
        postfix = "}")
  }

  // Each parameter defaults to the current value, and the result goes through the constructor, so
  // the at-most-one-event rule is checked again.
  public fun copy(
    started: NearbyShareStarted? = this.started,
    peerConnected: NearbyPeerCode? = this.peerConnected,
    delivered: NearbyPeerCode? = this.delivered,
    nfcRead: NearbyNfcRead? = this.nfcRead,
    sessionFailed: NearbySessionFailed? = this.sessionFailed,
    suspicious: NearbySuspiciousActivity? = this.suspicious,
    availabilityChanged: NearbyAvailabilityChanged? = this.availabilityChanged,
    unknownFields: ByteString = this.unknownFields,
  ): SharePaymentRequestResponse = SharePaymentRequestResponse(started, peerConnected, delivered,
      nfcRead, sessionFailed, suspicious, availabilityChanged, unknownFields)

  public companion object {
    // `@JvmField` exposes the adapter as a static field, which lets Java callers and the `ADAPTER`
    // references in the `@WireField` annotations reach it directly.
    @JvmField
    public val ADAPTER: ProtoAdapter<SharePaymentRequestResponse> = object :
        ProtoAdapter<SharePaymentRequestResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SharePaymentRequestResponse::class, 
      "type.googleapis.com/thalia.protobuf.SharePaymentRequestResponse", 
      PROTO_3, 
      null, 
      "service_nearby.proto"
    ) {
      public override fun encodedSize(`value`: SharePaymentRequestResponse): Int {
        // A null payload adds 0 through `encodedSizeWithTag`, so the total is the unknown bytes
        // plus the tagged size of the single set event, if there is one.
        var size = value.unknownFields.size
        size += NearbyShareStarted.ADAPTER.encodedSizeWithTag(1, value.started)
        size += NearbyPeerCode.ADAPTER.encodedSizeWithTag(2, value.peerConnected)
        size += NearbyPeerCode.ADAPTER.encodedSizeWithTag(3, value.delivered)
        size += NearbyNfcRead.ADAPTER.encodedSizeWithTag(4, value.nfcRead)
        size += NearbySessionFailed.ADAPTER.encodedSizeWithTag(5, value.sessionFailed)
        size += NearbySuspiciousActivity.ADAPTER.encodedSizeWithTag(6, value.suspicious)
        size += NearbyAvailabilityChanged.ADAPTER.encodedSizeWithTag(7, value.availabilityChanged)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SharePaymentRequestResponse): Unit {
        // Null payloads write nothing, so the output holds at most one tagged event, followed by
        // the unknown bytes copied verbatim.
        NearbyShareStarted.ADAPTER.encodeWithTag(writer, 1, value.started)
        NearbyPeerCode.ADAPTER.encodeWithTag(writer, 2, value.peerConnected)
        NearbyPeerCode.ADAPTER.encodeWithTag(writer, 3, value.delivered)
        NearbyNfcRead.ADAPTER.encodeWithTag(writer, 4, value.nfcRead)
        NearbySessionFailed.ADAPTER.encodeWithTag(writer, 5, value.sessionFailed)
        NearbySuspiciousActivity.ADAPTER.encodeWithTag(writer, 6, value.suspicious)
        NearbyAvailabilityChanged.ADAPTER.encodeWithTag(writer, 7, value.availabilityChanged)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: SharePaymentRequestResponse):
          Unit {
        // A ReverseProtoWriter fills its buffer from the end backwards. Writing the unknown bytes
        // first and the tags from 7 down to 1 therefore yields the same byte order as the forward
        // `encode`.
        writer.writeBytes(value.unknownFields)
        NearbyAvailabilityChanged.ADAPTER.encodeWithTag(writer, 7, value.availabilityChanged)
        NearbySuspiciousActivity.ADAPTER.encodeWithTag(writer, 6, value.suspicious)
        NearbySessionFailed.ADAPTER.encodeWithTag(writer, 5, value.sessionFailed)
        NearbyNfcRead.ADAPTER.encodeWithTag(writer, 4, value.nfcRead)
        NearbyPeerCode.ADAPTER.encodeWithTag(writer, 3, value.delivered)
        NearbyPeerCode.ADAPTER.encodeWithTag(writer, 2, value.peerConnected)
        NearbyShareStarted.ADAPTER.encodeWithTag(writer, 1, value.started)
      }

      public override fun decode(reader: ProtoReader): SharePaymentRequestResponse {
        var started: NearbyShareStarted? = null
        var peerConnected: NearbyPeerCode? = null
        var delivered: NearbyPeerCode? = null
        var nfcRead: NearbyNfcRead? = null
        var sessionFailed: NearbySessionFailed? = null
        var suspicious: NearbySuspiciousActivity? = null
        var availabilityChanged: NearbyAvailabilityChanged? = null
        // `forEachTag` runs the lambda once per field in the input and returns the bytes that
        // `readUnknownField` kept for unrecognized tags. Those bytes become `unknownFields`, so a
        // later re-encode writes them back out.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag repeats, the later value replaces the earlier one. If the input holds two
            // different event tags, both locals end up set, and the constructor below throws
            // instead of returning a message.
            1 -> started = NearbyShareStarted.ADAPTER.decode(reader)
            2 -> peerConnected = NearbyPeerCode.ADAPTER.decode(reader)
            3 -> delivered = NearbyPeerCode.ADAPTER.decode(reader)
            4 -> nfcRead = NearbyNfcRead.ADAPTER.decode(reader)
            5 -> sessionFailed = NearbySessionFailed.ADAPTER.decode(reader)
            6 -> suspicious = NearbySuspiciousActivity.ADAPTER.decode(reader)
            7 -> availabilityChanged = NearbyAvailabilityChanged.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Building through the primary constructor puts the decoded message under the same oneof
        // check as any hand-built one.
        return SharePaymentRequestResponse(
          started = started,
          peerConnected = peerConnected,
          delivered = delivered,
          nfcRead = nfcRead,
          sessionFailed = sessionFailed,
          suspicious = suspicious,
          availabilityChanged = availabilityChanged,
          unknownFields = unknownFields
        )
      }

      // The set payload is redacted by its own adapter, and the retained unknown bytes are
      // dropped, because their contents cannot be inspected.
      public override fun redact(`value`: SharePaymentRequestResponse): SharePaymentRequestResponse =
          value.copy(
        started = value.started?.let(NearbyShareStarted.ADAPTER::redact),
        peerConnected = value.peerConnected?.let(NearbyPeerCode.ADAPTER::redact),
        delivered = value.delivered?.let(NearbyPeerCode.ADAPTER::redact),
        nfcRead = value.nfcRead?.let(NearbyNfcRead.ADAPTER::redact),
        sessionFailed = value.sessionFailed?.let(NearbySessionFailed.ADAPTER::redact),
        suspicious = value.suspicious?.let(NearbySuspiciousActivity.ADAPTER::redact),
        availabilityChanged = value.availabilityChanged?.let(NearbyAvailabilityChanged.ADAPTER::redact),
        unknownFields = okio.ByteString.EMPTY
      )
    }

    // Pins the Java serialization version identifier of the message class at 0.
    private const val serialVersionUID: Long = 0L
  }
}
