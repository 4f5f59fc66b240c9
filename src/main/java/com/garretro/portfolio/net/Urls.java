/*
 * Holds every server path as a constant; nothing here resolves or sends them. A caller either
 * passes a path straight to HttpClient, which resolves it with UrlBuilder.buildUrl, or first fills
 * its {0} and {1} slots with MessageFormat.format, as UserEngine and TradeFeeEngine do. Ids should
 * be passed as strings, since MessageFormat formats a number such as 12345 with locale grouping.
 * Every API path starts with /api/v1/ and ends with a slash.
 */
package com.garretro.portfolio.net;

/**
 * The server's paths, kept together. UrlBuilder puts the server address in front. Paths with {0}
 * are filled with MessageFormat first.
 */
public class Urls {
    /** Sign-in form: mobile, password; answers the user with its access_token. */
    public static final String LOGIN = "/api/v1/accounts/login/";
    /** The banks a card can be bound with, paged. */
    public static final String BANKS = "/api/v1/banks/";
    /** The cards bound to the signed-in user, as a list. */
    public static final String MY_BANK_CARDS = "/api/v1/bank_cards/";
    /** Form bank_id, bank_card_no, real_name: binds the card to the signed-in user. */
    public static final String BANK_CARD_BIND = "/api/v1/bank_cards/bind/";
    /** Form bank_card_id, id_no, trade_password: sets a new trade password, checked by a bound card. */
    public static final String TRADE_PASSWORD_RESET = "/api/v1/trade_password/reset/";
    /** Form old_password, trade_password: changes the trade password, checked by the old one. */
    public static final String TRADE_PASSWORD_CHANGE = "/api/v1/trade_password/change/";
    /** The ads of the info tab's slider. */
    public static final String ADS = "/api/v1/ads/";
    /** The reports of one content sub-type ({0}), paged; query user_id when signed in. */
    public static final String REPORTS = "/api/v1/reports/{0}/";
    /** The reward topics of the welfare tab, paged. */
    public static final String REWARDS = "/api/v1/rewards/";
    /** The recommended manager categories, paged, each with its managers. */
    public static final String MANAGER_CATEGORIES = "/api/v1/fund_managers/categories/";
    /** Fund managers, paged; query ids (comma-separated) gives those managers in that order. */
    public static final String FUND_MANAGERS = "/api/v1/fund_managers/";
    /** The managers the signed-in user follows, pinned first, paged. */
    public static final String FOLLOWED_MANAGERS = "/api/v1/fund_managers/followed/";
    /** Form manager_id: the signed-in user stops following that manager. */
    public static final String MANAGER_UNFOLLOW = "/api/v1/fund_managers/unfollow/";
    /** Form manager_id: pins that followed manager to the top of the user's list. */
    public static final String MANAGER_STICK_ON_TOP = "/api/v1/fund_managers/stick_on_top/";
    /** The managers that match the risk assessment's answers (query answers: option indices, comma-separated). */
    public static final String ASSESS_MANAGERS = "/api/v1/fund_managers/assess/";
    /** The risk assessment's questions, each with its options, in order. */
    public static final String ASSESS_QUESTIONS = "/api/v1/fund_managers/assess/questions/";
    /** Form manager_id (comma-separated ids): the signed-in user follows those managers. */
    public static final String MANAGER_FOLLOW_BATCH = "/api/v1/fund_managers/batch_follow/";
    /** The recommended managers of the card deck, paged; query category ("_all"), ordering, tags (names, comma-separated). */
    public static final String RECOMMEND_MANAGERS = "/api/v1/fund_managers/recommend/";
    /** A manager's ({0}) return over the last days (query days), as a list of dated points. */
    public static final String MANAGER_INDEX = "/api/v1/fund_managers/{0}/index/";
    /** A market index's ({0}, its code) return over the last days (query days), as a list of dated points. */
    public static final String INDEX_TREND = "/api/v1/indexes/{0}/trend/";
    /** A manager's ({0}) return trend over a range (query type: year, office), as a list of dated points. */
    public static final String MANAGER_TREND = "/api/v1/fund_managers/{0}/trend/";
    /** A market index's ({0}) series with the CSI 300's, in percent; query type (a range), or start and end dates. */
    public static final String INDEX_COMPARE = "/api/v1/indexes/{0}/compare/";

