/*
 * Registers a set of debug and template destinations on a Compose navigation graph, each of which
 * shows one screen filled with fixed demo values and wires its callbacks to NavHostController
 * moves. debugDestinations is the only public entry point, and it calls each private group builder
 * in turn. Within a group, forward callbacks navigate to the next typed route and back callbacks
 * pop the stack, which chains screens into multi-step flows. Some flows finish by popping up to
 * their first destination inclusively, while others leave through navigateToHome or pop back to a
 * named Route. Destinations that need arguments read them back with toRoute, and the contact
 * picker is the only one that keeps mutable state.
 */
package com.sybemex.thalia.navigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sybemex.thalia.accounts.domain.models.LightningInvoicePaymentStrategy
import com.sybemex.thalia.ui.accounts.AccountsFullScreen
import com.sybemex.thalia.ui.accounts.demoBankingAccounts
import com.sybemex.thalia.ui.accounts.demoBitcoinAccounts
import com.sybemex.thalia.ui.debug.auth.ApproveOnDeviceScreen
import com.sybemex.thalia.ui.debug.auth.EmailOtpScreen
import com.sybemex.thalia.ui.debug.auth.SignInScreen
import com.sybemex.thalia.ui.debug.banking.BankIntroScreen
import com.sybemex.thalia.ui.debug.banking.BankLinkedScreen
import com.sybemex.thalia.ui.debug.banking.KycIdSelfieScreen
import com.sybemex.thalia.ui.debug.banking.ProofOfAddressScreen
import com.sybemex.thalia.ui.debug.banking.defaultKycDocOptions
import com.sybemex.thalia.ui.debug.cards.CardDetailScreen
import com.sybemex.thalia.ui.debug.cards.CardsScreen
import com.sybemex.thalia.ui.debug.cards.OrderCardScreen
import com.sybemex.thalia.ui.debug.cards.ViewPinScreen
import com.sybemex.thalia.ui.debug.cards.defaultCardTypeOptions
import com.sybemex.thalia.ui.debug.cards.demoCardCharges
import com.sybemex.thalia.ui.debug.cloudbackup.CloudBackupDoneScreen
import com.sybemex.thalia.ui.debug.cloudbackup.CloudPassphraseScreen
import com.sybemex.thalia.ui.debug.recovery.AcceptShardScreen
import com.sybemex.thalia.ui.debug.recovery.GuardianDoneScreen
import com.sybemex.thalia.ui.debug.recovery.GuardianInviteScreen
import com.sybemex.thalia.ui.debug.recovery.GuardianRoleScreen
import com.sybemex.thalia.ui.debug.recovery.InviteRow
import com.sybemex.thalia.ui.debug.recovery.InviteStatus
import com.sybemex.thalia.ui.debug.recovery.PickContactsScreen
import com.sybemex.thalia.ui.debug.recovery.RecoveryActiveScreen
import com.sybemex.thalia.ui.debug.recovery.RecoveryContact
import com.sybemex.thalia.ui.debug.recovery.RecoveryPeopleIntroScreen
import com.sybemex.thalia.ui.debug.recovery.RecoveryPerson
import com.sybemex.thalia.ui.debug.recovery.RecoveryPersonState
import com.sybemex.thalia.ui.debug.recovery.SendingInvitesScreen
import com.sybemex.thalia.ui.debug.scan.ScanScreen
import com.sybemex.thalia.ui.payments.SendErrorScreen

/**
 * Must be called inside a NavHost builder. navigateToHome goes only to the recovery-intro and
 * cloud-backup groups, because those are the groups whose final screens exit to home instead of
 * popping.
 */
fun NavGraphBuilder.debugDestinations(
    navController: NavHostController,
    navigateToHome: () -> Unit,
) {
    recoveryIntroRoutes(navController, navigateToHome)
    guardianRoutes(navController)
    bankingRoutes(navController)
    previewRoutes(navController)
    scanRoute(navController)
    signInTemplateRoutes(navController)
    cardTemplateRoutes(navController)
    cloudBackupTemplateRoutes(navController, navigateToHome)
}

/**
 * Builds the linear recovery setup flow: intro, then the contact picker, then sending invites,
 * then the active recovery screen. Only the picker keeps state; the other screens show fixed rows.
 */
