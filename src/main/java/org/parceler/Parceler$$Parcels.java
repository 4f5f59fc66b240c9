/*
 * Maps each listed bean type to a small factory that wraps an instance of that type in its
 * matching $$Parcelable class, and exposes that class-to-factory table through the Repository
 * interface. The constructor fills the table once, and get() returns that same table on every
 * call, so all lookups share it. A caller finds the factory by an object's exact Class and passes
 * the object to buildParcelable to get its wrapper. Nested bean types are keyed by their own
 * nested Class, and their wrappers carry names that join the outer and inner class with $.
 */
package org.parceler;

import com.garretro.portfolio.bean.AchivementsEntity;
import com.garretro.portfolio.bean.AchivementsEntity$$Parcelable;
import com.garretro.portfolio.bean.AlertSetBean;
import com.garretro.portfolio.bean.AlertSetBean$$Parcelable;
import com.garretro.portfolio.bean.AssessQuestion;
import com.garretro.portfolio.bean.AssessQuestion$$Parcelable;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.Bank$$Parcelable;
import com.garretro.portfolio.bean.BenefitItem;
import com.garretro.portfolio.bean.BenefitItem$$Parcelable;
import com.garretro.portfolio.bean.CombinationBean;
import com.garretro.portfolio.bean.CombinationBean$$Parcelable;
import com.garretro.portfolio.bean.ConStockBean;
import com.garretro.portfolio.bean.ConStockBean$$Parcelable;
import com.garretro.portfolio.bean.DraftBean;
import com.garretro.portfolio.bean.DraftBean$$Parcelable;
import com.garretro.portfolio.bean.DragListItem;
import com.garretro.portfolio.bean.DragListItem$$Parcelable;
import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.bean.FixInvestmentBean$$Parcelable;
import com.garretro.portfolio.bean.FixInvestmentBean$FundInfo$$Parcelable;
import com.garretro.portfolio.bean.FundCombinationBean;
import com.garretro.portfolio.bean.FundCombinationBean$$Parcelable;
import com.garretro.portfolio.bean.FundIndexEntity;
import com.garretro.portfolio.bean.FundIndexEntity$$Parcelable;
import com.garretro.portfolio.bean.FundManagerAssess;
import com.garretro.portfolio.bean.FundManagerAssess$$Parcelable;
import com.garretro.portfolio.bean.FundManagerAssessWrap;
import com.garretro.portfolio.bean.FundManagerAssessWrap$$Parcelable;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.bean.FundManagerBean$$Parcelable;
import com.garretro.portfolio.bean.FundQuoteBean;
import com.garretro.portfolio.bean.FundQuoteBean$$Parcelable;
import com.garretro.portfolio.bean.FundShare;
import com.garretro.portfolio.bean.FundShare$$Parcelable;
import com.garretro.portfolio.bean.IdentityInfoBean;
import com.garretro.portfolio.bean.IdentityInfoBean$$Parcelable;
import com.garretro.portfolio.bean.ManagersEntity;
import com.garretro.portfolio.bean.ManagersEntity$$Parcelable;
import com.garretro.portfolio.bean.Option;
import com.garretro.portfolio.bean.Option$$Parcelable;
import com.garretro.portfolio.bean.PeopleBean;
import com.garretro.portfolio.bean.PeopleBean$$Parcelable;
import com.garretro.portfolio.bean.PortfolioAlertBean;
import com.garretro.portfolio.bean.PortfolioAlertBean$$Parcelable;
import com.garretro.portfolio.bean.PositionAdjustBean;
import com.garretro.portfolio.bean.PositionAdjustBean$$Parcelable;
import com.garretro.portfolio.bean.PositionDetail;
import com.garretro.portfolio.bean.PositionDetail$$Parcelable;
import com.garretro.portfolio.bean.PostImageBean;
import com.garretro.portfolio.bean.PostImageBean$$Parcelable;
import com.garretro.portfolio.bean.PostStockAlertBean;
import com.garretro.portfolio.bean.PostStockAlertBean$$Parcelable;
import com.garretro.portfolio.bean.ProInfoBean;
import com.garretro.portfolio.bean.ProInfoBean$$Parcelable;
import com.garretro.portfolio.bean.ProInfoBean$Organize$$Parcelable;
import com.garretro.portfolio.bean.ProVerificationBean;
import com.garretro.portfolio.bean.ProVerificationBean$$Parcelable;
import com.garretro.portfolio.bean.QuotesBean;
import com.garretro.portfolio.bean.QuotesBean$$Parcelable;
import com.garretro.portfolio.bean.SelectStockBean;
import com.garretro.portfolio.bean.SelectStockBean$$Parcelable;
import com.garretro.portfolio.bean.SepFundChartBean;
import com.garretro.portfolio.bean.SepFundChartBean$$Parcelable;
import com.garretro.portfolio.bean.ShakeBean;
import com.garretro.portfolio.bean.ShakeBean$$Parcelable;
import com.garretro.portfolio.bean.ShakeBean$SymbolEntity$$Parcelable;
import com.garretro.portfolio.bean.StockBean;
import com.garretro.portfolio.bean.StockBean$$Parcelable;
import com.garretro.portfolio.bean.StockTradeDetailBean;
import com.garretro.portfolio.bean.StockTradeDetailBean$$Parcelable;
import com.garretro.portfolio.bean.Tag;
import com.garretro.portfolio.bean.Tag$$Parcelable;
import com.garretro.portfolio.bean.TagBean;
import com.garretro.portfolio.bean.TagBean$$Parcelable;
import com.garretro.portfolio.bean.TopicsBean;
import com.garretro.portfolio.bean.TopicsBean$$Parcelable;
import com.garretro.portfolio.bean.TopicsBean$SourceBean$$Parcelable;
import com.garretro.portfolio.bean.TradeRecord;
import com.garretro.portfolio.bean.TradeRecord$$Parcelable;
import com.garretro.portfolio.bean.UploadImageBean;
import com.garretro.portfolio.bean.UploadImageBean$$Parcelable;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.bean.UserEntity$$Parcelable;
import com.garretro.portfolio.engine.NewsforModel;
import com.garretro.portfolio.engine.NewsforModel$$Parcelable;
import com.garretro.portfolio.ui.adapter.CompareIndexAdapter;
import com.garretro.portfolio.ui.adapter.CompareIndexAdapter$CompareFundItem$$Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of Parcelable classes to ParcelableFactory classes.
 */
