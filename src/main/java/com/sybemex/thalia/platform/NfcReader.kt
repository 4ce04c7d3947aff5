package com.sybemex.thalia.platform

/**
 * Reads NDEF records from NFC tags.
 *
 * [readNextRecords] suspends until the next tag is tapped and returns its raw
 * records. Consumers parse each record however they need.
 */
interface NfcReader {
    /** Whether the device has any NFC hardware at all. */
    val hasHardware: Boolean

    /** Whether NFC is enabled/on at the OS level. */
    val isEnabled: Boolean

    /**
     * Whether NFC features can be used — i.e. the device has hardware *and* it's turned on.
     * A convenience over [hasHardware] + [isEnabled].
     */
    val isAvailable: Boolean get() = hasHardware && isEnabled

    /** Opens the OS NFC settings screen so the user can enable NFC. */
    fun openSystemSettings()

    /**
     * Suspends until a compatible NFC tag is tapped, then returns every NDEF record
     * off it as a [NfcNdefRecord], raw and undecoded.
     */
    suspend fun readNextRecords(): List<NfcNdefRecord>

    /**
     * Suspends until a compatible NFC tag is tapped, then returns the tag's
     * content as text.
     */
    suspend fun readNext(): String
}