private fun NavGraphBuilder.recoveryIntroRoutes(
    navController: NavHostController,
    navigateToHome: () -> Unit,
) {
    composable<DebugRoutes.RecoveryPeopleIntro> {
        RecoveryPeopleIntroScreen(
            onPickPeople = { navController.navigate(DebugRoutes.PickContacts) },
            onBack = { navController.popBackStack() },
        )
    }
    composable<DebugRoutes.PickContacts> {
        // The list is held with plain remember rather than rememberSaveable. Toggled selections
        // are therefore lost when this destination leaves composition, for example after a
        // configuration change or when the user navigates forward and comes back, and the picker
        // then restarts from the demo defaults.
        var contacts by remember { mutableStateOf(demoRecoveryContacts()) }
        PickContactsScreen(
            contacts = contacts,
            onToggle = { id ->
                contacts = contacts.map {
                    if (it.id == id) it.copy(selected = !it.selected) else it
                }
            },
            onSearch = {},
            onContinue = { selected ->
                navController.navigate(DebugRoutes.SendingInvites)
            },
            onBack = { navController.popBackStack() },
        )
    }
    composable<DebugRoutes.SendingInvites> {
        // The recipients are fixed, and each one carries a different InviteStatus so that all
        // three row styles appear at once.
        SendingInvitesScreen(
            threshold = "2/3",
            recipients = listOf(
                InviteRow("Alice Perrin", "alice@example.com", "A", InviteStatus.Delivered),
                InviteRow("Marc Devos", "marc@example.com", "M", InviteStatus.Sending),
                InviteRow("Hugo Lambert", "hugo@example.com", "H", InviteStatus.Pending),
            ),
            onBack = { navController.popBackStack() },
            onContinueInBackground = {
                navController.navigate(DebugRoutes.RecoveryActive) {
                    // Removes this flow's own entries from the back stack (the intro, the picker
                    // and this screen), so pressing back on RecoveryActive skips past the finished
                    // setup.
                    popUpTo<DebugRoutes.RecoveryPeopleIntro> { inclusive = true }
                }
            },
        )
    }
    composable<DebugRoutes.RecoveryActive> {
        // acceptedCount 1 of totalCount 3 matches the people list below, where exactly one entry
        // is in the Accepted state and two are Pending.
        RecoveryActiveScreen(
            acceptedCount = 1,
            totalCount = 3,
            people = listOf(
                RecoveryPerson("Alice Perrin", "A", "Accepted \u00b7 Mar 10", RecoveryPersonState.Accepted),
                RecoveryPerson("Marc Devos", "M", "Invited", RecoveryPersonState.Pending),
                RecoveryPerson("Hugo Lambert", "H", "Invited", RecoveryPersonState.Pending),
            ),
            onDone = navigateToHome,
            onManagePeople = {},
            onBack = { navController.popBackStack() },
        )
    }
}

/**
 * Every call builds a fresh list, so each new composition of the picker starts from these
 * defaults. The ids are distinct, which the toggle relies on to flip exactly one row. The first
 * three contacts are preselected, the same three shown as recipients on SendingInvites.
 */
private fun demoRecoveryContacts() = listOf(
    RecoveryContact("c1", "Alice Perrin", "alice@example.com", "A", onThalia = true, selected = true),
    RecoveryContact("c2", "Marc Devos", "marc@example.com", "M", onThalia = true, selected = true),
    RecoveryContact("c3", "Hugo Lambert", "hugo@example.com", "H", onThalia = false, selected = true),
    RecoveryContact("c4", "Sarah Klein", "sarah@example.com", "S", onThalia = true, selected = false),
    RecoveryContact("c5", "Jonas Müller", "jonas@example.com", "J", onThalia = false, selected = false),
)

/**
 * Builds the guardian-side flow: invite, then role explanation, then accepting the shard, then
 * done. The inviter name is threaded forward by building each next typed route from the current
 * one.
 */
private fun NavGraphBuilder.guardianRoutes(navController: NavHostController) {
    composable<DebugRoutes.GuardianInvite> { backStackEntry ->
        val route = backStackEntry.toRoute<DebugRoutes.GuardianInvite>()
        // inviterInitial uses take(1), so an empty inviterName gives an empty initial instead of
        // throwing. The inviter email is fixed and does not come from the route.
        GuardianInviteScreen(
            inviterName = route.inviterName,
            inviterEmail = "alice@example.com",
            inviterInitial = route.inviterName.take(1),
            onContinue = { navController.navigate(DebugRoutes.GuardianRole(route.inviterName)) },
            onDecline = { navController.popBackStack() },
            onBack = { navController.popBackStack() },
        )
    }
    composable<DebugRoutes.GuardianRole> { backStackEntry ->
        val route = backStackEntry.toRoute<DebugRoutes.GuardianRole>()
        GuardianRoleScreen(
            inviterName = route.inviterName,
            onUnderstood = { navController.navigate(DebugRoutes.AcceptShard(route.inviterName)) },
            onBack = { navController.popBackStack() },
        )
    }
    composable<DebugRoutes.AcceptShard> { backStackEntry ->
        val route = backStackEntry.toRoute<DebugRoutes.AcceptShard>()
        AcceptShardScreen(
            inviterName = route.inviterName,
            onAcceptWithFaceId = {
                navController.navigate(DebugRoutes.GuardianDone) {
                    // Pops everything up to and including GuardianInvite before pushing
                    // GuardianDone, so pressing back from the done screen cannot reopen the
                    // accepted invite.
                    popUpTo<DebugRoutes.GuardianInvite> { inclusive = true }
                }
            },
            onBack = { navController.popBackStack() },
        )
    }
    composable<DebugRoutes.GuardianDone> {
        GuardianDoneScreen(
            inviterName = "Alice",
            onDone = { navController.popBackStack(Route.Welcome, inclusive = false) },
            onBack = { navController.popBackStack() },
        )
    }
}

