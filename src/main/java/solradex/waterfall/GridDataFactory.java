/*
 * Groups span-weighted items into SectionModels, each holding one FlowComponent, and hands them to
 * a Waterfall page. addItems calls buildOrderedSections, which puts carried-over items ahead of
 * the new data and calls the static buildOrderedSectionList. That method repeatedly calls
 * buildOrderedSection, which removes placed items from the shared list, until a section comes back
 * not full. remainderList is the state shared between calls: it is emptied at the start of each
 * build and refilled with the leftovers. buildGridFlowComponent is a separate helper that fills a
 * set number of equal-span rows.
 */
package solradex.waterfall;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Packs span-weighted items into sections. Each section holds one FlowComponent, and a full
 * section uses exactly spanCount spans. Items of a partial section left out by cutOff, and items
 * that fit no section, are kept in remainderList for the next call.
 */
public class GridDataFactory {

    private static final String TAG = "GridDataFactory";
    /**
     * Applied as the bottom margin of every section kept by buildOrderedSectionList.
     */
    private final int rowSpace;
    final Waterfall.IPageInterface waterfall;
    List<GridDataFactory.Item> remainderList;
    /**
     * A section counts as full only when its spans add up to exactly this number.
     */
    int spanCount;
    OnBuildSectionCallback onBuildSectionCallback;

    public GridDataFactory(Waterfall.IPageInterface container, int spanCount, int spanRowSpace) {
        this.waterfall = container;
        this.spanCount = spanCount;
        this.rowSpace = spanRowSpace;
        remainderList = new ArrayList<>();
    }

    public void clearRemainerList () {
        remainderList.clear();
    }

    public List<GridDataFactory.Item> getRemainderList() {
        return remainderList;
    }

    /**
     * Section numbering for the callback starts at 0 on every call.
     */
    public void addItems (List<? extends GridDataFactory.Item> items, boolean cutOff) {
        // 排序
        List<SectionModel> sections = buildOrderedSections(items, cutOff, 0);
        waterfall.addData(sections);
    }


    public void setOnBuildSectionCallback(OnBuildSectionCallback callback) {
        this.onBuildSectionCallback = callback;
    }
    //创建Section，剩余未填满的item留到下次使用
    public List<SectionModel> buildOrderedSections(List<?extends GridDataFactory.Item> data, boolean cutOff, int currentItemCount) {
        List<GridDataFactory.Item> __waiting = new ArrayList<>();
        if(remainderList.size() > 0){
            __waiting.addAll(remainderList);
            logList("remainderList:", remainderList);
            remainderList.clear();

        }
        __waiting.addAll(data);
        List<SectionModel> sections = buildOrderedSectionList(__waiting, remainderList, spanCount, onBuildSectionCallback, rowSpace, cutOff, currentItemCount);
        return sections;
    }

    public List<SectionModel> buildOrderedSections(List<?extends GridDataFactory.Item> data) {
        return buildOrderedSections(data, false,0);
    }

    /**
     * 将Items 中的Item 尝试归类到有序的 Section 中，cutOff时最后一个未填满的Section中的item会放入abandonedList，未归类的item也会放入abandonedList。
     */
    public static List<SectionModel> buildOrderedSectionList(List<GridDataFactory.Item> itemModels, List<GridDataFactory.Item> abandonedList, int spanCount, @Nullable OnBuildSectionCallback onBuildSectionCallback, int rowSpace, boolean cutOff, int currentItemCount) {
        List<SectionModel> prepared = new ArrayList<>();
        SectionStruct struct;
        while (true) {
            //丢弃的list，则把未填充满的list放到剩余的ItemList中
            struct = buildOrderedSection(itemModels, spanCount, null);
            if( !cutOff || struct.orderly) {
                prepared.add(struct.section);
                struct.section.setMarinBottom(rowSpace);
                if (onBuildSectionCallback != null) {
                    onBuildSectionCallback.onCreateSection(struct.section, currentItemCount);
                    currentItemCount++;
                }
            }

            if(Waterfall.DEBUG) Log.d(TAG, "buildOrderedSection SectionStruct:"+ struct);

            if(struct == null || struct.orderly == false) break;
        }

        // The items of the last partial section are copied to abandonedList only when cutOff
        // left that section out.
        if(cutOff && struct != null && struct.orderly  == false){
            // Example: spanCount 4, spans [3,2]: 3 is placed, 2 is skipped because 5 > 4, and the
            // section stays partial; 3 is copied here and the 2, still in itemModels, is appended
            // below, giving [3,2].
            if(struct.section.getComponents().size() > 0) {
                Log.d(TAG, "buildOrderedSectionList -----------");
                abandonedList.addAll(((ComponentModel) struct.section.getComponents().get(0)).getItems());
                logList("abandonedList:", abandonedList);
                logList("sourceList:", itemModels);

            }
        }
        // Any item left unplaced here is carried over in abandonedList, then the input list is
        // emptied.
        abandonedList.addAll(itemModels);
        itemModels.clear();
        return  prepared;
    }

