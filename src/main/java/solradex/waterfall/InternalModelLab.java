/*
 * Nested interfaces for the page hierarchy: a Page lists Sections, a Section lists Components and
 * a Component lists Items, while Items and Components share size and type through VariableItem.
 */
package solradex.waterfall;

import androidx.annotation.Size;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class InternalModelLab {

    interface VariableItem {
        /**
         * MATCH_PARENT and WRAP_CONTENT equal Android's layout param values.
         */
        int UNDEFINED = -1000;
        final int MATCH_PARENT = -1;
        final int WRAP_CONTENT = -2;
        @Size
        float getWidth();
        @Size
        float getHeight();
        @NotNull
        <T> T getType();

    }
    interface Item extends VariableItem {

    }

    interface Component extends VariableItem {

        /**
         * Hides VariableItem.UNDEFINED, so inside Component it is -1, the same value as
         * MATCH_PARENT.
         */
        int UNDEFINED = -1;

        int getRowCount();

        @Nullable
        <T> List<T> getItems();

    }

    interface Section {
        String getId();
        String getTitle();
        Object getType();
        boolean hasTitle();
        <T> List<T> getComponents();
    }

    interface Page {
        String getId();
        String getTitle();
        Object getType();
        @Nullable
        <T> List<T> getSections();
    }


}
