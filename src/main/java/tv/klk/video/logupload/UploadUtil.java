/*
 * Uploads the newest log file from the app cache and shows its progress to the user. uploadFile
 * shows a blocking progress dialog, picks the most recently modified file under the cache's logs
 * folder and hands it to an UploadFileThread. The listener turns the thread's results into message
 * codes 100, 200 and 300. The handler maps each code to a toast and always dismisses the dialog.
 */
package tv.klk.video.logupload;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import tv.huan.userlibrary.util.LogUtil;
import tv.huan.userlibrary.util.NormalToastUtil;

/**
 * 功能：上传日志类
 */
public class UploadUtil {
    public static String uploadUrl = "https://errorlog.example";

    private static final String TAG = UploadUtil.class.getSimpleName();
    private Context context;
    private ProgressDialog progressDialog;

    /**
     * The dialog cannot be cancelled by the user, so only the handler's dismiss closes it.
     */
    public UploadUtil(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(null);
        progressDialog.setMessage("日志上传中...");
        progressDialog.setCancelable(false);
    }

    public void uploadFile() {

        // A dialog that is already showing means an upload is in progress, so the call returns
        // without starting another.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        } else {
            return;
        }
        try {
            // The listener runs on the upload thread, so it only sends codes to the handler, which
            // shows the toasts and dismisses the dialog on the handler's thread.
            UploadFileThread UploadFileThread = new UploadFileThread(new UploadFileThread.UploadListener() {
                @Override
                public void uploadSuccess() {
                    handler.sendEmptyMessage(200);
                }

                @Override
                public void uploadFail() {
                    handler.sendEmptyMessage(300);
                }

                @Override
                public void uploading() {
                    handler.sendEmptyMessage(100);
                }

            });


            File file = new File(context.getCacheDir(), "logs");
            File[] files = file.listFiles();

            // A missing or empty logs folder reports failure, which also dismisses the dialog that
            // was just shown.
            if (files == null || files.length == 0) {
                handler.sendEmptyMessage(300);
                return;
            }
            // the newest log first
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            String filename = files[0].getName();

            Log.i(TAG, " filename is " + filename);

            Map<String, String> params = new HashMap<String, String>();
            params.put("method", "save");
            params.put("title", filename);

            FormFile login_formFile = new FormFile(filename, files[0], "log", "application/octet-stream");

            UploadFileThread.uploadFile(uploadUrl, params, login_formFile);

        } catch (Exception e) {

            LogUtil.e(TAG, "upload fail" + e.toString());
            handler.sendEmptyMessage(300);
        }
    }


     /**
      * Created without a Looper argument, the handler runs on the thread that builds this object.
      * Any unknown code still dismisses the dialog.
      */
     Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    NormalToastUtil.showToast(context, "日志上传中...");
                    break;
                case 200:
                    NormalToastUtil.showToast(context, "日志上传成功！");
                    break;
                case 300:
                    NormalToastUtil.showToast(context, "日志上传失败！");
                    break;
            }
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    };
}
