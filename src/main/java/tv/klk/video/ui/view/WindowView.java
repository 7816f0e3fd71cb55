/*
 * Builds a floating overlay window that belongs to no activity. The constructor gets a bare Window
 * (through reflection below API 23, or from a Dialog after overlay-permission checks on 23 and
 * later) and fills WindowManager layout params from the given rectangle. show() sets mRootView as
 * the window's content and adds the decor view to the WindowManager; hide() removes it, and
 * destory() also drops every reference. The class registers itself as the window's callback, so
 * input reaches the dispatch methods, which offer each event to the window's view hierarchy first.
 * The isVisible flag records a completed show(), and the focus methods push changed params only
 * while it is true.
 */
package tv.klk.video.ui.view;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;

import java.lang.reflect.Method;

import tv.huan.userlibrary.util.LogUtil;
import tv.klk.video.R;

/**
 * Subclasses supply the content: this class never assigns mRootView except to clear it, so it must
 * be set before show().
 */
abstract public class WindowView implements View.OnKeyListener, KeyEvent.Callback,
		Window.Callback {
	/**
	 * In the shown code only onHide is invoked, from onKey right after hide() on a released back
	 * key.
	 */
	public static interface WindowViewListener {
		public void onHide();

		public void onHideBefore();

		public void onHideAfter();
	}

	public final static String TAG = "WindowView";

	protected ViewGroup mRootView;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private Resources mResources;
	private android.view.WindowManager mWindowManager;
	private android.view.WindowManager.LayoutParams mParams;
	private Window mWindow;
	private boolean isVisible = false;
	private WindowViewListener mWindowViewListener;
	private static final ColorDrawable colorDrawable = new ColorDrawable();

	/**
	 * The rectangle is stored in the layout params, and the Window is created before the
	 * WindowManager is fetched. From Android O (26) on, overlays must use
	 * TYPE_APPLICATION_OVERLAY; earlier versions use TYPE_SYSTEM_ALERT.
	 */
	public WindowView(Context context, int x, int y, int w, int h) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mResources = context.getResources();

		initWindow();
		
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mParams = new android.view.WindowManager.LayoutParams();
		mParams.x = x;
		mParams.y = y;
		mParams.width = w;
		mParams.height = h;
		mParams.format = PixelFormat.TRANSPARENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		else {
			mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}


		mParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;

	}


	/**
	 * A 0 width and height mean zero pixels (MATCH_PARENT is -1), so nothing is visible until
	 * setRect() and updateView() or show().
	 */
	public WindowView(Context context) {
		this(context, 0, 0, 0, 0);
	}

	/**
	 * If overlay permission is missing (canDrawOverlays is false or the app-op is MODE_ERRORED),
	 * this opens the system overlay-permission screen for this package and returns before
	 * configuring the window, so the callback is not set. Any exception is logged and swallowed,
	 * which can leave mWindow null.
	 */
	private void initWindow(){
		try {
			if (Build.VERSION.SDK_INT < 23){
				Class c = Class.forName("com.android.internal.policy.PolicyManager");
				Method m = c.getMethod("makeNewWindow", Context.class);
				mWindow = (Window) m.invoke(null, mContext);
			}else {
				// 兼容android6.0
				Dialog d = new Dialog(mContext, R.style.GeneralDialog);
				mWindow = d.getWindow();
				if (!Settings.canDrawOverlays(mContext)){
					Log.i("WindowView","canDrawOverlays:false");
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
					// Starting an activity from a context that is not an Activity requires
					// FLAG_ACTIVITY_NEW_TASK.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("package:" + mContext.getPackageName()));
					mContext.startActivity(intent);
					return;
				}else {
					Log.i("WindowView","canDrawOverlays:true");
					AppOpsManager appOpsManager = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
					// checkOpNoThrow returns a mode instead of throwing; MODE_ERRORED means the op
					// is denied even though canDrawOverlays passed.
					int mode = appOpsManager.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(),mContext.getPackageName());
					Log.i("WindowView","mode:"+mode);
					if (mode == AppOpsManager.MODE_ERRORED) {
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("package:" + mContext.getPackageName()));
						mContext.startActivity(intent);
						return;
					}
				}
			}

			mWindow.setFormat(PixelFormat.TRANSPARENT);
			// requestFeature must run before content is set, which happens later in show().
			mWindow.requestFeature(Window.FEATURE_NO_TITLE);
			mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			mWindow.setWindowManager(mWindowManager, null, null);
			mWindow.setBackgroundDrawableResource(R.color.transparent);
			mWindow.getDecorView().setBackgroundResource(R.color.transparent);
			// Routes key, touch and motion events from the window into this object's dispatch
			// methods below.
			mWindow.setCallback(this);
		} catch (Exception e1) {
			e1.printStackTrace();
			Log.i(TAG,"e1.printStackTrace() : "+e1.getMessage());
		}
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		LogUtil.e(TAG, "======= action=" + event.getAction() + " keyCode=" + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				return true;
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				hide();
				if (mWindowViewListener != null) {
					mWindowViewListener.onHide();
				}
				return true;
			}
		}

		return false;
	}

	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * 获得WindowView监听接口
	 * 
	 * @return WindowView监听接口
	 */
	public WindowViewListener getWindowViewListener() {
		return mWindowViewListener;
	}

	/**
	 * 设置监听接口
	 * 
	 * @param alertWindowListener
	 *            WindowView监听接口
	 */
	public void setWindowViewListener(WindowViewListener alertWindowListener) {
		this.mWindowViewListener = alertWindowListener;
	}

	/**
	 * If the window manager rejects the window type with BadTokenException, the add is retried
	 * with TYPE_TOAST; a failure of that retry reaches the outer catch and leaves isVisible false.
	 * Other failures of the first add are only logged, and isVisible is still set. A second show()
	 * while attached makes addView throw, which the inner catch logs.
	 */
	public void show() {
		try {
			mWindow.setContentView(mRootView);
			try {
				mWindowManager.addView(mWindow.getDecorView(), mParams);
			} catch (WindowManager.BadTokenException e) {
				LogUtil.e(TAG, "show error message1:" + e.getMessage());
				e.printStackTrace();
			    mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			    mWindowManager.addView(mWindow.getDecorView(), mParams);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(TAG, "show error message2:" + e.getMessage());
				
			}
			isVisible = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reapplies mParams to the attached decor view. On BadTokenException it switches to TYPE_TOAST
	 * and adds the view again; other errors are only logged.
	 */
	public void updateView() {
		try {
			mWindowManager.updateViewLayout(mWindow.getDecorView(), mParams);
		}catch(WindowManager.BadTokenException e){
			mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			mWindowManager.addView(mWindow.getDecorView(), mParams);
		} catch (Exception e) {
			LogUtil.e(TAG, "show error message:" + e.getMessage());
			
		}
	}

	public void requestFocusWindow() {
		// Clearing the bit lets the window take key focus: for example, flags 0x8
		// (FLAG_NOT_FOCUSABLE) & ~0x8 gives 0.
		mParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		if (isVisible()) {
			updateView();
		}
	}

	public void clearFocusWindow() {
		// Setting the bit passes key focus back to the windows behind this one.
		mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		if (isVisible()) {
			updateView();
		}
	}

	/**
	 * Returns null until a subclass has set mRootView.
	 */
	public View findViewById(int resId) {
		if (mRootView != null) {
			return mRootView.findViewById(resId);
		}
		return null;
	}

	public void hide() {
		try {
			// removeViewImmediate removes the view synchronously; if it is not attached, the
			// exception is caught and isVisible keeps its old value.
			mWindowManager.removeViewImmediate(mWindow.getDecorView());
			isVisible = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After this call, show(), hide() and the getters no longer work because every reference is
	 * null. It then uses reflection to null WebView's static sConfigCallback so that field stops
	 * holding an object. Before JELLY_BEAN the field's class is reached through WebView's field
	 * types; later it is looked up by name. Lookup failures are ignored.
	 */
	public void destory() {
        hide();
		mWindowManager = null;
		mWindow = null;
		mRootView = null;
		mLayoutInflater = null;
		mContext = null;
		mResources = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			try {
				java.lang.reflect.Field mWebViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
				Class<?> mWebViewCoreClass = mWebViewCoreField.getType();
				java.lang.reflect.Field mBrowserFrameField = mWebViewCoreClass.getDeclaredField("mBrowserFrame");
				Class<?> mBrowserFrameClass = mBrowserFrameField.getType();
				java.lang.reflect.Field sConfigCallbackField = mBrowserFrameClass
						.getDeclaredField("sConfigCallback");
				sConfigCallbackField.setAccessible(true);
				sConfigCallbackField.set(null, null);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			}
		} else {
			try {
				Class<?> browserFrameClazz = Class.forName("android.webkit.BrowserFrame");
				java.lang.reflect.Field sConfigCallbackField = browserFrameClazz
						.getDeclaredField("sConfigCallback");
				/**
				 * Null out the static sConfigCallback reference in BrowserFrame
				 **/
				if (sConfigCallbackField != null) {
					sConfigCallbackField.setAccessible(true);
					sConfigCallbackField.set(null, null);
				}
			} catch (NoSuchFieldException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalAccessException e) {
			}
		}

	}

	public Context getContext() {
		return mContext;
	}

	public Resources getResources() {
		return mResources;
	}

	public LayoutInflater getLayoutInflater() {
		return mLayoutInflater;
	}

	/**
	 * Only edits the params; call updateView() or show() for the change to take effect.
	 */
	public void setGravity(int gravity) {
		mParams.gravity = gravity;
	}

	/**
	 * Like setGravity, this changes nothing on screen until updateView() or show().
	 */
	public void setRect(int x, int y, int w, int h) {
		mParams.x = x;
		mParams.y = y;
		mParams.width = w;
		mParams.height = h;
	}
	
	public WindowManager getWindowManager() {
		return mWindowManager;
	}
	
	public Window getWindow() {
		return mWindow;
	}

	public View getRootView() {
		return mRootView;
	}

	/**
	 * This class never calls it.
	 */
	abstract protected void initView();

	public android.view.WindowManager.LayoutParams getLayoutParams() {
		return mParams;
	}
	/**
	 * This and the following Window.Callback methods do nothing or report "not handled", so menus,
	 * panels, action modes and search are not supported.
	 */
	@Override
	public void onActionModeFinished(ActionMode arg0) {
	}
	@Override
	public void onActionModeStarted(ActionMode arg0) {
	}
	@Override
	public void onAttachedToWindow() {
	}
	
	/**
	 * Not an override of any implemented interface; it always returns null.
	 */
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onContentChanged() {
	}
	
	@Override
	public boolean onCreatePanelMenu(int arg0, Menu arg1) {
		return false;
	}
	
	@Override
	public View onCreatePanelView(int arg0) {
		return null;
	}

	@Override
	public void onDetachedFromWindow() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return false;
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return false;
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
	}
	
	@Override
	public boolean onPreparePanel(int featureId, View v, Menu menu) {
		return false;
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}
	
	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
		return null;
	}

	/**
	 * Generic motion events go straight to the window's view hierarchy, and its result is returned
	 * as is.
	 */
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return getWindow().superDispatchGenericMotionEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		String action = event.getAction() == KeyEvent.ACTION_UP ? "ACTION_UP":"ACTION_DOWN";
		LogUtil.e(TAG, "in dispatchKeyEvent keycode = "+event.getKeyCode() + " action="+action);
		// A key consumed by the view hierarchy is reported to the caller as handled
		// (true); only unconsumed keys reach the KeyEvent.Callback methods below.
		if (mWindow.superDispatchKeyEvent(event)) {
			LogUtil.e(TAG, "******* winow handler key");
			return true;
		}
		// KeyEvent.dispatch calls this object's onKeyDown/onKeyUp/onKeyLongPress/onKeyMultiple,
		// all of which return false, so keys the hierarchy did not consume are reported as
		// unhandled. The decor view's dispatcher state pairs downs with ups for long-press
		// tracking.
		return event.dispatch(this, mWindow.getDecorView() != null
                ? mWindow.getDecorView().getKeyDispatcherState() : null, this);
	}

	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return getWindow().superDispatchKeyShortcutEvent(event);
	}
	
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Returning false adds no text for accessibility services.
        return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events go straight to the window's view hierarchy; this class does no handling of
        // its own.
        return getWindow().superDispatchTouchEvent(event);
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
        return getWindow().superDispatchTrackballEvent(event);
	}

}