/**
 * Builds the banking onboarding chain: intro, then the ID and selfie step, then proof of address,
 * then the linked-account screen. Both upload and skip on the proof step lead to the same final
 * screen.
 */
private fun NavGraphBuilder.bankingRoutes(navController: NavHostController) {
    composable<DebugRoutes.BankIntro> {
        BankIntroScreen(
            onStart = { navController.navigate(DebugRoutes.KycIdSelfie) },
            onBack = { navController.popBackStack() },
        )
    }
    composable<DebugRoutes.KycIdSelfie> {
        KycIdSelfieScreen(
            options = defaultKycDocOptions(),
            onOpenCamera = { navController.navigate(DebugRoutes.ProofOfAddress) },
            onBack = { navController.popBackStack() },
        )
    }
    composable<DebugRoutes.ProofOfAddress> {
        ProofOfAddressScreen(
            onUploaded = { navController.navigate(DebugRoutes.BankLinked) },
            onSkip = { navController.navigate(DebugRoutes.BankLinked) },
            onBack = { navController.popBackStack() },
        )
    }
    composable<DebugRoutes.BankLinked> {
        BankLinkedScreen(
            iban = "CH93 0076 2011 6238 5295 7",
            bankFooter = "Thalia Bank \u00b7 Z\u00fcrich \u00b7 BIC THLACHZZ",
            onBackToAccounts = { navController.popBackStack(Route.Accounts, inclusive = false) },
            onCopyIban = {},
            onBack = { navController.popBackStack() },
        )
    }
}

/**
 * Preview destinations that render full screens with fixed formatted strings. AccountsFull also
 * links out to real routes and into the banking flow through onAddBanking.
 */
private fun NavGraphBuilder.previewRoutes(navController: NavHostController) {
    composable<DebugRoutes.AccountsFull> {
        AccountsFullScreen(
            primaryValue = "$3,793.19",
            secondaryValue = "0.06020000 ₿",
            upDeltaText = "+$2,950.00",
            downDeltaText = "\u2212$125.00",
            bitcoinAccounts = demoBitcoinAccounts(),
            bankingAccounts = demoBankingAccounts(),
            onAccountClick = { id -> navController.navigate(Route.AccountDetails(id)) },
            onAddBitcoin = { navController.navigate(Route.BackupOptions) },
            onAddBanking = { navController.navigate(DebugRoutes.BankIntro) },
            onBack = { navController.popBackStack() },
        )
    }
    // Shows the send screen in its error state, with an invalid address, an amount larger than the
    // available balance and offline mode all at once.
    composable<DebugRoutes.SendError> {
        SendErrorScreen(
            address = "bc1q8v2r\u00b7\u00b7\u00b7INVALID",
            addressError = "Checksum doesn't match — please re-enter or re-scan",
            amountBtc = "0.0300",
            amountFiat = "$1,893.12",
            available = "0.02051000 ₿",
            isOffline = true,
            onBack = { navController.popBackStack() },
            onClearAddress = {},
            onScan = {},
        )
    }
}

/**
 * The scanner hands back the chosen account, the invoice and the amount in millisatoshis. The
 * account's payment strategy then decides which payment route receives them.
 */
private fun NavGraphBuilder.scanRoute(navController: NavHostController) {
    composable<DebugRoutes.Scan> {
        ScanScreen(
            onBack = { navController.popBackStack() },
            onPayInvoice = { account, invoice, amountMsat ->
                // Accounts that pay natively go through the remote payment flow
                if (account.lightningPaymentStrategy == LightningInvoicePaymentStrategy.Native) {
                    navController.navigate(Route.RemoteLightningPayment(account.id, account.name, invoice, amountMsat))
                } else {
                    // Any strategy other than Native takes this branch. Unlike the remote route,
                    // it passes no account name, only the id, the invoice and the amount.
                    navController.navigate(Route.Lightning(account.id, invoice, amountMsat))
                }
            },
        )
    }
}

/**
 * Builds the sign-in template flow. Both the primary sign-in and the email option go to the same
 * email code step with a fixed address, which then leads to approval on another device.
 */
