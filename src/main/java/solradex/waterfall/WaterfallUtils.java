/*
 * Helpers for the waterfall view and its data. The largest part packs ItemModel lists into
 * FlowComponent sections. buildFlowLayoutOrderedDataListHorizontal places items in columns, top to
 * bottom and then left to right, inside a width-by-height area, and splits them into those that
 * fit and those that do not. traverseBuildFlowLayoutOrderedDataListHorizontal calls it repeatedly,
 * wrapping each fitting set in a new SectionModel that holds one FlowComponent and feeding the
 * leftovers into the next pass. The other helpers compute display scale factors, find the focused
 * FlowLayout, climb from a child view to its component view and row, and collect the children of
 * component views.
 */
package solradex.waterfall;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 流式布局工具类
 *
 */
public class WaterfallUtils {
    public static boolean DEBUG = Waterfall.DEBUG;


    static View getFocusedFlowLayoutChild(Waterfall.IPageRecyclerView pageRecyclerView) {
        // getFocusedChild gives the direct child that contains focus, so this returns the
        // FlowLayout holding focus, or null if that child is another kind of view or nothing has
        // focus.
        View focused = pageRecyclerView.getRecyclerView().getFocusedChild();
        if (focused instanceof FlowLayout) {
            return (FlowLayout) focused;
        }
        return null;
    }

    public static String TAG = "WaterfallUtils";

