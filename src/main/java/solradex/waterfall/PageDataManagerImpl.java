/*
 * Keeps a flat adapter list of display items in step with a page of sections. Each section becomes
 * an optional header item followed by one item per component. The adapter index each item lands on
 * is recorded in a MySectionData, and SectionKeeper holds these records in the same order as the
 * adapter. Adding appends after the adapter's current size. Removing or replacing a section uses
 * its recorded start and item count to edit the adapter, then shifts the recorded positions of
 * every later section by the size change. Because the positions are absolute adapter indexes,
 * edits made to the adapter outside these methods leave the records out of step.
 */
package solradex.waterfall;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

class PageDataManagerImpl implements Waterfall.IPageDataManager {

    private static final String TAG = Waterfall.IPageDataManager.class.getSimpleName();
    /**
     * When true, a component with no matching presenter throws instead of being logged and
     * dropped, and the extra debug logging is switched on.
     */
    static boolean DEBUG = false;
    /**
     * Holds the flattened WrappedItem list; the position fields of MySectionData and
     * MyComponentData are indexes into this adapter.
     */
    WaterfallObjectAdapter mObjectAdapter;
    Waterfall.Builder mBuilder;

    /**
     * Section records in the same order as their items appear in the adapter; the add path and
     * shiftSections both depend on that order.
     */
    SectionKeeper mSectionKeeper;
    Context mContext;
    /**
     * Snapshot of the adapter taken by saveInstance and consumed by restoreInstance; null when
     * none is pending.
     */
    SavedInstance mSavedInstance;

    /**
     * Ordered list of section records whose position lookups return null, rather than throwing,
     * when the index is out of range.
     */
    static final class SectionKeeper {
        List<MySectionData> mSectionList;

        public SectionKeeper() {
            this.mSectionList = new ArrayList<>();
        }

        /**
         * Removes and then inserts at the same index, so the replacement keeps the section's place
         * in the order.
         */
        public void replaceSection(int position, MySectionData mySectionData) {
            mSectionList.remove(position);
            mSectionList.add(position, mySectionData);
        }

        /**
         * Finds the old record with indexOf, which goes through MySectionData.equals, then swaps
         * the new one in at that index.
         */
        public void replaceSection(MySectionData oldSection, MySectionData newSection) {
            final int position = mSectionList.indexOf(oldSection);
            mSectionList.remove(position);
            mSectionList.add(position, newSection);
        }

        public void removeSection(MySectionData mySectionData) {
            mSectionList.remove(mySectionData);
        }

        public int getSectionListSize() {
            return mSectionList.size();
        }

        /**
         * Returns the last section, or null when the list is empty and top works out to -1.
         */
        public MySectionData peekSection() {
            int top = mSectionList.size() - 1;
            if (top < 0) {
                return null;
            }
            return mSectionList.get(top);
        }

        public MySectionData getSectionData(int position) {

            // Any index outside 0..count-1 yields null, including the -1 that findMySectionData
            // returns when nothing matches.
            if (position < 0 || position > getSectionCount() - 1) {
                return null;
            }
            return mSectionList.get(position);
        }

        public int getSectionCount() {
            return mSectionList.size();
        }

        /**
         * Scans every record without stopping and keeps the last index whose raw model equals the
         * argument, so with duplicates the later section wins; returns -1 for null or for no
         * match.
         */
        public int findMySectionData(SectionModel sectionModel) {

            int matchIndex = -1;
            if (sectionModel == null) {
                return matchIndex;
            }

            for (int i = 0; i < mSectionList.size(); i++) {
                MySectionData mySectionData = mSectionList.get(i);
                if (sectionModel.equals(mySectionData.mRaw)) {
                    matchIndex = i;
                }
            }
            return matchIndex;
        }

    }

    /**
     * Turns section models into WrappedItems appended to targetWrappedItemList and gives each one
     * the adapter index it will occupy. Positions start from an index the caller supplies and
     * advance by one per accepted item.
     */
    static class FlatWorker {

