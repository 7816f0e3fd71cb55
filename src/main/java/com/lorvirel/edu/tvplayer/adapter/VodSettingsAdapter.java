/*
 * Lists string options in a RecyclerView; the constructor's doc names them as definition (type 0)
 * or aspect ratio (type 1). The row at index is highlighted with a colour and an icon, and type
 * picks the row size. The caller supplies data, index and type through setters. None of the
 * setters notifies the adapter, so the caller has to trigger a refresh after changing them.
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
import com.lorvirel.edu.tvplayer.widget.NewLabelTextView;

import java.util.List;

import tv.huan.apilibrary.util.HtmlUtil;

public class VodSettingsAdapter extends RecyclerView.Adapter<VodSettingsAdapter.ViewHolder> {

    enum ViewType {
        VIEW_TYPE_NORMAL,
    }

    private Context mContext;
    private List<String> data;
    /**
     * Position drawn as selected; it starts at 0, so the first row is highlighted until setIndex
     * is called. A value outside 0..size-1, such as -1, highlights no row.
     */
    private int index;
    private int type;

    /**
     * @param type    0：清晰度  1：比例
     */
    public VodSettingsAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The list reference is kept as given, so later changes to the caller's list show up on the
     * next bind.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public VodSettingsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.vod_setting_rv_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VodSettingsAdapter.ViewHolder holder, int position) {

        // Binding only happens for positions below getItemCount, which is 0 while data is null, so
        // data is non-null here.
        String str = data.get(position);
        holder.tv_title.setText(HtmlUtil.htmlDecode(str));

        // Both branches set the colour and the icon because ViewHolders are recycled. If only the
        // selected case were handled, a reused row would keep a stale highlight.
        if (position == index) {
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_279CFE));
            holder.tv_playing_icon.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_playing_icon.setVisibility(View.GONE);
        }

        // The label is shown only when the raw, undecoded string equals "超清" exactly. The else
        // branch hides it again on recycled rows.
        if ("超清".equals(str)) {
            holder.nltv.setVisibility(View.VISIBLE);
        } else {
            holder.nltv.setVisibility(View.GONE);
        }

        // The cast assumes rl_content's parent is a RelativeLayout, and the params object is
        // changed in place. A type other than 0 or 1 leaves the size from the layout file or from
        // the row's previous bind.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rl_content.getLayoutParams();
        switch (type) {

            //清晰度
            case 0:
                layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.vod_setting_scrollview_rv_item_definition_width);
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.vod_setting_scrollview_rv_item_definition_height);
                break;

            case 1:
                layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.vod_setting_scrollview_rv_item_ratio_width);
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.vod_setting_scrollview_rv_item_ratio_height);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one layout, so one view type is enough for recycling.
        return ViewType.VIEW_TYPE_NORMAL.ordinal();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public RelativeLayout rl_content;
        public NewLabelTextView nltv;
        public ImageView tv_playing_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            rl_content = itemView.findViewById(R.id.rl_content);
            nltv = itemView.findViewById(R.id.nltv);
            tv_playing_icon = itemView.findViewById(R.id.tv_playing_icon);
        }
    }
}
