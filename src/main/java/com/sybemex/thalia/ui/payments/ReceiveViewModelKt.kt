@file:JvmName("ReceiveViewModelKt")

package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.accounts.domain.models.Account

/**
 * The account a (re)load binds to: [stickyId] when that account still resolves, else
 * the first in the list.
 */
internal fun resolveReceiveAccount(
    accounts: List<Account>,
    stickyId: String?,
): Account? = accounts.find { it.id == stickyId } ?: accounts.firstOrNull()