        PageDataManagerImpl pageDataManager;
        final List<WrappedItem> targetWrappedItemList;
        PresenterSelector presenterSelector;

        public FlatWorker(List<WrappedItem> targetWrappedItemList, PageDataManagerImpl pageDataManager) {
            this.targetWrappedItemList = targetWrappedItemList;
            this.pageDataManager = pageDataManager;
            // The presenter selector is read from the adapter once here; an item is kept only if
            // this selector resolves a presenter for it.
            presenterSelector = pageDataManager.mObjectAdapter.getPresenterSelector();
        }

        /**
         * Chains sections so that each starts one past the previous section's
         * componentEndPosition. Starting at 10, a titled section with two components takes 10, 11
         * and 12, so the next section starts at 13. An empty untitled section ends at start-1 and
         * leaves the next one at the same index.
         */
        List<MySectionData> flatSections(List<? extends SectionModel> sections, int startPosition) {
            List<MySectionData> mySectionDataList = new ArrayList<>();
            for (int i = 0; i < sections.size(); i++) {
                SectionModel sectionModel = sections.get(i);
                MySectionData mySectionData = flatSection(sectionModel, this.targetWrappedItemList, startPosition);
                startPosition = mySectionData.componentEndPosition + 1;
                mySectionDataList.add(mySectionData);

            }
            return mySectionDataList;
        }

        private boolean addAdapterItem(WrappedItem item) {
            return addAdapterItem(targetWrappedItemList, item);
        }

        /**
         * Accepts the item only if the selector gives it a presenter. Without one, DEBUG builds
         * throw, while other builds log and return false so the caller can reuse the position.
         */
        private boolean addAdapterItem(List<WrappedItem> validItem, WrappedItem item) {

            Presenter presenter = presenterSelector.getPresenter(item);
            if (DEBUG) {
                Log.d(TAG, "addAdapterItem matched presenter is " + item);
            }

            if (presenter != null) {
                validItem.add(item);
                return true;
            } else {
                if (DEBUG) {
                    throw new IllegalArgumentException("发生错误，存在没有注册的item类型：" + item);
                } else {
                    Log.e(TAG, "addAdapterItem发生错误，没有匹配的Presenter, item : " + item);
                    return false;
                }
            }
        }

        private MySectionData flatSection(SectionModel currentSections
                , List<WrappedItem> validItems
                , int startPosition) {

            MySectionData mySectionData = new MySectionData(currentSections);
            // A title takes the first index as a header item with no attached component. Without a
            // title, titlePosition stays -1, which shiftSections and getSectionStartPosition read
            // as no header.
            if (currentSections.hasTitle()) {
                String title = currentSections.getTitle();
                HeaderItem headerItem = createHeaderTitle(title);

                mySectionData.titlePosition = startPosition;
                //向上转型
                WrappedItem wrappedItem = createWrappedItem(headerItem, mySectionData, null, mySectionData.titlePosition);

                //默认标题栏不含有组件
                addAdapterItem(wrappedItem);
                //头部占用了一个位置
                startPosition++;
            } else {
                mySectionData.titlePosition = -1;
            }

            // Components begin right after the header, or at startPosition itself when there is no
            // header.
            mySectionData.componentStartPosition = startPosition;
            List<MyComponentData> tmpComponentDataList = mySectionData.mMyComponents;

            List<ComponentModel> componentModelList = currentSections.getComponents();
            // Counts only the components that are accepted, so a rejected component leaves no gap
            // in either indexOfSection or the adapter positions.
            int indexOfSection = 0;
            for (int i = 0; i < componentModelList.size(); i++) {
                ComponentModel componentModel = componentModelList.get(i);
                MyComponentData myComponentData = flatComponent(mySectionData, componentModel, validItems, startPosition);
                // A null result means no presenter was found; startPosition is not advanced, so
                // the next component takes that same index.
                if (myComponentData != null) {
                    //保存该组件的索引位置
                    myComponentData.indexOfSection = indexOfSection;
                    //修改startPosition,为下一组件提供参考
                    startPosition = myComponentData.endPosition + 1;
                    tmpComponentDataList.add(myComponentData);
                    //设置组件的父母：版块
                    myComponentData.attachSection = mySectionData;

                    indexOfSection++;
                }
            }
            //增加组件数据列表
            mySectionData.mMyComponents = tmpComponentDataList;
            // startPosition is one past the section's last item. Components
            // at 6 and 7 leave it at 8, so the end is 7.
            mySectionData.componentEndPosition = startPosition - 1;
            return mySectionData;
        }

