/*
 * Reports a paused state to a statistics component found by class name at run time. It creates an
 * instance with the no-argument constructor and calls that class's setVideoPaused(Context, String)
 * by reflection. Every reflective failure is caught, printed and logged, so a build without that
 * class just skips the report.
 */
package com.lorvirel.edu.tvplayer.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 对接数据统计中的暂停上报的服务类
 */
public class VideoStatService {
    private static final String TAG = VideoStatService.class.getSimpleName();

    public static void setVideoPaused(Context context, String value) {
        try {
            Class<?> clazz = Class.forName("tv.huan.sports.ui.common.BaseCommon");
            Method method = clazz.getMethod("setVideoPaused", new Class[]{Context.class, String.class});
            // Needs a public no-argument constructor; a new instance is made on every call and the
            // method is invoked on it.
            Object instance = clazz.newInstance();
            method.invoke(instance, new Object[]{context, value});
            // Reached only when the invoked method returned without throwing.
            Log.v(TAG, "上报已成功发起！");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.v(TAG, "暂停统计失败:ClassNotFoundException!");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.v(TAG, "暂停统计失败:NoSuchMethodException!");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.v(TAG, "暂停统计失败:IllegalAccessException!");
        } catch (InstantiationException e) {
            Log.v(TAG, "暂停统计失败:InstantiationException!");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.v(TAG, "暂停统计失败:InvocationTargetException!");
            e.printStackTrace();
        }
    }

}
