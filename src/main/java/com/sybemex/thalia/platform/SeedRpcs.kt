/*
 * Declares the seed operations as separate single-method interfaces grouped under one object, each
 * taking a protobuf request message and suspending until it returns the matching response.
 * Splitting them lets an implementer or consumer pick individual operations rather than one large
 * interface.
 */
package com.sybemex.thalia.platform

import com.sybemex.thalia.protobuf.CreateDeviceKeySeedBackupRequest
import com.sybemex.thalia.protobuf.CreateDeviceKeySeedBackupResponse
import com.sybemex.thalia.protobuf.CreateSeedBackupRequest
import com.sybemex.thalia.protobuf.CreateSeedBackupResponse
import com.sybemex.thalia.protobuf.ReplaceSeedRequest
import com.sybemex.thalia.protobuf.ReplaceSeedResponse
import com.sybemex.thalia.protobuf.RestoreSeedFromDeviceKeyRequest
import com.sybemex.thalia.protobuf.RestoreSeedFromDeviceKeyResponse
import com.sybemex.thalia.protobuf.SeedStatusRequest
import com.sybemex.thalia.protobuf.SeedStatusResponse

import java.io.IOException
import java.lang.reflect.InvocationTargetException

object SeedRpcs {
    /**
     * Reports seed status; like CreateSeedBackup and ReplaceSeed, it declares no checked
     * exceptions.
     */
    interface SeedStatus {
        suspend fun seedStatus(request: SeedStatusRequest): SeedStatusResponse
    }

    interface CreateSeedBackup {
        suspend fun createSeedBackup(request: CreateSeedBackupRequest): CreateSeedBackupResponse
    }

    interface CreateDeviceKeySeedBackup {
        /**
         * Kotlin does not enforce checked exceptions; this list only puts them in the JVM
         * signature so that Java callers must handle them. RestoreSeedFromDeviceKey declares the
         * same five.
         */
        @Throws(
            IOException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        suspend fun createDeviceKeySeedBackup(request: CreateDeviceKeySeedBackupRequest): CreateDeviceKeySeedBackupResponse
    }

    interface RestoreSeedFromDeviceKey {
        @Throws(
            IOException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        suspend fun restoreSeedFromDeviceKey(request: RestoreSeedFromDeviceKeyRequest): RestoreSeedFromDeviceKeyResponse
    }

    interface ReplaceSeed {
        suspend fun replaceSeed(request: ReplaceSeedRequest): ReplaceSeedResponse
    }
}
