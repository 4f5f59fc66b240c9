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

    // web pages
    public static final String HELP_PATH = "/help/";
    public static final String AGREEMENT_PATH = "/agreement/";
    public static final String INVEST_TEST_PATH = "/invest_test/";
    public static final String FAQ_URL = "/faq/financing/";
    public static final String VIDEO_MORE = "/video/";
    public static final String MANAGER_CATEGORY_SHARE = "/manager/category/{0}/";
    public static final String FINANCIAL_INDEX_URL = "/stock/{0}/financial_index/";
}