    /** A stock's ({0}) margin financing: the daily buy-sell difference with the close, and the history table. */
    public static final String STOCK_FINANCING = "/api/v1/stocks/{0}/financing/";
    /** A stock's ({0}) shareholder counts by report date, with the close before each date. */
    public static final String STOCK_HOLDER_HISTORY = "/api/v1/stocks/{0}/holders/history/";
    /** A stock's ({0}) largest shareholders of the latest report. */
    public static final String STOCK_TOP_HOLDERS = "/api/v1/stocks/{0}/holders/";
    /** A stock's ({0}) live quote: the five-level order book and the latest ticks. */
    public static final String STOCK_QUOTES = "/api/v1/stocks/{0}/quotes/";
    /** A stock's ({0}) news, paged. */
    public static final String STOCK_NEWS = "/api/v1/stocks/{0}/news/";
    /** One news item ({0}, its id) with its text. */
    public static final String NEWS_DETAIL = "/api/v1/news/{0}/";

    /** A fund's ({0}, its ids) chart points by period (query period, "m" a month), oldest first: year_yld, tenthou_unit_incm, date. */
    public static final String FUND_CHART = "/api/v1/funds/{0}/chart/";

    /** Funds' quotes, paged; query ids (comma-separated) gives those funds in that order. */
    public static final String FUNDS = "/api/v1/funds/";

    /** A fund company ({0}, its id): name, founding date, counts, assets and funds by type. */
    public static final String FUND_COMPANY = "/api/v1/fund_companies/{0}/";
    /** A fund company's ({0}) funds, paged, ordered by fund type. */
    public static final String FUND_COMPANY_FUNDS = "/api/v1/fund_companies/{0}/funds/";
    /** A fund company's ({0}) managers as a list; query offset and limit. */
    public static final String FUND_COMPANY_MANAGERS = "/api/v1/fund_companies/{0}/managers/";
    /** A fund company's ({0}) managers, paged (page, page_size). */
    public static final String FUND_COMPANY_MANAGER_PAGES = "/api/v1/fund_companies/{0}/manager_pages/";

    /** A portfolio ({0}, its id) with its holdings: portfolio, positionList, fund_percent, lastChangeDate. */
    public static final String PORTFOLIO_POSITIONS = "/api/v1/fund_portfolios/{0}/positions/";
    /** A portfolio's ({0}) net value over a range ({1}: seven, month, three_month, half_year, history), as dated points in percent. */
    public static final String PORTFOLIO_NETVALUES = "/api/v1/fund_portfolios/{0}/netvalues/{1}/";
    /** A portfolio's ({0}) position changes, newest first, paged: each a date with its changed holdings. */
    public static final String PORTFOLIO_HISTORY = "/api/v1/fund_portfolios/{0}/history/";
    /** A portfolio's ({0}) monthly reports, newest first, paged (topics). */
    public static final String PORTFOLIO_MONTH_REPORTS = "/api/v1/fund_portfolios/{0}/month_reports/";
    /** A user ({0}, its id) with its counts and me_follow. */
    public static final String USER_INFO = "/api/v1/users/{0}/";
    /** POST: the signed-in user follows the user ({0}), or stops when already following; answers the user. */
    public static final String USER_FOLLOW = "/api/v1/users/{0}/follow/";
    /** A user's ({0}) portfolios, paged. */
    public static final String USER_PORTFOLIOS = "/api/v1/users/{0}/portfolios/";
    /** The users a user ({0}) follows ({1} friends) or who follow it ({1} follower), paged. */
    public static final String USER_RELATIONS = "/api/v1/users/{0}/{1}/";

    /** The cash-bao's trade records, newest first, paged; query direction (absent: all directions). */
    public static final String CASH_BAO_TRADES = "/api/v1/cash_bao/trades/";
    /** The daily incomes of one kind ({0}; 1 the cash-bao's), newest first, paged: trade_date, income_latest. */
    public static final String INCOMES = "/api/v1/incomes/{0}/";
    /** The wallet's balance and the key (symbol) of the cash-bao fund that holds it: balance, wallet_key. */
    public static final String WALLET_BALANCE = "/api/v1/wallet/balance/";
    /** The wallet's balance changes, newest first, paged: title, signed amount, time, trade_id. */
    public static final String WALLET_CHANGES = "/api/v1/wallet/changes/";

