// Stand-in for LitePal (org.litepal), which Maven Central does not serve: the members the app calls, over SQLite.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize was not called");
            }
            // Opens this fixed file name rather than the database name LitePal reads from
            // litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /**
     * conditions: a where clause with ? placeholders, then its values; none deletes every row.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String table = Tables.create(modelClass);
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = Tables.args(conditions);
        return getDatabase().delete(table, where, args);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
