/*
 * Keeps two flat tables in one SQLite file, "huan_ad.db" at version 1: boot_ad rows mirror
 * AdBootInfo and ad_upload rows mirror AdUploadInfo. Each table has the same three calls: read all
 * rows into beans, append a list of beans, and delete all rows. Replacing the stored set therefore
 * needs removeAll followed by save. Every public method is synchronized on the one shared
 * instance, so calls from different threads run one at a time.
 */
package tv.huan.ad.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import tv.huan.ad.bean.AdBootInfo;
import tv.huan.ad.bean.AdUploadInfo;

/**
 * The SDK's database: the boot ad materials (boot_ad) and the exposures waiting for upload
 * (ad_upload).
 */
public class AdDBManagerImpl extends SQLiteOpenHelper {
    /**
     * The order of these names is the order of the query's columns, and the getString indexes in
     * the readers depend on it (0 is ad_url, 6 is cookie_key); change both together.
     */
    private static final String[] BOOT = {"ad_url", "pvm", "pvtpm", "file_name", "ad_type", "ad_title", "cookie_key"};
    private static final String[] UPLOAD = {"pvm", "pvtpm", "ad_title", "ad_cookie"};
    private static AdDBManagerImpl instance;

    private AdDBManagerImpl(Context context) {
        // The application context lets the static instance outlive the caller's activity without
        // holding on to it.
        super(context.getApplicationContext(), "huan_ad.db", null, 1);
    }

    public static synchronized AdDBManagerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AdDBManagerImpl(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither table has a key or unique constraint, so saving the same bean twice gives two
        // rows.
        db.execSQL("CREATE TABLE boot_ad (ad_url TEXT, pvm TEXT, pvtpm TEXT, file_name TEXT, ad_type TEXT, ad_title TEXT, cookie_key TEXT)");
        db.execSQL("CREATE TABLE ad_upload (pvm TEXT, pvtpm TEXT, ad_title TEXT, ad_cookie TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized List<AdBootInfo> getListBootAdInfo() {
        List<AdBootInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a setter throws; an empty table gives an
        // empty list, never null.
        try (Cursor c = getReadableDatabase().query("boot_ad", BOOT, null, null, null, null, null)) {
            while (c.moveToNext()) {
                AdBootInfo info = new AdBootInfo();
                info.setAd_url(c.getString(0));
                info.setPvm(c.getString(1));
                info.setPvtpm(c.getString(2));
                info.setFile_name(c.getString(3));
                info.setAd_type(c.getString(4));
                info.setAd_title(c.getString(5));
                info.setCookie_key(c.getString(6));
                list.add(info);
            }
        }
        return list;
    }

    /**
     * The list must not be null; each bean becomes one inserted row and null fields are stored as
     * SQL NULL; a row that fails makes insert return -1 and the loop goes on with the next one.
     */
    public synchronized void saveListBootAdInfo(List<AdBootInfo> list) {
        SQLiteDatabase db = getWritableDatabase();
        for (AdBootInfo info : list) {
            ContentValues values = new ContentValues();
            values.put("ad_url", info.getAd_url());
            values.put("pvm", info.getPvm());
            values.put("pvtpm", info.getPvtpm());
            values.put("file_name", info.getFile_name());
            values.put("ad_type", info.getAd_type());
            values.put("ad_title", info.getAd_title());
            values.put("cookie_key", info.getCookie_key());
            db.insert("boot_ad", null, values);
        }
    }

    /**
     * Deletes every row, so a read afterwards gives an empty list.
     */
    public synchronized void removeAllBootAdInfo() {
        getWritableDatabase().delete("boot_ad", null, null);
    }

    public synchronized List<AdUploadInfo> getListAdUploadInfo() {
        List<AdUploadInfo> list = new ArrayList<>();
        // Columns come back in UPLOAD order: 0 pvm, 1 pvtpm, 2 ad_title, 3 ad_cookie.
        try (Cursor c = getReadableDatabase().query("ad_upload", UPLOAD, null, null, null, null, null)) {
            while (c.moveToNext()) {
                AdUploadInfo info = new AdUploadInfo();
                info.setPvm(c.getString(0));
                info.setPvtpm(c.getString(1));
                info.setAd_title(c.getString(2));
                info.setAd_cookie(c.getString(3));
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Appends one row per bean, as saveListBootAdInfo does; existing rows are kept.
     */
    public synchronized void saveListAdUploadInfo(List<AdUploadInfo> list) {
        SQLiteDatabase db = getWritableDatabase();
        for (AdUploadInfo info : list) {
            ContentValues values = new ContentValues();
            values.put("pvm", info.getPvm());
            values.put("pvtpm", info.getPvtpm());
            values.put("ad_title", info.getAd_title());
            values.put("ad_cookie", info.getAd_cookie());
            db.insert("ad_upload", null, values);
        }
    }

    public synchronized void removeAllAdUploadInfo() {
        getWritableDatabase().delete("ad_upload", null, null);
    }
}