    /** A held fund ({0}, its id): the holding, with its shares by card, recent income and trade records. */
    public static final String FUND_HOLDING = "/api/v1/funds/fund/mine/{0}/";
    /** A held portfolio ({0}, its id): the holding, with its funds, recent income and trade records. */
    public static final String PORTFOLIO_HOLDING = "/api/v1/funds/fund_portfolios/mine/{0}/";
    /** One fund ({1}, its symbol) of a held portfolio ({0}): a holding with fund_portfolio and fund. */
    public static final String PORTFOLIO_FUND_HOLDING = "/api/v1/funds/fund_portfolios/mine/{0}/funds/{1}/";
    /** A held fund's ({0}) income records, newest first, paged. */
    public static final String FUND_INCOMES = "/api/v1/funds/fund/mine/{0}/incomes/";
    /** A held portfolio's ({0}) income records, newest first, paged. */
    public static final String PORTFOLIO_INCOMES = "/api/v1/funds/fund_portfolios/mine/{0}/incomes/";
    /** A held fund's ({0}) fixed-investment plans, as a list. */
    public static final String FUND_FIX_INVESTMENTS = "/api/v1/funds/fund/mine/{0}/fix_investments/";
    /** A fund's ({0}, its symbol) quote for trading: limits, risk, the cash-bao flag. */
    public static final String FUND_QUOTE = "/api/v1/funds/{0}/quote/";
    /** A portfolio's ({0}, its id) quote for trading. */
    public static final String PORTFOLIO_QUOTE = "/api/v1/fund_portfolios/{0}/quote/";
    /** The user's fund and portfolio trade records, newest first, paged; query direction and is_portfolio keep those rows. */
    public static final String TRADES = "/api/v1/trades/";
    /** One trade ({0}, its id), with its status timeline. */
    public static final String TRADE_DETAIL = "/api/v1/trades/{0}/";
    /** Form trade_password: cancels the trade ({0}) while it allows undo. */
    public static final String TRADE_CANCEL = "/api/v1/trades/{0}/cancel/";
    /** Form fund_id or portfolio_id (both: one fund of the portfolio), bank_card_id, shares, trade_password, to_cash_bao: a sell order. */
    public static final String SELL = "/api/v1/trades/sell/";
    /** Query fund_id or portfolio_id, bank_card_id, amount: the sell fee and limits; amount 0 asks if the user may sell (code 100; 101 no trade password). */
    public static final String SELL_FEE = "/api/v1/trades/sell_fee/";
    /** The sellable shares, one per card, of a holding ({0}: a fund's id, a portfolio's id or a fund's symbol in a portfolio). */
    public static final String FUND_SHARES = "/api/v1/fund_shares/{0}/";
    /** Whether the banks are settling now: true or false. */
    public static final String BANK_STATUS = "/api/v1/bank_status/";
    /** The user's assets: positions and cash, each a list of {value, day_diff (percent)}. */
    public static final String ASSETS = "/api/v1/assets/";

