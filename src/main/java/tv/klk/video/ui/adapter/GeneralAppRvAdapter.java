/*
 * Lays out app store entries as cards whose size comes from the home page fragment width, so that
 * six cards and five gaps fill one row. When showMore is 1 the last entry is drawn as a "more"
 * tile instead of an app card. App cards show the name, the size and download count, a star rating
 * and an icon. On devices DeviceUtil reports as lousy the icon loads through Picasso, otherwise
 * through Glide with a default image shown until it arrives. Each card bind also records the card
 * and text heights, which callers can read through the two getters.
 */
package tv.klk.video.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import tv.klk.video.util.PicassoUtil;

public class GeneralAppRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = GeneralAppRvAdapter.class.getSimpleName();

    private Activity mContext;
    private List<AppstoreIndexAppinfo> data;
    /**
     * Any value other than 1 keeps every row an app card.
     */
    private int showMore;//判断是否要显示更多，1：显示
    /**
     * These three fields are overwritten on every app card bind, so they hold the values of the
     * last card bound and are 0 before any bind.
     */
    private int fragmentWidth;
    private int rl_out_height;
    private int ll_text_height;


    public GeneralAppRvAdapter(Activity mContext, List<AppstoreIndexAppinfo> data, int showMore) {
        this.mContext = mContext;
        this.data = data;
        this.showMore = showMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.general_app_rv_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.app_item_more, parent, false);
            return new MoreViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The "more" tile also reads its icon from the entry at its position, so with showMore 1
        // the list's last element is the entry that supplies that tile's picture.
        AppstoreIndexAppinfo appstoreIndexAppinfo = data.get(position);

        // The width is re-read on every bind rather than cached.
        fragmentWidth = DeviceUtil.getHomePageFragmentWidth(mContext);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_18);

        if (holder instanceof ItemViewHolder) {

            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            //外层整体控件
            ViewGroup.LayoutParams outParams = itemHolder.rl_outer.getLayoutParams();
            // Example: fragmentWidth 1800 and padding 18 give (1800 - 90) / 6 = 285 wide, then 285
            // * 12 = 3420, / 8.5 = 402.35, truncated to 402 high.
            outParams.width = (int) ((fragmentWidth - 5 * padding) / 6D);
            outParams.height = (int) (outParams.width * 12 / 8.5);
            rl_out_height = outParams.height;

            //图标外层控件
            ViewGroup.LayoutParams iconParams = itemHolder.rl_icon.getLayoutParams();
            iconParams.width = outParams.width;
            // The icon area is a square as wide as the card, and the text area takes the remaining
            // height, 402 - 285 = 117 in the example above.
            iconParams.height = iconParams.width;

            //文字外层控件
            ViewGroup.LayoutParams textParams = itemHolder.ll_text.getLayoutParams();
            textParams.width = outParams.width;
            textParams.height = outParams.height - iconParams.height;
            ll_text_height = textParams.height;

            //图标控件
            ViewGroup.LayoutParams icParams = itemHolder.iv_icon.getLayoutParams();
            // The icon is a square at 1/1.8 of its area's height: 285 / 1.8 = 158.33, truncated to
            // 158.
            icParams.height = (int) (iconParams.height / 1.8D);
            icParams.width = icParams.height;

            String title = appstoreIndexAppinfo.getAppname();
            itemHolder.tv_title.setText(title);

            String desc = "";
            int downNum = appstoreIndexAppinfo.getDisplayDownnum();
            String downLoadNum = MathUtil.numberToString(downNum);

            String size = AppUtil.getSizeText(appstoreIndexAppinfo.getAppsize());
            desc = size + " | " + downLoadNum + "下载";
            itemHolder.tv_desc.setText(desc);

            // Made visible on every bind because a recycled holder may have hidden it. The Picasso
            // path hides it at once, but the Glide path hides it only once the drawable arrives in
            // onResourceReady.
            itemHolder.iv_default.setVisibility(View.VISIBLE);
            if(DeviceUtil.isLousyDevice(mContext)){
                String icon = appstoreIndexAppinfo.getIcon();
                PicassoUtil.loadImage(icon,itemHolder.iv_icon);
                itemHolder.iv_default.setVisibility(View.GONE);
            }else{
                String icon = appstoreIndexAppinfo.getIcon();
                GlideUtil.loadImageToTarget(itemHolder.iv_icon,icon,new GlideUtil.MyTarget(){
                    @Override
                    public void onResourceReady(Drawable resource) {
                        ((ItemViewHolder)holder).iv_icon.setImageDrawable(resource);
                        ((ItemViewHolder)holder).iv_default.setVisibility(View.GONE);
                    }
                });
            }

            int score = appstoreIndexAppinfo.getRecommendations();
            itemHolder.starView.setLevle(score);

            // The last argument is false for app cards and true for the "more" tile below.
            CHMouseUtil.appViewBg(this,holder.itemView,position,false);
        } else {
            // The "more" tile only gets the outer size, using the same formula as an app card, and
            // home_page_more_apps is passed to both loaders.
            CHMouseUtil.appViewBg(this,holder.itemView,position,true);
            MoreViewHolder itemHolder = (MoreViewHolder) holder;

            //外层整体控件
            ViewGroup.LayoutParams outParams = itemHolder.rl_outer.getLayoutParams();
            outParams.width = (int) ((fragmentWidth - 5 * padding) / 6D);
            outParams.height = (int) (outParams.width * 12 / 8.5);

            if(DeviceUtil.isLousyDevice(mContext)){
                String pic = appstoreIndexAppinfo.getIcon();
                PicassoUtil.loadImage(pic,R.drawable.home_page_more_apps,itemHolder.iv_pic);
            }else{
                String pic = appstoreIndexAppinfo.getIcon();
                GlideUtil.loadImage(pic,itemHolder.iv_pic,R.drawable.home_page_more_apps);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 7 entries and showMore 1, positions 0 to 5 are app cards and position 6 is
        // the "more" tile.
        if (showMore == 1 && position == getItemCount() - 1) {
            return ITEM_TYPE.ITEM_TYPE_FOR_MORE.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
        }
    }

    /**
     * The view types are these ordinals, 0 and 1, and onCreateViewHolder compares against the same
     * ordinal(), so reordering the constants changes the numbers without breaking the match.
     */
    private enum ITEM_TYPE {

        ITEM_TYPE_NORMAL, ITEM_TYPE_FOR_MORE
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_outer;
        RelativeLayout rl_icon;
        ImageView iv_icon;
        ImageView iv_default;
        LinearLayout ll_text;
        TextView tv_title;
        TextView tv_desc;
        StarView starView;

        public ItemViewHolder(View view) {
            super(view);
            rl_outer = view.findViewById(R.id.rl_outer);
            rl_icon = view.findViewById(R.id.rl_icon);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_default = view.findViewById(R.id.iv_default);
            ll_text = view.findViewById(R.id.ll_text);
            tv_title = view.findViewById(R.id.tv_title);
            tv_desc = view.findViewById(R.id.tv_desc);
            starView = view.findViewById(R.id.starView);
        }
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_outer;
        ImageView iv_pic;

        public MoreViewHolder(View view) {
            super(view);
            rl_outer = view.findViewById(R.id.rl_outer);
            iv_pic = view.findViewById(R.id.iv_pic);
        }
    }

    /**
     * Returns the height from the last app card bind, or 0 if none has been bound yet.
     */
    public int getRl_out_height() {
        return rl_out_height;
    }

    public int getLl_text_height() {
        return ll_text_height;
    }

}