private fun NavGraphBuilder.signInTemplateRoutes(navController: NavHostController) {
    composable<DebugRoutes.SignIn> {
        SignInScreen(
            boundEmail = "you@example.com",
            boundDeviceLabel = "Bound to this device \u00b7 Mar 2026",
            onSignInWithFaceId = { navController.navigate(DebugRoutes.EmailOtpSignIn("you@example.com")) },
            onSwitchAccount = { navController.navigate(Route.Welcome) { popUpTo(Route.Welcome) { inclusive = true } } },
            onUseEmail = { navController.navigate(DebugRoutes.EmailOtpSignIn("you@example.com")) },
            onRecoverAccount = { navController.navigate(Route.SeedRestore) },
            onBack = { navController.popBackStack() },
        )
    }
    composable<DebugRoutes.EmailOtpSignIn> {
        EmailOtpScreen(
            resendInLabel = "in 28s",
            onContinue = { code -> navController.navigate(DebugRoutes.ApproveOnDevice(matchNumber = "47")) },
            onResend = {},
            onBack = { navController.popBackStack() },
        )
    }
    composable<DebugRoutes.ApproveOnDevice> { backStackEntry ->
        val route = backStackEntry.toRoute<DebugRoutes.ApproveOnDevice>()
        ApproveOnDeviceScreen(
            matchNumber = route.matchNumber,
            deviceName = "Claire's iPhone",
            expiresInLabel = "Expires in 4:52",
            onApproved = { code -> navController.navigate(Route.YoureIn) },
            onUseRecovery = { navController.navigate(Route.SeedRestore) },
            onBack = { navController.popBackStack() },
        )
    }
}

/**
 * Builds the card template screens. All three detail entry points on CardsScreen open CardDetail
 * with the same card id, "primary".
 */
private fun NavGraphBuilder.cardTemplateRoutes(navController: NavHostController) {
    composable<DebugRoutes.Cards> {
        CardsScreen(
            onShowDetails = { navController.navigate(DebugRoutes.CardDetail("primary")) },
            onSpendingLimits = { navController.navigate(DebugRoutes.CardDetail("primary")) },
            onRecentActivity = { navController.navigate(DebugRoutes.CardDetail("primary")) },
            onOrderNewCard = { navController.navigate(DebugRoutes.OrderCard) },
        )
    }
    composable<DebugRoutes.OrderCard> {
        OrderCardScreen(
            options = defaultCardTypeOptions(),
            fundedFromTitle = "Banking \u00b7 Main",
            fundedFromBalance = "$12,420",
            fundedFromHint = "auto top-up enabled",
            onBack = { navController.popBackStack() },
            onCreate = { navController.popBackStack(DebugRoutes.Cards, inclusive = false) },
            onPickFundingSource = {},
        )
    }
    composable<DebugRoutes.CardDetail> { backStackEntry ->
        val route = backStackEntry.toRoute<DebugRoutes.CardDetail>()
        CardDetailScreen(
            maskedPan = "4829",
            holderName = "THALIA USER",
            expiry = "12/28",
            availableSpend = "$342.50",
            monthlySpendCap = "$2,000",
            spentFraction = 0.17f,
            charges = demoCardCharges(),
            onBack = { navController.popBackStack() },
            onViewPin = { navController.navigate(DebugRoutes.ViewPin(route.cardId)) },
            onDismissError = {},
            onTopUpError = {},
            onFreezeToggleError = {},
        )
    }
    composable<DebugRoutes.ViewPin> {
        ViewPinScreen(
            pin = "7294",
            onBack = { navController.popBackStack() },
            onChangePin = {},
            onDone = { navController.popBackStack() },
        )
    }
}

/**
 * Builds the cloud-backup template flow: passphrase, then done, with an optional step into the
 * real paper-backup warning.
 */
private fun NavGraphBuilder.cloudBackupTemplateRoutes(
    navController: NavHostController,
    navigateToHome: () -> Unit,
) {
    composable<DebugRoutes.CloudPassphrase> {
        CloudPassphraseScreen(
            onAllowed = { label ->
                navController.navigate(DebugRoutes.CloudBackupDone) {
                    // Removing the passphrase entry means back from CloudBackupDone returns to
                    // whatever came before this flow, not to the passphrase prompt.
                    popUpTo<DebugRoutes.CloudPassphrase> { inclusive = true }
                }
            },
            onBack = { navController.popBackStack() },
        )
    }
    composable<DebugRoutes.CloudBackupDone> {
        CloudBackupDoneScreen(
            deviceLabel = "this iPhone",
            onContinue = navigateToHome,
            onAddPaperBackup = {
                navController.navigate(Route.PaperBackupWarning) {
                    // Replaces the done screen with PaperBackupWarning, so backing out of the
                    // warning skips the finished cloud-backup confirmation.
                    popUpTo<DebugRoutes.CloudBackupDone> { inclusive = true }
                }
            },
            onBack = { navController.popBackStack() },
        )
    }
}
