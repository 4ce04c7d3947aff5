package com.sybemex.thalia.platform

/**
 * Backend host RPCs, implemented by [BackendHost].
 */
interface BackendHostApi :
    BackendRpcs.Status,
    BackendRpcs.Pause,
    BackendRpcs.Resume,
    BackendRpcs.BackgroundExecute