public class Parceler$$Parcels implements Repository<Parcels.ParcelableFactory> {

    /**
     * Keyed by exact Class objects, so HashMap.get with a subclass's Class finds nothing here even
     * when its superclass is registered. The field is final and is filled only in the constructor,
     * so any thread that reaches this object through a completed constructor sees every entry.
     */
    private final Map<Class, Parcels.ParcelableFactory> map$$1 = new HashMap<Class, Parcels.ParcelableFactory>();

    /**
     * Each put pairs a bean class with a new factory for that same class. A type registered twice
     * would keep only the later factory, because HashMap.put replaces the earlier value. The order
     * of the puts has no effect on lookups.
     */
    public Parceler$$Parcels() {
        map$$1.put(UserEntity.class, new UserEntityFactory());
        map$$1.put(UploadImageBean.class, new UploadImageBeanFactory());
        map$$1.put(TradeRecord.class, new TradeRecordFactory());
        map$$1.put(TopicsBean.class, new TopicsBeanFactory());
        map$$1.put(TagBean.class, new TagBeanFactory());
        map$$1.put(Tag.class, new TagFactory());
        // The key is the nested class itself, not ShakeBean.class, so a SymbolEntity instance
        // resolves to its own factory and never to the outer bean's.
        map$$1.put(ShakeBean.SymbolEntity.class, new ShakeBeanSymbolEntityFactory());
        map$$1.put(StockTradeDetailBean.class, new StockTradeDetailBeanFactory());
        map$$1.put(StockBean.class, new StockBeanFactory());
        // Registered separately from TopicsBean, which sits a few entries above, because a lookup
        // on a nested instance uses the nested Class as its key.
        map$$1.put(TopicsBean.SourceBean.class, new TopicsBeanSourceBeanFactory());
        map$$1.put(ShakeBean.class, new ShakeBeanFactory());
        map$$1.put(SepFundChartBean.class, new SepFundChartBeanFactory());
        map$$1.put(SelectStockBean.class, new SelectStockBeanFactory());
        map$$1.put(QuotesBean.class, new QuotesBeanFactory());
        map$$1.put(ProVerificationBean.class, new ProVerificationBeanFactory());
        map$$1.put(ProInfoBean.class, new ProInfoBeanFactory());
        map$$1.put(PostStockAlertBean.class, new PostStockAlertBeanFactory());
        map$$1.put(PostImageBean.class, new PostImageBeanFactory());
        map$$1.put(PositionDetail.class, new PositionDetailFactory());
        map$$1.put(PositionAdjustBean.class, new PositionAdjustBeanFactory());
        map$$1.put(PortfolioAlertBean.class, new PortfolioAlertBeanFactory());
        map$$1.put(PeopleBean.class, new PeopleBeanFactory());
        // Uses the inner Organize class as the key, which keeps it apart from the ProInfoBean
        // entry a few lines above.
        map$$1.put(ProInfoBean.Organize.class, new ProInfoBeanOrganizeFactory());
        map$$1.put(Option.class, new OptionFactory());
        map$$1.put(NewsforModel.class, new NewsforModelFactory());
        map$$1.put(ManagersEntity.class, new ManagersEntityFactory());
        map$$1.put(IdentityInfoBean.class, new IdentityInfoBeanFactory());
        map$$1.put(FundShare.class, new FundShareFactory());
        map$$1.put(FundQuoteBean.class, new FundQuoteBeanFactory());
        map$$1.put(FundManagerBean.class, new FundManagerBeanFactory());
        map$$1.put(FundManagerAssessWrap.class, new FundManagerAssessWrapFactory());
        map$$1.put(FundManagerAssess.class, new FundManagerAssessFactory());
        // Keyed by the nested FundInfo type, which is distinct from the FixInvestmentBean key
        // added a few entries further down.
        map$$1.put(FixInvestmentBean.FundInfo.class, new FixInvestmentBeanFundInfoFactory());
        map$$1.put(FundIndexEntity.class, new FundIndexEntityFactory());
        map$$1.put(FundCombinationBean.class, new FundCombinationBeanFactory());
        map$$1.put(FixInvestmentBean.class, new FixInvestmentBeanFactory());
        map$$1.put(DraftBean.class, new DraftBeanFactory());
        map$$1.put(DragListItem.class, new DragListItemFactory());
        map$$1.put(ConStockBean.class, new ConStockBeanFactory());
        // This bean type is nested inside a UI adapter class rather than the bean package, but it
        // is registered the same way under its nested Class.
        map$$1.put(CompareIndexAdapter.CompareFundItem.class, new CompareIndexAdapterCompareFundItemFactory());
        map$$1.put(CombinationBean.class, new CombinationBeanFactory());
        map$$1.put(BenefitItem.class, new BenefitItemFactory());
        map$$1.put(Bank.class, new BankFactory());
        map$$1.put(AssessQuestion.class, new AssessQuestionFactory());
        map$$1.put(AlertSetBean.class, new AlertSetBeanFactory());
        // After this line the table is complete, and nothing in this class adds to it or removes
        // from it later.
        map$$1.put(AchivementsEntity.class, new AchivementsEntityFactory());
    }

