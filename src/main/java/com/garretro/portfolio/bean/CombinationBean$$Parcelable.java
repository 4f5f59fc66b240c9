/*
 * Turns a CombinationBean into a flat sequence of Parcel values and rebuilds it on the receiving
 * side. writeToParcel writes a presence marker and hands off to writeCombinationBean, which calls
 * writePortfolioAlertBean and writeUserEntity at fixed points. The Parcel constructor runs the
 * matching chain: readCombinationBean, readPortfolioAlertBean and readUserEntity. The only state
 * is the wrapped bean, which a constructor sets and getParcel returns. Nested objects and nullable
 * Integers use a -1 or 1 marker, while the two lists use a -1 or item count.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper that lets a CombinationBean be written to and rebuilt from an Android
 * Parcel. The Parcel holds no field names, so the read order must match the write order field for
 * field. Reordering, adding or removing a field on only one side shifts every later read.
 */
public class CombinationBean$$Parcelable implements Parcelable, ParcelWrapper<com.garretro.portfolio.bean.CombinationBean> {

    /**
     * Only the two constructors assign this field. It can be null, and both writeToParcel and
     * getParcel handle that case.
     */
    private com.garretro.portfolio.bean.CombinationBean combinationBean;

    /**
     * Rebuilds the bean from a Parcel laid out by writeToParcel. A leading -1 marker restores a
     * null bean.
     */
    public CombinationBean$$Parcelable(Parcel parcel) {
        // The marker int is consumed before any field, so readCombinationBean starts at
        // chng_pct_month. Only -1 means absent; writeToParcel writes 1 for a present bean.
        combinationBean = parcel.readInt() == -1 ? null : readCombinationBean(parcel);
    }

    /**
     * Keeps the given reference for writing. A null bean is accepted, and writeToParcel then
     * writes only the -1 marker.
     */
    public CombinationBean$$Parcelable(com.garretro.portfolio.bean.CombinationBean bean) {
        combinationBean = bean;
    }

