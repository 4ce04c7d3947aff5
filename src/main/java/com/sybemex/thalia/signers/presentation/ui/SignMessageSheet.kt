/*
 * Shows a full-height modal bottom sheet where the user enters an address and a message and asks
 * for a signature, then can copy the result. SignMessageSheet gets SignCoordinator and
 * MessageSigningRepository from the current Koin scope and obtains a SignMessageViewModel through
 * a single-initializer factory. It collects the view model's state and passes it, with sign and
 * reset lambdas, to SignMessageSheetContent. The content keeps the typed text locally and reflects
 * the Signing, Signed and Failed states. Each edit calls back into reset, so an earlier signature
 * or error is cleared once the inputs change.
 */
package com.sybemex.thalia.signers.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.data.SignCoordinator
import com.sybemex.thalia.platform.rememberClipboardService
import com.sybemex.thalia.signers.domain.MessageSigningRepository
import com.sybemex.thalia.signers.presentation.SignMessageError
import com.sybemex.thalia.signers.presentation.SignMessageState
import com.sybemex.thalia.signers.presentation.SignMessageViewModel
import org.koin.compose.currentKoinScope

/**
 * Message Signing screen. Lets the user prove ownership of an address by signing an arbitrary
 * text message with the address's private key.
 *
 * The signing flow itself is owned by [SignMessageViewModel]; this composable is a thin UI
 * adapter around it.
 */
@Composable
fun SignMessageSheet(
    accountCode: String,
    defaultAddress: String,
    onDismiss: () -> Unit,
) {
    val colors = LocalThaliaColors.current

    // Resolve dependencies from Koin and construct the VM directly, threading `accountCode`
    // through to the initializer.
    val scope = currentKoinScope()
    // Keying remember on the Koin scope means each lookup runs once per scope rather than on every
    // recomposition.
    val signCoordinator = remember(scope) { scope.get<SignCoordinator>() }
    val signing = remember(scope) { scope.get<MessageSigningRepository>() }
    // The lambda captures accountCode together with both dependencies, so the view model's
    // constructor receives the account this sheet was opened for.
    val initializer: CreationExtras.() -> SignMessageViewModel = remember(
        accountCode,
        signing,
        signCoordinator,
    ) { { SignMessageViewModel(accountCode, signing, signCoordinator) } }

    // Factory with a single initializer for SignMessageViewModel.
    val builder = InitializerViewModelFactoryBuilder().apply {
        addInitializer(SignMessageViewModel::class, initializer)
    }
    val vm: SignMessageViewModel = viewModel(factory = builder.build())
    // Each emission of the view model's state flow triggers a recomposition with the new
    // signState.
    val signState by vm.state.collectAsState()

    val sheetContainerColor = colors.surface2
    // With skipPartiallyExpanded set to true, the sheet opens fully expanded and has no
    // half-height resting stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = sheetContainerColor,
        scrimColor = colors.canvas.copy(alpha = 0.6f),
    ) {
        // Remembering the lambdas per view model gives the content the same callback instances
        // across recompositions.
        val onSignCallback = remember(vm) {
            { address: String, message: String -> vm.sign(address, message) }
        }
        // reset is wired to every field edit, so editing after a result clears the shown signature
        // or error.
        val onUserEditCallback = remember(vm) { { vm.reset() } }
        SignMessageSheetContent(
            defaultAddress = defaultAddress,
            state = signState,
            onSign = onSignCallback,
            onEdit = onUserEditCallback,
            onDismiss = onDismiss,
        )
    }
}

/**
 * The VM-free body of the sheet: state goes in, callbacks come out.
 */
