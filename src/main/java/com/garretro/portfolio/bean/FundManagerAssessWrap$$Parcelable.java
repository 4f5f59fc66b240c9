/*
 * Converts a FundManagerAssessWrap and the whole object graph below it to and from an Android
 * Parcel. That graph includes FundManagerAssess entries, their tags, held QuotesBean symbols,
 * FundQuoteBean funds, ManagersEntity lists and AlertSetBean alerts. Writing starts at
 * writeToParcel and descends through the private write* methods; reading starts at the Parcel
 * constructor, reached through CREATOR, and descends through the matching read* methods. Each
 * read* method must consume values in exactly the order and type its write* twin produced, because
 * a Parcel carries no field names and any mismatch shifts every later value. Nullable objects and
 * lists are preceded by an int marker (-1 for null, otherwise 1 or the element count), and private
 * fields are reached by name through Parceler's InjectionUtil.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Parcelable Helper for the
 * {@link com.garretro.portfolio.bean.FundManagerAssessWrap} class.
 */
public class FundManagerAssessWrap$$Parcelable implements Parcelable, ParcelWrapper<com.garretro.portfolio.bean.FundManagerAssessWrap> {
    /**
     * Parcelable {@link android.os.Parcelable.Creator} that instantiates
     * FundManagerAssessWrap$$Parcelable objects.
     */
    public static final ParcelableCreator CREATOR = new ParcelableCreator();

    /**
     * The object instance that this {@link android.os.Parcelable} helper
     * represents.
     */
    private FundManagerAssessWrap fundManagerAssessWrap;

    /**
     * Constructor. Instantiates a new {@link android.os.Parcelable} object
     * from a {@link android.os.Parcel}.
     *
     * @param parcel The {@link android.os.Parcel} from which the object is
     *               instantiated.
     */
    public FundManagerAssessWrap$$Parcelable(Parcel parcel) {
        // The leading int is the null marker written by writeToParcel: -1 leaves the wrapped
        // object null without reading anything more, while any other value (1 in practice) means a
        // full FundManagerAssessWrap follows. Example: a Parcel holding only -1 yields a helper
        // whose getParcel returns null.
        fundManagerAssessWrap = (parcel.readInt() == -1)
                ? null
                : readFundManagerAssessWrap(parcel);
    }

    /**
     * Constructor. Instantiates a new {@link android.os.Parcelable} object
     * from an object instance.
     *
     * @param fundManagerAssessWrap The object instance to create a {@link android.os.Parcelable} from.
     */
    public FundManagerAssessWrap$$Parcelable(com.garretro.portfolio.bean.FundManagerAssessWrap fundManagerAssessWrap) {
        // Keeps the reference as given; a null argument is allowed and later serialises as the
        // single marker -1.
        this.fundManagerAssessWrap = fundManagerAssessWrap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Null and present objects are told apart only by this leading int, so the constructor's
        // -1 check must stay in step with it.
        if (fundManagerAssessWrap == null) {
            parcel.writeInt(-1);
        } else {
            // Present objects get a marker of 1; the reader only tests for -1, so it treats any
            // other marker as present too.
            parcel.writeInt(1);
            // The flags value is forwarded to each nested writer; none of the write* methods here
            // reads it.
            writeFundManagerAssessWrap(fundManagerAssessWrap, parcel, flags);
        }
    }

    /**
     * Read the object information from the {@link android.os.Parcel} and
     * create an object with it
     *
     * @param parcel The {@link android.os.Parcel} on which the object information is stored
     * @return The object created
     */
    private com.garretro.portfolio.bean.FundManagerAssessWrap readFundManagerAssessWrap(Parcel parcel) {
        // Builds an empty wrap and fills it; fund_managers is private, so it is set through
        // InjectionUtil by its name string, and renaming that field requires changing the string
        // here and in writeFundManagerAssessWrap.
        FundManagerAssessWrap wrap = new FundManagerAssessWrap();

        // The count doubles as a null marker: -1 restores a null list and 0 restores an empty
        // ArrayList, so null and empty survive the round trip as different values.
        int fundManagerCount = parcel.readInt();
        // A negative count, written only for a null list, sets fund_managers to null explicitly
        // instead of leaving the field at its constructor value.
        if (fundManagerCount < 0) { InjectionUtil.setField(FundManagerAssessWrap.class, wrap, "fund_managers", null); } else {
            List fundManagers = new ArrayList();
            for (int i = 0; i < fundManagerCount; ++i) {
                // Each element carries its own -1/1 marker, so null entries keep their position.
                // Example: count 3 followed by 1, <fields>, -1, 1, <fields> gives [assess, null,
                // assess].
                fundManagers.add((parcel.readInt() == -1)
                        ? null
                        : readFundManagerAssess(parcel));
            }
            InjectionUtil.setField(FundManagerAssessWrap.class, wrap, "fund_managers", fundManagers);
        }
        return wrap;
    }

