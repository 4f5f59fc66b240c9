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

    /** The cash-bao's trade records, newest first, paged; query direction (absent: all directions). */
    public static final String CASH_BAO_TRADES = "/api/v1/cash_bao/trades/";

    // web pages
    public static final String HELP_PATH = "/help/";
    public static final String AGREEMENT_PATH = "/agreement/";
    public static final String INVEST_TEST_PATH = "/invest_test/";
    public static final String FAQ_URL = "/faq/financing/";
    public static final String VIDEO_MORE = "/video/";
    public static final String MANAGER_CATEGORY_SHARE = "/manager/category/{0}/";
    /** A topic's page, by its id. */
    public static final String TOPIC_DETAIL = "/topics/{0}/";
    public static final String FINANCIAL_INDEX_URL = "/stock/{0}/financial_index/";
}
