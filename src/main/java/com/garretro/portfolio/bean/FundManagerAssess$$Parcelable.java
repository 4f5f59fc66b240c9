/*
 * Flattens a FundManagerAssess, together with the tag list, quote beans, manager entries and alert
 * settings it holds, into an Android Parcel and rebuilds it from one. Writing runs from
 * writeToParcel through writeFundManagerAssess into one helper per nested type, and reading
 * mirrors it from the Parcel constructor through readFundManagerAssess and matching read helpers.
 * A Parcel carries no field names, so each reader must consume exactly the values, types and order
 * its writer produced. Fields the code cannot reach directly are read and set through the
 * org.parceler InjectionUtil helpers by field name. The wrapper holds one object, which callers
 * get back through getParcel.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Wraps one FundManagerAssess so it can travel in a Bundle or Intent. It also implements
 * ParcelWrapper, so org.parceler code can get the wrapped bean back without knowing this class.
 */
public class FundManagerAssess$$Parcelable implements Parcelable, ParcelWrapper<FundManagerAssess> {

	/**
	 * The only state in the wrapper and may be null. The null case is kept across a round trip by
	 * the leading -1 marker.
	 */
	private FundManagerAssess fundManagerAssess;

	/**
	 * Stores the given reference as it is and does not copy it. A null argument is accepted and
	 * later written as the single -1 marker.
	 */
	public FundManagerAssess$$Parcelable(FundManagerAssess assess) {
		fundManagerAssess = assess;
	}

	/**
	 * Returns 0 because nothing written here is a file descriptor or needs special handling by the
	 * receiver.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Entry point Android calls to flatten the wrapper. It writes a presence marker first so the
	 * Parcel constructor can tell a null bean from a present one before reading any fields.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// -1 marks a null value, 1 a present one
		if (fundManagerAssess == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeFundManagerAssess(fundManagerAssess, parcel, flags);
		}
	}

	/**
	 * Writes every field of the bean in one fixed sequence that readFundManagerAssess must consume
	 * in the same order and with the same types. Adding, removing or reordering a write here
	 * without the matching change there shifts every later value and corrupts the rebuilt object.
	 */
	private void writeFundManagerAssess(com.garretro.portfolio.bean.FundManagerAssess assess, android.os.Parcel parcel, int flags) {
		// The field is read by name through InjectionUtil with FundManagerAssess.class as the
		// declaring class. Most other reflective reads name FundManagerBean.class, because the
		// field lookup must use the class that declares the field.
		parcel.writeString((String) InjectionUtil.getField(String.class, com.garretro.portfolio.bean.FundManagerAssess.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "resume"));
		parcel.writeInt((int) InjectionUtil.getField(int.class, com.garretro.portfolio.bean.FundManagerAssess.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "manager_type"));
		// Fields the code can reach directly are read without reflection. The casts only restate
		// the declared type, and they fix whether writeFloat, writeString or writeInt is used,
		// which the reader must match.
		parcel.writeFloat((float) assess.index_rate_twyear);
		parcel.writeFloat((float) InjectionUtil.getField(float.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "profitability"));
		parcel.writeString((String) InjectionUtil.getField(String.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "index_rank_tyear"));
		parcel.writeString((String) assess.recommend_percent_display);
		parcel.writeString((String) InjectionUtil.getField(String.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "index_rank_year"));
		parcel.writeString((String) assess.index_rate_month);
		parcel.writeString((String) assess.work_seniority);
		parcel.writeFloat((float) InjectionUtil.getField(float.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "bear_market"));
		parcel.writeFloat((float) InjectionUtil.getField(float.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "anti_risk"));
		parcel.writeString((String) assess.win_rate_tyear);
		parcel.writeInt((int) assess.id);
		parcel.writeFloat((float) InjectionUtil.getField(float.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "stability"));
		parcel.writeFloat((float) InjectionUtil.getField(float.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "bull_market"));
		parcel.writeFloat((float) assess.win_rate_season);
		parcel.writeInt((int) InjectionUtil.getField(int.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "good_at_type"));
		parcel.writeString((String) InjectionUtil.getField(String.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "latest_view"));
		parcel.writeInt((int) InjectionUtil.getField(int.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "fund_total"));
		parcel.writeFloat((float) assess.index_rate_week);
		parcel.writeString((String) assess.win_rate_year);
		// A null list is written as a count of -1. Readers test for a count below zero, so an
		// empty list, written as count 0, comes back as an empty list and not as null.
		if (InjectionUtil.getField(java.util.ArrayList.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "tags") == null) {
			parcel.writeInt(-1);
		} else {
			// The element count goes ahead of the elements so the reader knows how many loop
			// passes to make. For example, tags of [tagA, null] write 2, then 1 followed by tagA's
			// five values, then -1.
			parcel.writeInt(InjectionUtil.getField(java.util.ArrayList.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "tags").size());
			// Each element gets its own presence marker, so null entries inside the list survive
			// the round trip in their original positions.
			for (com.garretro.portfolio.bean.TagBean tagBean : (java.util.ArrayList<com.garretro.portfolio.bean.TagBean>) InjectionUtil.getField(java.util.ArrayList.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "tags")) {
				if (tagBean == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writeTagBean(tagBean, parcel, flags);
				}
			}
		}
		parcel.writeFloat((float) InjectionUtil.getField(float.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "ability_avg"));
		// A boolean is stored as an int, 1 for true and 0 for false. The reader treats only 1 as
		// true.
		parcel.writeInt((int) ((boolean) InjectionUtil.getField(boolean.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "following") ? 1 : 0));
		parcel.writeString((String) assess.name);
		parcel.writeString((String) assess.recommend_desc);
		parcel.writeString((String) InjectionUtil.getField(String.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "index_rank_month"));
		parcel.writeString((String) assess.recommend_percent_value);
		parcel.writeFloat((float) InjectionUtil.getField(float.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "seesawing_market"));
		parcel.writeFloat((float) assess.win_rate_day);
		parcel.writeFloat((float) assess.win_rate_twyear);
		parcel.writeFloat((float) assess.win_rate_six_month);
		parcel.writeFloat((float) assess.index_rate_six_month);
		parcel.writeString((String) InjectionUtil.getField(String.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "rate_date"));
		parcel.writeString((String) assess.fund_company);
		parcel.writeString((String) assess.avatar_md);
		parcel.writeString((String) assess.avatar_xs);
		parcel.writeString((String) assess.avatar_lg);
		parcel.writeFloat((float) InjectionUtil.getField(float.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "market_avg"));
		// The same FundQuoteBean layout is used for this field and for recommend_fund below. Both
		// go through writeFundQuoteBean, each preceded by its own -1 or 1 marker.
		if (InjectionUtil.getField(com.garretro.portfolio.bean.FundQuoteBean.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "best_selling_fund") == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeFundQuoteBean(InjectionUtil.getField(com.garretro.portfolio.bean.FundQuoteBean.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "best_selling_fund"), parcel, flags);
		}
		parcel.writeString((String) assess.index_rate_tyear);
		parcel.writeFloat((float) assess.index_rate_season);
		parcel.writeString((String) assess.index_rate_year);
		parcel.writeString((String) assess.win_rate_week);
		// This field is reached directly, unlike best_selling_fund, but it uses the same
		// marker-then-body layout.
		if (assess.recommend_fund == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeFundQuoteBean(assess.recommend_fund, parcel, flags);
		}
		parcel.writeFloat((float) assess.index_rate_all);
		// Same count-then-marked-elements layout as tags, with each present QuotesBean written by
		// writeQuotesBean.
		if (InjectionUtil.getField(java.util.ArrayList.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "hold_symbols") == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(InjectionUtil.getField(java.util.ArrayList.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "hold_symbols").size());
			for (com.garretro.portfolio.bean.QuotesBean quotesBean : (java.util.ArrayList<com.garretro.portfolio.bean.QuotesBean>) InjectionUtil.getField(java.util.ArrayList.class, com.garretro.portfolio.bean.FundManagerBean.class, (com.garretro.portfolio.bean.FundManagerAssess) assess, "hold_symbols")) {
				if (quotesBean == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writeQuotesBean(quotesBean, parcel, flags);
				}
			}
		}
		// The last four values close the bean's layout. Anything appended here must also be read
		// at the end of readFundManagerAssess, after win_rate_month.
		parcel.writeFloat((float) assess.index_rate_day);
		parcel.writeString((String) assess.avatar_sm);
		parcel.writeString((String) assess.recommend_title);
		parcel.writeString((String) assess.win_rate_month);
	}

