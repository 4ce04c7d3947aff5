package com.sybemex.thalia.platform

/**
 * Broker host RPCs, one interface per RPC.
 */
interface BrokersHostApi :
    BrokersRpcs.ListBrokers,
    BrokersRpcs.GetSessionStatus,
    BrokersRpcs.BeginSession,
    BrokersRpcs.CompleteSession,
    BrokersRpcs.EndSession,
    BrokersRpcs.GetTradeConfig,
    BrokersRpcs.GetVerificationLink,
    BrokersRpcs.GetBuyQuote,
    BrokersRpcs.PlaceBuyOrder,
    BrokersRpcs.ConfirmBuyPayment,
    BrokersRpcs.CancelBuyOrder,
    BrokersRpcs.GetSellQuote,
    BrokersRpcs.ValidateSellOrderField,
    BrokersRpcs.PlaceSellOrder,
    BrokersRpcs.ConfirmSellDeposit,
    BrokersRpcs.CancelSellOrder,
    BrokersRpcs.ListOrders
