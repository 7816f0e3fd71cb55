/*
 * A ComponentModel that adds horizontal and vertical spacing, both 0 until set.
 */
package solradex.waterfall;

/**
 * Component whose items FlowLayout places left to right in rows, with the spacing given here.
 */
public class FlowComponent extends ComponentModel {
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowComponent() {
        // Without a type argument, the component falls back to DEFAULT_TYPE.
        super(DEFAULT_TYPE);
    }

    public FlowComponent(String type) {
        super(type);
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    /**
     * Returns FlowComponent, while the inherited margin setters return ComponentModel, so chain
     * these spacing setters before setMarginTop or setMarinBottom.
     */
    public FlowComponent setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        return this;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public FlowComponent setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        return this;
    }
}
