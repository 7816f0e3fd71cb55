/*
 * Shows a still image whose download is handed to BitmapUtils.getBitmap with an optional target
 * size. Its listener callbacks turn each outcome into a message on a Handler bound to the
 * constructing thread; MyHandler sets the bitmap on success, logs memory figures, and calls the
 * ImgLoadBack with fileSize for every outcome. onDetachedFromWindow drops queued messages, and
 * release() also nulls the handler so later callbacks are dropped. Static helpers for sample-size
 * calculation and stream reading sit alongside a JPEG re-compression routine.
 */
package tv.huan.adsdk.widget;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import tv.huan.adsdk.cache.NetworkCache;
import tv.huan.adsdk.manager.AdInitManager;
import tv.huan.adsdk.utils.BitmapUtils;
import tv.huan.adsdk.widget.dialog.listener.ImgLoadBack;

/**
 * 内容图片视图
 */
public class ContentImageView extends ImageView {
    private final String TAG = "ContentImageView";
    private ImgLoadBack imgLoadBack;
    /**
     * Not assigned anywhere in this class, so loadFinish receives 0.
     */
    private long fileSize = 0;

    public static final int GET_DATA_SUCCESS = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;
    /**
     * Bound to the constructing thread's Looper; callbacks from BitmapUtils are routed through it.
     * Null after release().
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new MyHandler(this);

    public ContentImageView(Context context) {
        super(context);
        // FIT_XY stretches the image to the view bounds regardless of aspect ratio.
        setScaleType(ScaleType.FIT_XY);
    }

    public void setImageURL(final String path) {
        // Passes -1 for width and height, leaving sizing to BitmapUtils.
        setImageURL(path, -1, -1);
    }

    public void setImageURL(final String path, int width, int height) {
        BitmapUtils.getBitmap(path, width, height, new NetworkCache.OnDownloadImageListener() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // Local copy so a concurrent release() cannot null the field between check and
                // send.
                Handler h = handler;
                if (h == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.obj = bitmap;
                msg.what = GET_DATA_SUCCESS;
                h.sendMessage(msg);
            }

            @Override
            public void onServiceError() {
                Handler h = handler;
                if (h != null) {
                    // Sent with no payload; the handler only needs the code.
                    h.sendEmptyMessage(SERVER_ERROR);
                }
            }

            @Override
            public void onNetworkError(Exception ex) {
                Handler h = handler;
                if (h == null) {
                    return;
                }
                Message msg = Message.obtain();
                // The exception is carried in obj.
                msg.obj = ex;
                msg.what = NETWORK_ERROR;
                h.sendMessage(msg);
            }
        });
    }

    /**
     * 计算图片的压缩比率
     *
     * @param options   参数
     * @param reqWidth  目标的宽度
     * @param reqHeight 目标的高度
     * @return 图片缩放比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // options must already hold outWidth and outHeight, as from a bounds-only decode. Returns
        // the power of two that keeps both halved dimensions, divided by it, at or above the
        // requested size.
        int imgHeight = options.outHeight;
        int imgWidth = options.outWidth;

        System.out.println("height =" + imgHeight + ", width = " + imgWidth + ", reqWidth = " + reqWidth + ", reqHeight = " + reqHeight);

        int inSampleSize = 1;

        // An image already within the requested size keeps a sample size of 1.
        if (imgHeight > reqHeight || imgWidth > reqWidth) {
            int halfHeight = imgHeight / 2;
            int halfWidth = imgWidth / 2;

            // 按2倍递增，直到缩放后的尺寸小于目标尺寸
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Reads the stream to its end in 16 KB chunks and returns all bytes; on IOException it returns
     * null rather than partial data. The stream is not closed here.
     */
    public static byte[] streamToByte(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 16];
        int len;
        try {
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return baos.toByteArray();
    }

    /**
     * 压缩到指定大小
     *
     * @param image
     * @param reqSize 指定的大小（KB）
     * @return
     */
    private Bitmap compressImage(Bitmap image, int reqSize) {
        // Starts from a quality-100 JPEG and re-encodes at lower quality until the bytes fit
        // reqSize KB, then decodes them back into a Bitmap.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Size is compared in whole KB by integer division, so 2047 bytes counts as 1 KB.
        while (baos.toByteArray().length/1024 > reqSize) { // 循环判断压缩后图片是否大于reqSize,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            // The first pass re-encodes at 100 again, so the qualities tried are 100, 100, 90, 80
            // and so on.
            options -= 10;//每次都减少10
            System.out.println("====");
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        System.out.println(baos.toByteArray().length / 1024);
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only queued messages are dropped; the handler stays set, so results arriving after
        // detach are still delivered.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * description:设置加载图片的回调
     *
     * @param imgLoadBack        接口
     */
    public void setImgLoadBack(ImgLoadBack imgLoadBack) {
        this.imgLoadBack = imgLoadBack;
    }

    public void release() {
        setImageBitmap(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // After this, all three download callbacks return early, so pending loads do not call
            // loadFinish.
            handler = null;
        }
    }

    /**
     * description：消息处理
     */
    private static class MyHandler extends Handler {

        /**
         * Weak reference so queued messages do not keep the view alive.
         */
        private WeakReference<ContentImageView> weakReference;

        public MyHandler(ContentImageView contentImageView) {
            weakReference = new WeakReference<>(contentImageView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContentImageView contentImageView = weakReference.get();
            if (contentImageView != null) {
                switch (msg.what) {
                    case GET_DATA_SUCCESS:
                        // Sets the bitmap first; the rest of this case only logs the bitmap size
                        // and available device memory in MB.
                        contentImageView.setImageBitmap((Bitmap) msg.obj);
                        float imgSize = ((Bitmap) msg.obj).getByteCount() / (float) (1024 * 1024);

                        // The memory query gets its system service from the AdInitManager
                        // instance.
                        ActivityManager activityManager = (ActivityManager) AdInitManager.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        activityManager.getMemoryInfo(memoryInfo);

                        float availMem = memoryInfo.availMem / (float) (1024 * 1024);
                        System.out.println("===========" + availMem + "MB,  bitMap size = " + imgSize + " MB");
                        break;
                    case NETWORK_ERROR:
                        IOException e = (IOException) msg.obj;
                        break;
                    case SERVER_ERROR:
                        break;
                }
                // Called for success and both error codes alike, always with fileSize.
                if (contentImageView.imgLoadBack != null) {
                    contentImageView.imgLoadBack.loadFinish(contentImageView.fileSize);
                }
            }
        }
    }
}
