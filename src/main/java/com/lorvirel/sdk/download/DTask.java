/*
 * Downloads one DInfo into the manager's root directory on a worker thread, resuming from whatever
 * the local file already holds. run first resolves the total size with a GET request if it is -1,
 * then asks the listener through onValid and onReady whether to proceed. It then creates the file,
 * compares its length with the total, and otherwise requests the missing byte range and appends it
 * through a RandomAccessFile. Each path that returns calls finish, which lets Dm start the next
 * queued task and then drops this task's references.
 */
package com.lorvirel.sdk.download;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DTask implements Runnable {
    private Dm manager;
    private DInfo dInfo;
    /**
     * Set only by the download catch block; the finally block reports onError when it is non-null,
     * otherwise onComplete.
     */
    private Exception exception;
    /**
     * True when the ranged request got 200 instead of a partial response, meaning the server sent
     * the whole file from byte 0.
     */
    private boolean fullBody;

    public DTask(Dm manager, DInfo dInfo) {

        this.manager = manager;
        this.dInfo = dInfo;
    }

    @Override
    public void run() {
        DLog.i("开始下载++++++++++" + dInfo.getName());
        DLog.i("下载地址为+++++++++" + dInfo.getFileUrl());
        //准备
        dInfo.setLocalFile(new File(manager.rootPath, dInfo.getName()));

        //请求获取文件大小
        if(dInfo.getTotal()==-1){
            DLog.i("请求真实大小......");
            // -1 is kept only if getLength throws, and in that case the method reports the error
            // and returns before using it.
            long totalLength=-1;
            try {
                totalLength=getLength(dInfo.getFileUrl());
            }catch (IOException e){
                DLog.e("请求真实大小失败+++++++++"+e);
                manager.onDownloadStateListener.onError(dInfo,e);
                finish();
                return;
            }
            DLog.i("真实大小为"+totalLength);
            dInfo.setTotal(totalLength);
        }
        DLog.i("文件大小为+++++++++" + dInfo.getTotal());


        // The onValid result is handed straight to onReady; if onReady returns false, nothing is
        // downloaded but finish still runs.
        int code = manager.onDownloadStateListener.onValid(dInfo);
        //验证可用性
        if (manager.onDownloadStateListener.onReady(dInfo, code)) { //需要开启下载


            //获取是否保存，如果没有保存则新建
            if (!dInfo.getLocalFile().exists()) {
                try {
                    dInfo.getLocalFile().createNewFile();
                } catch (IOException e) {
                    //错误回调
                    manager.onDownloadStateListener.onError(dInfo, e);
                    DLog.e("创建文件失败++++++++++" + e);
                    finish();
                    return;
                }
                DLog.i("创建新文件");
            }
            // The length on disk is the resume offset: 4096 bytes already present with a total of
            // 10000 leads to a Range header of bytes=4096-10000.
            dInfo.setProgress(dInfo.getLocalFile().length());
            DLog.i("同步进度+++++++++[" + dInfo.getProgress() + "/" + dInfo.getTotal() + "]");
            // A file that already matches the total is reported complete without opening a
            // connection.
            if (dInfo.getProgress() == dInfo.getTotal()) {
                //下载完成
                DLog.i("已经下载成功");
                manager.onDownloadStateListener.onComplete(dInfo);
            } else {
                DLog.i("开始下载......");
                RandomAccessFile randomAccessFile = null;
                InputStream in = null;
                try {
                    in = getDownLoadFileIo(dInfo.getFileUrl(), dInfo.getProgress(), dInfo.getTotal());
                    randomAccessFile = new RandomAccessFile(dInfo.getLocalFile(), "rw");
                    if (fullBody) {
                        // A full 200 body starts at byte 0, so the file is truncated; without
                        // this, the whole file would be written after the existing bytes.
                        randomAccessFile.setLength(0);
                        dInfo.setProgress(0);
                    }
                    randomAccessFile.seek(dInfo.getProgress());
                    DLog.i("开始下载！");
                    byte[] buffer = new byte[2048];
                    int length = -1;
                    while ((length = in.read(buffer, 0, buffer.length)) != -1) {
                        randomAccessFile.write(buffer, 0, length);
                        // Progress is re-read from the file length after each chunk of up to 2048
                        // bytes, so observers of dInfo see bytes on disk.
                        dInfo.setProgress(dInfo.getLocalFile().length());
                    }
                    randomAccessFile.close();
                    in.close();
                    DLog.i("下载完成！");
                } catch (Exception e) {
                    exception = e;
                    if (e instanceof MalformedURLException) {
                        DLog.e("地址错误+++++++++" + dInfo.getFileUrl());

                    } else {
                        DLog.e("下载过程中发生异常+++++++++" + dInfo.getFileUrl());
                    }
                } finally {
                    //不管什么情况都会来这里
                    if (exception == null) {
                        // The finally block runs for both outcomes, so exactly one of onComplete
                        // and onError fires for a download attempt.
                        manager.onDownloadStateListener.onComplete(dInfo);
                    } else {
                        manager.onDownloadStateListener.onError(dInfo, exception);
                    }

                }
            }
        }
        finish();

    }

    private void finish() {
        // The manager is notified before its reference is cleared; the cleared fields mean this
        // task instance must not be run again.
        manager.dispatchTaskFinish();
        dInfo=null;
        manager=null;
        DLog.i("释放对象");
    }

    /**
     * getResponseCode sends the request, and its answer decides fullBody, which run reads right
     * after this returns.
     */
    InputStream getDownLoadFileIo(String fileUrl, long currentLength, long totalLength) throws Exception {
        URL murl = new URL(fileUrl);
        HttpURLConnection httpConnection = (HttpURLConnection) murl.openConnection();
        httpConnection.setConnectTimeout(25000);
        httpConnection.setReadTimeout(25000);
        httpConnection.setUseCaches(false);
        httpConnection.setRequestMethod("GET");
        // Asking for identity encoding keeps the received bytes equal to the file bytes, so file
        // length matches Content-Length and Range offsets.
        httpConnection.setRequestProperty("Accept-Encoding", "identity");
        httpConnection.setRequestProperty("Charset", "UTF-8");
        httpConnection.setRequestProperty("Referer", murl.toString());
        httpConnection.setRequestProperty("Range", "bytes=" + currentLength + "-" + totalLength);
        httpConnection.setRequestProperty("Connection", "Keep-Alive");
        fullBody = httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK;
        return httpConnection.getInputStream();
    }

    /**
     * Sends a GET request and reads Content-Length; a non-200 status or a missing header throws
     * IOException, which run reports through onError before finishing.
     */
    long getLength(String filepath) throws IOException {
        URL url = new URL(filepath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(25000);
        conn.setUseCaches(false); // 设置不使用缓存
        conn.setRequestMethod("GET"); // 设置请求方法
        conn.setRequestProperty(
                "User-Agent",
                " Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36");
        conn.setRequestProperty("Accept-Encoding", "identity");
        String length = conn.getHeaderField("Content-Length");
        conn.disconnect();
        Log.e("getLength", "下载APK前，获取文件真实大小 ResponseCode " + conn.getResponseCode());
        if (conn.getResponseCode() == 200) {
            if (length == null)
                throw new IOException("content-length is null");
            return Long.valueOf(length);
        } else {
            Log.e("getLength", "下载APK前，获取文件真实大小失败...");
            throw new IOException("content-length is null");
        }
    }


}