    /**
     * Read the object information from the {@link android.os.Parcel} and
     * create an object with it
     *
     * @param parcel The {@link android.os.Parcel} on which the object information is stored
     * @return The object created
     */
    private com.garretro.portfolio.bean.FundManagerAssess readFundManagerAssess(Parcel parcel) {
        // FundManagerAssess values come in two groups: those set via InjectionUtil are private and
        // are looked up on the class literal given (FundManagerAssess.class or
        // FundManagerBean.class), while plain assignments target fields accessible from this
        // package. Moving a field between FundManagerAssess and FundManagerBean requires changing
        // the class literal here and in writeFundManagerAssess.
        FundManagerAssess assess = new FundManagerAssess();

        // The sequence from here to the return mirrors writeFundManagerAssess line for line;
        // inserting, removing or retyping one read without the matching write shifts every later
        // value, e.g. reading a float where a string was written corrupts all remaining fields of
        // this entry and the entries after it.
        InjectionUtil.setField(FundManagerAssess.class, assess, "resume", parcel.readString());
        InjectionUtil.setField(FundManagerAssess.class, assess, "manager_type", parcel.readInt());
        assess.index_rate_twyear = parcel.readFloat();
        // profitability is looked up on FundManagerBean, so the class literal is
        // FundManagerBean.class even though assess is a FundManagerAssess.
        InjectionUtil.setField(FundManagerBean.class, assess, "profitability", parcel.readFloat());
        InjectionUtil.setField(FundManagerBean.class, assess, "index_rank_tyear", parcel.readString());
        assess.recommend_percent_display = parcel.readString();
        InjectionUtil.setField(FundManagerBean.class, assess, "index_rank_year", parcel.readString());
        assess.index_rate_month = parcel.readString();
        assess.work_seniority = parcel.readString();
        InjectionUtil.setField(FundManagerBean.class, assess, "bear_market", parcel.readFloat());
        InjectionUtil.setField(FundManagerBean.class, assess, "anti_risk", parcel.readFloat());
        assess.win_rate_tyear = parcel.readString();
        assess.id = parcel.readInt();
        InjectionUtil.setField(FundManagerBean.class, assess, "stability", parcel.readFloat());
        InjectionUtil.setField(FundManagerBean.class, assess, "bull_market", parcel.readFloat());
        assess.win_rate_season = parcel.readFloat();
        InjectionUtil.setField(FundManagerBean.class, assess, "good_at_type", parcel.readInt());
        InjectionUtil.setField(FundManagerBean.class, assess, "latest_view", parcel.readString());
        InjectionUtil.setField(FundManagerBean.class, assess, "fund_total", parcel.readInt());
        assess.index_rate_week = parcel.readFloat();
        assess.win_rate_year = parcel.readString();
        // The tags list uses the same count-or-minus-one header and per-element markers as
        // fund_managers.
        int tagCount = parcel.readInt();
        if (tagCount < 0) { InjectionUtil.setField(FundManagerBean.class, assess, "tags", null); } else {
            List tags = new ArrayList();
            for (int j = 0; j < tagCount; ++j) {
                tags.add((parcel.readInt() == -1)
                        ? null
                        : readTagBean(parcel));
            }
            InjectionUtil.setField(FundManagerBean.class, assess, "tags", tags);
        }
        InjectionUtil.setField(FundManagerBean.class, assess, "ability_avg", parcel.readFloat());
        // Booleans travel as ints; only 1 reads back as true, and writeFundManagerAssess writes 1
        // or 0.
        InjectionUtil.setField(FundManagerBean.class, assess, "following", (parcel.readInt() == 1) ? true : false);
        assess.name = parcel.readString();
        assess.recommend_desc = parcel.readString();
        InjectionUtil.setField(FundManagerBean.class, assess, "index_rank_month", parcel.readString());
        assess.recommend_percent_value = parcel.readString();
        InjectionUtil.setField(FundManagerBean.class, assess, "seesawing_market", parcel.readFloat());
        assess.win_rate_day = parcel.readFloat();
        assess.win_rate_twyear = parcel.readFloat();
        assess.win_rate_six_month = parcel.readFloat();
        assess.index_rate_six_month = parcel.readFloat();
        InjectionUtil.setField(FundManagerBean.class, assess, "rate_date", parcel.readString());
        assess.fund_company = parcel.readString();
        assess.avatar_md = parcel.readString();
        assess.avatar_xs = parcel.readString();
        assess.avatar_lg = parcel.readString();
        InjectionUtil.setField(FundManagerBean.class, assess, "market_avg", parcel.readFloat());
        // best_selling_fund and recommend_fund are both decoded by readFundQuoteBean, each behind
        // its own -1/1 marker, so either can be null independently of the other.
        InjectionUtil.setField(FundManagerBean.class, assess, "best_selling_fund", (parcel.readInt() == -1)
                ? null
                : readFundQuoteBean(parcel));
        assess.index_rate_tyear = parcel.readString();
        assess.index_rate_season = parcel.readFloat();
        assess.index_rate_year = parcel.readString();
        assess.win_rate_week = parcel.readString();
        // recommend_fund is assigned directly rather than by name, but its framing is the same
        // -1/1 marker used for best_selling_fund.
        assess.recommend_fund = (parcel.readInt() == -1)
                ? null
                : readFundQuoteBean(parcel);
        assess.index_rate_all = parcel.readFloat();

        // hold_symbols is a list of QuotesBean, framed like tags: -1 for a null list, otherwise
        // the size followed by a marker per element.
        int holdSymbolCount = parcel.readInt();
        if (holdSymbolCount < 0) { InjectionUtil.setField(FundManagerBean.class, assess, "hold_symbols", null); } else {
            List holdSymbols = new ArrayList();
            for (int l = 0; l < holdSymbolCount; ++l) {
                holdSymbols.add((parcel.readInt() == -1)
                        ? null
                        : readQuotesBean(parcel));
            }
            InjectionUtil.setField(FundManagerBean.class, assess, "hold_symbols", holdSymbols);
        }
        assess.index_rate_day = parcel.readFloat();
        assess.avatar_sm = parcel.readString();
        assess.recommend_title = parcel.readString();
        assess.win_rate_month = parcel.readString();
        return assess;
    }

