// The engine's stand-in for Robolectric: the brokers. A directory of the brokers the app knows
// (Pocket: buy, email-code sign-in; DFX: buy and sell, address-signature sign-in), sessions, trade
// terms, quotes from the engine's price and the broker's fee, and orders kept per broker, paged,
// cancellable while open and settled when their payment or deposit is confirmed.
package com.sybemex.thalia.stubs

import android.util.Log
import backend.Callback
import com.sybemex.thalia.protobuf.AddressOwnershipProof
import com.sybemex.thalia.protobuf.AddressSignatureAuth
import com.sybemex.thalia.protobuf.BackendErrorCode
import com.sybemex.thalia.protobuf.BankTransferInstructions
import com.sybemex.thalia.protobuf.BeginSessionRequest
import com.sybemex.thalia.protobuf.BeginSessionResponse
import com.sybemex.thalia.protobuf.BitcoinDepositInstructions
import com.sybemex.thalia.protobuf.BrokerBeneficiary
import com.sybemex.thalia.protobuf.BrokerCapabilities
import com.sybemex.thalia.protobuf.BrokerDescriptor
import com.sybemex.thalia.protobuf.BrokerDomicile
import com.sybemex.thalia.protobuf.BrokerFees
import com.sybemex.thalia.protobuf.BrokerFieldError
import com.sybemex.thalia.protobuf.BrokerId
import com.sybemex.thalia.protobuf.BrokerLimits
import com.sybemex.thalia.protobuf.BrokerOrder
import com.sybemex.thalia.protobuf.BrokerOrderField
import com.sybemex.thalia.protobuf.BrokerOrderStatus
import com.sybemex.thalia.protobuf.BrokerPaymentMethod
import com.sybemex.thalia.protobuf.BrokerQuote
import com.sybemex.thalia.protobuf.BrokerQuoteError
import com.sybemex.thalia.protobuf.BrokerSessionStatus
import com.sybemex.thalia.protobuf.BrokerSupportKind
import com.sybemex.thalia.protobuf.BrokerSupportLink
import com.sybemex.thalia.protobuf.BrokerTradeConfig
import com.sybemex.thalia.protobuf.BrokerVerificationState
import com.sybemex.thalia.protobuf.BuyCapabilities
import com.sybemex.thalia.protobuf.BuyOrderAction
import com.sybemex.thalia.protobuf.BuyOrderDetails
import com.sybemex.thalia.protobuf.CancelBuyOrderRequest
import com.sybemex.thalia.protobuf.CancelBuyOrderResponse
import com.sybemex.thalia.protobuf.CancelSellOrderRequest
import com.sybemex.thalia.protobuf.CancelSellOrderResponse
import com.sybemex.thalia.protobuf.CompleteSessionRequest
import com.sybemex.thalia.protobuf.ConfirmBuyPaymentRequest
import com.sybemex.thalia.protobuf.ConfirmBuyPaymentResponse
import com.sybemex.thalia.protobuf.ConfirmSellDepositRequest
import com.sybemex.thalia.protobuf.ConfirmSellDepositResponse
import com.sybemex.thalia.protobuf.EmailCodeAuth
import com.sybemex.thalia.protobuf.EmailCodeChallenge
import com.sybemex.thalia.protobuf.EndSessionRequest
import com.sybemex.thalia.protobuf.EndSessionResponse
import com.sybemex.thalia.protobuf.GetBuyQuoteRequest
import com.sybemex.thalia.protobuf.GetBuyQuoteResponse
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.GetReceiveAddressResponse
import com.sybemex.thalia.protobuf.GetSellQuoteRequest
import com.sybemex.thalia.protobuf.GetSellQuoteResponse
import com.sybemex.thalia.protobuf.GetSessionStatusRequest
import com.sybemex.thalia.protobuf.GetSessionStatusResponse
import com.sybemex.thalia.protobuf.GetTradeConfigRequest
import com.sybemex.thalia.protobuf.GetTradeConfigResponse
import com.sybemex.thalia.protobuf.GetVerificationLinkRequest
import com.sybemex.thalia.protobuf.GetVerificationLinkResponse
import com.sybemex.thalia.protobuf.ListBrokerOrdersRequest
import com.sybemex.thalia.protobuf.ListBrokerOrdersResponse
import com.sybemex.thalia.protobuf.ListBrokersRequest
import com.sybemex.thalia.protobuf.ListBrokersResponse
import com.sybemex.thalia.protobuf.NumericCode
import com.sybemex.thalia.protobuf.OwnershipProofScheme
import com.sybemex.thalia.protobuf.PaymentRequestFormat
import com.sybemex.thalia.protobuf.PlaceBuyOrderRequest
import com.sybemex.thalia.protobuf.PlaceBuyOrderResponse
import com.sybemex.thalia.protobuf.PlaceSellOrderRequest
import com.sybemex.thalia.protobuf.PlaceSellOrderResponse
import com.sybemex.thalia.protobuf.QuotePricing
import com.sybemex.thalia.protobuf.Rail
import com.sybemex.thalia.protobuf.SellCapabilities
import com.sybemex.thalia.protobuf.SellOrderAction
import com.sybemex.thalia.protobuf.SellOrderDetails
import com.sybemex.thalia.protobuf.SellOrderField
import com.sybemex.thalia.protobuf.TradeTerms
import com.sybemex.thalia.protobuf.TxType
import com.sybemex.thalia.protobuf.ValidateSellOrderFieldRequest
import com.sybemex.thalia.protobuf.ValidateSellOrderFieldResponse
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID
import java.util.WeakHashMap

