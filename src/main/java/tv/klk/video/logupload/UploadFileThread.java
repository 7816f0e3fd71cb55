/*
 * Uploads one file on a background thread and reports the outcome through a listener. uploadFile
 * stores the target, the form fields and the file, then starts the thread; run posts them with
 * SocketHttpRequester and calls uploadSuccess or uploadFail from that background thread. The
 * volatile isuploading flag is set before the start and cleared after the listener call, so a
 * second request made during an upload only gets uploading().
 */
package tv.klk.video.logupload;

import android.util.Log;

import java.util.Map;

public class UploadFileThread extends Thread {

    private static final String TAG = "UploadFileThread";
    private String  path;
    private Map<String, String> params;
    private FormFile formfile;
    private UploadListener uploadListener;
    //文件是否上传成功
    private boolean isSuccess;
    //文件是否正在上传中
    private volatile boolean isuploading;

    public UploadFileThread(UploadListener uploadListener){
        this.uploadListener=uploadListener;
    }

    /**
     * 上传文件
     */
    public void uploadFile(String path, Map<String, String> params, FormFile formfile) {
        this.path = path;
        this.params = params;
        this.formfile = formfile;
        if (isuploading) {
            uploadListener.uploading();
            return;

        }
        isuploading = true;
        // A Thread object can be started only once, so after the first run this instance is
        // wrapped in a fresh Thread that executes the same run method.
        if (getState() == Thread.State.NEW) {
            this.start();
        } else {
            new Thread(this).start();
        }
    }
    @Override
    public void run() {
        super.run();
        try {
            Log.i(TAG, "upload file is start ");
            isuploading = true;
            // Any exception from the post counts as failure, and the finally block always reports
            // exactly one outcome before isuploading is cleared.
            isSuccess=SocketHttpRequester.post(path, params, formfile);
        } catch (Exception e) {
            Log.i(TAG, "upload file is fail"+e.toString());
            e.printStackTrace();
            isSuccess=false;
        } finally {
            if (isSuccess) {
                uploadListener.uploadSuccess();
            } else {
                uploadListener.uploadFail();
            }
            isuploading = false;
        }
    }
    public interface UploadListener {
        public void uploadSuccess();

        public void uploadFail();

        public void uploading();
    }

}
