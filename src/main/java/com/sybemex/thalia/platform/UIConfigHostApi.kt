/*
 * Combines the four UI config RPC interfaces; UIConfigHost implements it.
 */
package com.sybemex.thalia.platform

interface UIConfigHostApi :
    UIConfigRpcs.GetUIConfig,
    UIConfigRpcs.SetUIConfig,
    UIConfigRpcs.DeleteUIConfig,
    UIConfigRpcs.GetUIMetadata
