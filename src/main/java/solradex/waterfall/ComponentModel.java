/*
 * A component of a section: it keeps its items in a list created on demand and records itself as
 * the owner of each ItemModel added through add or addAll. It also carries top and bottom margins
 * with chaining setters.
 */
package solradex.waterfall;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a section: its items, shown by the presenter registered for its type. Adding an
 * ItemModel sets the item's owner to this component.
 */
public class ComponentModel extends BaseModel implements InternalModelLab.Component {
    /**
     * Type of a FlowComponent without a type of its own; the waterfall registers its
     * FlowComponentPresenter under it.
     */
    public static final String DEFAULT_TYPE = "FlowComponent";

    public SectionModel owner;
    private List mItems;
    private int marginTop;
    private int marinBottom;

    public ComponentModel(String type) {
        super(type);
    }

    /**
     * Throws ClassCastException if the stored type is not a String.
     */
    @Override
    public String getType() {
        // The only constructor takes a String, and BaseModel has no type setter, so this cast
        // holds for every instance.
        return (String) super.getType();
    }

    @Override
    public <T> List<T> getItems() {
        // Created on first access, so a component that was never filled reports an empty list
        // rather than null.
        if (mItems == null) {
            mItems = new ArrayList();
        }
        // Returns the live list; items added to it directly skip the owner assignment that add and
        // addAll perform.
        return mItems;
    }

    public boolean add(Object item) {
        if (item instanceof ItemModel) {
            ((ItemModel) item).owner = this;
        }
        return getItems().add(item);
    }

    public boolean addAll(List items) {
        // Owners are set before the items are inserted; a null list throws NullPointerException
        // here.
        for (Object item : items) {
            if (item instanceof ItemModel) {
                ((ItemModel) item).owner = this;
            }
        }
        return getItems().addAll(items);
    }

    @Override
    public int getRowCount() {
        return UNDEFINED;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public ComponentModel setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    public int getMarinBottom() {
        return marinBottom;
    }

    public ComponentModel setMarinBottom(int marinBottom) {
        this.marinBottom = marinBottom;
        return this;
    }
}