        /**
         * Every component built here takes exactly one adapter slot, which is what lets
         * notifyComponentChanged update it in place instead of rebuilding the section.
         */
        private MyComponentData flatComponent(MySectionData sectionData, ComponentModel componentModel, List<WrappedItem> validItems, int startPosition) {

            MyComponentData myComponentData = new MyComponentData(componentModel);
            myComponentData.startPosition = startPosition;
            WrappedItem wrappedItem = createWrappedItem(componentModel, sectionData, myComponentData, myComponentData.endPosition);

            //组件的结束位置与开始位置保持一致
            myComponentData.endPosition = myComponentData.startPosition;

            //组件能否匹配到一个合法的Presenter,即组件本身合法
            boolean isItemLegalType = addAdapterItem(validItems, wrappedItem);
            if (isItemLegalType) {
                return myComponentData;
            } else {
                return null;
            }
        }

        /**
         * Points an existing adapter item at a new component model without moving it. A fresh
         * MyComponentData copies the old record's section and positions, and both the raw data and
         * the attached component on the item are replaced.
         */
        public static void updateComponentItem(WrappedItem wrappedItem,ComponentModel componentModel){
            MyComponentData myComponentData = wrappedItem.mAttachedComponent;
            MyComponentData tmpValue = new MyComponentData(componentModel);
            tmpValue.attachSection = myComponentData.attachSection;
            tmpValue.startPosition = myComponentData.startPosition;
            tmpValue.endPosition = myComponentData.endPosition;

            wrappedItem.setRawData(componentModel);
            wrappedItem.setAttachedComponent(tmpValue);
        }

        /**
         * Wraps the raw model and attaches its section and component records; for header items the
         * component record passed is null.
         */
        private WrappedItem createWrappedItem(@NotNull InternalModelLab.VariableItem item
                , @Nullable MySectionData mySectionData
                , @NotNull MyComponentData myComponentData,
                                                     final int positionInSection) {

            WrappedItem wrappedItem = new WrappedItem(item);
            wrappedItem.setAttachedComponent(myComponentData);
            wrappedItem.setAttachedSection(mySectionData);
            return wrappedItem;
        }

        private HeaderItem createHeaderTitle(String title) {
            return new HeaderItem(title);
        }
    }

    /**
     * The context comes from the builder's RecyclerView, so that view must already be set on the
     * builder.
     */
    PageDataManagerImpl(Waterfall.Builder builder, WaterfallObjectAdapter objectAdapter) {
        this.mBuilder = builder;
        this.mContext = this.mBuilder.mRecyclerView.getContext();

        this.mSectionKeeper = new SectionKeeper();
        this.mObjectAdapter = objectAdapter;
    }

    /**
     * Clears both the adapter and the section records before adding, so positions start again from
     * 0.
     */
    @Override
    public void setData(List itemList) {
        clearPage();
        addDataInternal(itemList);
    }

    /**
     * Appends after whatever the adapter already holds, without touching existing sections.
     */
    @Override
    public void addData(List itemList) {
        addDataInternal(itemList);
    }

    @Override
    public void setData(PageModel entity) {
        clearPage();
        addDataInternal(entity.getSections());
    }

