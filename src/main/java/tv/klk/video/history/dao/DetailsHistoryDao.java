/*
 * Keeps a capped, newest-first viewing history of UserHistory rows in the local ORMLite database,
 * one row per cid. One shared instance gets its Dao from DataBaseHelper when it is built. Every
 * list query orders by timeStamp descending and then deletes rows with a repeated cid from the
 * database. addHistoryToDB is the write path: it stamps the time, removes the old row for the same
 * cid, evicts the oldest row when 40 are stored, inserts, and posts a HistoryMessage on EventBus
 * for users who are not signed up. Failures are logged and returned as -1 or null rather than
 * thrown.
 */
package tv.klk.video.history.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.huan.apilibrary.asset.UserHistory;
import tv.huan.userlibrary.UserService;
import tv.huan.userlibrary.eventbean.HistoryMessage;
import tv.klk.video.history.db.DataBaseHelper;

public class DetailsHistoryDao {

    public static final String TAG = "DetailsHistoryDao";

    /**
     * Null if the lookup in the constructor failed; calls then throw NullPointerException, which
     * the methods that catch Exception turn into -1 or null.
     */
    private Dao<UserHistory, Integer> detailsHistoryDao;
    private Context mContext;

    private static volatile DetailsHistoryDao instance;

    /**
     * Cap on stored rows; addHistoryToDB evicts one row when the count is already at or above this
     * before it inserts.
     */
    private final int MAXSIZE = 40;

    private DetailsHistoryDao(Context ctx) {
        mContext = ctx;
        try {
            detailsHistoryDao = DataBaseHelper.getInstance(mContext).getDetailsHistoryDao();
        } catch (Exception e) {
            Log.e(TAG, "Initial DataBase Dao failed!", e);
        }
    }