    /**
     * Read the object information from the {@link android.os.Parcel} and
     * create an object with it
     *
     * @param parcel The {@link android.os.Parcel} on which the object information is stored
     * @return The object created
     */
    private com.garretro.portfolio.bean.TagBean readTagBean(Parcel parcel) {
        // Every TagBean value is set by name through InjectionUtil; the five reads follow
        // writeTagBean's order exactly.
        TagBean tagBean = new TagBean();

        InjectionUtil.setField(TagBean.class, tagBean, "color", parcel.readString());
        InjectionUtil.setField(TagBean.class, tagBean, "name", parcel.readString());
        InjectionUtil.setField(TagBean.class, tagBean, "weight", parcel.readInt());
        InjectionUtil.setField(TagBean.class, tagBean, "id", parcel.readString());
        InjectionUtil.setField(TagBean.class, tagBean, "position", parcel.readInt());
        return tagBean;
    }

    /**
     * Read the object information from the {@link android.os.Parcel} and
     * create an object with it
     *
     * @param parcel The {@link android.os.Parcel} on which the object information is stored
     * @return The object created
     */
    private com.garretro.portfolio.bean.QuotesBean readQuotesBean(Parcel parcel) {
        // QuotesBean fields are assigned directly; the order here must match writeQuotesBean, and
        // the same symbol-to-open run is repeated at the end of readFundQuoteBean.
        QuotesBean quotesBean = new QuotesBean();

        quotesBean.symbol = parcel.readString();
        quotesBean.server_time = parcel.readString();
        quotesBean.amount = parcel.readFloat();
        quotesBean.margin = (parcel.readInt() == 1) ? true : false;
        quotesBean.code = parcel.readString();
        quotesBean.abbrName = parcel.readString();
        quotesBean.chi_spell = parcel.readString();
        quotesBean.is_stop = parcel.readInt();
        quotesBean.list_status = parcel.readInt();
        quotesBean.followed = (parcel.readInt() == 1) ? true : false;
        quotesBean.symbol_stype = parcel.readInt();
        quotesBean.volume = parcel.readFloat();
        // The nested alert is optional: -1 leaves alertSetBean null and nothing is consumed, while
        // 1 means the seven alert values read by readAlertSetBean follow.
        quotesBean.alertSetBean = (parcel.readInt() == -1)
                ? null
                : readAlertSetBean(parcel);
        quotesBean.high = parcel.readFloat();
        quotesBean.current = parcel.readFloat();
        quotesBean.low = parcel.readFloat();
        quotesBean.percentage = parcel.readFloat();
        quotesBean.name = parcel.readString();
        quotesBean.symbol_type = parcel.readString();
        // id is read as a long, matching writeLong in writeQuotesBean; reading it as an int would
        // consume only part of the written value and misalign the trailing open value.
        quotesBean.id = parcel.readLong();
        quotesBean.open = parcel.readFloat();
        return quotesBean;
    }

