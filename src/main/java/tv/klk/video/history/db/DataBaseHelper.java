/*
 * Opens the app's SQLite database through ORMLite's OrmLiteSqliteOpenHelper and hands out a cached
 * Dao for the UserHistory table. One shared instance is created by the first getInstance call. The
 * platform open helper then calls onCreate when the database file is new and onUpgrade when the
 * stored version is below DB_VERSION. The Dao is created lazily and cleared on close, so the first
 * getDetailsHistoryDao call after close builds a new one.
 */
package tv.klk.video.history.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import tv.huan.apilibrary.asset.UserHistory;
import tv.huan.userlibrary.util.LogUtil;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
	// tag
	private static final String TAG = DataBaseHelper.class.getSimpleName();

	// db name
	private static final String DB_NAME = "tv_klk_video.db";

	// db version
	private static final int DB_VERSION = 1;

	/**
	 * Public and not volatile; getInstance is the only code here that assigns it.
	 */
	public static DataBaseHelper instance;

	public DataBaseHelper(Context mcontext) {

		super(mcontext, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized on the class as a whole, so concurrent first calls create only one helper; the
	 * Context from the first call is the one kept.
	 */
	public static synchronized DataBaseHelper getInstance(Context context) {
		if (instance == null){
			synchronized (DataBaseHelper.class) {
				if (instance==null){
					instance = new DataBaseHelper(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connection) {

		try {
			// Creates only the UserHistory table; a SQLException is logged and swallowed, leaving
			// the database without that table.
			TableUtils.createTable(connection, UserHistory.class);
		} catch (SQLException e) {
			LogUtil.e(TAG, DataBaseHelper.class.getName() + "数据库创建失败----", e);
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource conn,
						  int oldVersion, int newVersion) {
		// Upgrading drops the UserHistory table, so all stored history is lost, then rebuilds it
		// through onCreate.
		if (oldVersion < DB_VERSION) {

			try {
				TableUtils.dropTable(conn, UserHistory.class, true);

				onCreate(db, conn);
			} catch (SQLException e) {
				LogUtil.e(TAG, DataBaseHelper.class.getName()+" 数据库更新失败 Unable to upgrade database from version "
						+ oldVersion + " to new " + newVersion, e);
				e.printStackTrace();
			}

		}

	}

	//历史记录表的Dao
	private Dao<UserHistory, Integer> mDetailsHistoryDao = null;


	/**
	 * Synchronized so concurrent callers share one Dao; getDao may throw SQLException, which the
	 * DetailsHistoryDao constructor catches.
	 */
	public synchronized Dao<UserHistory, Integer> getDetailsHistoryDao() throws SQLException {
		if (mDetailsHistoryDao == null) {
			mDetailsHistoryDao = getDao(UserHistory.class);
		}
		return mDetailsHistoryDao;
	}


	@Override
	public void close() {
		// Clearing the cached Dao makes getDetailsHistoryDao request a new one from getDao after
		// the helper is closed.
		mDetailsHistoryDao = null;
		super.close();
	}
}