    /**
     * Double-checked locking on the volatile field; only the Context from the very first call is
     * kept, and later arguments are ignored.
     */
    public static DetailsHistoryDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DetailsHistoryDao.class) {
                if (instance == null) {
                    instance = new DetailsHistoryDao(context);
                }
            }
        }
        return instance;
    }

    // 添加
    private int add(UserHistory details) {
        // Returns the row count reported by Dao.create, normally 1, or -1 when the insert throws.
        int result = -1;
        try {
            result = detailsHistoryDao.create(details);
        } catch (Exception e) {
            Log.e(TAG, "ADD Failed :" + details, e);
            return -1;
        }
        Log.e(TAG, "ADD history Ok :" + details.toString());
        Log.e(TAG, "ADD history Ok :" + result);
        return result;
    }

    // 删除
    private int delById(int id) {
        int result = -1;
        try {
            // Returns the number of rows deleted, 0 if no row had that id, or -1 on an exception.
            result = detailsHistoryDao.deleteById(id);
        } catch (Exception e) {
            Log.e(TAG, "DEL Failed :" + id, e);
            result = -1;
        }
        Log.e(TAG, "DEL Ok :" + result);
        return result;
    }


    public List<UserHistory> getHistoryListByType(int type) {
        List<UserHistory> historyList = null;
        
    	try { 
            // Newest first by timeStamp, limited to rows whose ctype column equals type; repeated
            // cids are pruned only among the rows this query returned.
            historyList = detailsHistoryDao.queryBuilder().orderBy("timeStamp", false).where().eq("ctype", type).query();
            if (historyList == null) {
                return null;
            } else {
                deleteDuplicate(historyList);
                return historyList;
            }
        } catch (SQLException e) {
            Log.e(TAG, "GET all fail :", e);
        } catch (Exception e) {
            Log.e(TAG, "GET all fail :", e);
        }

        return null;
    }
    
    public List<UserHistory> getHistoryListByCid(long cid) {
        List<UserHistory> historyList = null;
        
    	try { 
            // Filtered on the cid column, so every row for this cid except the newest is deleted
            // from the database during the call.
            historyList = detailsHistoryDao.queryBuilder().orderBy("timeStamp", false).where().eq("cid", cid).query();
            if (historyList == null) {
                return null;
            } else {
                deleteDuplicate(historyList);
                return historyList;
            }
        } catch (SQLException e) {
            Log.e(TAG, "GET all fail :", e);
        } catch (Exception e) {
            Log.e(TAG, "GET all fail :", e);
        }

        return null;
    }

    public List<UserHistory> getHistoryList() {
        List<UserHistory> historyList = null;

        try {
           	// Because the list is newest first, its last element is the oldest row, which
           	// addHistoryToDB relies on for eviction.
           	historyList = detailsHistoryDao.queryBuilder().orderBy("timeStamp", false).query();
            if (historyList == null) {
                return null;
            } else {
                deleteDuplicate(historyList);
                return historyList;
            }
        } catch (SQLException e) {
            Log.e(TAG, "GET all fail :", e);
        } catch (Exception e) {
            Log.e(TAG, "GET all fail :", e);
        }
        return null;
    }

    /**
     * For each position i, deletes every later row with the same cid from the database; the list
     * is newest first, so the newest row per cid survives. For example, cids [7, 3, 7] delete the
     * row at index 2. Only database rows are removed; the list passed in keeps all its entries.
     */
    public void deleteDuplicate(List<UserHistory> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getCid() == list.get(i).getCid()) {
                    delById(list.get(j).getId());
                }

            }
        }
    }


    /**
     * Rebuilds the list in place from a HashSet, so duplicates are judged by UserHistory equals
     * and hashCode and the original order is lost; returns the same list instance, or null for
     * null input.
     */
    public List removeDuplicate(List<UserHistory> list) {
        if (list == null) {
            return null;
        }
        HashSet h = new HashSet(list);

        list.clear();

        list.addAll(h);
        return list;
    }

    /**
     * 添加观看记录到数据库
     *
     * @param details
     */
    public int addHistoryToDB(UserHistory details) {
        // A cid of 0 is rejected with -1 before any timestamp or database change.
        if (details.getCid() == 0) {
            return -1;
        }

        details.setTimeStamp(System.currentTimeMillis());

        // Removing any existing row for this cid first keeps one row per cid, so a re-watched item
        // does not count twice toward the cap.
        delOrderHistoryFromDB(details.getCid());

        List<UserHistory> typeVideoList = getHistoryList();
        // Example: 40 rows are stored and a new cid arrives, so the oldest row is deleted, leaving
        // 39, and the insert brings the total back to 40.
        if (typeVideoList != null && typeVideoList.size() >= MAXSIZE) {
            delOrderHistoryFromDB(typeVideoList.get(typeVideoList.size() - 1).getCid());
        }
        int result = add(details);

        // The event is posted only after a successful insert and only while UserService reports
        // the user as not signed up.
        if(result != -1 && !UserService.getInstance().isSignedUp()){
            EventBus.getDefault().post(new HistoryMessage("add"));
        }
        return result;
    }


    /**
     * 删除观看记录
     *
     * @param cid
     * @return 删除结果，未找到或失败时为 -1
     */
    public int delOrderHistoryFromDB(long cid) {
        int dbItemId = -1;
        // Scans the newest-first list and deletes only the first matching row; other rows for that
        // cid were already removed by deleteDuplicate inside getHistoryList.
        List<UserHistory> list = getHistoryList();
        if (null != list && list.size() > 0) {
            int listsize = list.size();
            for (int j = 0; j < listsize; j++) {
                UserHistory pVideo = list.get(j);
                if (cid == pVideo.getCid()) {
                    dbItemId = pVideo.getId();
                    break;
                }
            }
        }

        Log.v(TAG, "dbItemId :" + dbItemId);
        if (dbItemId == -1) {
            return -1;
        } else {
            int result = delById(dbItemId);
            return result;
        }
    }


    /**
     * 将历史记录清空
     */
    public void deleteAll() {
        try {
            // Deletes the rows returned by getHistoryList, which has already deleted rows with
            // repeated cids, so together the two steps clear every stored row.
            detailsHistoryDao.delete(getHistoryList());
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e(TAG, "delete faild :" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "delete faild :" + e.toString());
        }
    }


    /**
     * 按cid从数据库删除历史记录
     *
     * @param details
     * @return 删除结果，未找到或失败时为 -1
     */
    public int delOrderProgramFromDB(UserHistory details) {
        return delOrderHistoryFromDB(details.getCid());
    }
}