    /**
     * Flattens into a local list first and then inserts it into the adapter with a single addAll
     * at the current end. The section records are added to the keeper before the adapter call is
     * made.
     */
    void addDataInternal(List<? extends SectionModel> sections) {

        List<WrappedItem> validItemList = new ArrayList<>();
        // The adapter size is the first free index; with 12 existing items, the first new item is
        // given position 12.
        int startPosition = mObjectAdapter.size();
        FlatWorker flatWorker = new FlatWorker(validItemList, this);
        List<MySectionData> mySectionDateChildList = flatWorker.flatSections(sections, startPosition);

        mSectionKeeper.mSectionList.addAll(mySectionDateChildList);

        try {
            mObjectAdapter.addAll(mObjectAdapter.size(), validItemList);
        } catch (Exception e) {
            return;
        } finally {
            validItemList.clear();
        }

    }

    @Override
    public void remove(SectionModel sectionModel) {
        // Looks the record up by model equality; an unknown model is ignored and is logged only in
        // DEBUG.
        MySectionData mySectionData = findSectionData(sectionModel);
        if (mySectionData == null) {
            final String sErrorMsg = "remove SectionStruct error : 没有找到对应的版块-";
            if (DEBUG) {
                Log.e(TAG, sErrorMsg + sectionModel);
            }
            return;
        }
        int deleteCount = removeInternal(mySectionData);
        if (DEBUG) {
            Log.d(TAG, "remove SectionStruct delete " + deleteCount + " items ");
        }
    }

    /**
     * Removes the section's contiguous run from the adapter and returns how many items went. With
     * sections at 0..2, 3..5 and 6..7, removing the middle one deletes 3 items, drops its record
     * and shifts the last section to 3..4.
     */
    int removeInternal(final MySectionData mySectionData) {
        if (DEBUG) {
            Log.d(TAG, "removeInternal target: " + mySectionData);
        }

        int startPosition = getSectionStartPosition(mySectionData);
        int count = mySectionData.getWrappedItemCount();

        int deleteCount = mObjectAdapter.removeItems(startPosition, count);
        // When nothing was deleted, as with a section that has no items, the record stays in the
        // keeper and nothing is shifted.
        if (deleteCount > 0) {
            // The index must be read before removeSection, because afterward that same index holds
            // the following section, which is where shifting has to start.
            int index = mSectionKeeper.mSectionList.indexOf(mySectionData);
            mSectionKeeper.removeSection(mySectionData);
            shiftSections(index, -deleteCount);
        }
        return deleteCount;
    }

    /**
     * Adds delta to every stored position of the sections from fromIndex onward. titlePosition is
     * skipped when it is negative, so the -1 no-header marker survives a shift.
     */
    private void shiftSections(int fromIndex, int delta) {
        for (int i = fromIndex; i < mSectionKeeper.getSectionCount(); i++) {
            MySectionData sectionData = mSectionKeeper.getSectionData(i);
            if (sectionData.titlePosition >= 0) {
                sectionData.titlePosition += delta;
            }
            sectionData.componentStartPosition += delta;
            sectionData.componentEndPosition += delta;
            for (MyComponentData componentData : sectionData.mMyComponents) {
                componentData.startPosition += delta;
                componentData.endPosition += delta;
            }
        }
    }

    /**
     * The index is the section's place in the keeper, not an adapter position.
     */
    @Override
    public void removeAt(int index) {
        MySectionData mySectionData = this.mSectionKeeper.getSectionData(index);
        removeInternal(mySectionData);

    }

    @Override
    public void replace(int index, SectionModel newSection) {
        MySectionData oldSectionData = this.mSectionKeeper.getSectionData(index);
        replaceInternal(oldSectionData, newSection);
    }

