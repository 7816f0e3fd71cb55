/*
 * Binds a list of app entries (AppstoreIndexAppinfo) into equal-size cards in a RecyclerView. Each
 * bind recomputes the card geometry from the window width: four columns fit the space left after
 * fixed left and right margins, a card is 12/8.5 as tall as it is wide, a square icon area sits on
 * top, and the text strip takes the rest. The last computed card and text heights are kept in
 * fields and returned by the getters, so they read 0 until an item has been bound. Every position
 * uses the same layout and ItemViewHolder.
 */
package tv.klk.video.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.huan.apilibrary.asset.AppstoreIndexAppinfo;
import tv.huan.userlibrary.util.GlideUtil;
import tv.klk.video.R;
import tv.klk.video.ui.view.StarView;
import tv.klk.video.util.AppUtil;
import tv.klk.video.util.CHMouseUtil;
import tv.klk.video.util.DeviceUtil;
import tv.klk.video.util.MathUtil;

/**
 * 无搜索结果时的推荐应用
 */
public class SearchNoResultAppRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = SearchNoResultAppRvAdapter.class.getSimpleName();
    /**
     * Set through setData. getItemCount treats null as empty, but onBindViewHolder reads it
     * directly.
     */
    private List<AppstoreIndexAppinfo> data;
    private Activity mContext;
    /**
     * Pixel heights of the last bound card and of its text strip, 0 before the first bind; all
     * cards share one size, so any bind gives the same values while the window width is unchanged.
     */
    private int rl_out_height;
    private int ll_text_height;
    /**
     * Recomputed on every bind from the current window width.
     */
    private int fragmentWidth;


    public SearchNoResultAppRvAdapter(Activity context) {
        this.mContext = context;
        this.data = data;
    }

    /**
     * Replaces the list reference without notifying the adapter, so the caller must call
     * notifyDataSetChanged or similar afterwards for the change to show.
     */
    public void setData(List<AppstoreIndexAppinfo> data) {
        this.data = data;
    }

    private enum ITEM_TYPE {
        ITEM_TYPE_NORMAL,
        ITEM_TYPE_FOR_MORE,
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every position inflates app_noresult_item and is wrapped in
        // ItemViewHolder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_noresult_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AppstoreIndexAppinfo module = data.get(position);

        //calculatingViewSize;
        int totle_left = mContext.getResources().getDimensionPixelSize(R.dimen.dp_400) + mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
        int totle_right = mContext.getResources().getDimensionPixelSize(R.dimen.dp_25);
        fragmentWidth = DeviceUtil.getWindowWidth(mContext) - totle_left - totle_right;
        int span = 4;
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder holder_item = (ItemViewHolder) holder;
            //整个item的宽高
            ViewGroup.LayoutParams layoutParams_item = holder_item.rl_outer.getLayoutParams();
            // Four columns share the width left after three padding gaps; for example,
            // fragmentWidth 1400 and padding 20 give (1400 - 60) / 4 = 335.
            layoutParams_item.width = (int) ((double) (fragmentWidth - padding * (span - 1)) / (double) 4);
            // Card height is width × 12 / 8.5, truncated: 335 gives 4020 / 8.5 = 472.9, so 472.
            layoutParams_item.height = (int) ((double) (layoutParams_item.width * 12) / 8.5);
            rl_out_height = layoutParams_item.height;

            //图标rl的高宽
            ViewGroup.LayoutParams layoutParams_rl_icon = holder_item.rl_icon.getLayoutParams();
            layoutParams_rl_icon.width = layoutParams_item.width;
            // Multiplying by 5 and dividing by 5.0 leaves the width unchanged, so the icon area is
            // square, 335 × 335 in the example.
            layoutParams_rl_icon.height = (int) ((double) (layoutParams_rl_icon.width * 5) / 5.0);
            //文字的高宽
            ViewGroup.LayoutParams layoutParams_ll_text = holder_item.ll_text.getLayoutParams();
            layoutParams_ll_text.width = layoutParams_item.width;
            // The text strip takes what the icon area leaves: 472 - 335 = 137.
            layoutParams_ll_text.height = layoutParams_item.height - layoutParams_rl_icon.height;
            ll_text_height = layoutParams_ll_text.height;

            //图标的高宽
            ViewGroup.LayoutParams layoutParams_iv_icon = holder_item.iv_icon.getLayoutParams();
            // The icon is a square whose side is the icon area's height divided by 1.8: 335 / 1.8
            // = 186.1, so 186.
            layoutParams_iv_icon.height = (int) ((double) (layoutParams_rl_icon.height) / 1.8);
            layoutParams_iv_icon.width = layoutParams_iv_icon.height;


            holder_item.tv_title.setText(module.getAppname());
            String weight = AppUtil.getSizeText(module.getAppsize());
            // The download count is formatted by MathUtil and joined with the size text as "size |
            // count".
            String downN = MathUtil.numberToString(module.getDisplayDownnum()) + "下载";
            String desc = weight + " | " + downN;
            holder_item.tv_desc.setText(desc);
            GlideUtil.loadImage(module.getIcon(), holder_item.iv_icon);
            // The entry's recommendation value sets the StarView level.
            holder_item.starView.setLevle(module.getRecommendations());

            CHMouseUtil.searchNoResultAppViewBg(this, holder.itemView ,position);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports ITEM_TYPE_NORMAL, which matches onCreateViewHolder building only
        // ItemViewHolder.
        return ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
    }

    /**
     * Both getters return values from the most recent bind.
     */
    public int getLl_text_height() {
        return ll_text_height;
    }

    public int getRl_out_height() {
        return rl_out_height;
    }

    /**
     * Caches the card's child views so that each bind does not search the view tree again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_outer;
        RelativeLayout rl_icon;
        ImageView iv_icon;
        LinearLayout ll_text;
        TextView tv_title;
        TextView tv_desc;
        StarView starView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_outer = itemView.findViewById(R.id.rl_outer);
            rl_icon = itemView.findViewById(R.id.rl_icon);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_text = itemView.findViewById(R.id.ll_text);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            starView = itemView.findViewById(R.id.starView);
        }
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_outer;
        ImageView iv_pic;

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_outer = itemView.findViewById(R.id.rl_outer);
            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