    /**
     * Writes a presence marker first: -1 for a null bean, or 1 followed by every field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (combinationBean == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // flags is passed down unchanged. None of the nested writers writes anything based on
            // it.
            writeCombinationBean(combinationBean, parcel, flags);
        }
    }

    /**
     * Reads fields in exactly the order writeCombinationBean wrote them. CombinationBean.invested
     * is set by reflection. Every other
     * field is assigned directly, so those fields must stay visible to this package.
     */
    private com.garretro.portfolio.bean.CombinationBean readCombinationBean(Parcel parcel) {
        // Relies on CombinationBean's implicit no-argument constructor. Every field, including
        // invested, is then filled from the stream below.
        com.garretro.portfolio.bean.CombinationBean bean = new com.garretro.portfolio.bean.CombinationBean();
        // The read order follows writeCombinationBean line for line, not the declaration order in
        // CombinationBean. A new field has to be added at the same position in both methods.
        bean.chng_pct_month = parcel.readFloat();
        bean.netvalue = parcel.readFloat();
        // A negative count means the list was null when written. A count of 0 gives an empty list,
        // so null and empty stay distinct after the round trip.
        int dimensionCount = parcel.readInt();
        java.util.ArrayList<com.garretro.portfolio.bean.StrategyDimensionItem> dimensionList;
        if (dimensionCount < 0) {
            dimensionList = null;
        } else {
            dimensionList = new java.util.ArrayList<com.garretro.portfolio.bean.StrategyDimensionItem>();
            for (int i = 0; i < dimensionCount; i++) {
                // Each item comes back through Java serialization. The cast throws
                // ClassCastException if the stream holds some other type at this position.
                dimensionList.add(((com.garretro.portfolio.bean.StrategyDimensionItem)parcel.readSerializable()));
            }
        }
        bean.strategy_dimension = dimensionList;
        bean.discount_rate_buy = parcel.readFloat();
        bean.description = parcel.readString();
        bean.invest_strategy_url = parcel.readString();
        bean.invest_strategy_title = parcel.readString();
        bean.wisdom = parcel.readString();
        // readDouble pairs with writeDouble. Reading a double field with readFloat, or the
        // reverse, would misalign every value after it.
        bean.amount_max_buy = parcel.readDouble();
        bean.chng_pct_three_month = parcel.readFloat();
        bean.recommend_image_sm = parcel.readString();
        bean.ispublic = parcel.readString();
        bean.sortId = parcel.readInt();
        bean.investmentRisk = parcel.readInt();
        bean.div_type = parcel.readInt();
        // Uses the same scheme as strategy_dimension: -1 alone for null, otherwise the count
        // followed by that many serialized ExpectIncomeItem objects.
        int incomeCount = parcel.readInt();
        java.util.ArrayList<com.garretro.portfolio.bean.ExpectIncomeItem> incomeList;
        if (incomeCount < 0) {
            incomeList = null;
        } else {
            incomeList = new java.util.ArrayList<com.garretro.portfolio.bean.ExpectIncomeItem>();
            for (int i = 0; i < incomeCount; i++) {
                incomeList.add(((com.garretro.portfolio.bean.ExpectIncomeItem)parcel.readSerializable()));
            }
        }
        bean.expect_income = incomeList;
        bean.id = parcel.readString();
        bean.amount_min_buy = parcel.readDouble();
        bean.followerCount = parcel.readInt();
        // Booleans travel as ints: 1 reads as true, and any other value reads as false.
        bean.allowPositions = parcel.readInt() == 1;
        bean.latest_adjust_brief = parcel.readString();
        // -1 marks a null alertBean. Any other marker means the four alert fields follow.
        bean.alertBean = parcel.readInt() == -1 ? null : readPortfolioAlertBean(parcel);
        bean.allow_buy = parcel.readInt() == 1;
        bean.chng_pct_day = parcel.readFloat();
        bean.charge_mode = parcel.readInt();
        bean.cumulative = parcel.readFloat();
        bean.invest_strategy_point = parcel.readString();
        bean.chng_pct_week = parcel.readFloat();
        bean.followed = parcel.readInt() == 1;
        bean.fare_ratio_buy = parcel.readFloat();
        bean.allow_trade = parcel.readInt() == 1;
        bean.background_image = parcel.readString();
        bean.ispublics = parcel.readInt() == 1;
        bean.avatar_sm = parcel.readString();
        bean.createTime = parcel.readString();
        bean.tradedate = parcel.readString();
        bean.investment_risk_display = parcel.readString();
        bean.name = parcel.readString();
        bean.recommend_desc = parcel.readString();
        bean.is_rank = parcel.readString();
        bean.recommend_title = parcel.readString();
        bean.position = parcel.readInt();
        // Uses the same -1 or 1 marker as alertBean. readUserEntity then consumes a block of
        // variable length, because each of its two nullable Integers takes one or two ints.
        bean.user = parcel.readInt() == -1 ? null : readUserEntity(parcel);
        // The field name is passed as a string, so renaming invested in CombinationBean breaks
        // this only at run time. The compiler cannot catch it.
        InjectionUtil.setField(com.garretro.portfolio.bean.CombinationBean.class, bean, "invested", parcel.readInt() == 1);
        bean.wisdom_man = parcel.readString();
        bean.itemId = parcel.readString();
        bean.itemName = parcel.readString();
        bean.itemTixing = parcel.readInt() == 1;
        bean.itemDesc = parcel.readString();
        // itemSortId is the last value in the layout and pairs with the final writeLong in
        // writeCombinationBean.
        bean.itemSortId = parcel.readLong();
        return bean;
    }

    /**
     * The caller has already consumed the presence marker. This reads three floats and then one
     * int, in writePortfolioAlertBean's order.
     */
    private com.garretro.portfolio.bean.PortfolioAlertBean readPortfolioAlertBean(Parcel parcel) {
        com.garretro.portfolio.bean.PortfolioAlertBean alertBean = new com.garretro.portfolio.bean.PortfolioAlertBean();
        alertBean.portfolio_percentage = parcel.readFloat();
        alertBean.portfolio_price_up = parcel.readFloat();
        alertBean.portfolio_price_down = parcel.readFloat();
        alertBean.portfolio_adjust_alert = parcel.readInt();
        return alertBean;
    }

