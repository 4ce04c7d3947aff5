/*
 * Bundles all nine signer RPC interfaces into one type, so a single object can serve every signer
 * operation.
 */
package com.sybemex.thalia.platform

interface SignersHostApi :
    SignersRpcs.SignerStatus,
    SignersRpcs.SignerInit,
    SignersRpcs.SignerVerify,
    SignersRpcs.GetSignerXPub,
    SignersRpcs.NextAccountNumber,
    SignersRpcs.PrepareDeviceForMultisig,
    SignersRpcs.DecodeAirgappedExport,
    SignersRpcs.EncodeSignablePSBT,
    SignersRpcs.SubmitSignedPSBT