    /**
     * Swaps a section in place. Its old run is removed, the new model is flattened starting at the
     * same adapter index and inserted there, and the sections after it move by the difference in
     * item count. Returns false only when there is no old record.
     */
    boolean replaceInternal(final MySectionData oldSectionData, SectionModel newSectionModel) {
        if (oldSectionData == null) {
            Log.e(TAG, "replace error ,请确定此版块已经被添加到瀑布流中, oldSection :" + newSectionModel);
            return false;
        }

        // This is the header index when the section has a header, otherwise the index of its first
        // component.
        int startPosition = getSectionStartPosition(oldSectionData);
        int itemCount = oldSectionData.getWrappedItemCount();
        mObjectAdapter.removeItems(startPosition, itemCount);

        List<WrappedItem> newWrappedItemList = new ArrayList<>();

        MySectionData newSectionData = new FlatWorker(newWrappedItemList, this)
                .flatSection(newSectionModel, newWrappedItemList, startPosition);

        //将新数据添加到指定位置
        mObjectAdapter.addAll(startPosition, newWrappedItemList);

        int index = mSectionKeeper.mSectionList.indexOf(oldSectionData);
        mSectionKeeper.replaceSection(oldSectionData, newSectionData);
        // Uses index + 1 because the new section's positions were assigned from startPosition and
        // are already correct. If the old section had 3 items and the new one has 5, later
        // sections shift by +2.
        shiftSections(index + 1, newSectionData.getWrappedItemCount() - itemCount);
        if (DEBUG) {
            Log.d(TAG, "replaceInternal old : startPosition:" + startPosition + " count :" + itemCount +
                    " new startPosition: " + newSectionData.getSectionStartPosition() + " count is " + newSectionData.getWrappedItemCount());
        }
        return true;
    }

    @Override
    public void replace(SectionModel oldSection, SectionModel newSection) {
        MySectionData oldSectionData = findSectionData(oldSection);
        replaceInternal(oldSectionData, newSection);
    }

    /**
     * When nothing matches, the position is -1, which getSectionData turns into null.
     */
    MySectionData findSectionData(SectionModel oldSection) {
        int position = mSectionKeeper.findMySectionData(oldSection);
        return getSectionData(position);
    }

    MySectionData getSectionData(int position) {
        return mSectionKeeper.getSectionData(position);
    }

    @Override
    public void clearPage() {
        // Clears the adapter and the records together so that no stale positions remain; any saved
        // snapshot is kept.
        mObjectAdapter.clear();
        mSectionKeeper.mSectionList.clear();
    }

    /**
     * The constructor copies the elements into its own list, so clearing the adapter afterward
     * leaves the snapshot intact.
     */
    static final class SavedInstance {
        final List<Object> objectList;

        SavedInstance(List<Object> objectList) {
            this.objectList = new ArrayList<>();
            this.objectList.addAll(objectList);
        }

        @Override
        public String toString() {
            return "SavedInstance{" +
                    "objectList=" + objectList +
                    '}';
        }
    }

    SavedInstance findSavedInstance() {
        return this.mSavedInstance;
    }

    /**
     * Empties the adapter but keeps the section records. Their positions line up again only if
     * restoreInstance puts the same items back at 0 with nothing added in between.
     */
    @Override
    public void saveInstance() {
        List<Object> objectList = mObjectAdapter.unmodifiableList();

        this.mSavedInstance = new SavedInstance(objectList);
        if (DEBUG) {
            Log.d(TAG, "saveInstance() mSavedInstance : " + this.mSavedInstance);
        }

        mObjectAdapter.clear();
    }

    /**
     * Returns false when there is no snapshot. Otherwise it reinserts the snapshot at the front
     * and drops it, so a second call returns false.
     */
    @Override
    public boolean restoreInstance() {
        SavedInstance savedInstance = findSavedInstance();
        if (DEBUG) {
            Log.w(TAG, "restoreInstance() saved : " + savedInstance);
        }

        if (savedInstance == null) {
            return false;
        }
        this.mObjectAdapter.addAll(0, savedInstance.objectList);
        this.mSavedInstance = null;
        return true;
    }

    @Override
    public int getSectionCount() {
        return this.mSectionKeeper.getSectionCount();
    }

