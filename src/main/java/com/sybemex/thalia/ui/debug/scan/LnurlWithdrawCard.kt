/*
 * Renders an LNURL-withdraw card in two phases. Before an operation exists, it lets the user pick
 * a Lightning-receive account and an amount, then calls onConfirm. Once the caller passes an
 * operation, WithdrawProgress shows its submission and receipt state and polls onRefresh until a
 * final state. The caller owns all withdrawal state; the card keeps only the chosen account and
 * the typed amount locally. Amounts arrive in millisatoshis and are shown in whole sats by integer
 * division.
 */
package com.sybemex.thalia.ui.debug.scan

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaTextField
import com.sybemex.thalia.protobuf.LightningReceiveState
import com.sybemex.thalia.protobuf.LightningReceiveStatus
import com.sybemex.thalia.protobuf.LnurlSubmission
import com.sybemex.thalia.protobuf.LnurlWithdrawContext
import com.sybemex.thalia.protobuf.LnurlWithdrawOperation
import androidx.compose.material3.Text
import kotlinx.coroutines.delay

/**
 * Delay between automatic onRefresh calls while the withdrawal is not yet final.
 */
private const val TEMP_POLL_MILLIS = 2000L

/** LNURL-withdraw: pick a receive-capable account and amount, then confirm. */
@Composable
internal fun LnurlWithdrawCard(
  context: LnurlWithdrawContext,
  accounts: List<Account>,
  busy: Boolean,
  operation: LnurlWithdrawOperation?,
  receipt: LightningReceiveStatus?,
  requestId: String?,
  onConfirm: (accountId: String, amountMsat: Long) -> Unit,
  onRefresh: () -> Unit,
  onCheckReceive: () -> Unit,
) {
  val colors = LocalThaliaColors.current
  val receivers = accounts.filterSupportsLightningReceives()
  // The amount is fixed only when min equals max and both are positive, e.g. 5000000..5000000
  // msat; a 0..0 range still shows the text field.
  val fixed = context.minWithdrawableMsat == context.maxWithdrawableMsat &&
    context.minWithdrawableMsat > 0L
  // Keyed on the first receiver's id, so the selection resets to the first receiver whenever that
  // id changes. It is null when there are no receivers, a case the early return below handles.
  var accountId by remember(receivers.firstOrNull()?.id) { mutableStateOf(receivers.firstOrNull()?.id) }
  // For a fixed amount, integer division truncates the shown text: 5000500 msat displays as
  // "5000", while the amount that gets confirmed uses the exact msat value.
  var sats by remember {
    mutableStateOf(if (fixed) (context.maxWithdrawableMsat / 1000).toString() else "")
  }
  Text(
    "LNURL WITHDRAW · receive into account",
    color = colors.textPrimary,
    fontSize = 15.sp,
    fontWeight = FontWeight.Bold,
  )
  Spacer(Modifier.height(6.dp))
  InfoRow("origin", tempOrigin(context.sourceUrl))
  // Both bounds are floored, so a range of 1500..2500 msat reads "1 – 2 sat".
  InfoRow("range", "${context.minWithdrawableMsat / 1000} – ${context.maxWithdrawableMsat / 1000} sat")
  if (context.defaultDescription.isNotEmpty()) {
    Spacer(Modifier.height(4.dp))
    Text("service says: \"${context.defaultDescription}\"", color = colors.textSecondary, fontSize = 12.sp)
  }
  Spacer(Modifier.height(12.dp))
  if (receivers.isEmpty()) {
    Text(
      "No account publishes a Lightning receive rail.",
      color = colors.error,
      fontSize = 13.sp,
    )
    // Returning here ends the composable, so neither the picker nor the progress view is drawn,
    // even if an operation is present.
    return
  }
  // The input phase lasts only while the caller has no operation. Supplying one switches the card
  // to the progress view.
  if (operation == null) {
    Text("receive into", color = colors.textSecondary, fontSize = 12.sp)
    AccountPicker(receivers, accountId, { accountId = it })
    Spacer(Modifier.height(8.dp))
    if (fixed) {
      InfoRow("amount (fixed)", "$sats sat")
    } else {
      ThaliaTextField(
        value = sats,
        onValueChange = { sats = it.filter(Char::isDigit) },
        placeholder = "amount in sat",
        keyboardType = KeyboardType.Number,
      )
    }
    Spacer(Modifier.height(4.dp))
    Text(
      "A swap-backed account nets receive fees off this amount, so the credited total can be lower.",
      color = colors.textSecondary,
      fontSize = 11.sp,
    )
    Spacer(Modifier.height(12.dp))
    // A fixed amount is used exactly in msat. Otherwise empty or unparseable input becomes 0 msat,
    // for example "21" gives 21000 msat.
    val amountMsat = if (fixed) context.maxWithdrawableMsat else (sats.toLongOrNull() ?: 0L) * 1000L
    // The range check is inclusive on both ends. With a range of 1000..50000000 msat, empty input
    // or "0" gives 0 msat and fails, while "21" gives 21000 msat and passes.
    val valid = amountMsat in context.minWithdrawableMsat..context.maxWithdrawableMsat
    ThaliaButton(
      if (busy) "submitting…" else "Confirm withdrawal",
      onClick = { accountId?.let { onConfirm(it, amountMsat) } },
      variant = ButtonVariant.Primary,
      enabled = !busy && valid && accountId != null,
    )
    return
  }
  WithdrawProgress(operation, receipt, requestId, busy, onRefresh, onCheckReceive)
}

