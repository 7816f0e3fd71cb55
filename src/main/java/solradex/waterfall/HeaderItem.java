/*
 * Item model holding a header text that reports width -1, height -1000 and the type "HeaderItem",
 * the same name it passes to its superclass.
 */
package solradex.waterfall;

class HeaderItem extends ItemModel {

    public HeaderItem(String text) {
        super("HeaderItem");
        this.text = text;
    }

    final String text;
    @Override
    public float getWidth() {
        return -1;
    }

    @Override
    public float getHeight() {
        return -1000;
    }

    public String getText () {
        return text;
    }

    @Override
    public String getType() {
        return "HeaderItem";
    }
}
