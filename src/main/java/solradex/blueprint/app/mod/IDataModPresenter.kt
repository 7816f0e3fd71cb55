/*
 * Defines the data contract of a mod presenter: a reload flag, a listener for finished loads, and
 * the feedback and provider types that carry results or an Error.
 */
package solradex.blueprint.app.mod

/**
 * A mod presenter that loads its data asynchronously and reports it through a feedback.
 */
interface IDataModPresenter {
    var needReload: Boolean

    var loadDataListener: LoadDataListener?

    fun loadDataAsync(init: Boolean, tag: Any?, feedback: DataFeedback)

    /**
     * Why a load failed.
     */
    open class Error(val message: String? = null)

    /**
     * The data of a load that has none of its own.
     */
    object Nothing

    interface DataFeedback {
        operator fun invoke(outPutData: Any?, error: Error?, tag: Any?)
    }

    /**
     * Declared as a fun interface so a Kotlin lambda can stand in for it, unlike DataFeedback,
     * which needs an object expression.
     */
    fun interface ListDataFeedback {
        operator fun invoke(data: List<Any>?, error: Error?, info: Any?)
    }

    interface ListDataProvider {
        /**
         * @param init true for the first load
         */
        fun getDataList(init: Boolean, tag: Any?, feedback: ListDataFeedback)
    }

    interface LoadDataListener {
        fun onDataLoaded(success: Boolean, data: Any?)
    }
}
