/*
 * Holds an immutable proto3 message carrying two transaction id strings, parentTxid and childTxid,
 * plus any unrecognized wire bytes, together with the ProtoAdapter that reads and writes it. Both
 * strings default to empty, and the adapter skips any string that is empty, so a default instance
 * encodes to nothing but its unknown bytes. decode starts from those empty defaults and overwrites
 * each field as its tag arrives, then builds a new instance from the results.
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
import kotlin.DeprecationLevel
import okio.ByteString

class BroadcastedPackage(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0
  )
  val parentTxid: String = "",
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1
  )
  val childTxid: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<BroadcastedPackage, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
  )
  /**
   * Builders are not available here, so this throws AssertionError; copy is the way to change one
   * field while keeping the others.
   */
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BroadcastedPackage) return false
    // Unknown bytes are compared first, so messages with equal ids but different unrecognized
    // fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (parentTxid != other.parentTxid) return false
    if (childTxid != other.childTxid) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value lives in Message's hashCode field, with 0 meaning not yet computed, so a
    // message whose real hash is 0 is hashed again on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + parentTxid.hashCode()
      result = result * 37 + childTxid.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both ids are printed even when empty, and each one is passed through Wire's sanitize before
    // it is placed between the braces.
    result += """parentTxid=${sanitize(parentTxid)}"""
    result += """childTxid=${sanitize(childTxid)}"""
    return result.joinToString(prefix = "BroadcastedPackage{", separator = ", ", postfix = "}")
  }

  fun copy(parentTxid: String = this.parentTxid, childTxid: String = this.childTxid, unknownFields:
      ByteString = this.unknownFields): BroadcastedPackage = BroadcastedPackage(parentTxid,
      childTxid, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BroadcastedPackage> = object : ProtoAdapter<BroadcastedPackage>(
      FieldEncoding.LENGTH_DELIMITED, 
      BroadcastedPackage::class, 
      "type.googleapis.com/thalia.protobuf.BroadcastedPackage", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(value: BroadcastedPackage): Int {
        var size = value.unknownFields.size
        // An empty id is counted as zero bytes, matching both encode methods, since the reported
        // size has to equal what they write.
        if (value.parentTxid != "")
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.parentTxid)
        if (value.childTxid != "")
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.childTxid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: BroadcastedPackage) {
        if (value.parentTxid != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.parentTxid)
        if (value.childTxid != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.childTxid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds the output from the end, so tag 2 is written before tag 1 and
      // the result has the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: BroadcastedPackage) {
        writer.writeBytes(value.unknownFields)
        if (value.childTxid != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.childTxid)
        if (value.parentTxid != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.parentTxid)
      }

      override fun decode(reader: ProtoReader): BroadcastedPackage {
        var parentTxid: String = ""
        var childTxid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, each occurrence overwrites the previous one, so the
            // last value read wins.
            1 -> parentTxid = ProtoAdapter.STRING.decode(reader)
            2 -> childTxid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BroadcastedPackage(
          parentTxid = parentTxid,
          childTxid = childTxid,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; both transaction ids are kept unchanged in the
      // redacted copy.
      override fun redact(value: BroadcastedPackage): BroadcastedPackage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed serialVersionUID keeps the Java serialized form of this class stable.
    private const val serialVersionUID: Long = 0L
  }
}