    @Override
    public SectionModel getSection(int sectionPosition) {
        // Returns null for an index outside the keeper's range.
        MySectionData mySectionData = getSectionData(sectionPosition);
        return mySectionData != null ? mySectionData.mRaw : null;
    }

    /**
     * Rebuilds a section from its current model by passing that same model as the replacement. Its
     * items are re-flattened in place, and later sections are shifted if its item count changed.
     */
    @Override
    public void notifySectionChanged(SectionModel currentSectionModel) {
        MySectionData oldSectionData = findSectionData(currentSectionModel);

        if (oldSectionData != null) {
            // The start and count are read before the replacement; here they are used only for the
            // debug log.
            int startPosition = getSectionStartPosition(oldSectionData);
            int count = oldSectionData.getWrappedItemCount();

            replaceInternal(oldSectionData, currentSectionModel);
            if (DEBUG) {
                Log.d(TAG, "notifySectionChanged startPosition is " + startPosition + " count is " + count);
            }
        } else {
            Log.e(TAG, "notifySectionChanged error , sectionModel : " + currentSectionModel);
        }
    }

    /**
     * Returns the adapter index of a component that fills one slot. Returns -1 when the section or
     * component is not found, or when the component spans more than one slot.
     */
    @Override
    public int findComponentPosition(SectionModel currentSectionModel,ComponentModel componentModel){
        MySectionData mySectionData = findSectionData(currentSectionModel);
        int position = -1;
        if (mySectionData != null) {
            MyComponentData bindData = mySectionData.findChildPositionWithComponentModel(componentModel);
            if(bindData != null && bindData.isSingleViewComponent()){
                position = bindData.startPosition;
            }
        } else {
            Log.e(TAG, "notifyComponentChanged error , sectionModel : "
                    + currentSectionModel + " ComponentModel is " + componentModel);
        }
        return  position;
    }

    @Override
    public void notifyItemsChanged(int positionStart,int itemCount){
        this.mObjectAdapter.notifyItemRangeChanged(positionStart,itemCount);
    }

    /**
     * Returns null if either the section lookup or the component lookup fails.
     */
    MyComponentData findComponentData(SectionModel currentSectionModel, ComponentModel componentModel) {
        MyComponentData bindData = null;
        MySectionData mySectionData = findSectionData(currentSectionModel);
        if (mySectionData != null) {
            bindData = mySectionData.findChildPositionWithComponentModel(componentModel);
        }

        return bindData;
    }

    /**
     * A component that occupies a single slot has its item re-pointed at the model, and only that
     * one position is refreshed. Otherwise the whole section is rebuilt through
     * notifySectionChanged.
     */
    @Override
    public void notifyComponentChanged(SectionModel currentSectionModel, ComponentModel componentModel) {
        MySectionData mySectionData = findSectionData(currentSectionModel);
        MyComponentData bindData = mySectionData == null ? null : mySectionData.findChildPositionWithComponentModel(componentModel);
        if (bindData == null) {
            if (DEBUG) {
                Log.e(TAG, "notifyComponentChanged bind Data is null ");
            }
            return;
        }
        mySectionData.updateComponentModel(componentModel);
        if (DEBUG) {
            Log.d(TAG, "notifyComponentChanged sectionModel is :" + currentSectionModel + " owner is " + componentModel);
        }
        if (bindData.isSingleViewComponent()) {
            int position = bindData.startPosition;
            WrappedItem wrappedItem = getWrappedItem(position);
            FlatWorker.updateComponentItem(wrappedItem,componentModel);
            this.mObjectAdapter.notifyItemRangeChanged(position, 1);

            if (DEBUG) {
                Log.d(TAG, "notifyComponentChanged updateSingleComponent wrappedItem is :" + wrappedItem + " position is " + position);
            }
        } else {
            notifySectionChanged(currentSectionModel);
        }
    }

