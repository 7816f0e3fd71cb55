// Stand-in for LitePal (org.litepal), which Maven Central does not serve: a query built by LitePal.where.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String table = Tables.create(modelClass);
        String where = conditions.length > 0 ? conditions[0] : null;
        List<T> result = new ArrayList<>();
        // Rows always come back sorted by id, where LitePal adds no order unless one is asked for.
        try (Cursor cursor = LitePal.getDatabase().query(table, null, where, Tables.args(conditions),
                null, null, "id")) {
            while (cursor.moveToNext()) {
                result.add(Tables.read(modelClass, cursor));
            }
        }
        return result;
    }
}
