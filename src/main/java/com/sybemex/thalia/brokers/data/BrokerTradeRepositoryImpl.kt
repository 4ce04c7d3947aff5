package com.sybemex.thalia.brokers.data

import com.sybemex.thalia.brokers.domain.BrokerTradeRepository
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.BrokerQuote
import com.sybemex.thalia.brokers.domain.models.BrokerSellOrderDraft
import com.sybemex.thalia.brokers.domain.models.BrokerTradeConfig
import com.sybemex.thalia.brokers.domain.models.FieldValidation
import com.sybemex.thalia.brokers.domain.models.OrderFieldGroup
import com.sybemex.thalia.brokers.domain.models.TradeSide
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.BrokersHost
import com.sybemex.thalia.platform.BrokersRpcs
import com.sybemex.thalia.protobuf.GetBuyQuoteRequest
import com.sybemex.thalia.protobuf.GetBuyQuoteResponse
import com.sybemex.thalia.protobuf.GetSellQuoteRequest
import com.sybemex.thalia.protobuf.GetSellQuoteResponse
import com.sybemex.thalia.protobuf.GetTradeConfigRequest
import com.sybemex.thalia.protobuf.GetTradeConfigResponse
import com.sybemex.thalia.protobuf.ValidateSellOrderFieldRequest
import com.sybemex.thalia.protobuf.ValidateSellOrderFieldResponse

/**
 * [BrokerTradeRepository] backed by the broker RPCs, defaulting to [BrokersHost].
 * Every call is wrapped in `runCatchingCancellable`, so failures surface as a failed [ThaliaResult].
 */
class BrokerTradeRepositoryImpl(
    private val brokersGetTradeConfig: BrokersRpcs.GetTradeConfig = BrokersHost,
    private val brokersGetBuyQuote: BrokersRpcs.GetBuyQuote = BrokersHost,
    private val brokersGetSellQuote: BrokersRpcs.GetSellQuote = BrokersHost,
    private val brokersValidateSellOrderField: BrokersRpcs.ValidateSellOrderField = BrokersHost,
) : BrokerTradeRepository {

    override suspend fun tradeConfig(brokerId: BrokerProvider): ThaliaResult<BrokerTradeConfig> =
        runCatchingCancellable {
            val resp = brokersGetTradeConfig.getTradeConfig(
                GetTradeConfigRequest(brokerId = brokerId.toProto()),
            )
            // A response without a config becomes an exception through error(), which
            // runCatchingCancellable turns into a failed result, so callers never receive a null
            // config.
            val cfg = resp.config?.toDomain()
                ?: error("getTradeConfig returned no config")
            cfg
        }

    override suspend fun quoteBuy(
        brokerId: BrokerProvider,
        amount: Double,
        currency: String,
    ): ThaliaResult<BrokerQuote> = runCatchingCancellable {
        val resp = brokersGetBuyQuote.getBuyQuote(
            GetBuyQuoteRequest(
                brokerId = brokerId.toProto(),
                amount = amount,
                currency = currency,
            ),
        )
        // The protobuf quote is given its side here from the method that asked for it, so the same
        // conversion serves both buy and sell quotes.
        resp.quote?.toDomain(TradeSide.Buy)
            ?: error("getBuyQuote returned no quote")
    }

    override suspend fun quoteSell(
        brokerId: BrokerProvider,
        amount: Double,
        currency: String,
    ): ThaliaResult<BrokerQuote> = runCatchingCancellable {
        // The sell request sends amount in its btcAmount field, whereas the buy request sends it
        // as amount, so the same parameter means a BTC quantity here.
        val resp = brokersGetSellQuote.getSellQuote(
            GetSellQuoteRequest(
                brokerId = brokerId.toProto(),
                btcAmount = amount,
                currency = currency,
            ),
        )
        // As with buy quotes, an absent quote becomes a failed result rather than a null.
        resp.quote?.toDomain(TradeSide.Sell)
            ?: error("getSellQuote returned no quote")
    }

    /**
     * Validates a group of sell-order fields on the server. Errors whose field maps to a
     * known [com.sybemex.thalia.brokers.domain.models.OrderField] become per-field
     * errors; the rest become general errors.
     */
    override suspend fun validateSellOrderFields(
        brokerId: BrokerProvider,
        group: OrderFieldGroup,
        draft: BrokerSellOrderDraft,
    ): ThaliaResult<FieldValidation> = runCatchingCancellable {
        // Beneficiary and domicile are optional on the draft and are converted only when present;
        // a null stays null in the request.
        val resp = brokersValidateSellOrderField.validateSellOrderField(
            ValidateSellOrderFieldRequest(
                brokerId = brokerId.toProto(),
                field_ = group.toProto(),
                payoutIban = draft.payoutIban,
                currency = draft.currency,
                beneficiary = draft.beneficiary?.toProto(),
                domicile = draft.domicile?.toProto(),
            ),
        )
        // The isValid flag alone decides the outcome; any errors listed alongside a valid response
        // are dropped.
        if (resp.isValid) FieldValidation.Valid
        else {
            // Each message is keyed by its mapped field, and messages keep their order within a
            // key; errors whose field maps to null share the null key. For example, two errors on
            // one known field plus one on an unknown field give a two-message entry and a null
            // entry.
            val grouped = resp.errors
                .groupBy({ it.field_.toDomain() }, { it.message })
            // Non-null keys become per-field errors, and the null bucket becomes unmappedErrors,
            // defaulting to an empty list when every error mapped.
            FieldValidation.Invalid(
                errors = grouped
                    .mapNotNull { (field, messages) -> field?.let { it to messages } }
                    .toMap(),
                unmappedErrors = grouped[null] ?: emptyList(),
            )
        }
    }
}