    /**
     * Finds the record by the old model and gives it the new model, then updates the view like the
     * two-argument form. The lookup has to come first, because after replaceComponentModel the
     * record matches only newComponentModel.
     */
    @Override
    public void notifyComponentChanged(SectionModel currentSectionModel, ComponentModel oldComponentModel, ComponentModel newComponentModel) {
        MySectionData mySectionData = findSectionData(currentSectionModel);
        MyComponentData bindData = mySectionData == null ? null : mySectionData.findChildPositionWithComponentModel(oldComponentModel);
        if (bindData == null) {
            if (DEBUG) {
                Log.e(TAG, "notifyComponentChanged bind Data is null ");
            }
            return;
        }
        mySectionData.replaceComponentModel(oldComponentModel, newComponentModel);
        if (DEBUG) {
            Log.d(TAG, "notifyComponentChanged sectionModel is :" + currentSectionModel + " owner is " + newComponentModel);
        }
        if (bindData.isSingleViewComponent()) {
            int position = bindData.startPosition;
            WrappedItem wrappedItem = getWrappedItem(position);
            FlatWorker.updateComponentItem(wrappedItem,newComponentModel);
            this.mObjectAdapter.notifyItemRangeChanged(position, 1);

            if (DEBUG) {
                Log.d(TAG, "notifyComponentChanged updateSingleComponent wrappedItem is :" + wrappedItem + " position is " + position);
            }
        } else {
            notifySectionChanged(currentSectionModel);
        }
    }

    @Override
    public void notifyPageChanged() {
        // Marks every current adapter position as changed, from 0 up to the adapter size.
        this.mObjectAdapter.notifyItemRangeChanged(0, this.mObjectAdapter.size());
    }

    /**
     * The cast relies on the adapter holding the WrappedItems that this class inserted or
     * restored.
     */
    WrappedItem getWrappedItem(int position) {
        return (WrappedItem) this.mObjectAdapter.get(position);
    }

    int getSectionStartPosition(MySectionData mySectionData) {
        return mySectionData.getSectionStartPosition();
    }

    int getSectionEndPosition(MySectionData mySectionData) {
        return mySectionData.getSectionEndPosition();
    }

    /**
     * Base record holding a raw model plus the first and last adapter index it occupies, both
     * inclusive.
     */
    static class AdapterItem {
        Object mRaw;
        int startPosition;
        int endPosition;

        AdapterItem(Object raw) {
            this.mRaw = raw;
        }

    }

    /**
     * Records one section's place in the adapter: an optional header index, -1 when there is none,
     * followed by the inclusive component range. Its items run contiguously from
     * getSectionStartPosition to componentEndPosition.
     */
    static final class MySectionData implements Comparable<SectionModel> {
        final SectionModel mRaw;
        List<MyComponentData> mMyComponents;
        //标题位置
        int titlePosition;
        //组件的开始位置
        int componentStartPosition;
        //组件的结束位置
        int componentEndPosition;

        MySectionData(SectionModel sectionModel) {
            this.mRaw = sectionModel;
            this.mMyComponents = new ArrayList<>();
            titlePosition = -1;
        }

        boolean hasTitle() {
            if (mRaw == null) {
                return false;
            }
            return mRaw.hasTitle();
        }

        void replaceComponentModel(ComponentModel oldComponentModel, ComponentModel newComponentModel) {
            MyComponentData componentData = findChildPositionWithComponentModel(oldComponentModel);
            if (componentData != null) {
                componentData.mRaw = newComponentModel;
            }
        }

        /**
         * Gives the length of the inclusive range. A title at 5 with components at 6 and 7 gives 7
         * - 5 + 1 = 3; an untitled section with no components has end = start - 1, which gives 0.
         */
        int getWrappedItemCount() {
            return getSectionEndPosition() - getSectionStartPosition() + 1;
        }

        void updateComponentModel(ComponentModel componentModel) {

        }