    /**
     * Mirrors writeUserEntity, and its field order must stay identical to it.
     */
    private com.garretro.portfolio.bean.UserEntity readUserEntity(Parcel parcel) {
        com.garretro.portfolio.bean.UserEntity userEntity = new com.garretro.portfolio.bean.UserEntity();
        userEntity.symbols_count = parcel.readInt();
        userEntity.friends_count = parcel.readInt();
        // A nullable Integer takes one marker int, followed by the value only when the marker is
        // non-negative. For example, -1 alone restores null, while 1 then 42 restores 42.
        userEntity.verified_status = parcel.readInt() < 0 ? null : parcel.readInt();
        userEntity.gender = parcel.readString();
        userEntity.city = parcel.readString();
        userEntity.description = parcel.readString();
        userEntity.chi_spell = parcel.readString();
        userEntity.chi_spell_all = parcel.readString();
        userEntity.avatar_md = parcel.readString();
        userEntity.avatar_xs = parcel.readString();
        userEntity.avatar_lg = parcel.readString();
        userEntity.province = parcel.readString();
        userEntity.verified_reason = parcel.readString();
        // id is a long on both sides. Switching either side to an int read or write would leave
        // four bytes out of step for every later field.
        userEntity.id = parcel.readLong();
        userEntity.date_joined = parcel.readString();
        userEntity.status_count = parcel.readInt();
        userEntity.mobile = parcel.readString();
        userEntity.verified = parcel.readInt() == 1;
        // The condition is evaluated first. The second readInt happens only when the marker is 0
        // or more, so a null takes exactly one int.
        userEntity.verified_type = parcel.readInt() < 0 ? null : parcel.readInt();
        userEntity.access_token = parcel.readString();
        userEntity.avatar_sm = parcel.readString();
        userEntity.portfolios_following_count = parcel.readInt();
        userEntity.isFirstRegister = parcel.readInt() == 1;
        userEntity.followed_by_count = parcel.readInt();
        userEntity.username = parcel.readString();
        userEntity.me_follow = parcel.readInt() == 1;
        return userEntity;
    }

    /**
     * The field order here defines the layout that readCombinationBean reads back.
     */
    private void writeCombinationBean(com.garretro.portfolio.bean.CombinationBean bean, Parcel parcel, int flags) {
        // Only values go into the Parcel, never names. Renaming a field leaves the layout
        // unchanged, but moving a line here or in readCombinationBean shifts every later read.
        parcel.writeFloat(bean.chng_pct_month);
        parcel.writeFloat(bean.netvalue);
        // A null list is written as a count of -1 with no items. Otherwise the count comes first,
        // then one serialized item for each entry. For two items that is 2, item, item.
        if (bean.strategy_dimension == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(bean.strategy_dimension.size());
            for (com.garretro.portfolio.bean.StrategyDimensionItem dimensionItem : bean.strategy_dimension) {
                // writeSerializable uses standard Java serialization for each item.
                // StrategyDimensionItem, and everything it references, must therefore be
                // serializable when the bean is written, or the write fails.
                parcel.writeSerializable(dimensionItem);
            }
        }
        parcel.writeFloat(bean.discount_rate_buy);
        parcel.writeString(bean.description);
        parcel.writeString(bean.invest_strategy_url);
        parcel.writeString(bean.invest_strategy_title);
        parcel.writeString(bean.wisdom);
        parcel.writeDouble(bean.amount_max_buy);
        parcel.writeFloat(bean.chng_pct_three_month);
        parcel.writeString(bean.recommend_image_sm);
        parcel.writeString(bean.ispublic);
        parcel.writeInt(bean.sortId);
        parcel.writeInt(bean.investmentRisk);
        parcel.writeInt(bean.div_type);
        // Uses the same count scheme as strategy_dimension. An empty list writes 0 and no items,
        // and reads back as an empty list rather than null.
        if (bean.expect_income == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(bean.expect_income.size());
            for (com.garretro.portfolio.bean.ExpectIncomeItem incomeItem : bean.expect_income) {
                parcel.writeSerializable(incomeItem);
            }
        }
        parcel.writeString(bean.id);
        parcel.writeDouble(bean.amount_min_buy);
        parcel.writeInt(bean.followerCount);
        parcel.writeInt(bean.allowPositions ? 1 : 0);
        parcel.writeString(bean.latest_adjust_brief);
        // The nested alert gets its own marker. For example, a present alert writes 1 followed by
        // three floats and an int, five values in all, while a null alert writes only -1.
        if (bean.alertBean == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writePortfolioAlertBean(bean.alertBean, parcel, flags);
        }
        parcel.writeInt(bean.allow_buy ? 1 : 0);
        parcel.writeFloat(bean.chng_pct_day);
        parcel.writeInt(bean.charge_mode);
        parcel.writeFloat(bean.cumulative);
        parcel.writeString(bean.invest_strategy_point);
        parcel.writeFloat(bean.chng_pct_week);
        parcel.writeInt(bean.followed ? 1 : 0);
        parcel.writeFloat(bean.fare_ratio_buy);
        parcel.writeInt(bean.allow_trade ? 1 : 0);
        parcel.writeString(bean.background_image);
        parcel.writeInt(bean.ispublics ? 1 : 0);
        parcel.writeString(bean.avatar_sm);
        parcel.writeString(bean.createTime);
        parcel.writeString(bean.tradedate);
        parcel.writeString(bean.investment_risk_display);
        parcel.writeString(bean.name);
        parcel.writeString(bean.recommend_desc);
        parcel.writeString(bean.is_rank);
        parcel.writeString(bean.recommend_title);
        parcel.writeInt(bean.position);
        // user is the last nested object. Its marker comes before the block written by
        // writeUserEntity, which ends with me_follow.
        if (bean.user == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeUserEntity(bean.user, parcel, flags);
        }
        // invested is read by reflection from CombinationBean and written as 1 or 0.
        parcel.writeInt(InjectionUtil.getField(java.lang.Boolean.TYPE, com.garretro.portfolio.bean.CombinationBean.class, bean, "invested").booleanValue() ? 1 : 0);
        parcel.writeString(bean.wisdom_man);
        parcel.writeString(bean.itemId);
        parcel.writeString(bean.itemName);
        parcel.writeInt(bean.itemTixing ? 1 : 0);
        parcel.writeString(bean.itemDesc);
        parcel.writeLong(bean.itemSortId);
    }

