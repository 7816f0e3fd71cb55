/*
 * Presents a pending component. It shows a placeholder view, asks the component's provider to load
 * the real component, then asks the page data manager to swap the pending entry for the result.
 * View holders come from the placeholder presenter's wrappedPresenter, and that presenter is told
 * when loading starts and when it ends. The page data manager is either the waterfall passed to
 * the constructor or, when none was given, the Waterfall.IPageRecyclerView parent stored as a
 * facet on the view holder in onCreateViewHolder.
 */
package solradex.waterfall

import android.view.ViewGroup
import solradex.blueprint.app.mod.IDataModPresenter
import androidx.leanback.widget.Presenter

open class PendingComponentPresenter : Presenter {

    /**
     * Default placeholder; only the constructor that takes a PlaceHolderPresenter replaces it.
     */
    var placeHolderPresenter:PlaceHolderPresenter = DefaultPlaceHolderPresenter()

    class Component :
        ComponentModel(TYPE) {
        // Must be set before a Component with needLoad true is bound, or the access throws
        // UninitializedPropertyAccessException.
        lateinit var dataProvider: ComponentProvider
        // When false, binding starts no load and leaves the placeholder as it is.
        var needLoad:Boolean=true
    }

    interface ComponentProvider {
        fun getComponent(init:Boolean = true, tag: Any? = null, feedback: Feedback)
    }

    interface Feedback {
        operator fun invoke(
            c: ComponentModel?,
            error: IDataModPresenter.Error? = null,
            tag: Any? = null
        )
    }

    companion object {
        const val TYPE = "PendingCpt"
    }

    var waterfall: Waterfall.IPageInterface? = null

    constructor(placeHolderPresenter:PlaceHolderPresenter):super(){
        this.placeHolderPresenter = placeHolderPresenter
    }

    constructor(waterfall: Waterfall.IPageInterface?) : super() {
        this.waterfall = waterfall
    }

    constructor() : super()

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val viewHolder = placeHolderPresenter.wrappedPresenter.onCreateViewHolder(parent)
        // The facet is stored only when there is no waterfall, since onBindViewHolder reads it
        // only in that case.
        if ( waterfall == null&&parent is Waterfall.IPageRecyclerView) {
            //没有父PageManager，但是有视图容器，那么就从容器上去找吧
            viewHolder.setFacet(PendingComponentPresenter::class.java, parent)
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?,item: Any?) {
        // Items of any other type throw ClassCastException.
        val component = item as Component

        var parent: Waterfall.IPageDataManager? = null
        if (waterfall != null) {
            parent = waterfall
        } else {
            val facet = viewHolder?.getFacet(PendingComponentPresenter::class.java)
            if (facet is Waterfall.IPageRecyclerView) {
                parent = facet.getPageDao()
            }
        }
        // Without a page data manager no load is requested, and the placeholder never gets
        // onLoading.
        if(parent != null&&component.needLoad){
            placeHolderPresenter.onLoading(viewHolder, component)
            // The component itself is passed as the tag, with init set to true.
            component.dataProvider.getComponent(true, component, object :
                Feedback {
                override fun invoke(
                    c: ComponentModel?,
                    error: IDataModPresenter.Error?,
                    tag: Any?
                ) {
                    val owner = component.owner
                    if (c != null) {
                        placeHolderPresenter.onLoaded(
                            parent,
                            viewHolder,
                            component,
                            c,
                            error
                        )
                        // Only a non-null result replaces the pending entry; on a null result the
                        // placeholder alone is told, along with the error.
                        parent.notifyComponentChanged(owner, component, c)
                    }else{
                        placeHolderPresenter.onLoaded(
                            parent,
                            viewHolder,
                            component,
                            c,
                            error
                        )
                    }
                }

            })
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