	/**
	 * Writes the five TagBean fields through reflection in the order readTagBean reads them:
	 * string, string, int, string, int.
	 */
	private void writeTagBean(com.garretro.portfolio.bean.TagBean tagBean, android.os.Parcel parcel, int flags) {
		parcel.writeString((String) InjectionUtil.getField(String.class, com.garretro.portfolio.bean.TagBean.class, (com.garretro.portfolio.bean.TagBean) tagBean, "color"));
		parcel.writeString((String) InjectionUtil.getField(String.class, com.garretro.portfolio.bean.TagBean.class, (com.garretro.portfolio.bean.TagBean) tagBean, "name"));
		parcel.writeInt((int) InjectionUtil.getField(int.class, com.garretro.portfolio.bean.TagBean.class, (com.garretro.portfolio.bean.TagBean) tagBean, "weight"));
		parcel.writeString((String) InjectionUtil.getField(String.class, com.garretro.portfolio.bean.TagBean.class, (com.garretro.portfolio.bean.TagBean) tagBean, "id"));
		parcel.writeInt((int) InjectionUtil.getField(int.class, com.garretro.portfolio.bean.TagBean.class, (com.garretro.portfolio.bean.TagBean) tagBean, "position"));
	}

	/**
	 * Writes a FundQuoteBean, including its nested manager list and alert settings. It is shared
	 * by best_selling_fund and recommend_fund, so a layout change here affects both and must be
	 * matched in readFundQuoteBean.
	 */
	private void writeFundQuoteBean(com.garretro.portfolio.bean.FundQuoteBean fundQuoteBean, android.os.Parcel parcel, int flags) {
		// Some amounts and ratios are written as doubles and others as floats. Each reader call
		// must use the same width, or the bytes that follow are misread.
		parcel.writeDouble((double) fundQuoteBean.fare_ratio_sell);
		parcel.writeString((String) fundQuoteBean.recommend_percent_display);
		parcel.writeFloat((float) fundQuoteBean.percent_season);
		parcel.writeFloat((float) fundQuoteBean.percent_day);
		parcel.writeFloat((float) fundQuoteBean.percent_month);
		// Written as 1 or 0, and read back as true only when the int equals 1.
		parcel.writeInt((int) (fundQuoteBean.allow_sell ? 1 : 0));
		parcel.writeDouble((double) fundQuoteBean.amount_max_buy);
		parcel.writeInt((int) (fundQuoteBean.isFundPortfolio ? 1 : 0));
		parcel.writeFloat((float) fundQuoteBean.year_yld);
		parcel.writeFloat((float) fundQuoteBean.net_value);
		parcel.writeFloat((float) fundQuoteBean.service_fare);
		parcel.writeString((String) fundQuoteBean.detail_info_title);
		parcel.writeString((String) fundQuoteBean.asset_conf_enddate);
		parcel.writeInt((int) fundQuoteBean.div_type);
		parcel.writeFloat((float) fundQuoteBean.manage_fare);
		parcel.writeFloat((float) fundQuoteBean.year_yld_avg_month);
		parcel.writeInt((int) (fundQuoteBean.allow_buy ? 1 : 0));
		parcel.writeFloat((float) fundQuoteBean.chng_pct_day);
		parcel.writeInt((int) fundQuoteBean.investment_risk);
		parcel.writeInt((int) fundQuoteBean.charge_mode);
		parcel.writeString((String) fundQuoteBean.company_csname);
		parcel.writeString((String) fundQuoteBean.statuses_publish_at);
		parcel.writeFloat((float) fundQuoteBean.net_cumulative);
		parcel.writeFloat((float) fundQuoteBean.fare_ratio_buy);
		// percent_year is compared with null, so it can be absent. It gets its own marker: -1
		// alone when null, or 1 followed by the float value.
		if (fundQuoteBean.percent_year == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeFloat((float) fundQuoteBean.percent_year);
		}
		parcel.writeFloat((float) fundQuoteBean.trusteeship_fare);
		parcel.writeInt((int) (fundQuoteBean.allow_trade ? 1 : 0));
		parcel.writeString((String) fundQuoteBean.end_shares);
		parcel.writeString((String) fundQuoteBean.recommend_desc);
		parcel.writeFloat((float) fundQuoteBean.recommend_percent_value);
		parcel.writeFloat((float) fundQuoteBean.tenthou_unit_incm_avg_month);
		// Same null-list and per-element marker layout as the tag list, using writeManagersEntity
		// for present entries.
		if (fundQuoteBean.managers == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(fundQuoteBean.managers.size());
			for (com.garretro.portfolio.bean.ManagersEntity managersEntity : fundQuoteBean.managers) {
				if (managersEntity == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writeManagersEntity(managersEntity, parcel, flags);
				}
			}
		}
		// From here the writes continue with the remaining scalar fields. The reader picks these
		// up only after it has consumed every manager entry.
		parcel.writeInt((int) fundQuoteBean.t_days_sell);
		parcel.writeFloat((float) fundQuoteBean.discount_rate_buy);
		parcel.writeFloat((float) fundQuoteBean.percent_tyear);
		parcel.writeString((String) fundQuoteBean.description);
		parcel.writeString((String) fundQuoteBean.created_at);
		parcel.writeFloat((float) fundQuoteBean.tenthou_unit_incm);
		parcel.writeString((String) fundQuoteBean.mana_name);
		parcel.writeFloat((float) fundQuoteBean.end_asset);
		parcel.writeInt((int) (fundQuoteBean.is_bao ? 1 : 0));
		parcel.writeInt((int) fundQuoteBean.trade_status);
		parcel.writeFloat((float) fundQuoteBean.last_net_value);
		parcel.writeInt((int) fundQuoteBean.company);
		parcel.writeDouble((double) fundQuoteBean.amount_min_buy);
		parcel.writeString((String) fundQuoteBean.shares_max_sell);
		parcel.writeString((String) fundQuoteBean.estab_date);
		parcel.writeFloat((float) fundQuoteBean.change);
		parcel.writeDouble((double) fundQuoteBean.amount_fixed_min);
		parcel.writeDouble((double) fundQuoteBean.discount_rate_sell);
		parcel.writeFloat((float) fundQuoteBean.percent_week);
		parcel.writeInt((int) (fundQuoteBean.allow_fixed ? 1 : 0));
		parcel.writeString((String) fundQuoteBean.tradedate);
		parcel.writeDouble((double) fundQuoteBean.amount_fixed_max);
		parcel.writeString((String) fundQuoteBean.shares_min_sell);
		parcel.writeString((String) fundQuoteBean.shares_min);
		parcel.writeFloat((float) fundQuoteBean.percent_six_month);
		parcel.writeString((String) fundQuoteBean.trup_name);
		// The fields from symbol through open follow the same order as writeQuotesBean, so both
		// quote types share one tail layout, including the nested alert settings.
		parcel.writeString((String) fundQuoteBean.symbol);
		parcel.writeString((String) fundQuoteBean.server_time);
		parcel.writeFloat((float) fundQuoteBean.amount);
		parcel.writeInt((int) (fundQuoteBean.margin ? 1 : 0));
		parcel.writeString((String) fundQuoteBean.code);
		parcel.writeString((String) fundQuoteBean.abbrName);
		parcel.writeString((String) fundQuoteBean.chi_spell);
		parcel.writeInt((int) fundQuoteBean.is_stop);
		parcel.writeInt((int) fundQuoteBean.list_status);
		parcel.writeInt((int) (fundQuoteBean.followed ? 1 : 0));
		parcel.writeInt((int) fundQuoteBean.symbol_stype);
		parcel.writeFloat((float) fundQuoteBean.volume);
		// The alert settings are optional. Only -1 is treated as null on read, and 1 means
		// writeAlertSetBean's seven values follow.
		if (fundQuoteBean.alertSetBean == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeAlertSetBean(fundQuoteBean.alertSetBean, parcel, flags);
		}
		parcel.writeFloat((float) fundQuoteBean.high);
		parcel.writeFloat((float) fundQuoteBean.current);
		parcel.writeFloat((float) fundQuoteBean.low);
		parcel.writeFloat((float) fundQuoteBean.percentage);
		parcel.writeString((String) fundQuoteBean.name);
		parcel.writeString((String) fundQuoteBean.symbol_type);
		// The quote id is written as a long, while ManagersEntity and FundManagerAssess ids use
		// writeInt. The reader must use readLong here to stay aligned.
		parcel.writeLong((long) fundQuoteBean.id);
		parcel.writeFloat((float) fundQuoteBean.open);
	}

