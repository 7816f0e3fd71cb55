/*
 * Binds home layout entries (HomeArrangePlateDetail) into cells of a TvRecyclerView staggered
 * grid. On each bind, a cell's column span comes from the entry's sizeX. Its height is a base
 * height times sizeY plus the gaps between the rows it spans, with the base computed by
 * StaggerItemHeightUtil over the whole list. Poster, title and corner badge come from the entry's
 * HomeArrangePlateConfig. The title is set at once, while the poster loads through Glide and the
 * badge is drawn only after the poster arrives. The holder remembers the config it was last bound
 * to, so a late image callback for a recycled cell is dropped.
 */
package tv.klk.video.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.owen.tvrecyclerview.widget.StaggeredGridLayoutManager;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

import tv.huan.apilibrary.asset.HomeArrangePlateConfig;
import tv.huan.apilibrary.asset.HomeArrangePlateDetail;
import tv.huan.apilibrary.util.HtmlUtil;
import tv.huan.userlibrary.util.GlideUtil;
import tv.huan.userlibrary.util.LogUtil;
import tv.klk.video.R;
import tv.klk.video.ui.view.SubscriptIsoscelesTrapezoidView;
import tv.klk.video.ui.view.SubscriptPolygonView;
import tv.klk.video.ui.view.SubscriptRightAngledTrapezoidView;
import tv.klk.video.util.DimenUtil;
import tv.klk.video.util.StaggerItemHeightUtil;

public class StaggeredAdapter extends RecyclerView.Adapter<StaggeredAdapter.SimpleViewHolder> {

    private static final String TAG="StaggeredAdapter";

    /**
     * Held as passed in; getItemCount counts null as empty.
     */
    private List<HomeArrangePlateDetail> layouts;
    private TvRecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Lengths compared with cornerContent.length() in setSubscript; ONE and TWO also serve as
     * truncation limits.
     */
    private final int TEXT_LENGTH_ONE=1;//文字内容1字符
    private final int TEXT_LENGTH_TWO=2;//文字内容2字符
    private final int TEXT_LENGTH_THREE=3;//文字内容3字符
    private final int TEXT_LENGTH_FORE=4;//文字内容4字符
    private final int TEXT_LENGTH_FIVE=5;//文字内容5字符
    private final int TEXT_LENGTH_EIGHT=8;//文字内容8字符


    public StaggeredAdapter(Context mContext, TvRecyclerView mRecyclerView, List<HomeArrangePlateDetail> layouts) {
        this.mContext = mContext;
        this.mRecyclerView = mRecyclerView;
        this.layouts = layouts;
    }

    @Override
    public StaggeredAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // One layout serves all positions, and viewType is not used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.staggered_item, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        //一个页面的多列的总宽度
        int fragmentWidth= DimenUtil.getHomeFragmentWidth(mContext);
        LogUtil.v(TAG, "getItemCount():" + getItemCount());
        View itemView = holder.itemView;
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        HomeArrangePlateConfig config = layouts.get(position).getConfig();
        int spanWidth = layouts.get(position).getSizeX();
        int spanHeightSize = layouts.get(position).getSizeY();