    /**
     * Implements Repository by handing out the table built in the constructor.
     */
    @Override
    public Map<Class, Parcels.ParcelableFactory> get() {
        // Returns the live map rather than a copy, so a change a caller makes to it is seen by
        // every later call to get().
        return map$$1;
    }

    /**
     * Static and stateless, so one shared instance serves every UserEntity lookup and holds no
     * reference to the repository. It is stored under UserEntity.class in the constructor.
     */
    private static final class UserEntityFactory implements Parcels.ParcelableFactory<UserEntity> {
        @Override
        public UserEntity$$Parcelable buildParcelable(UserEntity input) {
            // The return type narrows the interface's result to the concrete wrapper, which Java
            // allows as a covariant override. The input is passed straight to the wrapper
            // constructor without any check.
            return new UserEntity$$Parcelable(input);
        }
    }

    /**
     * Stored under UploadImageBean.class. Like every factory here, it only constructs a new
     * wrapper around the object it is given.
     */
    private static final class UploadImageBeanFactory implements Parcels.ParcelableFactory<UploadImageBean> {
        @Override
        public UploadImageBean$$Parcelable buildParcelable(UploadImageBean input) {
            return new UploadImageBean$$Parcelable(input);
        }
    }

    /**
     * Each call builds a fresh TradeRecord wrapper, so two calls with the same record give two
     * distinct wrapper objects.
     */
    private static final class TradeRecordFactory implements Parcels.ParcelableFactory<TradeRecord> {
        @Override
        public TradeRecord$$Parcelable buildParcelable(TradeRecord input) {
            return new TradeRecord$$Parcelable(input);
        }
    }

