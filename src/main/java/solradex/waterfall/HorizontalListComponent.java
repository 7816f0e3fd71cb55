/*
 * Component model for a horizontal list that carries the gap between its items;
 * ListComponentPresenter reads that gap when it binds the row.
 */
package solradex.waterfall;

public class HorizontalListComponent extends ComponentModel {
    /**
     * Mutable static, so setTypeId changes the id that later constructors pass to ComponentModel.
     */
    static public String TYPE_ID = "HorizontalListComponent";
    private int itemBetweenSpace;

    public HorizontalListComponent() {
        super(TYPE_ID);
    }

    public int getItemBetweenSpace() {
        return itemBetweenSpace;
    }

    public HorizontalListComponent setItemBetweenSpace(int itemBetweenSpace) {
        this.itemBetweenSpace = itemBetweenSpace;
        return this;
    }

    public static String getTypeId() {
        return TYPE_ID;
    }

    public static void setTypeId(String typeId) {
        TYPE_ID = typeId;
    }
}
