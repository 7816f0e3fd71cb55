/*
 * Shows video assets as poster-and-title cards, giving the row at the stored index a "playing"
 * background and every other row the normal one. setList only stores the list and the highlighted
 * position, so redrawing is left to the caller. Binding the last row passes the current item count
 * to the LoadMoreListener, which lets the caller fetch the next page.
 */
package tv.klk.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.huan.apilibrary.asset.VideoAsset;
import tv.huan.apilibrary.util.HtmlUtil;
import tv.huan.userlibrary.util.GlideUtil;
import tv.klk.video.R;
import tv.klk.video.util.CHMouseUtil;

public class CommunityVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = CommunityVideosAdapter.class.getSimpleName();

    private Context mContext;
    private List<VideoAsset> list;
    private LoadMoreListener loadMoreListener;
    /**
     * Starts at 0, so the first row gets the playing background until setList supplies another
     * position.
     */
    private int index = 0;

    public CommunityVideosAdapter(Context mContext, LoadMoreListener loadMoreListener) {
        this.mContext = mContext;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The list is held by reference, so later changes the caller makes to it show up on the next
     * bind.
     */
    public void setList(List<VideoAsset> list, int index) {
        this.list = list;
        this.index = index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.community_videos_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoAsset item = list.get(position);
        CHMouseUtil.generalRvItem(holder.itemView, position);
        if (holder instanceof ItemViewHolder) {
            String cover = item.getCover();
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            GlideUtil.loadImage(cover, itemHolder.iv_poster);
            itemHolder.tv_title.setText(HtmlUtil.htmlDecode(item.getAssetName()));
        }
        // Both branches set a background because holders are recycled, and a reused view would
        // otherwise keep the playing background of an earlier row.
        if (index==position){
            holder.itemView.setBackgroundResource(R.drawable.community_item_playing_bg);
        }else {
            holder.itemView.setBackgroundResource(R.drawable.community_item_bg);
        }
        // With 20 items, binding position 19 calls loadMore(20). This fires each time the last row
        // is bound, including rebinding after scrolling back, not once per page.
        if (position == getItemCount() - 1) {
            if (loadMoreListener != null) {
                loadMoreListener.loadMore(getItemCount());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder never runs before setList.
        return list == null ? 0 : list.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_poster;
        TextView tv_title;

        public ItemViewHolder(View view) {
            super(view);
            iv_poster = view.findViewById(R.id.iv_poster);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }

}