    /**
     * Serves only the outer TopicsBean. Its nested SourceBean instances are handled by
     * TopicsBeanSourceBeanFactory.
     */
    private static final class TopicsBeanFactory implements Parcels.ParcelableFactory<TopicsBean> {
        @Override
        public TopicsBean$$Parcelable buildParcelable(TopicsBean input) {
            return new TopicsBean$$Parcelable(input);
        }
    }

    /**
     * Stored under TagBean.class, which is a separate key from Tag.class even though the names are
     * alike.
     */
    private static final class TagBeanFactory implements Parcels.ParcelableFactory<TagBean> {
        @Override
        public TagBean$$Parcelable buildParcelable(TagBean input) {
            return new TagBean$$Parcelable(input);
        }
    }

    /**
     * Handles plain Tag instances. A TagBean lookup goes to TagBeanFactory, because the keys are
     * exact classes.
     */
    private static final class TagFactory implements Parcels.ParcelableFactory<Tag> {
        @Override
        public Tag$$Parcelable buildParcelable(Tag input) {
            return new Tag$$Parcelable(input);
        }
    }

    /**
     * The wrapper class for the nested SymbolEntity is named with both the outer and inner names
     * joined by $, and this factory returns that class.
     */
    private static final class ShakeBeanSymbolEntityFactory implements Parcels.ParcelableFactory<ShakeBean.SymbolEntity> {
        @Override
        public ShakeBean$SymbolEntity$$Parcelable buildParcelable(ShakeBean.SymbolEntity input) {
            return new ShakeBean$SymbolEntity$$Parcelable(input);
        }
    }

    /**
     * Stored under StockTradeDetailBean.class and creates a new wrapper on each call.
     */
    private static final class StockTradeDetailBeanFactory implements Parcels.ParcelableFactory<StockTradeDetailBean> {
        @Override
        public StockTradeDetailBean$$Parcelable buildParcelable(StockTradeDetailBean input) {
            return new StockTradeDetailBean$$Parcelable(input);
        }
    }

    /**
     * Covers StockBean only. Other stock-related beans such as SelectStockBean and ConStockBean
     * each have their own entry.
     */
    private static final class StockBeanFactory implements Parcels.ParcelableFactory<StockBean> {
        @Override
        public StockBean$$Parcelable buildParcelable(StockBean input) {
            return new StockBean$$Parcelable(input);
        }
    }

    /**
     * Builds the wrapper for the nested SourceBean, matching the key that the constructor
     * registers under TopicsBean.SourceBean.class.
     */
    private static final class TopicsBeanSourceBeanFactory implements Parcels.ParcelableFactory<TopicsBean.SourceBean> {
        @Override
        public TopicsBean$SourceBean$$Parcelable buildParcelable(TopicsBean.SourceBean input) {
            return new TopicsBean$SourceBean$$Parcelable(input);
        }
    }

    /**
     * Serves the outer ShakeBean. Its nested SymbolEntity values have a separate factory and
     * entry.
     */
    private static final class ShakeBeanFactory implements Parcels.ParcelableFactory<ShakeBean> {
        @Override
        public ShakeBean$$Parcelable buildParcelable(ShakeBean input) {
            return new ShakeBean$$Parcelable(input);
        }
    }

    /**
     * Stored under SepFundChartBean.class and returns that bean's generated wrapper.
     */
    private static final class SepFundChartBeanFactory implements Parcels.ParcelableFactory<SepFundChartBean> {
        @Override
        public SepFundChartBean$$Parcelable buildParcelable(SepFundChartBean input) {
            return new SepFundChartBean$$Parcelable(input);
        }
    }

    /**
     * Each call wraps the given SelectStockBean in a new wrapper and keeps no state between calls.
     */
    private static final class SelectStockBeanFactory implements Parcels.ParcelableFactory<SelectStockBean> {
        @Override
        public SelectStockBean$$Parcelable buildParcelable(SelectStockBean input) {
            return new SelectStockBean$$Parcelable(input);
        }
    }