    /**
     * Read the object information from the {@link android.os.Parcel} and
     * create an object with it
     *
     * @param parcel The {@link android.os.Parcel} on which the object information is stored
     * @return The object created
     */
    private com.garretro.portfolio.bean.FundQuoteBean readFundQuoteBean(Parcel parcel) {
        // Used for both best_selling_fund and recommend_fund. Several values are doubles rather
        // than floats, and each readDouble or readFloat must pair with the same-width write in
        // writeFundQuoteBean, since mixing widths shifts the read position.
        FundQuoteBean fundQuoteBean = new FundQuoteBean();

        fundQuoteBean.fare_ratio_sell = parcel.readDouble();
        fundQuoteBean.recommend_percent_display = parcel.readString();
        fundQuoteBean.percent_season = parcel.readFloat();
        fundQuoteBean.percent_day = parcel.readFloat();
        fundQuoteBean.percent_month = parcel.readFloat();
        fundQuoteBean.allow_sell = (parcel.readInt() == 1) ? true : false;
        fundQuoteBean.amount_max_buy = parcel.readDouble();
        fundQuoteBean.isFundPortfolio = (parcel.readInt() == 1) ? true : false;
        fundQuoteBean.year_yld = parcel.readFloat();
        fundQuoteBean.net_value = parcel.readFloat();
        fundQuoteBean.service_fare = parcel.readFloat();
        fundQuoteBean.detail_info_title = parcel.readString();
        fundQuoteBean.asset_conf_enddate = parcel.readString();
        fundQuoteBean.div_type = parcel.readInt();
        fundQuoteBean.manage_fare = parcel.readFloat();
        fundQuoteBean.year_yld_avg_month = parcel.readFloat();
        fundQuoteBean.allow_buy = (parcel.readInt() == 1) ? true : false;
        fundQuoteBean.chng_pct_day = parcel.readFloat();
        fundQuoteBean.investment_risk = parcel.readInt();
        fundQuoteBean.charge_mode = parcel.readInt();
        fundQuoteBean.company_csname = parcel.readString();
        fundQuoteBean.statuses_publish_at = parcel.readString();
        fundQuoteBean.net_cumulative = parcel.readFloat();
        fundQuoteBean.fare_ratio_buy = parcel.readFloat();
        // percent_year is a boxed Float, so it gets a presence marker: a negative int means null
        // and no float is read, otherwise one float follows. Example: marker 1 then 2.5f gives
        // Float.valueOf(2.5f); marker -1 gives null and the next read goes to trusteeship_fare.
        if (parcel.readInt() < 0) { fundQuoteBean.percent_year = null; } else {
            fundQuoteBean.percent_year = Float.valueOf(parcel.readFloat());
        }
        fundQuoteBean.trusteeship_fare = parcel.readFloat();
        fundQuoteBean.allow_trade = (parcel.readInt() == 1) ? true : false;
        fundQuoteBean.end_shares = parcel.readString();
        fundQuoteBean.recommend_desc = parcel.readString();
        fundQuoteBean.recommend_percent_value = parcel.readFloat();
        fundQuoteBean.tenthou_unit_incm_avg_month = parcel.readFloat();

        // managers uses the count-or-minus-one framing, and each ManagersEntity has its own -1/1
        // marker.
        int managerCount = parcel.readInt();
        if (managerCount < 0) { fundQuoteBean.managers = null; } else {
            // Unlike the other lists read here, this one is typed ArrayList<ManagersEntity> and
            // assigned directly rather than through InjectionUtil.
            ArrayList<ManagersEntity> managers = new ArrayList<>();
            for (int i = 0; i < managerCount; ++i) {
                managers.add((parcel.readInt() == -1)
                        ? null
                        : readManagersEntity(parcel));
            }
            fundQuoteBean.managers = managers;
        }
        fundQuoteBean.t_days_sell = parcel.readInt();
        fundQuoteBean.discount_rate_buy = parcel.readFloat();
        fundQuoteBean.percent_tyear = parcel.readFloat();
        fundQuoteBean.description = parcel.readString();
        fundQuoteBean.created_at = parcel.readString();
        fundQuoteBean.tenthou_unit_incm = parcel.readFloat();
        fundQuoteBean.mana_name = parcel.readString();
        fundQuoteBean.end_asset = parcel.readFloat();
        fundQuoteBean.is_bao = (parcel.readInt() == 1) ? true : false;
        fundQuoteBean.trade_status = parcel.readInt();
        fundQuoteBean.last_net_value = parcel.readFloat();
        fundQuoteBean.company = parcel.readInt();
        fundQuoteBean.amount_min_buy = parcel.readDouble();
        fundQuoteBean.shares_max_sell = parcel.readString();
        fundQuoteBean.estab_date = parcel.readString();
        fundQuoteBean.change = parcel.readFloat();
        fundQuoteBean.amount_fixed_min = parcel.readDouble();
        fundQuoteBean.discount_rate_sell = parcel.readDouble();
        fundQuoteBean.percent_week = parcel.readFloat();
        fundQuoteBean.allow_fixed = (parcel.readInt() == 1) ? true : false;
        fundQuoteBean.tradedate = parcel.readString();
        fundQuoteBean.amount_fixed_max = parcel.readDouble();
        fundQuoteBean.shares_min_sell = parcel.readString();
        fundQuoteBean.shares_min = parcel.readString();
        fundQuoteBean.percent_six_month = parcel.readFloat();
        fundQuoteBean.trup_name = parcel.readString();
        // From symbol through open the order and types are identical to readQuotesBean, matching
        // the same tail in writeFundQuoteBean.
        fundQuoteBean.symbol = parcel.readString();
        fundQuoteBean.server_time = parcel.readString();
        fundQuoteBean.amount = parcel.readFloat();
        fundQuoteBean.margin = (parcel.readInt() == 1) ? true : false;
        fundQuoteBean.code = parcel.readString();
        fundQuoteBean.abbrName = parcel.readString();
        fundQuoteBean.chi_spell = parcel.readString();
        fundQuoteBean.is_stop = parcel.readInt();
        fundQuoteBean.list_status = parcel.readInt();
        fundQuoteBean.followed = (parcel.readInt() == 1) ? true : false;
        fundQuoteBean.symbol_stype = parcel.readInt();
        fundQuoteBean.volume = parcel.readFloat();
        fundQuoteBean.alertSetBean = (parcel.readInt() == -1)
                ? null
                : readAlertSetBean(parcel);
        fundQuoteBean.high = parcel.readFloat();
        fundQuoteBean.current = parcel.readFloat();
        fundQuoteBean.low = parcel.readFloat();
        fundQuoteBean.percentage = parcel.readFloat();
        fundQuoteBean.name = parcel.readString();
        fundQuoteBean.symbol_type = parcel.readString();
        fundQuoteBean.id = parcel.readLong();
        fundQuoteBean.open = parcel.readFloat();
        return fundQuoteBean;
    }

    /**
     * Read the object information from the {@link android.os.Parcel} and
     * create an object with it
     *
     * @param parcel The {@link android.os.Parcel} on which the object information is stored
     * @return The object created
     */
    private com.garretro.portfolio.bean.ManagersEntity readManagersEntity(Parcel parcel) {
        // Five values in the same order as writeManagersEntity; id is an int here, unlike the long
        // ids of the quote beans.
        ManagersEntity managersEntity = new ManagersEntity();

        managersEntity.avatar_sm = parcel.readString();
        managersEntity.cp_rate = parcel.readFloat();
        managersEntity.name = parcel.readString();
        managersEntity.id = parcel.readInt();
        managersEntity.start_date = parcel.readString();
        return managersEntity;
    }

