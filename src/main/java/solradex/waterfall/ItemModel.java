/*
 * Item model whose owner links back to its ComponentModel, which lets click handling reach the
 * component and that component's owner.
 */
package solradex.waterfall;

import org.jetbrains.annotations.NotNull;

public class ItemModel extends BaseModel implements InternalModelLab.Item {
    public ComponentModel owner;

    public ItemModel() {

    }

    public ItemModel(String type) {
        super(type);
    }

    @NotNull
    @Override
    public String getType() {
        // This cast fails if the stored type is not a String.
        return (String) super.getType();
    }
}