    /**
     * Registered under QuotesBean.class. Like the others, this factory is private, so callers
     * reach it only through the map returned by get().
     */
    private static final class QuotesBeanFactory implements Parcels.ParcelableFactory<QuotesBean> {
        @Override
        public QuotesBean$$Parcelable buildParcelable(QuotesBean input) {
            return new QuotesBean$$Parcelable(input);
        }
    }

    /**
     * Wraps a ProVerificationBean and does nothing else.
     */
    private static final class ProVerificationBeanFactory implements Parcels.ParcelableFactory<ProVerificationBean> {
        @Override
        public ProVerificationBean$$Parcelable buildParcelable(ProVerificationBean input) {
            return new ProVerificationBean$$Parcelable(input);
        }
    }

    /**
     * Handles ProInfoBean itself. The nested Organize type is handled by
     * ProInfoBeanOrganizeFactory.
     */
    private static final class ProInfoBeanFactory implements Parcels.ParcelableFactory<ProInfoBean> {
        @Override
        public ProInfoBean$$Parcelable buildParcelable(ProInfoBean input) {
            return new ProInfoBean$$Parcelable(input);
        }
    }

    /**
     * Stored under PostStockAlertBean.class, a different key from the PortfolioAlertBean and
     * AlertSetBean entries.
     */
    private static final class PostStockAlertBeanFactory implements Parcels.ParcelableFactory<PostStockAlertBean> {
        @Override
        public PostStockAlertBean$$Parcelable buildParcelable(PostStockAlertBean input) {
            return new PostStockAlertBean$$Parcelable(input);
        }
    }

    /**
     * Returns a new PostImageBean wrapper for each call. UploadImageBean has its own separate
     * factory.
     */
    private static final class PostImageBeanFactory implements Parcels.ParcelableFactory<PostImageBean> {
        @Override
        public PostImageBean$$Parcelable buildParcelable(PostImageBean input) {
            return new PostImageBean$$Parcelable(input);
        }
    }

    /**
     * Stored under PositionDetail.class and wraps the given detail without reading it.
     */
    private static final class PositionDetailFactory implements Parcels.ParcelableFactory<PositionDetail> {
        @Override
        public PositionDetail$$Parcelable buildParcelable(PositionDetail input) {
            return new PositionDetail$$Parcelable(input);
        }
    }

    /**
     * Registered under PositionAdjustBean.class and builds its wrapper directly from the input.
     */
    private static final class PositionAdjustBeanFactory implements Parcels.ParcelableFactory<PositionAdjustBean> {
        @Override
        public PositionAdjustBean$$Parcelable buildParcelable(PositionAdjustBean input) {
            return new PositionAdjustBean$$Parcelable(input);
        }
    }

    /**
     * Serves PortfolioAlertBean lookups only, because exact-class keys keep it separate from the
     * other alert beans.
     */
    private static final class PortfolioAlertBeanFactory implements Parcels.ParcelableFactory<PortfolioAlertBean> {
        @Override
        public PortfolioAlertBean$$Parcelable buildParcelable(PortfolioAlertBean input) {
            return new PortfolioAlertBean$$Parcelable(input);
        }
    }

    /**
     * Stored under PeopleBean.class and builds that bean's wrapper.
     */
    private static final class PeopleBeanFactory implements Parcels.ParcelableFactory<PeopleBean> {
        @Override
        public PeopleBean$$Parcelable buildParcelable(PeopleBean input) {
            return new PeopleBean$$Parcelable(input);
        }
    }

    /**
     * Returns the $-joined wrapper for the nested Organize class, matching the
     * ProInfoBean.Organize key.
     */
    private static final class ProInfoBeanOrganizeFactory implements Parcels.ParcelableFactory<ProInfoBean.Organize> {
        @Override
        public ProInfoBean$Organize$$Parcelable buildParcelable(ProInfoBean.Organize input) {
            return new ProInfoBean$Organize$$Parcelable(input);
        }
    }

    /**
     * Registered under Option.class. The factory keeps no fields, so sharing the single instance
     * across calls is harmless.
     */
    private static final class OptionFactory implements Parcels.ParcelableFactory<Option> {
        @Override
        public Option$$Parcelable buildParcelable(Option input) {
            return new Option$$Parcelable(input);
        }
    }