    /**
     * Read the object information from the {@link android.os.Parcel} and
     * create an object with it
     *
     * @param parcel The {@link android.os.Parcel} on which the object information is stored
     * @return The object created
     */
    private com.garretro.portfolio.bean.AlertSetBean readAlertSetBean(Parcel parcel) {
        // Seven alert values, floats and ints interleaved exactly as writeAlertSetBean emits them.
        AlertSetBean alertSetBean = new AlertSetBean();

        alertSetBean.stock_price_up = parcel.readFloat();
        alertSetBean.fund_net_value = parcel.readInt();
        alertSetBean.stock_company_report = parcel.readInt();
        alertSetBean.fund_year_yld = parcel.readInt();
        alertSetBean.stock_percentage = parcel.readFloat();
        alertSetBean.stock_price_down = parcel.readFloat();
        alertSetBean.stock_company_research = parcel.readInt();
        return alertSetBean;
    }

    /**
     * Write the information of the object out to the
     * {@link android.os.Parcel}.
     *
     * @param wrap   The {@link FundManagerAssessWrap} that should be written to the {@link android.os.Parcel}
     * @param parcel The {@link android.os.Parcel} to write
     *               the object to
     * @param flags  The flags passed to {@link #writeToParcel(Parcel, int)}
     */
    private void writeFundManagerAssessWrap(com.garretro.portfolio.bean.FundManagerAssessWrap wrap, Parcel parcel, int flags) {
        // Writes -1 for a null fund_managers list, otherwise the size and then each element behind
        // a -1/1 marker; the private field is fetched through InjectionUtil on each use. An empty
        // list writes just 0.
        if (InjectionUtil.getField(List.class, FundManagerAssessWrap.class, wrap, "fund_managers") == null) { parcel.writeInt(-1); } else {
            // The size written here tells readFundManagerAssessWrap how many marker-plus-element
            // pairs to consume, so it must equal the number of loop iterations below; the list
            // must not change while being written.
            parcel.writeInt(InjectionUtil.getField(List.class, FundManagerAssessWrap.class, wrap, "fund_managers").size());
            // Iteration follows list order, which is the order readFundManagerAssessWrap appends
            // entries back.
            for (com.garretro.portfolio.bean.FundManagerAssess fundManagerAssess : (List<FundManagerAssess>) InjectionUtil.getField(List.class, FundManagerAssessWrap.class, wrap, "fund_managers")) {
                // Null entries write only -1, costing one int and keeping their slot in the list.
                if (fundManagerAssess == null) { parcel.writeInt(-1); } else {
                    parcel.writeInt(1);
                    writeFundManagerAssess(fundManagerAssess, parcel, flags);
                }
            }
        }
    }