    /**
     * Unlike the other overload, this one sets no margin and keeps no leftovers: unplaced items
     * are lost when itemModels is cleared. The mapper sees each FlowComponent before it is filled.
     */
    public static List<SectionModel> buildOrderedSectionList(List<GridDataFactory.Item> itemModels, int spanCount, @Nullable GridDataFactory.OnBuildMapper mapper, boolean cutOff, int currentItemCount) {
        List<SectionModel> prepared = new ArrayList<>();
        while (true) {
            SectionStruct struct = buildOrderedSection(itemModels, spanCount, null, mapper);
            if( !cutOff || struct.orderly) {
                prepared.add(struct.section);
                if (mapper != null) {
                    mapper.onCreateSection(struct.section, currentItemCount);
                    currentItemCount++;
                }
            }
            if(Waterfall.DEBUG) Log.d(TAG, "buildOrderedSection SectionStruct:"+ struct);
            if(struct == null || struct.orderly == false) break;
        }
        itemModels.clear();
        return  prepared;
    }

    /**
     * Logs only when Waterfall.DEBUG is set.
     */
    static void logList(String title, List list) {
        if (Waterfall.DEBUG) {
            if (list == null || list.size() <= 0) {
                Log.d(TAG, title+" list is null or size == 0");
            }
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Log.d(TAG, title+iterator.next());
            }

        }


    }

    /**
     * @param itemModels
     * @param spanCount
     * @param sectionTitle
     * @return 构建的Section，orderly表示是否刚好填满
     */
    public static GridDataFactory.SectionStruct buildOrderedSection(List<GridDataFactory.Item> itemModels, int spanCount, @Nullable String sectionTitle) {

        // Same packing with no mapper.
        return buildOrderedSection(itemModels, spanCount, sectionTitle, null );

    }

    /**
     * @param itemModels list中存放所有的Item数据。内部会移除已经使用掉的item
     * @param spanCount 总列数
     * @param sectionTitle
     * @param callback 可在FlowComponent创建后进行处理
     * @return 构建的Section，orderly表示是否刚好填满
     */
    public static GridDataFactory.SectionStruct buildOrderedSection(List<GridDataFactory.Item> itemModels, int spanCount, @Nullable String sectionTitle,  @Nullable GridDataFactory.OnBuildMapper callback ) {


        // Takes items in list order and removes every placed item. An item that would overshoot
        // spanCount is skipped but stays in the list, and scanning goes on for smaller ones.
        // Example: spanCount 4, spans [3,2,1]: 3 gives sum 3, 2 is skipped, 1 reaches 4, so the
        // section holds [3,1], the list keeps [2], and orderly is true.
        Iterator<GridDataFactory.Item> iterator = itemModels.iterator();
        boolean orderly = false;
        SectionModel sectionModel = new SectionModel();
        if (sectionTitle != null) {
            sectionModel.setTitle(sectionTitle);
        }
        // 填充
        int __SPAN_GROUP_SIZE = spanCount;
        FlowComponent lazyLayoutItemModel = new FlowComponent();
        if(callback != null){
            // The callback receives the FlowComponent while it is still empty.
            callback.onCreateFlowComponent(sectionModel, lazyLayoutItemModel);
        }
        sectionModel.add(lazyLayoutItemModel);

        // sum is the span total placed so far; the loop stops when the section is full or the list
        // runs out.
        int sum = 0, intentSpan = 0;
        int i = 0;
        while (sum < __SPAN_GROUP_SIZE && iterator.hasNext()) {
            GridDataFactory.Item item = iterator.next();

            intentSpan = sum + item.getSpan();

            if(Waterfall.DEBUG)Log.d(TAG,"cusor : " + (i++) + ",item:"+item.getRawModel());

            if(intentSpan < __SPAN_GROUP_SIZE) {
                lazyLayoutItemModel.add(item.getRawModel());
                iterator.remove();
                sum = intentSpan;
            }
            else if(intentSpan == __SPAN_GROUP_SIZE){
                lazyLayoutItemModel.add(item.getRawModel());
                iterator.remove();
                orderly = true;
                break;
            }else{
                if(Waterfall.DEBUG) Log.d(TAG, "intentSpan : "+ intentSpan + " spanCount: "+spanCount);
            }
        }
        if(Waterfall.DEBUG)Log.d(TAG,"cusor end orderly  "+orderly);
        SectionStruct ss = new SectionStruct();
        ss.orderly = orderly;
        ss.section = sectionModel;
        return ss;

    }

    //--------suppor method --------------
    public static FlowComponent buildGridFlowComponent(List<ItemModel> list, int itemSpan, int colCount, int rowCount, boolean cutOff) {

        // Each of rowCount rows takes items of itemSpan until exactly colCount is reached; an item
        // that would overshoot ends the row and stays in the list. Without cutOff the items of
        // every row are kept.
        Iterator<ItemModel> iterator = list.iterator();

        FlowComponent flowComponent = new FlowComponent();
        List<ItemModel> dropped = new ArrayList<>();
        int i = 0;
        for (int j = 0; j < rowCount; j ++) {
            List<ItemModel> subList = new ArrayList<>();
            int count = 0;
            boolean orderly = false;
            while (iterator.hasNext()) {

                ItemModel itemModel = iterator.next();

                int intentSpan = count + itemSpan;
                if(Waterfall.DEBUG)Log.d(TAG,"cusor : " + (i++) + ",item:"+itemModel);
                if(intentSpan < colCount) {
                    subList.add(itemModel); count = intentSpan;
                    iterator.remove();
                }else if(intentSpan == colCount){
                    subList.add(itemModel);
                    iterator.remove();
                    orderly = true;
                    break;
                }else {
                    if(Waterfall.DEBUG) Log.d(TAG, "intentSpan : "+ intentSpan + " spanCount: "+colCount);
                    break;
                }
            }
            if(cutOff){
                // With cutOff, a row is kept only if it is full or nothing has been kept yet.
                // Example: colCount 4, itemSpan 1, six items and two rows keep four items; the
                // other two are put back in the list.
                if(orderly  || flowComponent.getItems().size() <= 0){
                    flowComponent.addAll(subList);
                }else{
                    dropped.addAll(subList);
                }
            }else{
                flowComponent.addAll(subList);
            }
        }
        // Dropped items go back at the front of the list in their original order.
        list.addAll(0, dropped);
        return flowComponent;
    }

    /**
     * orderly is true only when the section's spans add up to exactly spanCount.
     */
    public static final class SectionStruct {
        SectionModel section;
        boolean orderly;

        @Override
        public String toString() {
            return "SectionStruct{" +
                    "section=" + section +
                    ", orderly=" + orderly +
                    '}';
        }
    }

    public interface OnBuildSectionCallback {
        void onCreateSection(SectionModel section, int sectionItemCount);
    }

    public interface OnBuildMapper {
        void onCreateSection(SectionModel section, int sectionItemCount);
        void onCreateFlowComponent(SectionModel model, FlowComponent flowComponent);
    }

    /**
     * getSpan is the item's share of spanCount; getRawModel is what gets added to the
     * FlowComponent.
     */
    public interface Item {
        ItemModel getRawModel();
        int getSpan();
    }


}