	/**
	 * Writes five manager fields directly in the order readManagersEntity reads them: string,
	 * float, string, int, string.
	 */
	private void writeManagersEntity(com.garretro.portfolio.bean.ManagersEntity managersEntity, android.os.Parcel parcel, int flags) {
		parcel.writeString((String) managersEntity.avatar_sm);
		parcel.writeFloat((float) managersEntity.cp_rate);
		parcel.writeString((String) managersEntity.name);
		parcel.writeInt((int) managersEntity.id);
		parcel.writeString((String) managersEntity.start_date);
	}

	/**
	 * Writes seven alert values, mixing floats and ints. It is used by both writeFundQuoteBean and
	 * writeQuotesBean, so both readers depend on this exact order.
	 */
	private void writeAlertSetBean(com.garretro.portfolio.bean.AlertSetBean alertSetBean, android.os.Parcel parcel, int flags) {
		parcel.writeFloat((float) alertSetBean.stock_price_up);
		parcel.writeInt((int) alertSetBean.fund_net_value);
		parcel.writeInt((int) alertSetBean.stock_company_report);
		parcel.writeInt((int) alertSetBean.fund_year_yld);
		parcel.writeFloat((float) alertSetBean.stock_percentage);
		parcel.writeFloat((float) alertSetBean.stock_price_down);
		parcel.writeInt((int) alertSetBean.stock_company_research);
	}

