package com.sybemex.thalia.navigation

import com.sybemex.thalia.platform.SeedHost
import com.sybemex.thalia.protobuf.CreateSeedBackupRequest
import com.sybemex.thalia.protobuf.CreateSeedBackupResponse
import com.sybemex.thalia.protobuf.SeedBackupType

/**
 * Requests a paper seed backup from [SeedHost].
 */
internal class SeedBackupCreator {
    /** Creates one paper backup. */
    suspend fun create(): CreateSeedBackupResponse =
        SeedHost.createSeedBackup(CreateSeedBackupRequest(SeedBackupType.SEED_BACKUP_TYPE_PAPER))
}
