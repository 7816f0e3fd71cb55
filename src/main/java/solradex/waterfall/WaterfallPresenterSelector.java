/*
 * Chooses a presenter for each adapter row from the row's data. A WrappedItem is unwrapped first;
 * loading and header items then get fixed presenters, components are looked up by type in one map
 * and items in another, and unknown items get the empty presenter. Every registered presenter is
 * also collected, without duplicates, in mPresenters, which getPresenters returns in insertion
 * order. The constructor sets the loading, title and empty presenters before any registration.
 */
package solradex.waterfall;

import android.util.Log;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

/**
 * 瀑布流页面的 Presenter 选择器，按数据类型选择 loading、标题、组件与条目的 Presenter。
 */
public class WaterfallPresenterSelector extends PresenterSelector {
    private static final String TAG = "WaterfallSelector";
    /**
     * Set only through registerFlowComponentPresenter; WaterfallInterfaceImpl reads it to decide
     * whether to register its default presenters.
     */
    FlowComponentPresenter mFlowComponentPresenter;
    /**
     * Kept in insertion order; duplicates are filtered with contains, so by equals.
     */
    private final ArrayList<Presenter> mPresenters = new ArrayList<>();

    /**
     * Item presenters are stored as given, while mComponentPresenterMap stores each presenter
     * wrapped in AdapterItemPresenterWrapper.
     */
    private final ArrayMap<Object, Presenter> mItemPresenterMap = new ArrayMap<>();

    private final ArrayMap<Object, Presenter> mComponentPresenterMap = new ArrayMap<>();
    private Presenter mLoadingPresenter;
    private Presenter mTitlePresenter;
    private Presenter mEmptyPresenter;


    public WaterfallPresenterSelector() {
        // onAddDefaultPresenters can be overridden and runs from the constructor, so an override
        // runs before the subclass's own field initializers.
        onAddDefaultPresenters();
        // The null check covers an override that sets no loading presenter. The title and empty
        // presenters below are assigned every time, replacing any an override set, while those
        // earlier presenters remain in mPresenters.
        if (mLoadingPresenter == null) {
            mLoadingPresenter = new AdapterItemPresenterWrapper(new LoadingPresenter());
            addPresenterIfNeed(mLoadingPresenter);
        }

        //add default titlePresenter for rowAdapter
        mTitlePresenter = new AdapterItemPresenterWrapper(new HeaderTitlePresenter());
        addPresenterIfNeed(mTitlePresenter);
        //add default EmptyPresenter
        mEmptyPresenter = new EmptyPresenter();
        addPresenterIfNeed(mEmptyPresenter);
    }


    protected void onAddDefaultPresenters() {
        setLoadingPresenter(new LoadingPresenter());
    }

    /**
     * Returns the presenter to be shown in a loading row.
     *
     */
    @NotNull
    Presenter getLoadingPresenter() {
        return mLoadingPresenter;
    }


    /**
     * @return row adapter 的标题类型 util {@link  HeaderItem}
     */
    @NotNull
    Presenter getTitlePresenter() {
        return mTitlePresenter;
    }

    /**
     * @return 未注册类型条目使用的 empty presenter
     */
    public Presenter getEmptyPresenter(){
        return mEmptyPresenter;
    }


    /**
     * 设置自定义的 empty presenter
     */
    public void setEmptyPresenter(Presenter presenter) {
        mEmptyPresenter = presenter;
        addPresenterIfNeed(mEmptyPresenter);
    }

    /**
     * 设置可以替换的loading view.
     * {@link WaterfallPresenterSelector#onAddDefaultPresenters()} 默认该函数提供一个loading view
     */
    public void setLoadingPresenter(Presenter presenter) {
        mLoadingPresenter = new AdapterItemPresenterWrapper(presenter);
        // The selector returns the wrapper, while mPresenters gets the unwrapped presenter, so
        // getPresenters lists the raw one.
        addPresenterIfNeed(presenter);
    }

    /**
     * 导航条目/章节承接体 视图
     */
    public void setSectionTitlePresenter(Presenter presenter) {
        mTitlePresenter = new AdapterItemPresenterWrapper(presenter);
        addPresenterIfNeed(presenter);
    }


    /**
     * @param itemType 条目类型：对应子视图类型
     */
    public void registerItemPresenter(String itemType, Presenter presenter) {
        // Registering the same type twice replaces the map entry, but the earlier presenter stays
        // in mPresenters.
        mItemPresenterMap.put(itemType, presenter);
        addPresenterIfNeed(presenter);
    }

    void addPresenterIfNeed(Presenter presenter) {
        if (!mPresenters.contains(presenter)) {
            mPresenters.add(presenter);
        }
    }


    /**
     * 透传功能
     */
    public void registerComponentPresenter(String TypeId, Presenter presenter) {
        addComponentPresenterInternal(TypeId, presenter);
    }

    /**
     * Besides registering it as a component presenter, keeps the unwrapped presenter in
     * mFlowComponentPresenter.
     */
    void registerFlowComponentPresenter(String TypeId, FlowComponentPresenter presenter) {
        this.mFlowComponentPresenter = presenter;
        addComponentPresenterInternal(TypeId, presenter);
    }




    void addComponentPresenterInternal(Object TypeId, Presenter presenter) {
        mComponentPresenterMap.put(TypeId, new AdapterItemPresenterWrapper(presenter));
        addPresenterIfNeed(presenter);
    }

    @Override
    public Presenter getPresenter(Object item) {
        if (Waterfall.DEBUG) {
            Log.v(TAG,"getPresenter item is " + item);
        }
        // A wrapped row, such as the adapter's loading row, is matched by its mRawData.
        if (item instanceof WrappedItem) {
            item = ((WrappedItem) item).mRawData;
        }

        //Loading item 类型不是业务类型，会放在布局最下面
        if (LoadingItem.class.equals(item.getClass())) {
            return getLoadingPresenter();
        } else if (HeaderItem.class.equals(item.getClass())) {
            return getTitlePresenter();
        }else if (item instanceof InternalModelLab.Component) {
            // 组件未实现扩展功能
            InternalModelLab.Component component = (InternalModelLab.Component) item;
            // A component whose type is not registered falls through to the null return, unlike an
            // item, which gets the empty presenter.
            Presenter presenter = mComponentPresenterMap.get(component.getType());
            if (presenter != null) {
                return presenter;
            }
        } else if (item instanceof InternalModelLab.Item) {
            // 条目UI未实现拓展功能
            InternalModelLab.Item container = (InternalModelLab.Item) item;
            Presenter presenter = mItemPresenterMap.get(container.getType());
            if (presenter != null) {
                return presenter;
            }
            return getEmptyPresenter();
        }
        if (Waterfall.DEBUG) {
            Log.w(TAG,"getPresenter return null item is " + item);
        }
        return null;
    }

    @Override
    public Presenter[] getPresenters() {
        // Builds a new array on each call, in registration order.
        return mPresenters.toArray(new Presenter[mPresenters.size()]);
    }
}