	/**
	 * Writes the quote fields in the same sequence as the tail of writeFundQuoteBean, with the
	 * optional alert settings marked -1 or 1 in the middle.
	 */
	private void writeQuotesBean(com.garretro.portfolio.bean.QuotesBean quotesBean, android.os.Parcel parcel, int flags) {
		parcel.writeString((String) quotesBean.symbol);
		parcel.writeString((String) quotesBean.server_time);
		parcel.writeFloat((float) quotesBean.amount);
		parcel.writeInt((int) (quotesBean.margin ? 1 : 0));
		parcel.writeString((String) quotesBean.code);
		parcel.writeString((String) quotesBean.abbrName);
		parcel.writeString((String) quotesBean.chi_spell);
		parcel.writeInt((int) quotesBean.is_stop);
		parcel.writeInt((int) quotesBean.list_status);
		parcel.writeInt((int) (quotesBean.followed ? 1 : 0));
		parcel.writeInt((int) quotesBean.symbol_stype);
		parcel.writeFloat((float) quotesBean.volume);
		if (quotesBean.alertSetBean == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeAlertSetBean(quotesBean.alertSetBean, parcel, flags);
		}
		parcel.writeFloat((float) quotesBean.high);
		parcel.writeFloat((float) quotesBean.current);
		parcel.writeFloat((float) quotesBean.low);
		parcel.writeFloat((float) quotesBean.percentage);
		parcel.writeString((String) quotesBean.name);
		parcel.writeString((String) quotesBean.symbol_type);
		parcel.writeLong((long) quotesBean.id);
		parcel.writeFloat((float) quotesBean.open);
	}

	/**
	 * Rebuilds the wrapper from a Parcel produced by writeToParcel. The Parcel's read position
	 * must sit at the start of this wrapper's data.
	 */
	@SuppressWarnings({ "unchecked", })
	public FundManagerAssess$$Parcelable(android.os.Parcel parcel) {
		// Only an exact -1 means null. Any other marker value is treated as a present bean and
		// leads into a full field read.
		boolean isNull = parcel.readInt() == -1;
		if (isNull) {
			fundManagerAssess = null;
		} else {
			com.garretro.portfolio.bean.FundManagerAssess assess;
			assess = readFundManagerAssess(parcel);
			fundManagerAssess = assess;
		}
	}

