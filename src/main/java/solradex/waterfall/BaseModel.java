/*
 * Plain model that holds a presenter type and a float width and height, which stay 0 until set.
 */
package solradex.waterfall;

/**
 * Base of the waterfall's models: a type that picks the presenter and a size in design pixels
 * (1920x1080 by default), which the layouts multiply by the display scale.
 */
public class BaseModel {
    /**
     * Fixed at construction with no setter; the no-argument constructor leaves it null.
     */
    private Object type;
    private float width;
    private float height;

    public BaseModel() {
    }

    public BaseModel(Object type) {
        this.type = type;
    }

    public Object getType() {
        return type;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // getSimpleName reports the runtime subclass, so a FlowComponent prints as
        // FlowComponent{...}.
        return getClass().getSimpleName() + "{type=" + type + ", width=" + width + ", height=" + height + '}';
    }
}