@Composable
private fun WithdrawProgress(
  operation: LnurlWithdrawOperation,
  receipt: LightningReceiveStatus?,
  requestId: String?,
  busy: Boolean,
  onRefresh: () -> Unit,
  onCheckReceive: () -> Unit,
) {
  val colors = LocalThaliaColors.current
  // The operation is final when the service rejected it or the receipt is settled, failed or
  // expired. ACCEPTED alone does not count as final.
  val settled = operation.submission == LnurlSubmission.LNURL_SUBMISSION_REJECTED ||
    receipt?.state in setOf(
      LightningReceiveState.LIGHTNING_RECEIVE_STATE_SETTLED,
      LightningReceiveState.LIGHTNING_RECEIVE_STATE_FAILED,
      LightningReceiveState.LIGHTNING_RECEIVE_STATE_EXPIRED,
    )
  // Poll until the withdrawal reaches a final state.
  LaunchedEffect(settled) {
    // The effect is keyed on settled. When settled flips to true, this coroutine is cancelled and
    // the relaunched effect exits at once, because the loop reads the captured value.
    while (!settled) {
      delay(TEMP_POLL_MILLIS)
      onRefresh()
    }
  }
  InfoRow("request id", requestId.orEmpty())
  InfoRow("account", operation.accountCode)
  InfoRow("submission", operation.submission.name)
  // The receipt is null until the backend can query it.
  InfoRow("receipt", receipt?.state?.name ?: "not queryable yet")
  if (receipt != null) {
    // Received msat are floored to whole sats.
    InfoRow("credited", "${receipt.receivedMsat / 1000} sat")
    if (receipt.transactionId.isNotEmpty()) InfoRow("tx", receipt.transactionId)
  }
  // The payment hash and swap rows appear only when the operation carries a receive order.
  operation.receive?.let { order ->
    InfoRow("payment hash", order.paymentHash)
    if (order.swapId.isNotEmpty()) InfoRow("swap", order.swapId)
  }
  Spacer(Modifier.height(8.dp))
  Text(
    when (operation.submission) {
      LnurlSubmission.LNURL_SUBMISSION_ACCEPTED ->
        "Service acknowledged the callback. That is NOT receipt — wait for the receipt line to settle."
      LnurlSubmission.LNURL_SUBMISSION_PENDING ->
        "Invoice is durable. Retrying re-submits this same invoice; leaving does not cancel it."
      LnurlSubmission.LNURL_SUBMISSION_CREATING ->
        "Invoice creation was interrupted; the backend will not mint a second one for this request id."
      LnurlSubmission.LNURL_SUBMISSION_REJECTED -> "Service rejected the withdrawal."
      LnurlSubmission.LNURL_SUBMISSION_UNKNOWN -> "No submission state reported."
    },
    color = colors.textSecondary,
    fontSize = 12.sp,
  )
  Spacer(Modifier.height(12.dp))
  ThaliaButton(
    if (busy) "checking…" else "Check status (same request id)",
    onClick = onRefresh,
    enabled = !busy,
    variant = ButtonVariant.Secondary,
  )
  Spacer(Modifier.height(8.dp))
  // This button is enabled only when a receive order exists, the same condition that shows the
  // payment hash above.
  ThaliaButton(
    "Query receive directly",
    onClick = onCheckReceive,
    enabled = !busy && operation.receive != null,
    variant = ButtonVariant.Ghost,
  )
}