@Composable
fun SignMessageSheetContent(
    defaultAddress: String,
    state: SignMessageState,
    onSign: (address: String, message: String) -> Unit,
    onEdit: () -> Unit,
    onDismiss: () -> Unit,
    initialMessage: String = "",
) {
    val colors = LocalThaliaColors.current
    val clipboard = rememberClipboardService()

    // remember has no keys here, so defaultAddress and initialMessage are read only on first
    // composition. Later changes to those parameters do not overwrite what the user has typed.
    var addressInput by remember { mutableStateOf(defaultAddress) }
    var messageInput by remember { mutableStateOf(initialMessage) }

    // While signing, both fields and both buttons are disabled. The inputs cannot change
    // mid-request, and a second sign cannot be started.
    val isSigning = state is SignMessageState.Signing

    // The safe cast yields null for every state except Signed. A null value hides the signature
    // panel and makes the secondary button read "Cancel".
    val signature = (state as? SignMessageState.Signed)?.signature

    // translate the typed error into a user-visible string. null means no error shown
    val errorText: String?

    when (state) {
        is SignMessageState.Failed -> {
            // The when is used as an expression to assign errorText, so the language requires it
            // to be exhaustive. Adding a new SignMessageError case will not compile until it gets
            // a message here.
            errorText = when (state.error) {
                SignMessageError.AddressEmpty -> "Address cannot be empty"
                SignMessageError.MessageEmpty -> "Message cannot be empty"
                SignMessageError.Cancelled -> "Signing cancelled"
                SignMessageError.SignFailed -> "Couldn't sign the message. Try again."
            }
        }
        else -> {
            errorText = null
        }
    }

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp),
    ) {
        Text("Sign message", color = colors.textPrimary, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(4.dp))
        Text(
            "Prove ownership of an address you control by signing a message with its private key. " +
                "The resulting signature can be verified by anyone with the address and the original message.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
        )

        Spacer(Modifier.height(20.dp))

        SectionLabel("BITCOIN ADDRESS")
        Spacer(Modifier.height(6.dp))
        FieldBox {
            // Every keystroke stores the new text and then calls onEdit, so the view model's state
            // is reset before the next sign request.
            BasicTextField(
                value = addressInput,
                onValueChange = {
                    addressInput = it
                    onEdit()
                },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
                enabled = !isSigning,
                textStyle =
                    androidx.compose.ui.text.TextStyle(
                        color = colors.textPrimary,
                        fontSize = 13.sp,
                        fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace,
                    ),
            )
        }

        Spacer(Modifier.height(16.dp))

        SectionLabel("MESSAGE")
        Spacer(Modifier.height(6.dp))
        FieldBox {
            // The message field has a minimum height of 72 dp and grows with multi-line input.
            BasicTextField(
                value = messageInput,
                onValueChange = {
                    messageInput = it
                    onEdit()
                },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 72.dp)
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                enabled = !isSigning,
                textStyle =
                    androidx.compose.ui.text.TextStyle(
                        color = colors.textPrimary,
                        fontSize = 14.sp,
                    ),
            )
        }

        // A message appears only when the state is Failed; every other state sets errorText to
        // null.
        if (errorText != null) {
            Spacer(Modifier.height(12.dp))
            Text(errorText, color = colors.error, style = MaterialTheme.typography.bodySmall)
        }

        if (signature != null) {
            Spacer(Modifier.height(20.dp))
            SectionLabel("SIGNATURE")
            Spacer(Modifier.height(6.dp))
            FieldBox {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // weight(1f) gives the signature text the remaining width, so the Copy control
                    // keeps its natural size. Six lines with an ellipsis cap the panel's height,
                    // but copying still uses the full signature string.
                    Text(
                        text = signature,
                        modifier = Modifier.weight(1f).padding(horizontal = 12.dp, vertical = 10.dp),
                        color = colors.textPrimary,
                        style =
                            MaterialTheme.typography.bodyMedium.copy(
                                fontSize = 12.sp,
                                fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace,
                            ),
                        maxLines = 6,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The first padding sits outside the clickable area and the second sits inside
                    // it. Together they space the control from the panel edge and enlarge its tap
                    // target by 8 dp on each side.
                    Row(
                        modifier =
                            Modifier
                                .padding(top = 8.dp, end = 8.dp)
                                .clickable { clipboard.copyText(signature) }
                                .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Default.ContentCopy,
                            contentDescription = "Copy signature",
                            modifier = Modifier.size(16.dp),
                            tint = colors.linkInk,
                        )
                        Spacer(Modifier.size(6.dp))
                        Text(
                            "Copy",
                            color = colors.linkInk,
                            style =
                                MaterialTheme.typography.bodyMedium.copy(
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.SemiBold,
                                ),
                        )
                    }
                }
            }
        }

        Spacer(Modifier.height(24.dp))

        // After a signature lands, the secondary button reads "Done" instead of "Cancel".
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // This button only calls onDismiss. Its label changes to "Done" once a signature
            // exists, and it is disabled while signing.
            ThaliaButton(
                text = if (signature != null) "Done" else "Cancel",
                onClick = onDismiss,
                modifier = Modifier.weight(1f),
                variant = ButtonVariant.Secondary,
                enabled = !isSigning,
            )
            // The two checks differ on purpose. The message only has to be non-empty, so a message
            // of " " enables the button. The address must be non-blank, so an address of " " keeps
            // the button disabled.
            ThaliaButton(
                text = if (isSigning) "Signing…" else "Sign",
                onClick = { onSign(addressInput, messageInput) },
                modifier = Modifier.weight(1f),
                enabled = !isSigning && messageInput.isNotEmpty() && addressInput.isNotBlank(),
            )
        }
    }
}

/**
 * Wraps a field in a full-width column filled with surface1 and outlined by a 1 dp surface3
 * border. Both use the same 10 dp rounded shape, so the fill stays inside the border's corners.
 */
@Composable
private fun FieldBox(content: @Composable () -> Unit) {
    val colors = LocalThaliaColors.current
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(colors.surface1, RoundedCornerShape(10.dp))
                .border(1.dp, colors.surface3, RoundedCornerShape(10.dp)),
    ) { content() }
}