    /**
     * Write the information of the object out to the
     * {@link android.os.Parcel}.
     *
     * @param assess The {@link FundManagerAssess} that should be written to the {@link android.os.Parcel}
     * @param parcel The {@link android.os.Parcel} to write
     *               the object to
     * @param flags  The flags passed to {@link #writeToParcel(Parcel, int)}
     */
    private void writeFundManagerAssess(com.garretro.portfolio.bean.FundManagerAssess assess, Parcel parcel, int flags) {
        // Every write below has a matching read at the same position in readFundManagerAssess;
        // change them as a pair.
        parcel.writeString(InjectionUtil.getField(String.class, FundManagerAssess.class, assess, "resume"));
        parcel.writeInt(InjectionUtil.getField(int.class, FundManagerAssess.class, assess, "manager_type"));
        parcel.writeFloat(assess.index_rate_twyear);
        // Private values on FundManagerBean are read with FundManagerBean.class as the lookup
        // class, mirroring the setField calls on the read side.
        parcel.writeFloat(InjectionUtil.getField(float.class, FundManagerBean.class, assess, "profitability"));
        parcel.writeString(InjectionUtil.getField(String.class, FundManagerBean.class, assess, "index_rank_tyear"));
        parcel.writeString(assess.recommend_percent_display);
        parcel.writeString(InjectionUtil.getField(String.class, FundManagerBean.class, assess, "index_rank_year"));
        parcel.writeString(assess.index_rate_month);
        parcel.writeString(assess.work_seniority);
        parcel.writeFloat(InjectionUtil.getField(float.class, FundManagerBean.class, assess, "bear_market"));
        parcel.writeFloat(InjectionUtil.getField(float.class, FundManagerBean.class, assess, "anti_risk"));
        parcel.writeString(assess.win_rate_tyear);
        parcel.writeInt(assess.id);
        parcel.writeFloat(InjectionUtil.getField(float.class, FundManagerBean.class, assess, "stability"));
        parcel.writeFloat(InjectionUtil.getField(float.class, FundManagerBean.class, assess, "bull_market"));
        parcel.writeFloat(assess.win_rate_season);
        parcel.writeInt(InjectionUtil.getField(int.class, FundManagerBean.class, assess, "good_at_type"));
        parcel.writeString(InjectionUtil.getField(String.class, FundManagerBean.class, assess, "latest_view"));
        parcel.writeInt(InjectionUtil.getField(int.class, FundManagerBean.class, assess, "fund_total"));
        parcel.writeFloat(assess.index_rate_week);
        parcel.writeString(assess.win_rate_year);
        // tags is fetched as an ArrayList and framed as a count (or -1 for null) with a marker per
        // element, matching readFundManagerAssess.
        if (InjectionUtil.getField(ArrayList.class, FundManagerBean.class, assess, "tags") == null) { parcel.writeInt(-1); } else {
            parcel.writeInt(InjectionUtil.getField(ArrayList.class, FundManagerBean.class, assess, "tags").size());
            for (com.garretro.portfolio.bean.TagBean tagBean : (ArrayList<TagBean>) InjectionUtil.getField(ArrayList.class, FundManagerBean.class, assess, "tags")) {
                if (tagBean == null) { parcel.writeInt(-1); } else {
                    parcel.writeInt(1);
                    writeTagBean(tagBean, parcel, flags);
                }
            }
        }
        parcel.writeFloat(InjectionUtil.getField(float.class, FundManagerBean.class, assess, "ability_avg"));
        // Boolean stored as 1 or 0; the reader treats only 1 as true.
        parcel.writeInt(InjectionUtil.getField(boolean.class, FundManagerBean.class, assess, "following") ? 1 : 0);
        parcel.writeString(assess.name);
        parcel.writeString(assess.recommend_desc);
        parcel.writeString(InjectionUtil.getField(String.class, FundManagerBean.class, assess, "index_rank_month"));
        parcel.writeString(assess.recommend_percent_value);
        parcel.writeFloat(InjectionUtil.getField(float.class, FundManagerBean.class, assess, "seesawing_market"));
        parcel.writeFloat(assess.win_rate_day);
        parcel.writeFloat(assess.win_rate_twyear);
        parcel.writeFloat(assess.win_rate_six_month);
        parcel.writeFloat(assess.index_rate_six_month);
        parcel.writeString(InjectionUtil.getField(String.class, FundManagerBean.class, assess, "rate_date"));
        parcel.writeString(assess.fund_company);
        parcel.writeString(assess.avatar_md);
        parcel.writeString(assess.avatar_xs);
        parcel.writeString(assess.avatar_lg);
        parcel.writeFloat(InjectionUtil.getField(float.class, FundManagerBean.class, assess, "market_avg"));
        // A null best_selling_fund writes only -1; otherwise 1 followed by the full FundQuoteBean
        // layout.
        if (InjectionUtil.getField(FundQuoteBean.class, FundManagerBean.class, assess, "best_selling_fund") == null) { parcel.writeInt(-1); } else {
            parcel.writeInt(1);
            writeFundQuoteBean(InjectionUtil.getField(FundQuoteBean.class, FundManagerBean.class, assess, "best_selling_fund"), parcel, flags);
        }
        parcel.writeString(assess.index_rate_tyear);
        parcel.writeFloat(assess.index_rate_season);
        parcel.writeString(assess.index_rate_year);
        parcel.writeString(assess.win_rate_week);
        // recommend_fund goes through the same writeFundQuoteBean path as best_selling_fund, so a
        // change to that layout affects both.
        if (assess.recommend_fund == null) { parcel.writeInt(-1); } else {
            parcel.writeInt(1);
            writeFundQuoteBean(assess.recommend_fund, parcel, flags);
        }
        parcel.writeFloat(assess.index_rate_all);

        // hold_symbols elements are written with writeQuotesBean, so their layout is the
        // QuotesBean one even though the list sits inside a FundManagerAssess.
        if (InjectionUtil.getField(ArrayList.class, FundManagerBean.class, assess, "hold_symbols") == null) { parcel.writeInt(-1); } else {
            parcel.writeInt(InjectionUtil.getField(ArrayList.class, FundManagerBean.class, assess, "hold_symbols").size());
            for (com.garretro.portfolio.bean.QuotesBean quotesBean : (ArrayList<QuotesBean>) InjectionUtil.getField(ArrayList.class, FundManagerBean.class, assess, "hold_symbols")) {
                if (quotesBean == null) { parcel.writeInt(-1); } else {
                    parcel.writeInt(1);
                    writeQuotesBean(quotesBean, parcel, flags);
                }
            }
        }
        parcel.writeFloat(assess.index_rate_day);
        parcel.writeString(assess.avatar_sm);
        parcel.writeString(assess.recommend_title);
        // win_rate_month is the last value of a FundManagerAssess; the reader returns the bean
        // after it, so the next int belongs to the following list entry's marker.
        parcel.writeString(assess.win_rate_month);
    }

    /**
     * Write the information of the object out to the
     * {@link android.os.Parcel}.
     *
     * @param tagBean The {@link TagBean} that should be written to the {@link android.os.Parcel}
     * @param parcel  The {@link android.os.Parcel} to write
     *                the object to
     * @param flags   The flags passed to {@link #writeToParcel(Parcel, int)}
     */
    private void writeTagBean(com.garretro.portfolio.bean.TagBean tagBean, Parcel parcel, int flags) {
        // TagBean values are read by name; the order color, name, weight, id, position must stay
        // identical to readTagBean.
        parcel.writeString(InjectionUtil.getField(String.class, TagBean.class, tagBean, "color"));
        parcel.writeString(InjectionUtil.getField(String.class, TagBean.class, tagBean, "name"));
        parcel.writeInt(InjectionUtil.getField(int.class, TagBean.class, tagBean, "weight"));
        parcel.writeString(InjectionUtil.getField(String.class, TagBean.class, tagBean, "id"));
        parcel.writeInt(InjectionUtil.getField(int.class, TagBean.class, tagBean, "position"));
    }