object EngineBrokers {
    const val LOG_TAG = "EngineBrokers"
    private const val SESSION_SECONDS = 24 * 3600L
    private const val PAGE_SIZE = 10

    /** A broker's own terms: its bank account, fee, limits and the volume it serves unverified. */
    private class Terms(
        val id: BrokerId,
        val name: String,
        val bank: String,
        val iban: String,
        val bic: String,
        val feeRate: Double,
        val pricing: QuotePricing,
        val min: Double,
        val max: Double,
        val unverifiedAllowance: Double,
        val descriptor: BrokerDescriptor,
    )

    private val onchainProof = AddressOwnershipProof(Rail.RAIL_ONCHAIN, OwnershipProofScheme.OWNERSHIP_PROOF_SCHEME_BIP322)
    private val currencies = listOf("EUR", "CHF")

    private val brokers = listOf(
        Terms(
            BrokerId.BROKER_ID_POCKET, "Pocket", "Pocket Bitcoin AG", "CH9300762011623852957", "POFICHBEXXX",
            feeRate = 0.015, pricing = QuotePricing.QUOTE_PRICING_ESTIMATE, min = 20.0, max = 5_000.0, unverifiedAllowance = 1_000.0,
            descriptor = BrokerDescriptor(
                id = BrokerId.BROKER_ID_POCKET,
                displayName = "Pocket",
                tagline = "Buy bitcoin with a bank transfer",
                enabled = true,
                capabilities = BrokerCapabilities(emailCode = EmailCodeAuth(numeric = NumericCode(length = 6))),
                buy = BuyCapabilities(
                    paymentMethods = listOf(BrokerPaymentMethod.BROKER_PAYMENT_METHOD_BANK_TRANSFER),
                    deliveryProofs = listOf(onchainProof),
                    supportsRecurringOrders = true,
                ),
                supportLinks = listOf(
                    BrokerSupportLink(BrokerSupportKind.BROKER_SUPPORT_KIND_FAQ, "Frequently asked questions", "https://pocketbitcoin.com/faq"),
                    BrokerSupportLink(BrokerSupportKind.BROKER_SUPPORT_KIND_EMAIL, "Write to support", "mailto:support@pocketbitcoin.com", "support@pocketbitcoin.com"),
                ),
            ),
        ),
        Terms(
            BrokerId.BROKER_ID_DFX, "DFX", "DFX AG", "CH6800573203103039171", "MAEBCHZ2XXX",
            feeRate = 0.0099, pricing = QuotePricing.QUOTE_PRICING_FIRM, min = 10.0, max = 10_000.0, unverifiedAllowance = 1_000.0,
            descriptor = BrokerDescriptor(
                id = BrokerId.BROKER_ID_DFX,
                displayName = "DFX",
                tagline = "Buy and sell with your bank account",
                enabled = true,
                capabilities = BrokerCapabilities(addressSignature = AddressSignatureAuth(acceptedProofs = listOf(onchainProof))),
                buy = BuyCapabilities(
                    paymentMethods = listOf(BrokerPaymentMethod.BROKER_PAYMENT_METHOD_BANK_TRANSFER),
                    deliveryProofs = listOf(onchainProof),
                ),
                sell = SellCapabilities(
                    requiredFields = listOf(
                        SellOrderField.SELL_ORDER_FIELD_PAYOUT_IBAN,
                        SellOrderField.SELL_ORDER_FIELD_BENEFICIARY,
                        SellOrderField.SELL_ORDER_FIELD_DOMICILE,
                    ),
                    sourceProofs = listOf(onchainProof),
                ),
                supportLinks = listOf(
                    BrokerSupportLink(BrokerSupportKind.BROKER_SUPPORT_KIND_FAQ, "Help center", "https://dfx.swiss/faq"),
                    BrokerSupportLink(BrokerSupportKind.BROKER_SUPPORT_KIND_CHAT, "Chat with support", "https://dfx.swiss/support"),
                    BrokerSupportLink(BrokerSupportKind.BROKER_SUPPORT_KIND_ADDRESS, "DFX AG", "https://dfx.swiss/contact", "Bahnhofstrasse 7, 6300 Zug"),
                ),
            ),
        ),
    )