        /**
         * Moves the header and renumbers the components consecutively right after it, one slot
         * each.
         */
        void updateTitlePosition(int position) {
            if (position != titlePosition) {
                titlePosition = position;

                if (DEBUG) {
                    Log.d("MySectionData", "updateTitlePosition position is " + position + " old position is " + titlePosition);
                }
                updateComponentsPosition(titlePosition + 1);
            }
        }

        /**
         * Places components one per slot starting from position and leaves componentEndPosition on
         * the last one. With no components, componentEndPosition keeps its old value.
         */
        private void updateComponentsPosition(int position) {
            if (DEBUG) {
                Log.d(TAG, "updateComponentsPosition start this :" + this);
            }

            componentStartPosition = position;
            for (int i = 0; i < mMyComponents.size(); i++) {
                final MyComponentData myComponentData = mMyComponents.get(i);
                myComponentData.endPosition = position;
                myComponentData.startPosition = position;
                componentEndPosition = myComponentData.endPosition;
                position++;
            }

            if (DEBUG) {
                Log.d(TAG, "updateComponentsPosition after this:" + this);
            }
        }

        //通过ComponentModel找到指定的MyComponentData
        MyComponentData findChildPositionWithComponentModel(ComponentModel componentModel) {
            if (componentModel == null) {
                return null;
            }

            for (int i = 0; i < mMyComponents.size(); i++) {
                MyComponentData myComponentData = mMyComponents.get(i);
                if (componentModel.equals(myComponentData.mRaw)) {
                    return myComponentData;
                }

            }

            return null;

        }

        /**
         * Changes only componentStartPosition; the header and component records are left as they
         * are.
         */
        void updateComponentStartPosition(int position) {
            if (position != componentStartPosition) {
                Log.d("MySectionData", "updateComponentStartPosition position is " + position + " old position is " + componentStartPosition);
                componentStartPosition = position;

            }
        }

        int getComponentCount() {
            return mMyComponents == null ? 0 : mMyComponents.size();
        }

        @Override
        public String toString() {

            return "MySectionData{" +
                    ", titlePosition=" + titlePosition +
                    ", componentStartPosition=" + componentStartPosition +
                    ", componentEndPosition=" + componentEndPosition +
                    '}';
        }

        /**
         * Returns 0 only when the raw model equals the argument and 1 otherwise, so it works as an
         * equality test rather than an ordering.
         */
        @Override
        public int compareTo(@NonNull SectionModel o) {

            if (mRaw != null) {
                return !mRaw.equals(o) ? 1 : 0;
            }

            return 1;
        }

        /**
         * True for the same instance, or when the raw model equals obj. The keeper's indexOf and
         * remove calls match records through this method.
         */
        @Override
        public boolean equals(Object obj) {
            boolean result = super.equals(obj);
            if (!result) {
                result = (this.mRaw != null && this.mRaw.equals(obj));
            }
            return result;
        }

        /**
         * The header index when there is one, otherwise the index of the first component.
         */
        int getSectionStartPosition() {
            return titlePosition < 0 ? componentStartPosition : titlePosition;
        }

        int getSectionEndPosition() {
            return componentEndPosition;
        }
    }

    static final class MyItemData extends AdapterItem {

        MyItemData(ItemModel raw) {
            super(raw);
        }
    }

    /**
     * attachSection is the owning section record, and indexOfSection counts only the accepted
     * components within that section.
     */
    static final class MyComponentData extends AdapterItem {
        MySectionData attachSection;

        int indexOfSection;

        MyComponentData(ComponentModel raw) {
            super(raw);
        }

        public int getIndexOfSection() {
            return indexOfSection;
        }

        @Override
        public String toString() {
            return "MyComponentData{" +
                    "attachSection=" + attachSection +
                    ", componentStartPosition=" + startPosition +
                    ", componentEndPosition=" + endPosition +
                    ", indexOfSection=" + indexOfSection +
                    '}';
        }

        /**
         * True when the component covers exactly one adapter slot, as every component that
         * FlatWorker flattens does.
         */
        boolean isSingleViewComponent() {
            return startPosition == endPosition;
        }
    }
}
