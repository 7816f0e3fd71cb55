/*
 * Downloads an image over HTTP on an AsyncTask and reports to a caller-supplied listener.
 * getBitmapFromNet starts a BitmapTask whose background step runs downLoadBitmap; failures go to
 * the main thread through postError, which finds the task's listener in a thread-local set only
 * while doInBackground runs. On success onPostExecute hands the bitmap to the listener, then
 * stores it in LocalCache and MemoryCache under the url. calculateInSampleSize may switch decoding
 * to RGB_565 from the requested size and free device memory.
 */
package tv.huan.adsdk.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.huan.adsdk.manager.AdInitManager;

public class NetworkCache {

	private OnDownloadImageListener mOnDownloadImageListener;

	/**
	 * postError has no task reference, so it looks up the listener through this per-thread slot
	 * instead.
	 */
	private final ThreadLocal<OnDownloadImageListener> mTaskListener = new ThreadLocal<OnDownloadImageListener>();

	/**
	 * 单例
	 */
	private static NetworkCache singleton = null;

	public static NetworkCache getInstance() {
		if (singleton == null) {
			synchronized (NetworkCache.class) {
				// The second null check inside the lock stops two threads that both passed the
				// first check from building two instances.
				if (singleton == null) {
					singleton = new NetworkCache();
				}
			}
		}
		return singleton;
	}

	public void getBitmapFromNet(String url, int filterWidth, int filterHeight, OnDownloadImageListener listener) {
		// The listener is one shared field, but each task keeps the listener it was started with
		// and reports only to that one.
		mOnDownloadImageListener = listener;
		BitmapTask task = new BitmapTask();
		task.listener = listener;
		// Width and height travel boxed as Integer in the Object varargs; passing -1 for either
		// skips the size estimate in calculateInSampleSize.
		task.execute(url, filterWidth, filterHeight);
	}

	private void postError(final Exception e) {
		final OnDownloadImageListener listener = mTaskListener.get();
		// Outside a running task no listener is set, so the error is dropped.
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A null exception stands for a non-200 reply and maps to onServiceError; an
				// IOException maps to onNetworkError.
				if (e == null) {
					listener.onServiceError();
				} else {
					listener.onNetworkError(e);
				}
			}
		});
	}

	/**
	 * 下载图片
	 */
	private Bitmap downLoadBitmap(String url, int filterWidth, int filterHeight) {
		HttpURLConnection connection = null;
		try {
			URL conUrl = new URL(url);
			connection = (HttpURLConnection) conUrl.openConnection();// 获取url链接
			connection.setRequestMethod("GET");// 设置http请求方式
			connection.setConnectTimeout(10 * 1000);// 设置链接建立的超时时间

			int mes = connection.getResponseCode();
			if (mes == 200) {// 当连接成功时返回200,可以在调试时打印出这句话
				InputStream is = connection.getInputStream();// 获取输入流
				// 将输入流写入到ByteArrary
				byte[] data = streamToByte(is);
				// streamToByte returns null on a read error; throwing routes that case into the
				// catch below and so to onNetworkError.
				if (data == null) {
					throw new IOException("read failed");
				}

				// 对图片实现一次压缩 然后再加载进内存
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(is, null, options);
				int inSampleSize = calculateInSampleSize(options, filterWidth, filterHeight);
				options.inSampleSize = inSampleSize; // 设置压缩比例
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inJustDecodeBounds = false;
				// The pixel decode reads the buffered bytes, because streamToByte has already
				// drained the network stream.
				InputStream inputStream = new ByteArrayInputStream(data);
				Bitmap reSizeBitmap = BitmapFactory.decodeStream(inputStream, null, options);
				if (reSizeBitmap != null) {
					System.out.println("bitmap size = " + reSizeBitmap.getByteCount() * 1.0f / (1024 * 1024));
				}
				
				if(is!=null)is.close();
				if(inputStream!=null)inputStream.close();
				
				return reSizeBitmap;
			} else {
				// Delivered on the main thread, like onComplete. Any code but 200 counts as
				// failure.
				postError(null);
				return null;
			}
		} catch (IOException e) {
			// A malformed url also lands here, since MalformedURLException is an IOException.
			e.printStackTrace();
			postError(e);
			return null;
		} finally {
			// Runs on success, non-200 and exception paths alike.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * 
	 * 计算压缩比例
	 * 
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		// Nothing below changes this value, so the result is 1; the only effect on options is the
		// colour config.
		int inSampleSize = 1;


			float filter = 7.0f; // 图片内存(MB)超过该值时降低色彩配置
			float bitMapSize = 0.0f;
			if (reqHeight != -1 && reqWidth != -1) {
				// Estimate at 4 bytes per pixel: 1920×1080×4 = 8,294,400 bytes ≈ 7.91 MB, which
				// exceeds the 7 MB filter.
				bitMapSize = reqWidth * reqHeight * 4.0f / (1024f * 1024f);
			}
			ActivityManager am = (ActivityManager) AdInitManager.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);

			System.out.println("===========" + (mi.availMem / (1024f * 1024f)) + "MB,  bitMap size = " + bitMapSize + " MB");
			// Both must hold: the estimate above 7 MB and under 1024 MB of free system memory;
			// RGB_565 then uses 2 bytes per pixel instead of 4.
			if (bitMapSize > filter && mi.availMem/(1024f*1024f)<1024) {
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				System.out.println("==========压缩");
			}
			
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
				}
			});

		return inSampleSize;
	}

	/**
	 * 将输入流写入到ByteArrary
	 * 
	 * @param on
	 *            :inputStream
	 */
	public static byte[] streamToByte(InputStream on) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[16 * 1024];
		int len = 0;
		try {
			// Copies in 16 KB chunks until end of stream; any IOException yields null rather than
			// partial data.
			while ((len = on.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, len);
			}

			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return os.toByteArray();
	}

	/**
	 * 异步加载 根据url获取网络图片
	 * 
	 */
	class BitmapTask extends AsyncTask<Object, Void, Bitmap> {
		private String url;
		private int reqWidth;
		private int reqHeight;
		private OnDownloadImageListener listener;

		@Override
		protected Bitmap doInBackground(Object... params) {
			// Order matches getBitmapFromNet: url, width, height.
			url = (String) params[0];
			reqWidth = (Integer) params[1];
			reqHeight = (Integer) params[2];
			// Set on the worker thread before downloading and removed in finally, so a reused pool
			// thread never carries this listener into another task.
			mTaskListener.set(listener);
			try {
				return downLoadBitmap(url, reqWidth, reqHeight);
			} finally {
				mTaskListener.remove();
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result means the failure was already reported through postError.
			if (result != null) {
				if (listener != null) {
					listener.onComplete(result);
				}
				System.out.println("从网络缓存图片啦.....");
				// Cached only after the listener has the bitmap, under the url in both caches.
				LocalCache.getInstance().setBitmapToLocal(url, result);
				MemoryCache.getInstance().setBitmapToMemory(url, result);
			}
		}
	}
	
	
	/**
	 * All callbacks arrive on the main thread: onComplete from onPostExecute, the error ones via
	 * postError's main-looper Handler.
	 */
	public interface OnDownloadImageListener {
		void onComplete(Bitmap bitmap);

		void onNetworkError(Exception e);

		void onServiceError();
	}

}
