package solradex.waterfall;

/**
 * The loading row that the adapter appends while more data may come; LoadingPresenter shows it.
 */
class LoadingItem extends BaseModel {
}
