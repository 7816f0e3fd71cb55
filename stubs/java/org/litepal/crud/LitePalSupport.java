// Stand-in for LitePal (org.litepal), which Maven Central does not serve: the base of a stored model.
package org.litepal.crud;

import android.util.Log;

import org.litepal.LitePal;
import org.litepal.Tables;

public class LitePalSupport {

    /**
     * Inserts this model as a new row; false when it can't be stored.
     */
    public boolean save() {
        try {
            // Always inserts a new row, whereas LitePal updates the existing row when the model
            // was saved before.
            LitePal.getDatabase().insertOrThrow(Tables.create(getClass()), null, Tables.values(this));
            return true;
        } catch (Exception e) {
            Log.e("LitePal", "save:" + e);
            return false;
        }
    }
}
