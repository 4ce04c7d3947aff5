package com.sybemex.thalia.platform

/** Seed RPCs. */
interface SeedHostApi :
    SeedRpcs.SeedStatus,
    SeedRpcs.CreateSeedBackup,
    SeedRpcs.ReplaceSeed,
    SeedRpcs.CreateDeviceKeySeedBackup,
    SeedRpcs.RestoreSeedFromDeviceKey
