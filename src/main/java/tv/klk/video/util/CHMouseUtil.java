/*
 * Maps mouse hover onto selection, focus and styling of views. Each static method attaches a
 * View.OnGenericMotionListener to the given view, which replaces any generic-motion listener the
 * view already had. Every listener acts only on ACTION_HOVER_ENTER and ACTION_HOVER_EXIT from
 * getActionMasked and ignores hover moves and all other actions. Every listener returns false, so
 * the event is left unconsumed. List-item variants keep the position given when they were attached
 * and, on enter, pass it to the parent TvRecyclerView's setSelection; button variants call
 * requestFocus instead. Where an exit handler does anything, it resets backgrounds, padding, text
 * colours, visibility, heights and scale to set values. The methods share no state.
 */
package tv.klk.video.util;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

import tv.huan.apilibrary.asset.HomeArrangePlateDetail;
import tv.huan.userlibrary.util.LogUtil;
import tv.klk.video.R;
import tv.klk.video.ui.adapter.GeneralAppRvAdapter;
import tv.klk.video.ui.adapter.SearchNoResultAppRvAdapter;
import tv.klk.video.ui.view.LinearGridView;

/**
 * 鼠标悬停（进入/离开）时各类view的焦点与样式处理。
 */

public class CHMouseUtil {
    /**
     * Log tag, used only by fileItem.
     */
    private static final String TAG = CHMouseUtil.class.getSimpleName();

