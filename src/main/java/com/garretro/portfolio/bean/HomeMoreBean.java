/*
 * Describes a section's header row and maps its numeric type to a fixed title table.
 */
package com.garretro.portfolio.bean;

/**
 * A "more" row heading a section: type says which section (0 fund rankings, 1 manager rankings,
 * 2 portfolios, 3 welfare, 4 info, 5 topics, 6 promotion, 7 a company's managers, which names the
 * company), hide hides its bottom divider.
 */
public class HomeMoreBean {
    /**
     * Indexed by type, so the order of entries must follow the type numbers listed in the class
     * comment.
     */
    private static final String[] TITLES = {"基金榜单", "基金经理榜单", "组合推荐", "福利悬赏", "资讯", "专题", "组合活动", "基金经理"};

    public int type;
    public boolean hide;
    /**
     * Not set by the constructor. Callers fill companyid and cname themselves when the row names a
     * company.
     */
    public String companyid;
    public String cname;

    public HomeMoreBean(int type, boolean hide) {
        this.type = type;
        this.hide = hide;
    }

    /** The section's title, by its type. */
    public String getTitle() {
        // A type outside the table gives an empty title: type 7 gives the last entry, while 8 or
        // -1 give "".
        return type >= 0 && type < TITLES.length ? TITLES[type] : "";
    }
}
