package tradecontroller

/** The crypto trading screen, as the trade view that it sets up knows it. */
interface TradeControllerListener