    /**
     * Write the information of the object out to the
     * {@link android.os.Parcel}.
     *
     * @param quotesBean The {@link QuotesBean} that should be written to the {@link android.os.Parcel}
     * @param parcel     The {@link android.os.Parcel} to write
     *                   the object to
     * @param flags      The flags passed to {@link #writeToParcel(Parcel, int)}
     */
    private void writeQuotesBean(com.garretro.portfolio.bean.QuotesBean quotesBean, Parcel parcel, int flags) {
        parcel.writeString(quotesBean.symbol);
        parcel.writeString(quotesBean.server_time);
        parcel.writeFloat(quotesBean.amount);
        // margin and followed are booleans encoded as 1 or 0.
        parcel.writeInt(quotesBean.margin ? 1 : 0);
        parcel.writeString(quotesBean.code);
        parcel.writeString(quotesBean.abbrName);
        parcel.writeString(quotesBean.chi_spell);
        parcel.writeInt(quotesBean.is_stop);
        parcel.writeInt(quotesBean.list_status);
        parcel.writeInt(quotesBean.followed ? 1 : 0);
        parcel.writeInt(quotesBean.symbol_stype);
        parcel.writeFloat(quotesBean.volume);
        // alertSetBean gets a -1 marker when null so readQuotesBean can skip the seven alert
        // values.
        if (quotesBean.alertSetBean == null) { parcel.writeInt(-1); } else {
            parcel.writeInt(1);
            writeAlertSetBean(quotesBean.alertSetBean, parcel, flags);
        }
        parcel.writeFloat(quotesBean.high);
        parcel.writeFloat(quotesBean.current);
        parcel.writeFloat(quotesBean.low);
        parcel.writeFloat(quotesBean.percentage);
        parcel.writeString(quotesBean.name);
        parcel.writeString(quotesBean.symbol_type);
        parcel.writeLong(quotesBean.id);
        parcel.writeFloat(quotesBean.open);
    }

    /**
     * Write the information of the object out to the
     * {@link android.os.Parcel}.
     *
     * @param fundQuoteBean The {@link FundQuoteBean} that should be written to the {@link android.os.Parcel}
     * @param parcel        The {@link android.os.Parcel} to write
     *                      the object to
     * @param flags         The flags passed to {@link #writeToParcel(Parcel, int)}
     */
    private void writeFundQuoteBean(com.garretro.portfolio.bean.FundQuoteBean fundQuoteBean, Parcel parcel, int flags) {
        // Doubles and floats are mixed in this layout; each write type must match the read type at
        // the same position in readFundQuoteBean.
        parcel.writeDouble(fundQuoteBean.fare_ratio_sell);
        parcel.writeString(fundQuoteBean.recommend_percent_display);
        parcel.writeFloat(fundQuoteBean.percent_season);
        parcel.writeFloat(fundQuoteBean.percent_day);
        parcel.writeFloat(fundQuoteBean.percent_month);
        parcel.writeInt(fundQuoteBean.allow_sell ? 1 : 0);
        parcel.writeDouble(fundQuoteBean.amount_max_buy);
        parcel.writeInt(fundQuoteBean.isFundPortfolio ? 1 : 0);
        parcel.writeFloat(fundQuoteBean.year_yld);
        parcel.writeFloat(fundQuoteBean.net_value);
        parcel.writeFloat(fundQuoteBean.service_fare);
        parcel.writeString(fundQuoteBean.detail_info_title);
        parcel.writeString(fundQuoteBean.asset_conf_enddate);
        parcel.writeInt(fundQuoteBean.div_type);
        parcel.writeFloat(fundQuoteBean.manage_fare);
        parcel.writeFloat(fundQuoteBean.year_yld_avg_month);
        parcel.writeInt(fundQuoteBean.allow_buy ? 1 : 0);
        parcel.writeFloat(fundQuoteBean.chng_pct_day);
        parcel.writeInt(fundQuoteBean.investment_risk);
        parcel.writeInt(fundQuoteBean.charge_mode);
        parcel.writeString(fundQuoteBean.company_csname);
        parcel.writeString(fundQuoteBean.statuses_publish_at);
        parcel.writeFloat(fundQuoteBean.net_cumulative);
        parcel.writeFloat(fundQuoteBean.fare_ratio_buy);
        // A null percent_year writes only -1; otherwise 1 and then the unboxed float, matching the
        // negative check on the read side.
        if (fundQuoteBean.percent_year == null) { parcel.writeInt(-1); } else {
            parcel.writeInt(1);
            parcel.writeFloat(fundQuoteBean.percent_year);
        }
        parcel.writeFloat(fundQuoteBean.trusteeship_fare);
        parcel.writeInt(fundQuoteBean.allow_trade ? 1 : 0);
        parcel.writeString(fundQuoteBean.end_shares);
        parcel.writeString(fundQuoteBean.recommend_desc);
        parcel.writeFloat(fundQuoteBean.recommend_percent_value);
        parcel.writeFloat(fundQuoteBean.tenthou_unit_incm_avg_month);
        // A null managers list writes -1, otherwise its size and then each entry with its own null
        // marker.
        if (fundQuoteBean.managers == null) { parcel.writeInt(-1); } else {
            parcel.writeInt(fundQuoteBean.managers.size());
            for (com.garretro.portfolio.bean.ManagersEntity managersEntity : fundQuoteBean.managers) {
                if (managersEntity == null) { parcel.writeInt(-1); } else {
                    parcel.writeInt(1);
                    writeManagersEntity(managersEntity, parcel, flags);
                }
            }
        }

        parcel.writeInt(fundQuoteBean.t_days_sell);
        parcel.writeFloat(fundQuoteBean.discount_rate_buy);
        parcel.writeFloat(fundQuoteBean.percent_tyear);
        parcel.writeString(fundQuoteBean.description);
        parcel.writeString(fundQuoteBean.created_at);
        parcel.writeFloat(fundQuoteBean.tenthou_unit_incm);
        parcel.writeString(fundQuoteBean.mana_name);
        parcel.writeFloat(fundQuoteBean.end_asset);
        parcel.writeInt(fundQuoteBean.is_bao ? 1 : 0);
        parcel.writeInt(fundQuoteBean.trade_status);
        parcel.writeFloat(fundQuoteBean.last_net_value);
        parcel.writeInt(fundQuoteBean.company);
        parcel.writeDouble(fundQuoteBean.amount_min_buy);
        parcel.writeString(fundQuoteBean.shares_max_sell);
        parcel.writeString(fundQuoteBean.estab_date);
        parcel.writeFloat(fundQuoteBean.change);
        parcel.writeDouble(fundQuoteBean.amount_fixed_min);
        parcel.writeDouble(fundQuoteBean.discount_rate_sell);
        parcel.writeFloat(fundQuoteBean.percent_week);
        parcel.writeInt(fundQuoteBean.allow_fixed ? 1 : 0);
        parcel.writeString(fundQuoteBean.tradedate);
        parcel.writeDouble(fundQuoteBean.amount_fixed_max);
        parcel.writeString(fundQuoteBean.shares_min_sell);
        parcel.writeString(fundQuoteBean.shares_min);
        parcel.writeFloat(fundQuoteBean.percent_six_month);
        parcel.writeString(fundQuoteBean.trup_name);
        // The tail from symbol to open repeats writeQuotesBean's layout and must stay in step with
        // both readQuotesBean and the tail of readFundQuoteBean.
        parcel.writeString(fundQuoteBean.symbol);
        parcel.writeString(fundQuoteBean.server_time);
        parcel.writeFloat(fundQuoteBean.amount);
        parcel.writeInt(fundQuoteBean.margin ? 1 : 0);
        parcel.writeString(fundQuoteBean.code);
        parcel.writeString(fundQuoteBean.abbrName);
        parcel.writeString(fundQuoteBean.chi_spell);
        parcel.writeInt(fundQuoteBean.is_stop);
        parcel.writeInt(fundQuoteBean.list_status);
        parcel.writeInt(fundQuoteBean.followed ? 1 : 0);
        parcel.writeInt(fundQuoteBean.symbol_stype);
        parcel.writeFloat(fundQuoteBean.volume);
        if (fundQuoteBean.alertSetBean == null) { parcel.writeInt(-1); } else {
            parcel.writeInt(1);
            writeAlertSetBean(fundQuoteBean.alertSetBean, parcel, flags);
        }
        parcel.writeFloat(fundQuoteBean.high);
        parcel.writeFloat(fundQuoteBean.current);
        parcel.writeFloat(fundQuoteBean.low);
        parcel.writeFloat(fundQuoteBean.percentage);
        parcel.writeString(fundQuoteBean.name);
        parcel.writeString(fundQuoteBean.symbol_type);
        parcel.writeLong(fundQuoteBean.id);
        parcel.writeFloat(fundQuoteBean.open);
    }