    /**
     * Writes no presence marker of its own, because the caller writes it first.
     */
    private void writePortfolioAlertBean(com.garretro.portfolio.bean.PortfolioAlertBean alertBean, Parcel parcel, int flags) {
        parcel.writeFloat(alertBean.portfolio_percentage);
        parcel.writeFloat(alertBean.portfolio_price_up);
        parcel.writeFloat(alertBean.portfolio_price_down);
        // The int goes after the three floats, matching the last read in readPortfolioAlertBean.
        parcel.writeInt(alertBean.portfolio_adjust_alert);
    }

    /**
     * verified_status and verified_type each take two ints when non-null (1, then the value) and a
     * single -1 when null.
     */
    private void writeUserEntity(com.garretro.portfolio.bean.UserEntity userEntity, Parcel parcel, int flags) {
        parcel.writeInt(userEntity.symbols_count);
        parcel.writeInt(userEntity.friends_count);
        if (userEntity.verified_status == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(userEntity.verified_status);
        }
        parcel.writeString(userEntity.gender);
        parcel.writeString(userEntity.city);
        parcel.writeString(userEntity.description);
        parcel.writeString(userEntity.chi_spell);
        parcel.writeString(userEntity.chi_spell_all);
        parcel.writeString(userEntity.avatar_md);
        parcel.writeString(userEntity.avatar_xs);
        parcel.writeString(userEntity.avatar_lg);
        parcel.writeString(userEntity.province);
        parcel.writeString(userEntity.verified_reason);
        parcel.writeLong(userEntity.id);
        parcel.writeString(userEntity.date_joined);
        parcel.writeInt(userEntity.status_count);
        parcel.writeString(userEntity.mobile);
        parcel.writeInt(userEntity.verified ? 1 : 0);
        if (userEntity.verified_type == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(userEntity.verified_type);
        }
        parcel.writeString(userEntity.access_token);
        parcel.writeString(userEntity.avatar_sm);
        parcel.writeInt(userEntity.portfolios_following_count);
        parcel.writeInt(userEntity.isFirstRegister ? 1 : 0);
        parcel.writeInt(userEntity.followed_by_count);
        parcel.writeString(userEntity.username);
        parcel.writeInt(userEntity.me_follow ? 1 : 0);
    }

    /**
     * Returning 0 declares that the written content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped bean. It is null when a null bean was wrapped or read back.
     */
    @Override
    public com.garretro.portfolio.bean.CombinationBean getParcel() {
        return combinationBean;
    }

    /**
     * Android finds this field by name to unparcel the wrapper, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Parcelable.Creator<CombinationBean$$Parcelable> CREATOR = new Parcelable.Creator<CombinationBean$$Parcelable>() {
        @Override
        public CombinationBean$$Parcelable createFromParcel(Parcel parcel) {
            // Android calls this with the Parcel positioned at the presence marker that
            // writeToParcel wrote first.
            return new CombinationBean$$Parcelable(parcel);
        }

        @Override
        public CombinationBean$$Parcelable[] newArray(int size) {
            // Only allocates the array. Every slot starts as null.
            return new CombinationBean$$Parcelable[size];
        }
    };
}
