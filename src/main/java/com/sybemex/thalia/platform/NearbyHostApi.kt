package com.sybemex.thalia.platform

/**
 * Full [NearbyRpcs] surface: the `get-nearby-status`, `share-payment-request`
 * and `find-payment-request` calls on one client.
 */
interface NearbyHostApi :
    NearbyRpcs.GetNearbyStatus,
    NearbyRpcs.SharePaymentRequest,
    NearbyRpcs.FindPaymentRequest