        //获取边距，相邻边距一样
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.staggered_item_spacing);
        //获取每个标准item的基础高度
        int itemBaseHeight = StaggerItemHeightUtil.getItemHeight(layouts, fragmentWidth, padding);
        LogUtil.v(TAG, "fragmentWidth:" + fragmentWidth + "|itemHeight:" + itemBaseHeight);

        // sizeX becomes the number of grid spans this cell covers.
        layoutParams.span = spanWidth;
        // Example: base 200 and padding 20 give 200 × 2 + 20 × 1 = 420 for sizeY 2, and just 200
        // for sizeY 1.
        layoutParams.height = itemBaseHeight * spanHeightSize + padding * (spanHeightSize - 1);//高度=基础高度*span_HeightSize+（高度方向item间边值*个数-1）
        // With a null config the poster and title views are left as they were; corner views are hidden.
        holder.boundConfig = config;
        // All three badges are hidden first because setSubscript shows at most one of them;
        // without this, a recycled cell could keep the badge of its previous entry.
        holder.subscriptIsoscelesTrapezoidView.setVisibility(View.GONE);
        holder.subscriptRightAngledTrapezoidView.setVisibility(View.GONE);
        holder.subscriptPolygonView.setVisibility(View.GONE);
        if (config != null) {
            setPic(config.getPoster(), config, holder);
            setPicTitle(config, holder);
        }
        // Set back on the view so the changed span and height take effect for this cell.
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return layouts == null ? 0 : layouts.size();
    }


    //根据不同样式item,设置不同图片地址
    private void setPic(String poster, final HomeArrangePlateConfig config, final SimpleViewHolder holder) {
        // The placeholder covers the cell until a poster is ready. With an empty poster it stays
        // visible, no badge is set, and iv_poster keeps whatever image it had.
        holder.iv_placeholder.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(poster)) {
            GlideUtil.onlyLoadImage(holder.iv_poster.getContext(), poster, new GlideUtil.MyTarget() {
                @Override
                public void onResourceReady(Drawable drawable) {
                    // Drops the image if the holder has since been bound to a different config
                    // object, so a slow load cannot overwrite a recycled cell; the check compares
                    // references.
                    if (holder.boundConfig != config) {
                        return;
                    }
                    holder.iv_poster.setImageDrawable(drawable);
                    holder.iv_placeholder.setVisibility(View.GONE);
                    // The badge is drawn only after the poster is shown.
                    setSubscript(config, holder);
                }
            });
        }
    }

    //根据不同样式item,设置不同图片标题
    private void setPicTitle(HomeArrangePlateConfig config, SimpleViewHolder holder) {
        // The title row shows only for showTitle 1 with a non-empty title; otherwise the whole
        // ll_title row is hidden.
        int showTitle = config.getShowTitle();
        if (showTitle == 1) {
            String poster_title = config.getPosterTitle();
            if (!TextUtils.isEmpty(poster_title)) {
                holder.tv_pic_title.setVisibility(View.VISIBLE);
                // The title goes through HtmlUtil.htmlDecode before display.
                holder.tv_pic_title.setText(HtmlUtil.htmlDecode(poster_title));
                holder.ll_title.setVisibility(View.VISIBLE);
            } else {
                holder.ll_title.setVisibility(View.GONE);
            }
        } else {
            holder.ll_title.setVisibility(View.GONE);
        }
    }

    private void setSubscript(HomeArrangePlateConfig config, SimpleViewHolder holder) {
        int cornerStyle = config.getCornerStyle();
        String cornerColor = config.getCornerColor();
        String cornerContent = config.getCornerContent();
        LogUtil.v(TAG, "cornerStyle:" + cornerStyle + "|cornerColor:" + cornerColor + "|cornerContent:" + cornerContent);

        // Style 0, an empty color or empty content leaves all badges hidden, as onBindViewHolder
        // set them.
        if (cornerStyle != 0) {
            if ((!TextUtils.isEmpty(cornerColor)) && (!TextUtils.isEmpty(cornerContent))) {
                int mTipSize = 0;
                int padding = 0;
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and nothing here catches it.
                int backgroundColor = Color.parseColor(cornerColor);
                int str_length = cornerContent.length();
                switch (cornerStyle) {
                    case 1:
                        // Style 1 keeps at most two characters, so "ABCD" becomes "AB".
                        int length=TEXT_LENGTH_TWO;
                        String subStr=setSubStr(cornerContent, length);
                        //①异形梯形角标
                        holder.subscriptIsoscelesTrapezoidView.setTipBackgroundColor(backgroundColor);
                        holder.subscriptIsoscelesTrapezoidView.setTipContent(subStr);
                        holder.subscriptIsoscelesTrapezoidView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        //②直角梯形角标
                        if (str_length == TEXT_LENGTH_ONE) {
                            mTipSize = mContext.getResources().getDimensionPixelOffset(R.dimen.tip_length_one_ts);
                            padding = mContext.getResources().getDimensionPixelOffset(R.dimen.tip_length_one_padding_right);
                        } else if (str_length == TEXT_LENGTH_TWO) {
                            mTipSize = mContext.getResources().getDimensionPixelOffset(R.dimen.tip_length_two_ts);
                            padding = mContext.getResources().getDimensionPixelOffset(R.dimen.tip_length_two_padding_right);
                        } else if (str_length == TEXT_LENGTH_THREE) {
                            mTipSize = mContext.getResources().getDimensionPixelOffset(R.dimen.tip_length_three_ts);
                            padding = mContext.getResources().getDimensionPixelOffset(R.dimen.tip_length_three_padding_right);
                        } else if (str_length == TEXT_LENGTH_FORE) {
                            mTipSize = mContext.getResources().getDimensionPixelOffset(R.dimen.tip_length_four_ts);
                            padding = mContext.getResources().getDimensionPixelOffset(R.dimen.tip_length_four_padding_right);
                        } else if (str_length == TEXT_LENGTH_FIVE) {
                            mTipSize = mContext.getResources().getDimensionPixelOffset(R.dimen.tip_length_five_ts);
                            padding = mContext.getResources().getDimensionPixelOffset(R.dimen.tip_length_five_padding_right);
                        } else if (str_length == TEXT_LENGTH_EIGHT) {
                            mTipSize = mContext.getResources().getDimensionPixelOffset(R.dimen.tip_length_eight_ts);
                            padding = mContext.getResources().getDimensionPixelOffset(R.dimen.tip_length_eight_padding_right);
                        }
                        holder.subscriptRightAngledTrapezoidView.setRightAngledBackground(backgroundColor);
                        // Pixels, as read from the dimensions.
                        holder.subscriptRightAngledTrapezoidView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTipSize);
                        holder.subscriptRightAngledTrapezoidView.setText(cornerContent);
                        holder.subscriptRightAngledTrapezoidView.setPadding(0, 0, padding, 0);
                        holder.subscriptRightAngledTrapezoidView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        //③多边形角标
                        String subStr2=setSubStr(cornerContent, TEXT_LENGTH_ONE);
                        holder.subscriptPolygonView.setPolygonBackground(backgroundColor);
                        holder.subscriptPolygonView.setText(subStr2);
                        holder.subscriptPolygonView.setVisibility(View.VISIBLE);
                        break;
                    // Any other style draws no badge.
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Returns the first length chars when the content is longer, else the content unchanged;
     * counts are UTF-16 chars, as String.length() gives them.
     */
    private String setSubStr(String cornerContent, int length) {
        if (cornerContent.length() > length) {
            return cornerContent.substring(0, length);
        }
        return cornerContent;
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_poster;
        ImageView iv_placeholder;
        SubscriptIsoscelesTrapezoidView subscriptIsoscelesTrapezoidView;
        SubscriptRightAngledTrapezoidView subscriptRightAngledTrapezoidView;
        SubscriptPolygonView subscriptPolygonView;
        LinearLayout ll_title;
        TextView tv_pic_title;
        /**
         * Config last bound to this holder, read by the poster callback in setPic to detect
         * recycling.
         */
        HomeArrangePlateConfig boundConfig;

        public SimpleViewHolder(View view) {
            super(view);
            iv_poster = (ImageView) view.findViewById(R.id.iv_poster);
            iv_placeholder = (ImageView) view.findViewById(R.id.iv_placeholder);
            ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
            tv_pic_title = (TextView) view.findViewById(R.id.tv_pic_title);
            subscriptIsoscelesTrapezoidView = (SubscriptIsoscelesTrapezoidView) view.findViewById(R.id.homepage_item_subscript_isosceles);
            subscriptRightAngledTrapezoidView = (SubscriptRightAngledTrapezoidView) view.findViewById(R.id.homepage_item_subscript_right_angled);
            subscriptPolygonView = (SubscriptPolygonView) view.findViewById(R.id.homepage_item_subscript_polygon);
        }
    }

}
