/*
 * Shows source items in a vertical TvRecyclerView inside a cancelable dialog and reports the one
 * picked. All setup runs from the constructor: init sets the layout, then initView attaches a new
 * adapter, queues focus on the first row, fills the adapter and installs the item listener. A
 * click passes the stored playIndex and the clicked item to OnItemListener, then dismisses the
 * dialog.
 */
package tv.klk.video.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.owen.tvrecyclerview.widget.TvRecyclerView
import tv.huan.apilibrary.asset.AssetMetaDataItem
import tv.klk.video.R
import tv.klk.video.ui.adapter.MpDetailSourceRvAdapter

class MpDetailSourceDialog(
    context: Context,
    themeResId: Int,
    playIndex: Int,
    sourceItems: List<AssetMetaDataItem>?,
    onItemListener: OnItemListener?
) :
    Dialog(context, themeResId) {

    private var mContext = context
    private var sourceItems: List<AssetMetaDataItem>? = sourceItems
    private var onItemListener: OnItemListener? = onItemListener
    private var playIndex: Int = playIndex

    companion object {
        const val TAG = "MpDetailSourceDialog"
    }

    init {
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_mp_detail_source)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initView()
    }

    private fun initView() {
        // With a null or empty list the dialog still shows its layout, but it has no adapter, no
        // focus request and no click listener.
        sourceItems ?: return
        if (sourceItems!!.isNullOrEmpty()) return

        val manager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<TvRecyclerView>(R.id.rv_source).layoutManager = manager
        val adapter = MpDetailSourceRvAdapter()
        findViewById<TvRecyclerView>(R.id.rv_source).adapter = adapter

        // Focus the first item once the list has been laid out
        findViewById<TvRecyclerView>(R.id.rv_source).post {
            findViewById<TvRecyclerView>(R.id.rv_source).getChildAt(0)?.requestFocus()
        }

        // The focus block posted above runs only after this method returns, so the adapter is
        // already filled by then; if there is no first child, the ?. skips the request.
        adapter.refreshData(sourceItems ?: throw NullPointerException())
        initListener()
    }

    private fun initListener() {
        findViewById<TvRecyclerView>(R.id.rv_source).setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // playIndex is passed back unchanged from the constructor, and the click position
                // is used directly as an index into sourceItems.
                onItemListener?.onClicked(playIndex, sourceItems?.get(position))
                this@MpDetailSourceDialog.dismiss()
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }
        })

    }

    interface OnItemListener {
        /**
         * 切换影片源
         */
        fun onClicked(playIndex: Int, sourceItem: AssetMetaDataItem?)
    }
}