    /**
     * Write the information of the object out to the
     * {@link android.os.Parcel}.
     *
     * @param managersEntity The {@link ManagersEntity} that should be written to the {@link android.os.Parcel}
     * @param parcel         The {@link android.os.Parcel} to write
     *                       the object to
     * @param flags          The flags passed to {@link #writeToParcel(Parcel, int)}
     */
    private void writeManagersEntity(com.garretro.portfolio.bean.ManagersEntity managersEntity, Parcel parcel, int flags) {
        // Order avatar_sm, cp_rate, name, id, start_date matches readManagersEntity.
        parcel.writeString(managersEntity.avatar_sm);
        parcel.writeFloat(managersEntity.cp_rate);
        parcel.writeString(managersEntity.name);
        parcel.writeInt(managersEntity.id);
        parcel.writeString(managersEntity.start_date);
    }

    /**
     * Write the information of the object out to the
     * {@link android.os.Parcel}.
     *
     * @param alertSetBean The {@link AlertSetBean} that should be written to the {@link android.os.Parcel}
     * @param parcel       The {@link android.os.Parcel} to write
     *                     the object to
     * @param flags        The flags passed to {@link #writeToParcel(Parcel, int)}
     */
    private void writeAlertSetBean(com.garretro.portfolio.bean.AlertSetBean alertSetBean, Parcel parcel, int flags) {
        // Order matches readAlertSetBean: three floats and four ints interleaved.
        parcel.writeFloat(alertSetBean.stock_price_up);
        parcel.writeInt(alertSetBean.fund_net_value);
        parcel.writeInt(alertSetBean.stock_company_report);
        parcel.writeInt(alertSetBean.fund_year_yld);
        parcel.writeFloat(alertSetBean.stock_percentage);
        parcel.writeFloat(alertSetBean.stock_price_down);
        parcel.writeInt(alertSetBean.stock_company_research);
    }

    /**
     * 0 declares that the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped object, which is null when a null was wrapped or when the Parcel began
     * with -1; Parceler's ParcelWrapper interface uses this to hand back the plain bean.
     */
    @Override
    public FundManagerAssessWrap getParcel() {
        return fundManagerAssessWrap;
    }

    /**
     * Parcelable {@link android.os.Parcelable.Creator} that instantiates
     * FundManagerAssessWrap$$Parcelable objects.
     */
    private static final class ParcelableCreator implements Parcelable.Creator<FundManagerAssessWrap$$Parcelable> {
        /**
         * Android locates this creator through the public static CREATOR field to rebuild the
         * helper from a Parcel.
         */
        @Override
        public FundManagerAssessWrap$$Parcelable createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which reads the null marker and then the whole
            // graph.
            return new FundManagerAssessWrap$$Parcelable(parcel);
        }

        @Override
        public FundManagerAssessWrap$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the
            // Parcelable.Creator contract expects.
            return new FundManagerAssessWrap$$Parcelable[size];
        }
    }
}