    /**
     * 很多地方只改变背景的item，焦点移动有一个颜色变化
     *
     * @param view
     * @param bg
     * @param hoverBg
     */
    public static void singleViewBg(final View view, final int bg, final int hoverBg) {
        // Only the background changes: enter sets hoverBg and exit sets bg. After the first exit
        // the view shows bg even if it started with some other background. Focus and selection are
        // not touched.
        view.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View targetView, MotionEvent event) {
                // getActionMasked strips the pointer index bits, so the comparisons below hold
                // whatever pointer index the event carries.
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        targetView.setBackgroundResource(hoverBg);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        targetView.setBackgroundResource(bg);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 左侧导航栏view需要变字体颜色
     *
     * @param view
     */
    public static void menuViewTc(final View view) {
        // Only the text colour of the tv_name child changes: enter sets color_DC8810 and exit sets
        // white. Any other starting colour is lost after the first exit.
        view.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view1, MotionEvent event) {
                TextView tv = view.findViewById(R.id.tv_name);
                // The lookup runs on the outer view for every event, and a view without a tv_name
                // child is left untouched.
                if (tv == null) {
                    return false;
                }
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        tv.setTextColor(view.getContext().getResources().getColor(R.color.color_DC8810));
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        tv.setTextColor(view.getContext().getResources().getColor(R.color.white));
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 瀑布流的鼠标监听，分为大中小三种以及一键布局进行不同响应.
     *
     * @param itemView
     * @param position
     * @param itemVos
     */
    public static void staggerViewBg(final View itemView, final int position, final List<HomeArrangePlateDetail> itemVos) {
        // The list and position are captured when the listener is attached. The list is read again
        // on each event, so an item replaced in that same list is seen, but position keeps the
        // value given at bind time.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {

            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                RelativeLayout rl = itemView.findViewById(R.id.rl_outer);
                // This get runs before the action is checked. Position must therefore be a valid
                // index for every event, hover moves included, or get throws.
                HomeArrangePlateDetail item = itemVos.get(position);
                LinearLayout llTitle = itemView.findViewById(R.id.ll_title);
                // Precondition for this and every later method that casts getParent(): at event
                // time the item's direct parent must be a TvRecyclerView, because both the cast
                // and setSelection rely on it.
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rl.setBackgroundResource(R.drawable.stagger_item_bg);
                        // The title block is shown only when the item has a config with a
                        // non-empty poster title. Items without one keep it hidden, and exit hides
                        // it in both cases.
                        if (item != null && item.getConfig() != null && !TextUtils.isEmpty(item.getConfig().getPosterTitle())) {
                            //没有标题的item获取焦点的时候不显示标题。
                            llTitle.setVisibility(View.VISIBLE);
                        }
                        rv.setSelection(position);
                        // The first matching rule sets the scale. A list of at most one item gets
                        // 1.05 whatever its size. Otherwise sizeX 6 to 8 gets 1.07, sizeX 9 to 12
                        // gets 1.05, and any other sizeX, such as 4 or 13, gets 1.10 wide by 1.15
                        // high. For example, with three items and sizeX 7 the item grows by 7
                        // percent.
                        if (itemVos.size() <= 1) {
                            //独占一行的时候
                            itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(50).start();
                        } else if (item.getSizeX() >= 6 && item.getSizeX() <= 8) {
                            //这种是中High算法布局
                            itemView.animate().scaleX(1.07f).scaleY(1.07f).setDuration(50).start();
                        } else if (item.getSizeX() >= 9 && item.getSizeX() <= 12) {
                            //这种是大High算法布局
                            itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(50).start();
                        } else {
                            //这种是规定的统一动画
                            itemView.animate().scaleX(1.10f).scaleY(1.15f).setDuration(50).start();
                        }
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        // Exit resets the item whichever scale was chosen: default background,
                        // zero padding, title GONE, and scale back to 1.0 over 100 ms, twice the
                        // 50 ms grow time.
                        rl.setBackgroundResource(R.drawable.stagger_item_default_bg);
                        rl.setPadding(0, 0, 0, 0);
                        llTitle.setVisibility(View.GONE);
                        itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        break;
                }
                return false;
            }
        });


    }

    /**
     * 竖向图片的鼠标监听
     *
     * @param itemView
     * @param position
     * @param flag     是否为更多样式，更多样式的不需要指定高度。
     */
    public static void verViewBg(final View itemView, final int position, final boolean flag) {
        // With flag true the listener only scales the item, with no selection and no restyling.
        // With flag false it also selects on enter, and on exit it resets the title, description
        // and picture-title views, which enter does not touch here.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {


            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {

                // The cast runs even when flag is true and rv goes unused, so the parent must
                // still be a TvRecyclerView.
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                RelativeLayout rl = itemView.findViewById(R.id.rl_outer);
                LinearLayout llTitle = null;
                LinearLayout llTitleUnFocus = null;
                TextView tvTitle = null;
                TextView tvDesc = null;
                TextView tvPic = null;

                // The child lookups happen only when flag is false, and every later use is behind
                // the same check. With flag true these references stay null and are never
                // dereferenced.
                if (!flag) {
                    llTitle = itemView.findViewById(R.id.ll_title);
                    llTitleUnFocus = itemView.findViewById(R.id.ll_title_unfocused);
                    tvTitle = itemView.findViewById(R.id.tv_pic_title);
                    tvDesc = itemView.findViewById(R.id.tv_pic_desc);
                    tvPic = itemView.findViewById(R.id.tv_pic_bg_title);
                }

                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        if (!flag) {
                            rv.setSelection(position);
                        }
                        // Enter grows the item by 10 percent over 50 ms; exit shrinks it back to
                        // 1.0 over 100 ms.
                        itemView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        // Exit sets fixed values: zero padding, the default outer background,
                        // ll_title_unfocused VISIBLE, ll_title INVISIBLE with a transparent
                        // background, white title text, and description and picture title GONE.
                        if (!flag) {
                            rl.setPadding(0, 0, 0, 0);
                            rl.setBackgroundResource(R.drawable.recommend_ver_rv_item_default_bg);
                            llTitleUnFocus.setVisibility(View.VISIBLE);
                            llTitle.setVisibility(View.INVISIBLE);
                            llTitle.setBackgroundResource(R.color.transparent);
                            tvTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                            tvDesc.setVisibility(View.GONE);
                            tvPic.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 横向图片的鼠标监听
     *
     * @param itemView
     * @param position
     * @param flag     是否为更多样式，更多样式的不需要指定高度。
     */
    public static void horViewBg(final View itemView, final int position, final boolean flag) {
        // Same shape as verViewBg, but enter grows the item by 12 percent and exit resets
        // different views. With flag true the listener skips selection and does only the scaling.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {

            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {

                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                RelativeLayout rl = itemView.findViewById(R.id.rl_outer);
                LinearLayout llTitle = null;
                TextView tvTitle = null;
                TextView tvDesc = null;
                if (!flag) {
                    llTitle = itemView.findViewById(R.id.ll_title);
                    tvTitle = itemView.findViewById(R.id.tv_pic_title);
                    tvDesc = itemView.findViewById(R.id.tv_pic_desc);
                }

                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        if (!flag) {
                            rv.setSelection(position);
                        }
                        itemView.animate().scaleX(1.12f).scaleY(1.12f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        if (!flag) {
                            rl.setPadding(0, 0, 0, 0);
                            rl.setBackgroundResource(R.drawable.recommend_ver_rv_item_default_bg);
                            llTitle.setBackgroundResource(R.color.recommend_item_text_bg);
                            // The ll_title height is written into its existing LayoutParams
                            // object, so the 38 dp height applies when the title is next laid out.
                            // The title background goes to recommend_item_text_bg rather than
                            // transparent.
                            ViewGroup.LayoutParams lps = llTitle.getLayoutParams();
                            tvTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                            lps.height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_38);
                            tvDesc.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 应用的图片的鼠标监听
     *
     * @param itemView
     * @param position
     * @param flag     是否为更多样式，更多样式的不需要指定高度。
     */
    public static void appViewBg(final GeneralAppRvAdapter adapter, final View itemView, final int position, final boolean flag) {
        // Like horViewBg but for app tiles, growing by 15 percent. On exit the text and icon
        // heights are rebuilt from sizes held by the adapter instead of fixed dimensions.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {

                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                RelativeLayout rl = itemView.findViewById(R.id.rl_outer);
                LinearLayout llText = null;
                RelativeLayout rlIcon = null;
                TextView tvTitle = null;

                if (!flag) {
                    llText = itemView.findViewById(R.id.ll_text);
                    rlIcon = itemView.findViewById(R.id.rl_icon);
                    tvTitle = itemView.findViewById(R.id.tv_app_title);
                }

                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        if (!flag) {
                            rv.setSelection(position);
                        }
                        itemView.animate().scaleX(1.15f).scaleY(1.15f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        if (!flag) {
                            rl.setPadding(0, 0, 0, 0);
                            rl.setBackgroundResource(R.drawable.general_app_rv_item_default_bg);
                            ViewGroup.LayoutParams layoutParamsText = llText.getLayoutParams();
                            ViewGroup.LayoutParams layoutParamsIcon = rlIcon.getLayoutParams();
                            // The icon gets whatever height the outer box leaves after the text.
                            // With getRl_out_height 300 and getLl_text_height 60, the text gets 60
                            // and the icon 240.
                            layoutParamsText.height = adapter.getLl_text_height();
                            layoutParamsIcon.height = adapter.getRl_out_height() - layoutParamsText.height;
                            tvTitle.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 搜索-搜索键盘的鼠标监听
     *
     * @param itemView
     * @param position
     */
    public static void searchKeyBoardViewBg(final View itemView, final int position) {
        // Keyboard keys are not scaled. Enter selects the key and gives tv_key the hover
        // background, and exit gives it the item background.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                TextView tvKey = itemView.findViewById(R.id.tv_key);
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.setSelection(position);
                        tvKey.setBackgroundResource(R.drawable.search_keyboard_hover_bg);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        tvKey.setBackgroundResource(R.drawable.search_keyboard_item_bg);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 搜索-应用小缀块的鼠标监听
     *
     * @param itemView
     * @param position
     */
    public static void searchHitAppViewBg(final View itemView, final int position) {
        // Enter only selects. Exit resets the tv_app_name background, which enter does not change
        // here.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                TextView tvName = itemView.findViewById(R.id.tv_app_name);
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.setSelection(position);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        tvName.setBackgroundResource(R.drawable.search_app_hit_rv_item_bg);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 搜索结果-媒资的鼠标监听
     *
     * @param itemView
     * @param position
     */
    public static void searchResultMpViewBg(final View itemView, final int position) {
        // Media results take no flag. Enter always selects and grows the item by 10 percent. Exit
        // always runs the full reset: outer background, title background, 38 dp title height,
        // white title text and hidden description.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();

                RelativeLayout rl = itemView.findViewById(R.id.rl_outer);
                LinearLayout llTitle = itemView.findViewById(R.id.ll_title);
                TextView tvTitle = itemView.findViewById(R.id.tv_pic_title);
                TextView tvDesc = itemView.findViewById(R.id.tv_pic_desc);

                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.setSelection(position);
                        itemView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        rl.setBackgroundResource(R.drawable.recommend_ver_rv_adapter_item_bg);
                        llTitle.setBackgroundResource(R.color.recommend_item_text_bg);
                        // As in horViewBg, the new height goes into the existing LayoutParams and
                        // applies at the title's next layout.
                        ViewGroup.LayoutParams lps = llTitle.getLayoutParams();
                        lps.height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_38);
                        tvTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                        tvDesc.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 搜索结果-应用的鼠标监听
     *
     * @param itemView
     * @param position
     */
    public static void searchResultAppViewBg(final View itemView, final int position) {
        // App results are not scaled. Exit sets both the size text and the download-count text to
        // color_app_item_small.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                TextView tvSize = itemView.findViewById(R.id.tv_size);
                TextView tvTimes = itemView.findViewById(R.id.tv_download_times);

                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.setSelection(position);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        tvSize.setTextColor(itemView.getContext().getResources().getColor(R.color.color_app_item_small));
                        tvTimes.setTextColor(itemView.getContext().getResources().getColor(R.color.color_app_item_small));
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 搜索结果-新闻的鼠标监听
     *
     * @param itemView
     * @param position
     */
    public static void searchResultNewsViewBg(final View itemView, final int position) {
        // Same steps and values as searchResultMpViewBg, attached to news items.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();

                RelativeLayout rl = itemView.findViewById(R.id.rl_outer);
                LinearLayout llTitle = itemView.findViewById(R.id.ll_title);
                TextView tvTitle = itemView.findViewById(R.id.tv_pic_title);
                TextView tvDesc = itemView.findViewById(R.id.tv_pic_desc);

                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.setSelection(position);
                        itemView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        rl.setBackgroundResource(R.drawable.recommend_ver_rv_adapter_item_bg);
                        llTitle.setBackgroundResource(R.color.recommend_item_text_bg);
                        ViewGroup.LayoutParams lps = llTitle.getLayoutParams();
                        lps.height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_38);
                        tvTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                        tvDesc.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 搜索结果NULL,有关应用的鼠标监听
     *
     * @param itemView
     * @param position
     */
    public static void searchNoResultAppViewBg(final SearchNoResultAppRvAdapter adapter, final View itemView, final int position) {
        // This is appViewBg without the flag. Enter always selects and grows the item by 10
        // percent rather than 15, and exit always rebuilds the heights from the adapter.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {

                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                RelativeLayout rl = itemView.findViewById(R.id.rl_outer);
                LinearLayout llText = itemView.findViewById(R.id.ll_text);
                RelativeLayout rlIcon = itemView.findViewById(R.id.rl_icon);
                TextView tvTitle = itemView.findViewById(R.id.tv_app_title);

                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.setSelection(position);
                        itemView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        rl.setPadding(0, 0, 0, 0);
                        rl.setBackgroundResource(R.drawable.general_app_rv_item_default_bg);
                        ViewGroup.LayoutParams layoutParamsText = llText.getLayoutParams();
                        ViewGroup.LayoutParams layoutParamsIcon = rlIcon.getLayoutParams();
                        // The icon height is the outer height minus the text height; for example,
                        // 280 minus 50 gives 230.
                        layoutParamsText.height = adapter.getLl_text_height();
                        layoutParamsIcon.height = adapter.getRl_out_height() - layoutParamsText.height;
                        tvTitle.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 媒资历史RV的鼠标监听
     *
     * @param itemView
     * @param position
     */
    public static void mpHistoryViewBg(final View itemView, final int position) {
        // Selection only. Exit does nothing, and the item is never scaled or restyled here.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.setSelection(position);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 搜索界面常规的按钮，鼠标悬停时获取焦点，离开时恢复背景
     *
     * @param view
     * @param bg
     */
    public static void searchNormalButton(final View view, final int bg) {
        // Enter moves focus to the button itself rather than changing its background. Exit sets
        // bg, so bg is what the button shows after every hover ends.
        view.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View targetView, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        targetView.requestFocus();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        targetView.setBackgroundResource(bg);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 我的应用RV的鼠标悬停选中事件
     *
     * @param itemView
     * @param position
     */
    public static void myAppsViewBg(final View itemView, final int position) {
        // Selection only, as in mpHistoryViewBg.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.setSelection(position);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 鼠标悬停时按钮获取焦点
     *
     * @param view
     */
    public static void wanliuButton(final View view) {
        // The listener parameter shadows the outer view. It is the view the event was delivered
        // to, which is the one holding this listener, so focus goes to that button. Exit does
        // nothing.
        view.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        view.requestFocus();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 应用升级按钮
     *
     * @param view
     */
    public static void appsUpgradeButton(final View view) {
        // Same as wanliuButton: focus on enter, nothing on exit.
        view.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        view.requestFocus();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 我的收藏
     *
     * @param itemView
     * @param position
     */
    public static void myFavoritesViewBg(final View itemView, final int position) {
        // Selection only. Exit leaves the item unchanged.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.setSelection(position);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 退出
     *
     * @param view
     */
    public static void signOutButton(final View view) {
        // Same focus-on-enter behaviour as wanliuButton.
        view.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        view.requestFocus();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 通用按钮，鼠标悬停时获取焦点
     *
     * @param view
     */
    public static void generalRequestButton(final View view) {
        // Focus on enter only. It can be attached to any focusable view.
        view.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        view.requestFocus();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 通用RV item，鼠标悬停时选中
     *
     * @param itemView
     * @param position
     */
    public static void generalRvItem(final View itemView, final int position) {
        // Selection only. It fits any item whose direct parent is a TvRecyclerView.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.setSelection(position);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 鼠标和遥控器的交互（购物模块适配器）
     *
     * @param itemView
     * @param position
     */
    public static void goodsItemViewBg(final View itemView, final int position) {
        // Selection only, for goods items.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.setSelection(position);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 鼠标和遥控器的交互（下载管理适配器）
     *
     * @param itemView
     * @param position
     */
    public static void downloadManageRvItem(final View itemView, final int position) {
        // Selection only. Exit does nothing.
        itemView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                TvRecyclerView rv = (TvRecyclerView) itemView.getParent();
                RelativeLayout rlOut = itemView.findViewById(R.id.rl_outer);
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.setSelection(position);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 文件item
     *
     * @param view
     * @param position
     */
    public static void fileItem(final View view, final LinearGridView rv, final int position) {
        // Unlike the other list helpers, this one takes the grid as an argument instead of reading
        // getParent. On enter it focuses the child that rv.getChildAtReal returns for position,
        // which is not necessarily view itself.
        view.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View targetView, MotionEvent event) {
                // Runs for every generic motion event, hover moves included, before the action is
                // checked.
                LogUtil.i(TAG, "fileItem onGenericMotion : " + position);
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        rv.getChildAtReal(position).requestFocus();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        break;
                }
                return false;
            }
        });
    }

}
