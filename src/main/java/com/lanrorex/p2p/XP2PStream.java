/*
 * Wraps a native P2P stream object, referenced by _pointer, behind a Java lifecycle of load,
 * pause, resume, unload and destruct. Each of these passes the pointer to a native method under
 * the instance lock. The native side calls back into getUrl, getResource and getNetState for
 * input, and into onEvent and onError for output. Statistics events are parsed into the Statistic
 * and DebugStatistic holders before every event is forwarded to the Listener. setUrl must precede
 * load, and after destruct every pointer-based call throws.
 */
package com.lanrorex.p2p;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lanrorex.p2p.debug.DebugStatistic;

public abstract class XP2PStream {
  private static final String TAG =
      "[DemoP2P][" + XP2PStream.class.getSimpleName() + "]";

  /**
   * Handle to the native object, where 0 means none or already destroyed; getPointer turns 0 into
   * an exception.
   */
  protected long _pointer = 0;

  private SecurityUrl securityUrl;

  private UrlGenerator urlGenerator;

  private Listener listener;

  protected Statistic statistic = new Statistic();

  protected DebugStatistic debugStatistic = new DebugStatistic();

  private String resource;

  private int netState;

  private Handler uiHandler;

  public XP2PStream() {
    initUIHandler();
  }

  private void initUIHandler() {
    Looper.myLooper();
    Looper.getMainLooper();
  }

  /**
   * Public event codes reuse the internal values; the two statistics codes stay internal but are
   * still forwarded to the listener.
   */
  public interface Event {
    public static final int STUN_CONNECTED = InternalEvent.STUN_CONNECTED;
    public static final int STARTED = InternalEvent.STARTED;
    public static final int STOPPED = InternalEvent.STOPPED;
    public static final int BACK_TO_ORIGIN = InternalEvent.BACK_TO_ORIGIN;
  }

  public interface Error {
    public static final int NO_SUCH_CHANNEL = 10011001;
    public static final int FORMAT_INVALID = 10011003;
  }

  interface InternalEvent {
    int STUN_CONNECTED = 10000006;
    int STARTED = 10010001;
    int STOPPED = 10010003;
    int BACK_TO_ORIGIN = 10010005;
    int STATISTICS = 10010006;
    int STATISTICS_DEBUG = 10010007;
  }

  public interface Listener {
    void onError(int code, String msg);

    void onEvent(int code, String msg);
  }

  public synchronized void destruct() {
    Log.i(TAG, this + " , destruct");
    // The zero check makes repeated destruct calls harmless, and resetting to 0 afterwards keeps
    // the freed native object from being used again.
    if (_pointer != 0) {
      _destruct(getPointer());
      _pointer = 0;
    }
  }

  public DebugStatistic getDebugStatistic() {
    return debugStatistic;
  }

  @CalledByNative
  public int getNetState() {
    return netState;
  }

  protected long getPointer() {
    if (_pointer == 0)
      throw new RuntimeException("Native object has been destroyed, "
          + "Did you called destruct()?");
    return _pointer;
  }

  @CalledByNative
  public String getResource() {
    return resource;
  }

  public Statistic getStatistic() {
    return statistic;
  }

  @CalledByNative
  public String getUrl() {
    // Copies the fields to locals so that one consistent pair is used. With a generator, only the
    // plain URL string is passed to it, so the stored method and headers are replaced by whatever
    // its SecurityUrl holds.
    SecurityUrl sUrl = securityUrl;
    UrlGenerator generator = urlGenerator;
    if (generator != null)
      sUrl = generator.createSecurityUrl(sUrl.getUrl());

    return sUrl.toString();
  }

  public UrlGenerator getUrlGenerator() {
    return urlGenerator;
  }

  public synchronized void load() {
    // Fails fast when setUrl has not been called, since getUrl needs a stored SecurityUrl.
    if (securityUrl == null)
      throw new IllegalArgumentException("url null");

    Log.i(TAG, this + " , load ");
    _load(getPointer());
  }

  @CalledByNative
  protected void onError(int code, String msg) {
    Log.i(TAG, this + "onError code:" + code + " " + msg);
    notifyError(code, msg);
  }

  @CalledByNative
  protected void onEvent(int code, String msg) {
    Log.i(TAG, this + "onEvent code:" + code + " " + msg);
    // Statistics payloads are applied before the listener is notified, so a listener reading
    // getStatistic sees the new values.
    switch (code) {
      case InternalEvent.STATISTICS:
        statistic.update(msg);
        break;
      case InternalEvent.STATISTICS_DEBUG:
        debugStatistic.update(msg);
        break;
      default:
        break;
    }
    notifyEvent(code, msg);
  }

  public synchronized void pause() {
    _pause(getPointer());
  }

  public void resetStatistic() {
    statistic.reset();
  }

  public synchronized void resume() {
    _resume(getPointer());
  }

  public XP2PStream setListener(Listener listener) {
    this.listener = listener;
    return this;
  }

  public XP2PStream setNetState(int netState) {
    this.netState = netState;
    return this;
  }

  public XP2PStream setResource(String resource) {
    // Only the first resource is kept, and later calls are ignored.
    if (this.resource == null)
      this.resource = resource;
    return this;
  }

  public XP2PStream setUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      throw new IllegalArgumentException("The specified url can not be null!!");
    }
    // As with setResource, only the first URL is stored; empty or null strings are rejected before
    // that check.
    if (securityUrl == null)
      securityUrl = new SecurityUrl(url);
    return this;
  }

  public XP2PStream setUrlGenerator(UrlGenerator urlGenerator) {
    this.urlGenerator = urlGenerator;
    return this;
  }

  public synchronized void unload() {
    Log.i(TAG, this + " , unload");
    _unload(getPointer());
  }

  protected native void _destruct(long pointer);

  protected native void _load(long pointer);

  protected native void _pause(long pointer);

  protected native void _resume(long pointer);

  protected native void _unload(long pointer);

  private void notifyError(int code, String msg) {
    if (listener == null)
      return;
    // With a handler, the callback is posted to its thread and runs later; otherwise the listener
    // runs at once on the calling thread.
    if (uiHandler != null) {
      uiHandler.post(new Runnable() {
        @Override
        public void run() {
          listener.onError(code, msg);
        }
      });
      return;
    }

    listener.onError(code, msg);
  }

  private void notifyEvent(int code, String msg) {
    if (listener == null)
      return;
    if (uiHandler != null) {
      uiHandler.post(new Runnable() {
        @Override
        public void run() {
          listener.onEvent(code, msg);
        }
      });
      return;
    }

    listener.onEvent(code, msg);
  }
}
