/*
 * Holds the inputs for creating one account: its name, coin, protocol account, script and sign
 * types, and signers, plus an account number and receive and change gap limits that default to 0,
 * 20 and 6.
 */
package com.sybemex.thalia.accounts.data

import com.sybemex.thalia.accounts.domain.models.SignerSpec
import com.sybemex.thalia.protobuf.AccountType as ProtoAccountType
import com.sybemex.thalia.protobuf.ScriptType as ProtoScriptType
import com.sybemex.thalia.protobuf.SignType as ProtoSignType

data class AccountCreationPlan(
    val name: String,
    val coinCode: String,
    val accountType: ProtoAccountType,
    val scriptType: ProtoScriptType,
    val signType: ProtoSignType,
    val signers: List<SignerSpec>,
    val accountNumber: UInt = 0u,
    val gapLimitReceive: UInt = 20u,
    val gapLimitChange: UInt = 6u,
)
