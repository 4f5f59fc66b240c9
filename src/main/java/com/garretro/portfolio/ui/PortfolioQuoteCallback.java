/*
 * All handling is inherited from FundQuoteCallback, so a portfolio's quote reply takes exactly the
 * fund path.
 */
package com.garretro.portfolio.ui;

/**
 * The quote of the portfolio BuyFundActivity buys; handled as a fund's.
 */
class PortfolioQuoteCallback extends FundQuoteCallback {
    PortfolioQuoteCallback(BuyFundActivity activity) {
        super(activity);
    }
}
