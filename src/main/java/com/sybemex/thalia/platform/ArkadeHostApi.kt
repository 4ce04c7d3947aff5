/*
 * Joins the four single-call Arkade interfaces into the one type ArkadeHost implements.
 */
package com.sybemex.thalia.platform

public interface ArkadeHostApi : ArkadeRpcs.StartExit,
    ArkadeRpcs.CompleteExit,
    ArkadeRpcs.CancelExit,
    ArkadeRpcs.RenewVtxos
