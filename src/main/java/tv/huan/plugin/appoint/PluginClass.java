/*
 * Holds an Android Context that is set at construction, can be replaced with attachContext and is
 * cleared with detachContext, alongside empty onLoad and onUnLoad hooks.
 */
package tv.huan.plugin.appoint;

import android.content.Context;

public class PluginClass {

    private Context mContext;

    public PluginClass(Context context) {
        attachContext(context);
    }

    public void attachContext(Context context){
        mContext = context;
    }

    public void detachContext(){
        mContext = null;
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * 加载插件调用
     */
    public void onLoad(){}

    /**
     * 卸载插件调用
     */
    public void onUnLoad(){}

}