    /** A portfolio buy ({0}, the portfolio id) before it is confirmed, query bank_card_id, amount: the portfolio and its fund trades. */
    public static final String PORTFOLIO_BUY_INFO = "/api/v1/fund_portfolios/{0}/buy_info/";
    /** A portfolio sell ({0}) before it is confirmed, query bank_card_id, shares: the portfolio and its fund trades. */
    public static final String PORTFOLIO_SELL_INFO = "/api/v1/fund_portfolios/{0}/sell_info/";
    /** The fee of a portfolio buy ({0}), query bank_card_id, amount, is_cash: more_shares, show_free_service, tradeFee.desc. */
    public static final String PORTFOLIO_BUY_FEE = "/api/v1/fund_portfolios/{0}/buy_fee/";
    /** The fee of a portfolio sell ({0}), query bank_card_id, shares. */
    public static final String PORTFOLIO_SELL_FEE = "/api/v1/fund_portfolios/{0}/sell_fee/";
    /** A portfolio's ({0}) positions before and after a buy (query bank_card_id, amount). */
    public static final String PORTFOLIO_BUY_COMPARE = "/api/v1/fund_portfolios/{0}/buy_compare/";
    /** A portfolio's ({0}) positions before and after a sell (query bank_card_id, shares). */
    public static final String PORTFOLIO_SELL_COMPARE = "/api/v1/fund_portfolios/{0}/sell_compare/";
    /** A portfolio's ({0}) positions before and after its rebalance (query bank_card_id). */
    public static final String PORTFOLIO_REBALANCE_COMPARE = "/api/v1/fund_portfolios/{0}/rebalance_compare/";
    /** A held portfolio's ({0}) rebalance proposal (query bank_card_id): type_list, detail_list, reason, fare. */
    public static final String PORTFOLIO_REBALANCE = "/api/v1/fund_portfolios/{0}/rebalance/";
    /** Form bank_card_id, amount, trade_password, is_cash: buys the portfolio ({0}); the reply is the new trade. */
    public static final String PORTFOLIO_BUY = "/api/v1/fund_portfolios/{0}/buy/";
    /** Form bank_card_id, shares, trade_password, to_cash_bao: sells the portfolio ({0}); the reply is the new trade. */
    public static final String PORTFOLIO_SELL = "/api/v1/fund_portfolios/{0}/sell/";
    /** Form bank_card_id, trade_password, rebalance_type: rebalances the portfolio ({0}); the reply is the new trade. */
    public static final String PORTFOLIO_REBALANCE_COMMIT = "/api/v1/fund_portfolios/{0}/rebalance/commit/";
    /** The signed-in user's risk-test result: investId. */
    public static final String INVEST_ID = "/api/v1/accounts/invest_id/";

    /** Form fund_id, bank_card_id, amount, trade_password, is_cash: a buy order (a cash-bao top-up too); answers the trade record. */
    public static final String PURCHASE = "/api/v1/trades/purchase/";
    /** The same form: buys the fund with cash-bao money (cash-bao redeemed into it); answers the trade record. */
    public static final String REDEEM = "/api/v1/trades/redeem/";
    /** GET: the buy fee rule (fare_ratio_buy in percent, discount_rate_buy); POST fund_id or portfolio_id, bank_card_id, amount, is_cash: the fee of that amount. */
    public static final String BUY_FEE = "/api/v1/trades/fee/";
    /** The signed-in user's trade status: has_trade_password, risk_level (0 not assessed). */
    public static final String TRADE_STATUS = "/api/v1/trade_status/";
    /** Form trade_password, fund_id, bank_card_id, amount, period_unit, trade_date: creates a fixed-investment plan; answers the plan. */
    public static final String FIX_INVEST_CREATE = "/api/v1/funds/fixed_investment/create/";
    /** A fixed-investment plan ({0}, its id). */
    public static final String FIX_INVEST = "/api/v1/funds/fixed_investment/{0}/";
    /** Form trade_password, amount, period_unit, trade_date: revises the plan ({0}); answers the plan. */
    public static final String FIX_INVEST_UPDATE = "/api/v1/funds/fixed_investment/{0}/update/";
    /** Form trade_password: stops the plan ({0}); answers the plan. */
    public static final String FIX_INVEST_STOP = "/api/v1/funds/fixed_investment/{0}/stop/";
    /** Form period_unit, trade_date: answers the first debit date (first_date) of such a plan signed today. */
    public static final String FIX_INVEST_FIRST_DATE = "/api/v1/funds/fixed_investment/first_date/";

    // web pages
    public static final String HELP_PATH = "/help/";
    /**
     * Resolved the same way as the API paths: buildUrl gives the base address followed by
     * /agreement/.
     */
    public static final String AGREEMENT_PATH = "/agreement/";
    public static final String INVEST_TEST_PATH = "/invest_test/";
    /**
     * Despite its name this is a relative path like the others, so it too goes through buildUrl.
     */
    public static final String FAQ_URL = "/faq/financing/";
    public static final String VIDEO_MORE = "/video/";
    /**
     * Has a {0} slot, so it needs MessageFormat.format before buildUrl, as do TOPIC_DETAIL and
     * FINANCIAL_INDEX_URL.
     */
    public static final String MANAGER_CATEGORY_SHARE = "/manager/category/{0}/";
    /** A topic's page, by its id. */
    public static final String TOPIC_DETAIL = "/topics/{0}/";
    /**
     * The stock goes into {0}. A string argument is inserted as it is, with no URL encoding.
     */
    public static final String FINANCIAL_INDEX_URL = "/stock/{0}/financial_index/";
}