    /**
     * The only entry whose bean comes from the engine package rather than the bean package. Its
     * wrapping works the same way as the others.
     */
    private static final class NewsforModelFactory implements Parcels.ParcelableFactory<NewsforModel> {
        @Override
        public NewsforModel$$Parcelable buildParcelable(NewsforModel input) {
            return new NewsforModel$$Parcelable(input);
        }
    }

    /**
     * Stored under ManagersEntity.class, which is separate from the FundManagerBean key.
     */
    private static final class ManagersEntityFactory implements Parcels.ParcelableFactory<ManagersEntity> {
        @Override
        public ManagersEntity$$Parcelable buildParcelable(ManagersEntity input) {
            return new ManagersEntity$$Parcelable(input);
        }
    }

    /**
     * Wraps an IdentityInfoBean in a new wrapper on each call.
     */
    private static final class IdentityInfoBeanFactory implements Parcels.ParcelableFactory<IdentityInfoBean> {
        @Override
        public IdentityInfoBean$$Parcelable buildParcelable(IdentityInfoBean input) {
            return new IdentityInfoBean$$Parcelable(input);
        }
    }

    /**
     * Registered under FundShare.class and returns FundShare's own wrapper type.
     */
    private static final class FundShareFactory implements Parcels.ParcelableFactory<FundShare> {
        @Override
        public FundShare$$Parcelable buildParcelable(FundShare input) {
            return new FundShare$$Parcelable(input);
        }
    }

    /**
     * Stored under FundQuoteBean.class. QuotesBean has a separate factory.
     */
    private static final class FundQuoteBeanFactory implements Parcels.ParcelableFactory<FundQuoteBean> {
        @Override
        public FundQuoteBean$$Parcelable buildParcelable(FundQuoteBean input) {
            return new FundQuoteBean$$Parcelable(input);
        }
    }

    /**
     * Handles FundManagerBean only. The assessment types have their own entries.
     */
    private static final class FundManagerBeanFactory implements Parcels.ParcelableFactory<FundManagerBean> {
        @Override
        public FundManagerBean$$Parcelable buildParcelable(FundManagerBean input) {
            return new FundManagerBean$$Parcelable(input);
        }
    }

    /**
     * Handles the wrapper-style FundManagerAssessWrap type as a bean in its own right. A
     * FundManagerAssess inside it goes through FundManagerAssessFactory when it is looked up by
     * its own Class.
     */
    private static final class FundManagerAssessWrapFactory implements Parcels.ParcelableFactory<FundManagerAssessWrap> {
        @Override
        public FundManagerAssessWrap$$Parcelable buildParcelable(FundManagerAssessWrap input) {
            return new FundManagerAssessWrap$$Parcelable(input);
        }
    }

    /**
     * Stored under FundManagerAssess.class, which is separate from the FundManagerAssessWrap key.
     */
    private static final class FundManagerAssessFactory implements Parcels.ParcelableFactory<FundManagerAssess> {
        @Override
        public FundManagerAssess$$Parcelable buildParcelable(FundManagerAssess input) {
            return new FundManagerAssess$$Parcelable(input);
        }
    }

    /**
     * Builds the $-joined wrapper for the nested FundInfo, which is registered under
     * FixInvestmentBean.FundInfo.class.
     */
    private static final class FixInvestmentBeanFundInfoFactory implements Parcels.ParcelableFactory<FixInvestmentBean.FundInfo> {
        @Override
        public FixInvestmentBean$FundInfo$$Parcelable buildParcelable(FixInvestmentBean.FundInfo input) {
            return new FixInvestmentBean$FundInfo$$Parcelable(input);
        }
    }

    /**
     * Registered under FundIndexEntity.class and wraps the given entity.
     */
    private static final class FundIndexEntityFactory implements Parcels.ParcelableFactory<FundIndexEntity> {
        @Override
        public FundIndexEntity$$Parcelable buildParcelable(FundIndexEntity input) {
            return new FundIndexEntity$$Parcelable(input);
        }
    }

    /**
     * Stored under FundCombinationBean.class, which is a different key from the CombinationBean
     * entry.
     */
    private static final class FundCombinationBeanFactory implements Parcels.ParcelableFactory<FundCombinationBean> {
        @Override
        public FundCombinationBean$$Parcelable buildParcelable(FundCombinationBean input) {
            return new FundCombinationBean$$Parcelable(input);
        }
    }

