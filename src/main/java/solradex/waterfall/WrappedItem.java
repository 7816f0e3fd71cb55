/*
 * Holds one adapter entry's raw data, links to its section and component records, and its last
 * known adapter position.
 */
package solradex.waterfall;

/**
 * An entry of the page adapter: a header, a component or the loading row, with the section and
 * component records that PageDataManagerImpl keeps for it.
 */
final class WrappedItem {
    /**
     * Mutable through setRawData; the presenter wrapper binds this value.
     */
    Object mRawData;
    PageDataManagerImpl.MyComponentData mAttachedComponent;
    PageDataManagerImpl.MySectionData mAttachedSection;
    /**
     * Stays -1 until updateAdapterPosition is called.
     */
    int mAdapterPosition = -1;

    WrappedItem(Object rawData) {
        this.mRawData = rawData;
    }

    void setRawData(Object rawData) {
        this.mRawData = rawData;
    }

    void setAttachedComponent(PageDataManagerImpl.MyComponentData attachedComponent) {
        this.mAttachedComponent = attachedComponent;
    }

    void setAttachedSection(PageDataManagerImpl.MySectionData attachedSection) {
        this.mAttachedSection = attachedSection;
    }

    /**
     * Both checks look only at the type of mRawData, so the loading row answers false to each, and
     * setRawData can change the answers.
     */
    boolean isComponent() {
        return mRawData instanceof InternalModelLab.Component;
    }

    boolean isSectionTitle() {
        return mRawData instanceof HeaderItem;
    }

    void updateAdapterPosition(int position) {
        mAdapterPosition = position;
    }

    @Override
    public String toString() {
        return "WrappedItem{" + mRawData + ", position=" + mAdapterPosition + '}';
    }
}
