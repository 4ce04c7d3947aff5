// Stand-in for an NFC tag held to the device's reader under Robolectric: an NDEF tag whose message is read
// from the tag itself (Robolectric's NfcAdapter shadow delivers it; there is no tag service to talk to).
package com.sybemex.thalia.stubs

import android.nfc.NdefMessage
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.TagTechnology
import android.os.Bundle
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

object NfcTags {
    /** A tag in the field that holds [message] (type 2, read-only). */
    fun ndef(message: NdefMessage): Tag {
        val extras = Bundle().apply {
            putParcelable("ndefmsg", message)
            putInt("ndefmaxlength", message.byteArrayLength)
            putInt("ndefcardstate", 1)
            putInt("ndeftype", 2)
        }
        return ReflectionHelpers.callStaticMethod(
            Tag::class.java, "createMockTag",
            ClassParameter.from(ByteArray::class.java, byteArrayOf(1, 2, 3, 4)),
            ClassParameter.from(IntArray::class.java, intArrayOf(TagTechnology.NDEF)),
            ClassParameter.from(Array<Bundle>::class.java, arrayOf(extras)),
            ClassParameter.from(Long::class.javaPrimitiveType, 0L),
        )
    }
}

/** Connecting to a tag in the field always succeeds. */
@Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)
open class ShadowBasicTagTechnology {
    @Implementation fun connect() {}

    @Implementation fun close() {}
}

/** Reading the tag's NDEF message gives the message it holds. */
@Implements(Ndef::class)
class ShadowNdef : ShadowBasicTagTechnology() {
    @RealObject private lateinit var ndef: Ndef

    @Implementation fun getNdefMessage(): NdefMessage? = ndef.cachedNdefMessage
}
