package solradex.waterfall;

/**
 * Supplies the items of a list component; PendingListComponentPresenter asks it on bind.
 */
public interface ListDataProvider {
    /**
     * @param init     true for the first load
     * @param tag      the component being bound
     * @param feedback receives the items, or an error
     */
    void getDataList(boolean init, Object tag, ListDataFeedback feedback);
}
