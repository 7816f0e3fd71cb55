/*
 * Lists MediaBean episodes in a RecyclerView, marking the one at playPosition as playing with a
 * colour and an icon. Type, which the doc gives as series (0) or variety show (1), selects both
 * the title source and the row size. Type 0 shows episodeIdx and type 1 shows name. The setters do
 * not notify the adapter, so the caller must refresh it after changing them.
 */
package com.lorvirel.edu.tvplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirel.edu.tvplayer.R;
import com.lorvirel.edu.tvplayer.bean.MediaBean;

import java.util.List;

import tv.huan.apilibrary.util.HtmlUtil;

public class VodSettingsEpAdapter extends RecyclerView.Adapter<VodSettingsEpAdapter.ViewHolder> {

    enum ViewType {
        VIEW_TYPE_NORMAL,
    }

    private Context mContext;
    private List<MediaBean> data;
    private int type;
    /**
     * Defaults to 0, so the first row is marked as playing until setPlayPosition is called. An
     * out-of-range value marks no row.
     */
    private int playPosition;

    /**
     * @param type    0：剧集  1：综艺
     */
    public VodSettingsEpAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<MediaBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public VodSettingsEpAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.vod_setting_rv_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VodSettingsEpAdapter.ViewHolder holder, int position) {

        // Safe to index because getItemCount returns 0 while data is null, so no position is bound
        // then.
        MediaBean mediaBean = data.get(position);

        // Both states are written on every bind so that recycled rows never keep an earlier
        // playing mark.
        if (position == playPosition) {
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_279CFE));
            holder.tv_playing_icon.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_playing_icon.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rl_content.getLayoutParams();
        // Here the title is set inside the switch, unlike the size-only switch in
        // VodSettingsAdapter. With any type other than 0 or 1, a recycled row keeps its previous
        // title and size.
        switch (type) {

            //剧集
            case 0:
                // Series rows show the episode index, passed through htmlDecode like the variety
                // names below.
                holder.tv_title.setText(HtmlUtil.htmlDecode(mediaBean.episodeIdx));
                layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.vod_setting_scrollview_rv_item_vod_width);
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.vod_setting_scrollview_rv_item_vod_height);
                break;

            case 1:
                holder.tv_title.setText(HtmlUtil.htmlDecode(mediaBean.name));
                layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.vod_setting_scrollview_rv_item_variety_vod_width);
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.vod_setting_scrollview_rv_item_variety_vod_height);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row layout exists, so all positions report the same view type.
        return ViewType.VIEW_TYPE_NORMAL.ordinal();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public RelativeLayout rl_content;
        public ImageView tv_playing_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            rl_content = itemView.findViewById(R.id.rl_content);
            tv_playing_icon = itemView.findViewById(R.id.tv_playing_icon);
        }
    }
}
