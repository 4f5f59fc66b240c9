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

    // web pages
    public static final String HELP_PATH = "/help/";
    public static final String AGREEMENT_PATH = "/agreement/";
    public static final String INVEST_TEST_PATH = "/invest_test/";
    public static final String FAQ_URL = "/faq/financing/";
    public static final String VIDEO_MORE = "/video/";
    public static final String MANAGER_CATEGORY_SHARE = "/manager/category/{0}/";
    public static final String FINANCIAL_INDEX_URL = "/stock/{0}/financial_index/";
}
