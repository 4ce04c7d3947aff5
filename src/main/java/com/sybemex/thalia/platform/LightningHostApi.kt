/*
 * Combines the parseConnector and connectNode contracts into the single interface that
 * LightningHost implements.
 */
package com.sybemex.thalia.platform

interface LightningHostApi : LightningRpcs.ParseConnector, LightningRpcs.ConnectNode