    private class Session(val identity: String, val expiresAtUnix: Long)
    private class Challenge(val broker: BrokerId, val email: String, val code: String)

    /** What the brokers side keeps per engine: sessions, pending sign-in codes, orders. */
    private class State {
        val sessions = HashMap<BrokerId, Session>()
        val challenges = HashMap<String, Challenge>()
        val orders = mutableListOf<BrokerOrder>()
        val verificationSubmitted = HashSet<BrokerId>()
    }

    private val states = WeakHashMap<EngineData, State>()
    private val random = SecureRandom()

    private fun state(data: EngineData) = states.getOrPut(data) { State() }

    fun listBrokers(req: ByteArray, cb: Callback) = Engine.serve(req, cb, ListBrokersRequest.ADAPTER) {
        Engine.data()
        ListBrokersResponse(brokers.map { it.descriptor })
    }

    fun sessionStatus(req: ByteArray, cb: Callback) = Engine.serve(req, cb, GetSessionStatusRequest.ADAPTER) { request ->
        GetSessionStatusResponse(statusOf(state(Engine.data()), request.brokerId))
    }

    /** Email: a fresh code, written to the log as the broker would mail it. Address signature: an account of this wallet that can prove its address. */
    fun beginSession(req: ByteArray, cb: Callback) = Engine.serve(req, cb, BeginSessionRequest.ADAPTER) { request ->
        val data = Engine.data()
        val state = state(data)
        val broker = broker(request.brokerId)
        val email = request.emailCode
        val signature = request.addressSignature
        when {
            email != null -> {
                if (broker.descriptor.capabilities?.emailCode == null) invalid("${broker.name} does not sign in by email")
                if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email.email.trim())) invalid("not an email address")
                val code = (0 until 6).joinToString("") { random.nextInt(10).toString() }
                val challenge = EmailCodeChallenge(UUID.randomUUID().toString(), UUID.randomUUID().toString())
                // A new code replaces any earlier one for the same address.
                state.challenges.values.removeAll { it.broker == request.brokerId && it.email == email.email.trim() }
                state.challenges[challenge.preAuthSessionId] = Challenge(request.brokerId, email.email.trim(), code)
                Log.i(LOG_TAG, "${broker.name} sign-in code for ${email.email.trim()}: $code")
                BeginSessionResponse(established = false, emailCode = challenge)
            }
            signature != null -> {
                val accepted = broker.descriptor.capabilities?.addressSignature?.acceptedProofs.orEmpty()
                val account = data.accounts.firstOrNull { it.account?.accountCode == signature.accountCode }
                val proves = account != null && account.capabilities?.ownershipProofs.orEmpty().any { it in accepted }
                // No signed message is asked for or verified. The session opens whenever the named
                // account is one of this wallet's and lists a proof scheme the broker accepts,
                // where an address-signature sign-in otherwise rests on checking a signature over
                // the address.
                if (proves) state.sessions[request.brokerId] = Session(signature.accountCode, now() + SESSION_SECONDS)
                BeginSessionResponse(established = proves)
            }
            else -> invalid("no sign-in method")
        }
    }

    /** Only the code last sent for the challenge signs in; it may come inside the emailed link. */
    fun completeSession(req: ByteArray, cb: Callback) = Engine.serve(req, cb, CompleteSessionRequest.ADAPTER) { request ->
        val state = state(Engine.data())
        val params = request.emailCode ?: invalid("no code")
        val challenge = state.challenges[params.challenge?.preAuthSessionId]
            ?.takeIf { it.broker == request.brokerId && params.challenge?.deviceId != null }
            ?: throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "no sign-in in progress")
        val typed = Regex("code=(\\d+)").find(params.code)?.groupValues?.get(1) ?: params.code.trim()
        if (typed != challenge.code) throw EngineError(BackendErrorCode.ERR_UNAUTHENTICATED, "wrong code")
        state.challenges.remove(params.challenge?.preAuthSessionId)
        state.sessions[request.brokerId] = Session(challenge.email, now() + SESSION_SECONDS)
        GetSessionStatusResponse(statusOf(state, request.brokerId))
    }

    fun endSession(req: ByteArray, cb: Callback) = Engine.serve(req, cb, EndSessionRequest.ADAPTER) { request ->
        state(Engine.data()).sessions.remove(request.brokerId)
        EndSessionResponse()
    }

    /** Verification is required once the broker's orders exceed what it serves unverified, until the user has opened its link. */
    fun tradeConfig(req: ByteArray, cb: Callback) = Engine.serve(req, cb, GetTradeConfigRequest.ADAPTER) { request ->
        val state = state(Engine.data())
        val broker = broker(request.brokerId)
        val volume = state.orders.filter { it.brokerId == broker.id && it.status != BrokerOrderStatus.BROKER_ORDER_STATUS_CANCELLED }.sumOf { it.fiatAmount }
        val verification = when {
            broker.id in state.verificationSubmitted -> BrokerVerificationState.BROKER_VERIFICATION_STATE_PENDING
            volume >= broker.unverifiedAllowance -> BrokerVerificationState.BROKER_VERIFICATION_STATE_REQUIRED
            else -> BrokerVerificationState.BROKER_VERIFICATION_STATE_NOT_REQUIRED
        }
        val terms = TradeTerms(currencies = currencies, limits = currencies.map { BrokerLimits(it, broker.min, broker.max) }, feeRate = broker.feeRate)
        GetTradeConfigResponse(
            BrokerTradeConfig(
                verification = verification,
                buy = terms.takeIf { broker.descriptor.buy != null },
                sell = terms.takeIf { broker.descriptor.sell != null },
            ),
        )
    }

    fun verificationLink(req: ByteArray, cb: Callback) = Engine.serve(req, cb, GetVerificationLinkRequest.ADAPTER) { request ->
        val state = state(Engine.data())
        val broker = broker(request.brokerId)
        val session = requireSession(state, broker)
        state.verificationSubmitted += broker.id
        GetVerificationLinkResponse("${broker.descriptor.supportLinks.first().url.substringBeforeLast('/')}/verify?user=${hex(sha256(session.identity)).take(16)}")
    }

    fun buyQuote(req: ByteArray, cb: Callback) = Engine.serve(req, cb, GetBuyQuoteRequest.ADAPTER) { request ->
        Engine.data()
        GetBuyQuoteResponse(buyQuoteOf(broker(request.brokerId), request.amount, request.currency))
    }

    fun sellQuote(req: ByteArray, cb: Callback) = Engine.serve(req, cb, GetSellQuoteRequest.ADAPTER) { request ->
        Engine.data()
        GetSellQuoteResponse(sellQuoteOf(broker(request.brokerId), request.btcAmount, request.currency))
    }

    /** The order asks for the fiat amount by bank transfer and names a fresh address of the chosen account. */
    fun placeBuyOrder(req: ByteArray, cb: Callback) = Engine.serve(req, cb, PlaceBuyOrderRequest.ADAPTER) { request ->
        val data = Engine.data()
        val state = state(data)
        val broker = broker(request.brokerId)
        if (broker.descriptor.buy == null) invalid("${broker.name} does not sell bitcoin")
        requireSession(state, broker)
        val quote = buyQuoteOf(broker, request.amount, request.currency)
        if (!request.recurring && quote.error != BrokerQuoteError.BROKER_QUOTE_ERROR_NONE) invalid("amount refused: ${quote.error}")
        val delivery = addressOf(request.deliveryAccountCode)
        val id = orderId(broker, state)
        // The EPC QR text built below puts the order id in the structured-reference field, which
        // the EPC format keeps for an ISO 11649 creditor reference. It is also written for CHF
        // orders, though that format carries euro amounts only.
        val order = BrokerOrder(
            id = id, brokerId = broker.id, status = BrokerOrderStatus.BROKER_ORDER_STATUS_AWAITING_PAYMENT,
            statusDetail = "Waiting for your bank transfer", fiatAmount = request.amount, currency = request.currency,
            btcAmount = quote.btcAmount, rate = quote.rate, fees = quote.fees, createdAtUnix = now(),
            notice = "Include the reference $id with your transfer.",
            buy = BuyOrderDetails(
                deliveryAddress = delivery,
                paymentInstructions = BankTransferInstructions(
                    recipientName = broker.bank, iban = broker.iban, bic = broker.bic, reference = id,
                    amount = request.amount, currency = request.currency,
                    // The EPC QR that banking apps scan for a SEPA transfer.
                    paymentRequest = listOf("BCD", "002", "1", "SCT", broker.bic, broker.bank, broker.iban, "${request.currency}${request.amount}", "", id).joinToString("\n"),
                    paymentRequestFormat = PaymentRequestFormat.PAYMENT_REQUEST_FORMAT_TEXT,
                ),
                recurring = request.recurring,
                actions = listOf(BuyOrderAction.BUY_ORDER_ACTION_CANCEL, BuyOrderAction.BUY_ORDER_ACTION_CONFIRM_PAYMENT),
            ),
        )
        state.orders += order
        PlaceBuyOrderResponse(order)
    }

    /** The transfer counts as received: the broker settles and sends the bitcoin to the delivery address. */
    fun confirmBuyPayment(req: ByteArray, cb: Callback) = Engine.serve(req, cb, ConfirmBuyPaymentRequest.ADAPTER) { request ->
        val state = state(Engine.data())
        val order = openOrder(state, request.brokerId, request.orderId)
        val buy = order.buy ?: invalid("${order.id} is not a buy")
        val sats = BigDecimal.valueOf(order.btcAmount).movePointRight(8).toLong()
        val settled = if (sats > 0) {
            EngineAccounts.receive(buy.deliveryAddress, sats)
            order.copy(status = BrokerOrderStatus.BROKER_ORDER_STATUS_COMPLETED, statusDetail = "Bitcoin sent", buy = buy.copy(actions = emptyList()))
        } else {
            // A standing order has no amount yet: it runs with each transfer.
            order.copy(status = BrokerOrderStatus.BROKER_ORDER_STATUS_PROCESSING, statusDetail = "Standing order active", buy = buy.copy(actions = emptyList()))
        }
        replace(state, settled)
        ConfirmBuyPaymentResponse()
    }

    fun cancelBuyOrder(req: ByteArray, cb: Callback) = Engine.serve(req, cb, CancelBuyOrderRequest.ADAPTER) { request ->
        cancel(state(Engine.data()), request.brokerId, request.orderId)
        CancelBuyOrderResponse()
    }

    fun validateSellOrderField(req: ByteArray, cb: Callback) = Engine.serve(req, cb, ValidateSellOrderFieldRequest.ADAPTER) { request ->
        broker(request.brokerId)
        val errors = when (request.field_) {
            SellOrderField.SELL_ORDER_FIELD_PAYOUT_IBAN ->
                if (ibanValid(request.payoutIban)) emptyList() else listOf(BrokerFieldError(BrokerOrderField.BROKER_ORDER_FIELD_UNSPECIFIED, "That IBAN isn't valid."))
            SellOrderField.SELL_ORDER_FIELD_BENEFICIARY -> beneficiaryErrors(request.beneficiary ?: BrokerBeneficiary())
            SellOrderField.SELL_ORDER_FIELD_DOMICILE -> domicileErrors(request.domicile ?: BrokerDomicile())
            else -> invalid("no such field group")
        }
        ValidateSellOrderFieldResponse(isValid = errors.isEmpty(), errors = errors)
    }

    /** The order names the broker's deposit address for the bitcoin; it settles once that payment is on chain. */
    fun placeSellOrder(req: ByteArray, cb: Callback) = Engine.serve(req, cb, PlaceSellOrderRequest.ADAPTER) { request ->
        val data = Engine.data()
        val state = state(data)
        val broker = broker(request.brokerId)
        val capabilities = broker.descriptor.sell ?: invalid("${broker.name} does not buy bitcoin")
        requireSession(state, broker)
        val quote = sellQuoteOf(broker, request.btcAmount, request.currency)
        if (quote.error != BrokerQuoteError.BROKER_QUOTE_ERROR_NONE) invalid("amount refused: ${quote.error}")
        if (capabilities.sourceProofs.isNotEmpty()) addressOf(request.sourceAccountCode)
        val fields = capabilities.requiredFields
        if (SellOrderField.SELL_ORDER_FIELD_PAYOUT_IBAN in fields && !ibanValid(request.payoutIban)) invalid("invalid payout IBAN")
        if (SellOrderField.SELL_ORDER_FIELD_BENEFICIARY in fields && beneficiaryErrors(request.beneficiary ?: BrokerBeneficiary()).isNotEmpty()) invalid("invalid beneficiary")
        if (SellOrderField.SELL_ORDER_FIELD_DOMICILE in fields && domicileErrors(request.domicile ?: BrokerDomicile()).isNotEmpty()) invalid("invalid domicile")
        val id = orderId(broker, state)
        val sats = BigDecimal.valueOf(request.btcAmount).movePointRight(8).toLong()
        val deposit = EnginePayments.bech32Address("tb", sha256("${broker.name}/deposit/$id").copyOf(20))
        val order = BrokerOrder(
            id = id, brokerId = broker.id, status = BrokerOrderStatus.BROKER_ORDER_STATUS_AWAITING_PAYMENT,
            statusDetail = "Waiting for your bitcoin", fiatAmount = quote.fiatAmount, currency = request.currency,
            btcAmount = request.btcAmount, rate = quote.rate, fees = quote.fees, createdAtUnix = now(),
            notice = "${broker.name} pays ${request.payoutIban} once your bitcoin has arrived.",
            sell = SellOrderDetails(
                depositInstructions = BitcoinDepositInstructions(
                    address = deposit, amountSats = sats, rail = Rail.RAIL_ONCHAIN,
                    uri = "bitcoin:$deposit?amount=${BigDecimal.valueOf(sats, 8).toPlainString()}",
                ),
                actions = listOf(SellOrderAction.SELL_ORDER_ACTION_CANCEL, SellOrderAction.SELL_ORDER_ACTION_CONFIRM_DEPOSIT),
            ),
        )
        state.orders += order
        PlaceSellOrderResponse(order)
    }

    /** The user says the bitcoin is sent: the order settles once a payment of the amount to the deposit address is on chain. */
    fun confirmSellDeposit(req: ByteArray, cb: Callback) = Engine.serve(req, cb, ConfirmSellDepositRequest.ADAPTER) { request ->
        val data = Engine.data()
        val state = state(data)
        // A deposit that has already arrived settled the sale: the user's word on it changes nothing.
        settleDeposits(data, state)
        if (state.orders.any { it.id == request.orderId && it.status == BrokerOrderStatus.BROKER_ORDER_STATUS_COMPLETED && it.sell != null }) return@serve ConfirmSellDepositResponse()
        val order = openOrder(state, request.brokerId, request.orderId)
        val sell = order.sell ?: invalid("${order.id} is not a sell")
        replace(state, order.copy(status = BrokerOrderStatus.BROKER_ORDER_STATUS_PROCESSING, statusDetail = "Waiting for your bitcoin to confirm", sell = sell.copy(actions = emptyList())))
        settleDeposits(data, state)
        ConfirmSellDepositResponse()
    }

    fun cancelSellOrder(req: ByteArray, cb: Callback) = Engine.serve(req, cb, CancelSellOrderRequest.ADAPTER) { request ->
        cancel(state(Engine.data()), request.brokerId, request.orderId)
        CancelSellOrderResponse()
    }

    /** The broker's orders, newest first, a page at a time; the cursor is where the next page starts. */
    fun listOrders(req: ByteArray, cb: Callback) = Engine.serve(req, cb, ListBrokerOrdersRequest.ADAPTER) { request ->
        val data = Engine.data()
        val state = state(data)
        broker(request.brokerId)
        settleDeposits(data, state)
        val all = state.orders.filter { it.brokerId == request.brokerId && (request.statusFilter.isEmpty() || it.status in request.statusFilter) }.asReversed()
        val from = request.cursor.toIntOrNull() ?: 0
        val size = if (request.pageSize > 0) request.pageSize else PAGE_SIZE
        val page = all.drop(from).take(size)
        val next = from + page.size
        ListBrokerOrdersResponse(page, hasNextPage = next < all.size, endCursor = next.toString())
    }

    private fun buyQuoteOf(broker: Terms, amount: Double, currency: String): BrokerQuote {
        val price = EngineWallet.priceOf(currency)
        val fee = round(amount * broker.feeRate, 2)
        val btc = if (price > 0) round((amount - fee) / price, 8) else 0.0
        return BrokerQuote(
            fiatAmount = amount, currency = currency, btcAmount = btc, rate = price,
            fees = BrokerFees(currency = currency, rate = broker.feeRate, total = fee),
            limits = BrokerLimits(currency, broker.min, broker.max), pricing = broker.pricing,
            error = quoteError(currency, price, amount, broker), expiresAtUnix = now() + 60,
        )
    }

    private fun sellQuoteOf(broker: Terms, btcAmount: Double, currency: String): BrokerQuote {
        val price = EngineWallet.priceOf(currency)
        val gross = btcAmount * price
        val fee = round(gross * broker.feeRate, 2)
        return BrokerQuote(
            fiatAmount = round(gross - fee, 2), currency = currency, btcAmount = btcAmount, rate = price,
            fees = BrokerFees(currency = currency, rate = broker.feeRate, total = fee),
            limits = BrokerLimits(currency, broker.min, broker.max), pricing = broker.pricing,
            error = quoteError(currency, price, gross, broker), expiresAtUnix = now() + 60,
        )
    }

    private fun quoteError(currency: String, price: Double, fiat: Double, broker: Terms) = when {
        currency !in currencies || price <= 0 -> BrokerQuoteError.BROKER_QUOTE_ERROR_CURRENCY_UNSUPPORTED
        fiat < broker.min -> BrokerQuoteError.BROKER_QUOTE_ERROR_AMOUNT_TOO_LOW
        fiat > broker.max -> BrokerQuoteError.BROKER_QUOTE_ERROR_AMOUNT_TOO_HIGH
        else -> BrokerQuoteError.BROKER_QUOTE_ERROR_NONE
    }

    private fun beneficiaryErrors(b: BrokerBeneficiary) = listOfNotNull(
        nameError(b.firstNames, BrokerOrderField.BROKER_ORDER_FIELD_FIRST_NAMES),
        nameError(b.lastNames, BrokerOrderField.BROKER_ORDER_FIELD_LAST_NAMES),
    )

    private fun nameError(name: String, field: BrokerOrderField) = when {
        name.isBlank() -> BrokerFieldError(field, "Required.")
        !name.all { it.isLetter() || it in " -'." } -> BrokerFieldError(field, "Use letters only, as on your bank account.")
        else -> null
    }

    private fun domicileErrors(d: BrokerDomicile) = listOfNotNull(
        if (d.street.isBlank()) BrokerFieldError(BrokerOrderField.BROKER_ORDER_FIELD_STREET, "Required.") else null,
        if (!Regex("[A-Za-z0-9 -]{3,10}").matches(d.postalCode.trim())) BrokerFieldError(BrokerOrderField.BROKER_ORDER_FIELD_POSTAL_CODE, "That postal code isn't valid.") else null,
        if (d.town.isBlank()) BrokerFieldError(BrokerOrderField.BROKER_ORDER_FIELD_TOWN, "Required.") else null,
        if (d.country.trim().uppercase() !in Locale.getISOCountries()) BrokerFieldError(BrokerOrderField.BROKER_ORDER_FIELD_COUNTRY, "Use the two-letter country code, such as CH.") else null,
    )

    /** ISO 13616: the rearranged number is 1 mod 97. */
    private fun ibanValid(iban: String): Boolean {
        val s = iban.replace(" ", "").uppercase()
        // The pattern only bounds the length to 14 to 34 characters (2 letters, 2 digits, then 10
        // to 30). ISO 13616 fixes one length per country, and that is not checked here, so an IBAN
        // of the wrong length for its country passes whenever the mod-97 test holds.
        if (!Regex("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}").matches(s)) return false
        val digits = (s.drop(4) + s.take(4)).map { if (it.isDigit()) it.toString() else (it - 'A' + 10).toString() }.joinToString("")
        return BigInteger(digits).mod(BigInteger.valueOf(97)) == BigInteger.ONE
    }

    /** Sells, confirmed by the user or not, whose deposit has reached the broker's address on the simulated chain are settled. */
    private fun settleDeposits(data: EngineData, state: State) {
        val paid = data.accounts.flatMap { it.transactions }.filter { it.txType == TxType.TX_TYPE_SEND }
        for (order in state.orders.toList()) {
            val deposit = order.sell?.depositInstructions ?: continue
            if (order.status != BrokerOrderStatus.BROKER_ORDER_STATUS_PROCESSING && order.status != BrokerOrderStatus.BROKER_ORDER_STATUS_AWAITING_PAYMENT) continue
            if (paid.any { it.onchainTx?.counterpartyAddress == deposit.address && -it.amount >= deposit.amountSats }) {
                replace(state, order.copy(status = BrokerOrderStatus.BROKER_ORDER_STATUS_COMPLETED, statusDetail = "Paid out", sell = order.sell?.copy(actions = emptyList())))
            }
        }
    }

    private fun cancel(state: State, brokerId: BrokerId, orderId: String) {
        val order = openOrder(state, brokerId, orderId)
        replace(
            state,
            order.copy(
                status = BrokerOrderStatus.BROKER_ORDER_STATUS_CANCELLED,
                statusDetail = "Cancelled",
                buy = order.buy?.copy(actions = emptyList()),
                sell = order.sell?.copy(actions = emptyList()),
            ),
        )
    }

    private fun openOrder(state: State, brokerId: BrokerId, orderId: String): BrokerOrder {
        val order = state.orders.firstOrNull { it.id == orderId && it.brokerId == brokerId }
            ?: throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "no order $orderId")
        if (order.status != BrokerOrderStatus.BROKER_ORDER_STATUS_AWAITING_PAYMENT) {
            throw EngineError(BackendErrorCode.ERR_PRECONDITION, "order $orderId is ${order.status}")
        }
        return order
    }

    private fun replace(state: State, order: BrokerOrder) {
        state.orders[state.orders.indexOfFirst { it.id == order.id }] = order
    }

    /** A fresh address of one of this wallet's accounts, handed out through the engine's own call. */
    private fun addressOf(accountCode: String): String {
        var reply: ByteArray? = null
        var failure: EngineError? = null
        EngineAccounts.receiveAddress(
            GetReceiveAddressRequest(accountCode = accountCode, rail = Rail.RAIL_ONCHAIN).encode(),
            object : Callback {
                override fun onResponse(data: ByteArray?) { reply = data }
                override fun onError(typ: Long, err: String?) { failure = EngineError(BackendErrorCode.fromValue(typ.toInt()) ?: BackendErrorCode.ERR_NOT_FOUND, err.orEmpty()) }
            },
        )
        failure?.let { throw it }
        return GetReceiveAddressResponse.ADAPTER.decode(reply!!).address
    }

    private fun statusOf(state: State, brokerId: BrokerId): BrokerSessionStatus {
        val session = state.sessions[brokerId]?.takeIf { it.expiresAtUnix > now() }
            ?: return BrokerSessionStatus(established = false)
        return BrokerSessionStatus(established = true, identity = session.identity, expiresAtUnix = session.expiresAtUnix)
    }

    private fun requireSession(state: State, broker: Terms): Session =
        state.sessions[broker.id]?.takeIf { it.expiresAtUnix > now() }
            ?: throw EngineError(BackendErrorCode.ERR_UNAUTHENTICATED, "not signed in to ${broker.name}")

    private fun orderId(broker: Terms, state: State) =
        "${broker.name.uppercase()}-${1000 + state.orders.count { it.brokerId == broker.id } + 1}"

    private fun broker(id: BrokerId) =
        brokers.firstOrNull { it.id == id } ?: throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "unknown broker $id")

    private fun invalid(message: String): Nothing = throw EngineError(BackendErrorCode.ERR_VALIDATION, message)

    private fun round(v: Double, places: Int) = BigDecimal.valueOf(v).setScale(places, RoundingMode.HALF_UP).toDouble()

    private fun now() = System.currentTimeMillis() / 1000

    private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())

    private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
}
