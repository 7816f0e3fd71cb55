/*
 * Appends tagged log lines to one text file per day under a fixed cache directory, with each write
 * done on its own new thread. The level methods drop calls with a null tag or message and pass a
 * level directory to point. point uses only that directory's last name as a label, and every level
 * goes to the same daily file: PATH_ROOT plus yyyyMMdd plus .log. When that day's file is missing,
 * createDipPath first has delFile remove the file dated LOG_FILE_SAVE_DAYS before today, then
 * creates the directories and the empty file.
 */
package tv.huan.userlibrary.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LogFileUtil {
    protected final static String PATH_ROOT = "/data/data/tv.klk.video/cache/logs/";
    protected final static String PATH_LOG_INFO = PATH_ROOT + "info/";
    protected final static String PATH_LOG_DEBUG = PATH_ROOT + "debug/";
    protected final static String PATH_LOG_WARNING = PATH_ROOT + "warning/";
    protected final static String PATH_LOG_ERROR = PATH_ROOT + "error/";
    /**
     * Builds the same yyyyMMdd stem that point uses for file names, so delFile can find an older
     * day's file by name.
     */
    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyyMMdd");
    /**
     * Number of days getDateBefore steps back; at 0 the date it yields is today, so delFile looks
     * for the current day's name.
     */
    private static int LOG_FILE_SAVE_DAYS = 0;

    protected final static boolean LOG_OPEN_POINT_ISCLASSIFY = false;
    protected final static boolean LOG_OPEN_POINT = true;

    public static void d(final String tag, final String msg) {
        if (tag == null || msg == null) {
            return;
        }
        point(PATH_LOG_DEBUG, tag, msg);
    }

    public static void i(final String tag, final String msg) {
        if (tag == null || msg == null) {
            return;
        }
        point(PATH_LOG_INFO, tag, msg);
    }

    public static void w(final String tag, final String msg) {
        if (tag == null || msg == null) {
            return;
        }
        point(PATH_LOG_WARNING, tag, msg);
    }

    public static void e(final String tag, final String msg) {
        if (tag == null || msg == null) {
            return;
        }
        point(PATH_LOG_ERROR, tag, msg);
    }

    /**
     * Returns at once because the write runs on a fresh thread for each call, so lines from calls
     * made close together can reach the file in any order. Errors are only printed and are never
     * thrown to the caller.
     */
    public static void point(final String path, final String tag, final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // String.split drops trailing empty pieces, so for PATH_LOG_DEBUG the last piece
                // is "debug", which becomes the label written before each line.
                String method_tag = path.split("/")[path.split("/").length - 1];
                if(method_tag == null || "".equals(method_tag)){
                    method_tag = path.split("/")[path.split("/").length - 2];
                }

                // The level directory is not part of the file path; all levels share PATH_ROOT
                // followed by the day stem.
                String FILE_PATH_LOG = PATH_ROOT;

                SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
                BufferedWriter bufferedWriter = null;
                Date date = new Date();
                sdf.applyPattern("yyyy");
                FILE_PATH_LOG += sdf.format(date);
                sdf.applyPattern("MM");
                FILE_PATH_LOG += sdf.format(date);
                sdf.applyPattern("dd");
                FILE_PATH_LOG += sdf.format(date);
                // The pattern is switched only after the file stem is built, giving a bracketed
                // time stamp for the line text.
                sdf.applyPattern("[yyyy-MM-dd HH:mm:ss]");
                FILE_PATH_LOG += ".log";
                String time = sdf.format(date);
                File file = new File(FILE_PATH_LOG);
                if (!file.exists()) {
                    createDipPath(FILE_PATH_LOG);
                }
                try {
                    // Append mode keeps earlier lines; each written line reads like "debug:
                    // [stamp] tag msg" and ends in CRLF.
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                     bufferedWriter.write( method_tag + ": " + time + " " + tag + " " + msg + "\r\n");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedWriter != null) {
                        try {
                            bufferedWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * Expects a full file path; the parent is everything before the last slash, for example
     * PATH_ROOT without its trailing slash.
     */
    public static void createDipPath(String file) {
        String FatherPath = file.substring(0, file.lastIndexOf("/"));
        delFile(FatherPath);
        File dipPath = new File(file);
        File fatherPath = new File(FatherPath);
        if (!dipPath.exists()) {
            fatherPath.mkdirs();// for example file = AAA/BBB/CCC,
            // BBB and AAA are created as needed
            try {
                dipPath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void delFile(String FatherPath) {
        String FATHER_PATH = FatherPath;
        String times = logfile.format(getDateBefore());
        File file = new File(FATHER_PATH, times + ".log");
        System.out.print(file.getPath() + "==" + file.getName() + "==" + file.exists());
        if (file.exists()) {
            file.delete();
            System.out.print(file.getPath() + "==" + file.getName() + "==" + file.exists());
        }

    }

    /**
     * Calendar is lenient by default, so a day number below 1 rolls back into the prior month: day
     * 1 with 3 days back sets day -2, which resolves to three days before the 1st.
     */
    private static Date getDateBefore() {
        Date d = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) - LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }
}