    /**
     * Serves the outer FixInvestmentBean. Its nested FundInfo has its own factory above.
     */
    private static final class FixInvestmentBeanFactory implements Parcels.ParcelableFactory<FixInvestmentBean> {
        @Override
        public FixInvestmentBean$$Parcelable buildParcelable(FixInvestmentBean input) {
            return new FixInvestmentBean$$Parcelable(input);
        }
    }

    /**
     * Wraps a DraftBean in a new wrapper on each call.
     */
    private static final class DraftBeanFactory implements Parcels.ParcelableFactory<DraftBean> {
        @Override
        public DraftBean$$Parcelable buildParcelable(DraftBean input) {
            return new DraftBean$$Parcelable(input);
        }
    }

    /**
     * Stored under DragListItem.class and returns that item's wrapper.
     */
    private static final class DragListItemFactory implements Parcels.ParcelableFactory<DragListItem> {
        @Override
        public DragListItem$$Parcelable buildParcelable(DragListItem input) {
            return new DragListItem$$Parcelable(input);
        }
    }

    /**
     * Handles ConStockBean only. StockBean and SelectStockBean have separate entries.
     */
    private static final class ConStockBeanFactory implements Parcels.ParcelableFactory<ConStockBean> {
        @Override
        public ConStockBean$$Parcelable buildParcelable(ConStockBean input) {
            return new ConStockBean$$Parcelable(input);
        }
    }

    /**
     * Builds the wrapper for a bean nested in a UI adapter class, keeping the $-joined naming used
     * for nested types.
     */
    private static final class CompareIndexAdapterCompareFundItemFactory implements Parcels.ParcelableFactory<CompareIndexAdapter.CompareFundItem> {
        @Override
        public CompareIndexAdapter$CompareFundItem$$Parcelable buildParcelable(CompareIndexAdapter.CompareFundItem input) {
            return new CompareIndexAdapter$CompareFundItem$$Parcelable(input);
        }
    }

    /**
     * Stored under CombinationBean.class, which is separate from FundCombinationBean.
     */
    private static final class CombinationBeanFactory implements Parcels.ParcelableFactory<CombinationBean> {
        @Override
        public CombinationBean$$Parcelable buildParcelable(CombinationBean input) {
            return new CombinationBean$$Parcelable(input);
        }
    }

    /**
     * Registered under BenefitItem.class and creates a fresh wrapper for each input.
     */
    private static final class BenefitItemFactory implements Parcels.ParcelableFactory<BenefitItem> {
        @Override
        public BenefitItem$$Parcelable buildParcelable(BenefitItem input) {
            return new BenefitItem$$Parcelable(input);
        }
    }

    /**
     * Wraps a Bank instance and returns Bank's generated wrapper type.
     */
    private static final class BankFactory implements Parcels.ParcelableFactory<Bank> {
        @Override
        public Bank$$Parcelable buildParcelable(Bank input) {
            return new Bank$$Parcelable(input);
        }
    }

    /**
     * Stored under AssessQuestion.class, apart from the FundManagerAssess types.
     */
    private static final class AssessQuestionFactory implements Parcels.ParcelableFactory<AssessQuestion> {
        @Override
        public AssessQuestion$$Parcelable buildParcelable(AssessQuestion input) {
            return new AssessQuestion$$Parcelable(input);
        }
    }

    /**
     * Handles AlertSetBean only, which keeps it separate from the other alert-related beans.
     */
    private static final class AlertSetBeanFactory implements Parcels.ParcelableFactory<AlertSetBean> {
        @Override
        public AlertSetBean$$Parcelable buildParcelable(AlertSetBean input) {
            return new AlertSetBean$$Parcelable(input);
        }
    }

    /**
     * Stored under AchivementsEntity.class and spelled the same way as that class name. It is the
     * last entry the constructor adds.
     */
    private static final class AchivementsEntityFactory implements Parcels.ParcelableFactory<AchivementsEntity> {
        @Override
        public AchivementsEntity$$Parcelable buildParcelable(AchivementsEntity input) {
            return new AchivementsEntity$$Parcelable(input);
        }
    }

}