    /**
     * 通过设备的显示分辨率计算实际的缩放值。
     * 例如{ x:1920 y:1080} 缩放至 {x:1280 y:720}
     * results scaleX = 1920/1280 = 1.5;  scaleHeight = 1080/720 = 1.5
     */
    public static float[] computeDisplayScaleValue(Context mContext, float x, float y) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Float division: a 1280x720 screen with a 1920x1080 design size gives about 0.667 on both
        // axes, and an x or y of 0 gives an infinite or NaN scale.
        float displayScaleX = metrics.widthPixels / x;
        float displayScaleY = metrics.heightPixels / y;
        float[] scale = new float[]{displayScaleX, displayScaleY};
        return scale;
    }


    /**
     *  获取所有组件视图上的子视图，非 ViewGroup 的组件视图本身加入结果. (一般不推荐使用该函数)
     */
    public static void findAllViewSlotInWaterfallView(Waterfall.IPageRecyclerView pageRecyclerView, List<View> targets) {
        List<View> outResults = new ArrayList<>();
        // Only the direct children of each component view are added, one level deep. targets is
        // appended to and not cleared, so repeated calls collect duplicates unless the caller
        // clears it.
        pageRecyclerView.findChildrenComponentView(outResults);
        for (int i = 0; i < outResults.size(); i++) {
            View component = outResults.get(i);
            if (component instanceof ViewGroup) {
                ViewGroup container = ((ViewGroup) component);
                for (int childIndex = 0; childIndex < container.getChildCount(); childIndex++) {
                    //add children
                    targets.add(container.getChildAt(childIndex));
                }
            } else{
                //add component
                targets.add(component);
            }
        }
        outResults.clear();
    }

    /**
     * 创建一个页面分块实体
     *
     * @param sectionData 页面分块信息
     */
    public static List<SectionModel> singleSectionPage(SectionModel sectionData) {
        List<SectionModel> singleSectionPage = new ArrayList<>();
        // Returns a new ArrayList, so the caller can add more sections to it.
        singleSectionPage.add(sectionData);
        return singleSectionPage;
    }



    /**
     * @param pageRecyclerView  内部可以找到绑定到recycler
     * @param childView         FlowLayout 中的子视图
     * @return 子视图所在的行号，找不到所属 FlowLayout 时返回 -1
     */
    public static final int findRowNumberOfItemView(Waterfall.IPageRecyclerView pageRecyclerView, View childView) {
        int index = -1;
        // Climbs to the view directly under the recycler view and asks its row table only if that
        // view is a FlowLayout; childView is passed on as given, so a view nested deeper than the
        // FlowLayout's direct children is looked up as it is.
        View flowLayout = findParentComponentView(pageRecyclerView, childView);
        if (flowLayout instanceof FlowLayout) {
            index = ((FlowLayout) flowLayout).mRows.findRowNumberByView(childView);
        }
        return index;
    }

    /**
     * 逆向查找某个视图直接挂在 pageRecyclerView 下的祖先视图
     *
     * @return 该祖先视图（可能是 childView 本身）；childView 为空或没有父视图时返回 null
     */

    public static View findParentComponentView(Waterfall.IPageRecyclerView pageRecyclerView, View childView) {
        if (null == childView) {
            return null;
        }
        ViewParent pop = childView.getParent();
        if (!(pop instanceof View)) {
            return null;
        }
        // Identity check against the page recycler view object, so it matches only when that
        // object is itself the view's parent. Example: for item, then FlowLayout, then recycler,
        // one recursive step returns the FlowLayout; a view outside the recycler climbs to a
        // non-View root and gets null.
        if (pop == pageRecyclerView) {
            return childView;
        } else {
            return findParentComponentView(pageRecyclerView, (View) pop);
        }
    }

    //region ========构建流式布局轨迹数据返回给用户=========

    public interface BuildDataLifeCycle {
        /**
         * Called once for each built section, before the debug title is set and before its
         * component is added, so the section is still empty.
         */
        void onCreateSection(SectionModel section);

        /**
         * Called after the component's type, spacing, width and height are set, but before its
         * items are added.
         */
        void onCreateComponent(FlowComponent component);

    }


    /**
     * 将条目按流式布局空间切分成多个章节，每个章节包含一个流式布局组件
     */
    public static <T extends ItemModel> List<SectionModel> traverseBuildFlowLayoutOrderedDataListHorizontal(
            @NotNull List<T> inputList,
            int weight, int height, // 组装成流式布局size信息, 返回给用户，单位px
            int viewSpanVertical, int viewSpanHorizontal, String componentType, @Nullable BuildDataLifeCycle lifeCycleCallback
    ) {


        List<SectionModel> sectionList = new ArrayList<>();
        //记录本次计算的Item集合clear后清空不维护引用，重复使用。
        List<T> ordered_temp = new ArrayList<>();
        //记录第一轮计算的剩余的结算结算
        List<T> residual_temp = new ArrayList();


        // A working copy, so inputList is never changed; it is cleared and refilled with the
        // leftover items on each pass.
        List<T> copyInputList = new ArrayList<>(inputList);


        // 第一轮结算
        //以行组装被组装的Item
        while (copyInputList.size() > 0) {

            ordered_temp.clear();


            // Each pass fills one component-sized area and puts the overflow into residual_temp,
            // and the loop ends once a pass leaves nothing over, or places nothing while items
            // remain (those items are wider than the component and are left out). An empty input gives an empty
            // list. With weight or height at most 0, nothing is placed and a single empty section
            // is returned.
            buildFlowLayoutOrderedDataListHorizontal(
                    copyInputList,
                    ordered_temp, residual_temp, weight, height, viewSpanVertical, viewSpanHorizontal, true
            );

            // Without this check, a pass that places nothing would leave copyInputList unchanged
            // and the loop would never end.
            if (ordered_temp.isEmpty() && !residual_temp.isEmpty()) {
                break;
            }

            // Cleared only after the call, because the builder reads from it; residual_temp
            // refills it further down.
            copyInputList.clear();
            //组装成页面的分块内容数据体
            SectionModel sectionData = new SectionModel();
            if (null != lifeCycleCallback) {
                lifeCycleCallback.onCreateSection(sectionData);
            }

            //给特定的章节加以名称
            if (DEBUG) {
                //默认章节title为"section:"，以便区分
                sectionData.setTitle("section:" + 0);
            }

            //组装成流式布局组件
            FlowComponent flowComponent = new FlowComponent(componentType);
            flowComponent.setHorizontalSpacing(viewSpanHorizontal).setVerticalSpacing(viewSpanVertical);
            //组件尺寸信息
            flowComponent.setHeight(height);
            flowComponent.setWidth(weight);

            if (null != lifeCycleCallback) {
                lifeCycleCallback.onCreateComponent(flowComponent);
            }

            /**
             * copy page data
             */
            sectionData.add(flowComponent);

            // Items are added after onCreateComponent, in the order they were placed; ordered_temp
            // is cleared at the start of the next pass.
            flowComponent.addAll(ordered_temp);

            //记录剩余不能组装的结算
            copyInputList.addAll(residual_temp);

            // Emptied so the next call starts with an empty overflow list, since the builder only
            // ever adds to it.
            residual_temp.clear();
            sectionList.add(sectionData);

            if (DEBUG) {
                Log.d(TAG, "build a row done!");
            }
        }
        return sectionList;
    }

    /**
     * @param inputList          原数据集
     * @param weight             流式布局空间宽度
     * @param height             流式布局空间高度
     * @param viewSpanVertical   流式布局Item之间3D效果的垂直空隙边距
     * @param viewSpanHorizontal 流式布局Item之间3D效果的水平空隙边距
     * @param <T>
     * @return
     */
    public static <T extends ItemModel> List<SectionModel> traverseBuildFlowLayoutOrderedDataListHorizontal(
            List<T> inputList,
            int weight, int height, // 宽高
            int viewSpanVertical, int viewSpanHorizontal, String componentType
    ) {

        // The same packing with no lifecycle callbacks.
        return traverseBuildFlowLayoutOrderedDataListHorizontal(inputList, weight, height, viewSpanVertical, viewSpanHorizontal, componentType, null);
    }


    /**
     * 水平流式布局数据构建
     * 被封装的流式布局父控件为SectionModel的所属FlowComponent  。 * @param inputList原始传进来的Item列表，无须关心。
     *
     * @param weight  流式布局空间宽度
     * @param height  流式布局空间高度
     * <p>
     * 该方法仅供 FlowLayout View的视图参数使用
     */
    public static <T extends ItemModel> List<T> buildFlowLayoutOrderedDataListHorizontal( //input
                                                                                          List<T> inputList, int weight, int height, // 宽高
                                                                                          int viewSpanVertical, int viewSpanHorizontal) {


        List<T> ordered = new ArrayList<>();


        // With no follower list, the builder stops at the first item that does not fit. The result
        // is therefore a prefix of inputList, and it is empty when weight or height is at most 0.
        buildFlowLayoutOrderedDataListHorizontal(inputList, ordered, null, weight, height, viewSpanVertical, viewSpanHorizontal, false);

        return ordered;
    }

    /**
     * 水平流式布局数据构建
     * 被封装的流式布局父控件为SectionModel的所属FlowComponent  。 * @param inputList原始传进来的Item列表，无须关心。
     *
     * @param ordered 已被布局的无需关心。
     * @param weight  流式布局空间宽度
     * @param height  流式布局空间高度
     * 该方法依赖于同行条目的视图高度。followerList 记录放不下、需要进入下一块布局的条目。
     * <p>
     * 该方法仅供 FlowLayout View的视图参数使用
     */
    public static <T extends ItemModel> void buildFlowLayoutOrderedDataListHorizontal( //input
                                                                                       List<T> inputList,
                                                                                       // output T
                                                                                       @Nullable List<T> ordered,
                                                                                       // output T 折行的同级item列表
                                                                                       @Nullable List<T> followerList,
                                                                                       int weight, int height, // 宽高
                                                                                       int viewSpanVertical, int viewSpanHorizontal, boolean isFollower
    ) {


        // With no width or height, both output lists are left untouched.
        if (weight <= 0 || height <= 0) {
            return;
        }

        //变量用于存储已排列列所占据的宽度，当前列最大宽度
        int layoutRight = 0;
        // Widest item in the current column; it sets how far layoutRight moves when the column
        // ends.
        float oneLineMaxWidth = 0;

        //当前列数
        int columnCount = 0;
        //当前列下一个条目的顶部位置
        int oneLineMaxHeightInt = 0;


        for (int i = 0; i < inputList.size(); i++) {
            T baseContainer = inputList.get(i);

            float childWidth = baseContainer.getWidth();
            float childHeight = baseContainer.getHeight();


            if (DEBUG) {
                Log.d(TAG,
                        "layoutRight:" + layoutRight
                                + ","
                                + "componentWidth:" + weight
                                + ","
                                + "childWidth:" + childWidth
                                + ","
                                + "childHeight:" + childHeight
                                + ","
                                + "childMaxWidth:" + oneLineMaxWidth
                                + ","
                                + "childTop is :" + oneLineMaxHeightInt
                );
            }


            // Column break: an item that would pass the bottom starts a new column, moved right by
            // the widest item so far plus viewSpanHorizontal. An item taller than height triggers
            // this even at the top of an empty column, and is then placed if its width fits.
            // Example with a 100x100 area and spans of 10: 40x40 items at tops 0 and 50 fill
            // column one, a third 40x40 starts column two at x 50, and a fourth item 70 wide goes
            // to followerList because 50 + 70 > 100.
            if (oneLineMaxHeightInt + childHeight > height) {
                //折行逻辑
                layoutRight += (oneLineMaxWidth + viewSpanHorizontal);
                if (DEBUG) {
                    Log.v(TAG, "onLayout line breaking columnCount:" + columnCount);
                }
                columnCount += 1;

                //折行强占一行新空间
                oneLineMaxWidth = 0;
                //变更高度起点
                oneLineMaxHeightInt = 0;
            }


            // Width is checked from the current column's left edge, and nothing is reset on
            // overflow, so the scan goes on; a later, narrower item can still be placed in this
            // area ahead of an earlier one that overflowed and moved on.
            if (layoutRight + childWidth > weight) {
                if (DEBUG) {
                    Log.d(TAG, "layoutRight + childWidth > componentWidth continue! ");
                }
                /**
                 * 说明:
                 * 剩余条目增加折行功能，可以将剩余条目折行
                 */
                if (null == followerList) {
                    return;
                }
                followerList.add(baseContainer);
            } else {
                //每列获取宽度峰值
                if (childWidth > oneLineMaxWidth) {
                    oneLineMaxWidth = childWidth;
                }

                // ordered may be null, in which case placement is still computed but not recorded.
                // The next top adds the item's height plus viewSpanVertical and is cut to an int:
                // 0 + 10 + 40.5 gives 50. The trailing gap is never checked against height, since
                // the break test adds only childHeight.
                if (null != ordered) {
                    if (DEBUG) {
                        Log.d(TAG, "outputList add Item: " + baseContainer);
                    }
                    //添加入返回列表
                    ordered.add(baseContainer);
                }
                //直接累加高度
                oneLineMaxHeightInt = (int) (oneLineMaxHeightInt + (viewSpanVertical + childHeight));
                if (DEBUG) {
                    Log.d(TAG, "childTop++ : " + oneLineMaxHeightInt + " childHeight is " + childHeight + "space is " + viewSpanVertical);
                }
            }


        }

    }

    //endregion
}