	/**
	 * Creates a fresh bean and fills it by consuming values in exactly the order
	 * writeFundManagerAssess produced them. Each read advances the Parcel, so a single mismatch
	 * misaligns every later field.
	 */
	@SuppressWarnings({ "unchecked", })
	private com.garretro.portfolio.bean.FundManagerAssess readFundManagerAssess(android.os.Parcel parcel) {
		com.garretro.portfolio.bean.FundManagerAssess assess;
		// Needs a no-argument constructor. Fields are assigned after construction, so the
		// assignments below overwrite whatever defaults the constructor sets.
		assess = new com.garretro.portfolio.bean.FundManagerAssess();
		// Reflective set by field name, naming the same declaring class used when the field was
		// written.
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerAssess.class, assess, "resume", ((java.lang.String) parcel.readString()));
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerAssess.class, assess, "manager_type", ((int) parcel.readInt()));
		assess.index_rate_twyear = ((float) parcel.readFloat());
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "profitability", ((float) parcel.readFloat()));
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "index_rank_tyear", ((java.lang.String) parcel.readString()));
		assess.recommend_percent_display = ((java.lang.String) parcel.readString());
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "index_rank_year", ((java.lang.String) parcel.readString()));
		assess.index_rate_month = ((java.lang.String) parcel.readString());
		assess.work_seniority = ((java.lang.String) parcel.readString());
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "bear_market", ((float) parcel.readFloat()));
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "anti_risk", ((float) parcel.readFloat()));
		assess.win_rate_tyear = ((java.lang.String) parcel.readString());
		assess.id = ((int) parcel.readInt());
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "stability", ((float) parcel.readFloat()));
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "bull_market", ((float) parcel.readFloat()));
		assess.win_rate_season = ((float) parcel.readFloat());
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "good_at_type", ((int) parcel.readInt()));
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "latest_view", ((java.lang.String) parcel.readString()));
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "fund_total", ((int) parcel.readInt()));
		assess.index_rate_week = ((float) parcel.readFloat());
		assess.win_rate_year = ((java.lang.String) parcel.readString());
		java.util.ArrayList<com.garretro.portfolio.bean.TagBean> tags;
		// A negative count stands for a null list. For zero or more, that many marked elements
		// follow, so a count of 2 always consumes two markers.
		int tagCount = parcel.readInt();
		if (tagCount < 0) {
			tags = null;
		} else {
			tags = new java.util.ArrayList<com.garretro.portfolio.bean.TagBean>();
			for (int i = 0; i < tagCount; i++) {
				com.garretro.portfolio.bean.TagBean tagBean;
				// An element whose marker is -1 is added as null rather than skipped, which keeps
				// list positions the same as when written.
				boolean tagIsNull = parcel.readInt() == -1;
				if (tagIsNull) {
					tagBean = null;
				} else {
					tagBean = readTagBean(parcel);
				}
				tags.add(tagBean);
			}
		}
		// The list is assigned only after all its elements have been read, so the field never
		// holds a partly filled list.
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "tags", tags);
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "ability_avg", ((float) parcel.readFloat()));
		// Rebuilds the boolean from its 1 or 0 int. A stored 1 gives true and 0 gives false.
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "following", ((boolean) (parcel.readInt() == 1)));
		assess.name = ((java.lang.String) parcel.readString());
		assess.recommend_desc = ((java.lang.String) parcel.readString());
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "index_rank_month", ((java.lang.String) parcel.readString()));
		assess.recommend_percent_value = ((java.lang.String) parcel.readString());
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "seesawing_market", ((float) parcel.readFloat()));
		assess.win_rate_day = ((float) parcel.readFloat());
		assess.win_rate_twyear = ((float) parcel.readFloat());
		assess.win_rate_six_month = ((float) parcel.readFloat());
		assess.index_rate_six_month = ((float) parcel.readFloat());
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "rate_date", ((java.lang.String) parcel.readString()));
		assess.fund_company = ((java.lang.String) parcel.readString());
		assess.avatar_md = ((java.lang.String) parcel.readString());
		assess.avatar_xs = ((java.lang.String) parcel.readString());
		assess.avatar_lg = ((java.lang.String) parcel.readString());
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "market_avg", ((float) parcel.readFloat()));
		com.garretro.portfolio.bean.FundQuoteBean bestSellingFund;
		// Reads the marker for best_selling_fund. When it is present, readFundQuoteBean consumes
		// the whole nested layout, managers and alert settings included, before the next field.
		boolean bestSellingFundIsNull = parcel.readInt() == -1;
		if (bestSellingFundIsNull) {
			bestSellingFund = null;
		} else {
			bestSellingFund = readFundQuoteBean(parcel);
		}
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "best_selling_fund", bestSellingFund);
		assess.index_rate_tyear = ((java.lang.String) parcel.readString());
		assess.index_rate_season = ((float) parcel.readFloat());
		assess.index_rate_year = ((java.lang.String) parcel.readString());
		assess.win_rate_week = ((java.lang.String) parcel.readString());
		com.garretro.portfolio.bean.FundQuoteBean recommendFund;
		// Same marker check for recommend_fund, which shares the FundQuoteBean layout with
		// best_selling_fund.
		boolean recommendFundIsNull = parcel.readInt() == -1;
		if (recommendFundIsNull) {
			recommendFund = null;
		} else {
			recommendFund = readFundQuoteBean(parcel);
		}
		assess.recommend_fund = recommendFund;
		assess.index_rate_all = ((float) parcel.readFloat());
		java.util.ArrayList<com.garretro.portfolio.bean.QuotesBean> holdSymbols;
		// Same negative-means-null count rule as tags, with each present element rebuilt by
		// readQuotesBean.
		int holdSymbolCount = parcel.readInt();
		if (holdSymbolCount < 0) {
			holdSymbols = null;
		} else {
			holdSymbols = new java.util.ArrayList<com.garretro.portfolio.bean.QuotesBean>();
			for (int i = 0; i < holdSymbolCount; i++) {
				com.garretro.portfolio.bean.QuotesBean quotesBean;
				boolean quotesBeanIsNull = parcel.readInt() == -1;
				if (quotesBeanIsNull) {
					quotesBean = null;
				} else {
					quotesBean = readQuotesBean(parcel);
				}
				holdSymbols.add(quotesBean);
			}
		}
		InjectionUtil.setField(com.garretro.portfolio.bean.FundManagerBean.class, assess, "hold_symbols", holdSymbols);
		assess.index_rate_day = ((float) parcel.readFloat());
		assess.avatar_sm = ((java.lang.String) parcel.readString());
		assess.recommend_title = ((java.lang.String) parcel.readString());
		assess.win_rate_month = ((java.lang.String) parcel.readString());
		// By now every value writeFundManagerAssess produced has been consumed, which leaves the
		// Parcel positioned just past this bean's data.
		return assess;
	}

	/**
	 * Mirrors writeTagBean, reading back color, name, weight, id and position through reflection
	 * in the same order.
	 */
	@SuppressWarnings({ "unchecked", })
	private com.garretro.portfolio.bean.TagBean readTagBean(android.os.Parcel parcel) {
		com.garretro.portfolio.bean.TagBean tagBean;
		tagBean = new com.garretro.portfolio.bean.TagBean();
		InjectionUtil.setField(com.garretro.portfolio.bean.TagBean.class, tagBean, "color", ((java.lang.String) parcel.readString()));
		InjectionUtil.setField(com.garretro.portfolio.bean.TagBean.class, tagBean, "name", ((java.lang.String) parcel.readString()));
		InjectionUtil.setField(com.garretro.portfolio.bean.TagBean.class, tagBean, "weight", ((int) parcel.readInt()));
		InjectionUtil.setField(com.garretro.portfolio.bean.TagBean.class, tagBean, "id", ((java.lang.String) parcel.readString()));
		InjectionUtil.setField(com.garretro.portfolio.bean.TagBean.class, tagBean, "position", ((int) parcel.readInt()));
		return tagBean;
	}

	/**
	 * Mirrors writeFundQuoteBean field by field and uses the same read width, double or float, for
	 * each value.
	 */
	@SuppressWarnings({ "unchecked", })
	private com.garretro.portfolio.bean.FundQuoteBean readFundQuoteBean(android.os.Parcel parcel) {
		com.garretro.portfolio.bean.FundQuoteBean fundQuoteBean;
		fundQuoteBean = new com.garretro.portfolio.bean.FundQuoteBean();
		fundQuoteBean.fare_ratio_sell = ((double) parcel.readDouble());
		fundQuoteBean.recommend_percent_display = ((java.lang.String) parcel.readString());
		fundQuoteBean.percent_season = ((float) parcel.readFloat());
		fundQuoteBean.percent_day = ((float) parcel.readFloat());
		fundQuoteBean.percent_month = ((float) parcel.readFloat());
		fundQuoteBean.allow_sell = ((boolean) (parcel.readInt() == 1));
		fundQuoteBean.amount_max_buy = ((double) parcel.readDouble());
		fundQuoteBean.isFundPortfolio = ((boolean) (parcel.readInt() == 1));
		fundQuoteBean.year_yld = ((float) parcel.readFloat());
		fundQuoteBean.net_value = ((float) parcel.readFloat());
		fundQuoteBean.service_fare = ((float) parcel.readFloat());
		fundQuoteBean.detail_info_title = ((java.lang.String) parcel.readString());
		fundQuoteBean.asset_conf_enddate = ((java.lang.String) parcel.readString());
		fundQuoteBean.div_type = ((int) parcel.readInt());
		fundQuoteBean.manage_fare = ((float) parcel.readFloat());
		fundQuoteBean.year_yld_avg_month = ((float) parcel.readFloat());
		fundQuoteBean.allow_buy = ((boolean) (parcel.readInt() == 1));
		fundQuoteBean.chng_pct_day = ((float) parcel.readFloat());
		fundQuoteBean.investment_risk = ((int) parcel.readInt());
		fundQuoteBean.charge_mode = ((int) parcel.readInt());
		fundQuoteBean.company_csname = ((java.lang.String) parcel.readString());
		fundQuoteBean.statuses_publish_at = ((java.lang.String) parcel.readString());
		fundQuoteBean.net_cumulative = ((float) parcel.readFloat());
		fundQuoteBean.fare_ratio_buy = ((float) parcel.readFloat());
		// Reads percent_year's own marker: a negative value leaves it null, and otherwise one
		// float follows.
		int percentYearFlag = parcel.readInt();
		if (percentYearFlag < 0) {
			fundQuoteBean.percent_year = null;
		} else {
			// Reached only when the marker is not negative. The float is stored in the nullable
			// percent_year field.
			fundQuoteBean.percent_year = parcel.readFloat();
		}
		fundQuoteBean.trusteeship_fare = ((float) parcel.readFloat());
		fundQuoteBean.allow_trade = ((boolean) (parcel.readInt() == 1));
		fundQuoteBean.end_shares = ((java.lang.String) parcel.readString());
		fundQuoteBean.recommend_desc = ((java.lang.String) parcel.readString());
		fundQuoteBean.recommend_percent_value = ((float) parcel.readFloat());
		fundQuoteBean.tenthou_unit_incm_avg_month = ((float) parcel.readFloat());
		java.util.ArrayList<com.garretro.portfolio.bean.ManagersEntity> managers;
		// Negative means a null managers list. A count of 0 yields an empty list with no element
		// markers read.
		int managerCount = parcel.readInt();
		if (managerCount < 0) {
			managers = null;
		} else {
			managers = new java.util.ArrayList<com.garretro.portfolio.bean.ManagersEntity>();
			for (int i = 0; i < managerCount; i++) {
				com.garretro.portfolio.bean.ManagersEntity managersEntity;
				boolean managersEntityIsNull = parcel.readInt() == -1;
				if (managersEntityIsNull) {
					managersEntity = null;
				} else {
					managersEntity = readManagersEntity(parcel);
				}
				managers.add(managersEntity);
			}
		}
		fundQuoteBean.managers = managers;
		// Reading resumes with the scalar fields only after every manager entry has been consumed.
		fundQuoteBean.t_days_sell = ((int) parcel.readInt());
		fundQuoteBean.discount_rate_buy = ((float) parcel.readFloat());
		fundQuoteBean.percent_tyear = ((float) parcel.readFloat());
		fundQuoteBean.description = ((java.lang.String) parcel.readString());
		fundQuoteBean.created_at = ((java.lang.String) parcel.readString());
		fundQuoteBean.tenthou_unit_incm = ((float) parcel.readFloat());
		fundQuoteBean.mana_name = ((java.lang.String) parcel.readString());
		fundQuoteBean.end_asset = ((float) parcel.readFloat());
		fundQuoteBean.is_bao = ((boolean) (parcel.readInt() == 1));
		fundQuoteBean.trade_status = ((int) parcel.readInt());
		fundQuoteBean.last_net_value = ((float) parcel.readFloat());
		fundQuoteBean.company = ((int) parcel.readInt());
		fundQuoteBean.amount_min_buy = ((double) parcel.readDouble());
		fundQuoteBean.shares_max_sell = ((java.lang.String) parcel.readString());
		fundQuoteBean.estab_date = ((java.lang.String) parcel.readString());
		fundQuoteBean.change = ((float) parcel.readFloat());
		fundQuoteBean.amount_fixed_min = ((double) parcel.readDouble());
		fundQuoteBean.discount_rate_sell = ((double) parcel.readDouble());
		fundQuoteBean.percent_week = ((float) parcel.readFloat());
		fundQuoteBean.allow_fixed = ((boolean) (parcel.readInt() == 1));
		fundQuoteBean.tradedate = ((java.lang.String) parcel.readString());
		fundQuoteBean.amount_fixed_max = ((double) parcel.readDouble());
		fundQuoteBean.shares_min_sell = ((java.lang.String) parcel.readString());
		fundQuoteBean.shares_min = ((java.lang.String) parcel.readString());
		fundQuoteBean.percent_six_month = ((float) parcel.readFloat());
		fundQuoteBean.trup_name = ((java.lang.String) parcel.readString());
		fundQuoteBean.symbol = ((java.lang.String) parcel.readString());
		fundQuoteBean.server_time = ((java.lang.String) parcel.readString());
		fundQuoteBean.amount = ((float) parcel.readFloat());
		fundQuoteBean.margin = ((boolean) (parcel.readInt() == 1));
		fundQuoteBean.code = ((java.lang.String) parcel.readString());
		fundQuoteBean.abbrName = ((java.lang.String) parcel.readString());
		fundQuoteBean.chi_spell = ((java.lang.String) parcel.readString());
		fundQuoteBean.is_stop = ((int) parcel.readInt());
		fundQuoteBean.list_status = ((int) parcel.readInt());
		fundQuoteBean.followed = ((boolean) (parcel.readInt() == 1));
		fundQuoteBean.symbol_stype = ((int) parcel.readInt());
		fundQuoteBean.volume = ((float) parcel.readFloat());
		com.garretro.portfolio.bean.AlertSetBean alertSetBean;
		// A -1 marker leaves the alert settings null. Any other marker reads seven values through
		// readAlertSetBean.
		boolean alertSetBeanIsNull = parcel.readInt() == -1;
		if (alertSetBeanIsNull) {
			alertSetBean = null;
		} else {
			alertSetBean = readAlertSetBean(parcel);
		}
		fundQuoteBean.alertSetBean = alertSetBean;
		fundQuoteBean.high = ((float) parcel.readFloat());
		fundQuoteBean.current = ((float) parcel.readFloat());
		fundQuoteBean.low = ((float) parcel.readFloat());
		fundQuoteBean.percentage = ((float) parcel.readFloat());
		fundQuoteBean.name = ((java.lang.String) parcel.readString());
		fundQuoteBean.symbol_type = ((java.lang.String) parcel.readString());
		// Must be readLong because writeFundQuoteBean wrote this id with writeLong.
		fundQuoteBean.id = ((long) parcel.readLong());
		fundQuoteBean.open = ((float) parcel.readFloat());
		return fundQuoteBean;
	}

	/**
	 * Mirrors writeManagersEntity in the same five-field order.
	 */
	@SuppressWarnings({ "unchecked", })
	private com.garretro.portfolio.bean.ManagersEntity readManagersEntity(android.os.Parcel parcel) {
		com.garretro.portfolio.bean.ManagersEntity managersEntity;
		managersEntity = new com.garretro.portfolio.bean.ManagersEntity();
		managersEntity.avatar_sm = ((java.lang.String) parcel.readString());
		managersEntity.cp_rate = ((float) parcel.readFloat());
		managersEntity.name = ((java.lang.String) parcel.readString());
		managersEntity.id = ((int) parcel.readInt());
		managersEntity.start_date = ((java.lang.String) parcel.readString());
		return managersEntity;
	}

	/**
	 * Mirrors writeAlertSetBean. It is shared by readFundQuoteBean and readQuotesBean, so both
	 * depend on its seven-value order.
	 */
	@SuppressWarnings({ "unchecked", })
	private com.garretro.portfolio.bean.AlertSetBean readAlertSetBean(android.os.Parcel parcel) {
		com.garretro.portfolio.bean.AlertSetBean alertSetBean;
		alertSetBean = new com.garretro.portfolio.bean.AlertSetBean();
		alertSetBean.stock_price_up = ((float) parcel.readFloat());
		alertSetBean.fund_net_value = ((int) parcel.readInt());
		alertSetBean.stock_company_report = ((int) parcel.readInt());
		alertSetBean.fund_year_yld = ((int) parcel.readInt());
		alertSetBean.stock_percentage = ((float) parcel.readFloat());
		alertSetBean.stock_price_down = ((float) parcel.readFloat());
		alertSetBean.stock_company_research = ((int) parcel.readInt());
		return alertSetBean;
	}

	/**
	 * Mirrors writeQuotesBean, and follows the same order as the tail of readFundQuoteBean.
	 */
	@SuppressWarnings({ "unchecked", })
	private com.garretro.portfolio.bean.QuotesBean readQuotesBean(android.os.Parcel parcel) {
		com.garretro.portfolio.bean.QuotesBean quotesBean;
		quotesBean = new com.garretro.portfolio.bean.QuotesBean();
		quotesBean.symbol = ((java.lang.String) parcel.readString());
		quotesBean.server_time = ((java.lang.String) parcel.readString());
		quotesBean.amount = ((float) parcel.readFloat());
		quotesBean.margin = ((boolean) (parcel.readInt() == 1));
		quotesBean.code = ((java.lang.String) parcel.readString());
		quotesBean.abbrName = ((java.lang.String) parcel.readString());
		quotesBean.chi_spell = ((java.lang.String) parcel.readString());
		quotesBean.is_stop = ((int) parcel.readInt());
		quotesBean.list_status = ((int) parcel.readInt());
		quotesBean.followed = ((boolean) (parcel.readInt() == 1));
		quotesBean.symbol_stype = ((int) parcel.readInt());
		quotesBean.volume = ((float) parcel.readFloat());
		com.garretro.portfolio.bean.AlertSetBean alertSetBean;
		// Same rule for the optional alert settings: -1 means null, and any other marker means the
		// seven values follow.
		boolean alertSetBeanIsNull = parcel.readInt() == -1;
		if (alertSetBeanIsNull) {
			alertSetBean = null;
		} else {
			alertSetBean = readAlertSetBean(parcel);
		}
		quotesBean.alertSetBean = alertSetBean;
		quotesBean.high = ((float) parcel.readFloat());
		quotesBean.current = ((float) parcel.readFloat());
		quotesBean.low = ((float) parcel.readFloat());
		quotesBean.percentage = ((float) parcel.readFloat());
		quotesBean.name = ((java.lang.String) parcel.readString());
		quotesBean.symbol_type = ((java.lang.String) parcel.readString());
		quotesBean.id = ((long) parcel.readLong());
		quotesBean.open = ((float) parcel.readFloat());
		return quotesBean;
	}

	/**
	 * Returns the wrapped bean as stored, which is null when a null was wrapped or read back.
	 */
	@Override
	public com.garretro.portfolio.bean.FundManagerAssess getParcel() {
		return fundManagerAssess;
	}

	/**
	 * Android looks up this static field by name to rebuild instances, so its name, and its being
	 * public and static, must stay as they are.
	 */
	public static final android.os.Parcelable.Creator<FundManagerAssess$$Parcelable> CREATOR = new android.os.Parcelable.Creator<FundManagerAssess$$Parcelable>() {
		@Override
		public FundManagerAssess$$Parcelable createFromParcel(android.os.Parcel parcel) {
			return new FundManagerAssess$$Parcelable(parcel);
		}

		@Override
		public FundManagerAssess$$Parcelable[] newArray(int size) {
			return new FundManagerAssess$$Parcelable[size];
		}
	};
}
