/*
 * Turns a PlayRequest into an Intent and fires it as an activity, a broadcast or a service start.
 * The numeric opentype decides how the Intent is built and which dispatch path runs. After that, a
 * non-empty openAction replaces the action and a JSON list of key/value params becomes extras.
 * Every failure is printed and swallowed, so callers get no signal.
 */
package com.lorvirel.cross.tv.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import tv.huan.apilibrary.asset.IntentParam;
import com.lorvirel.cross.tv.json.PlayRequest;

import java.util.List;

/**
 * 处理第三方调用
 *
 */
public class ExternalUtil {

    public static void openThird(Context context,PlayRequest request) {
        Intent intent;
        boolean isNeedStartBrodcast = false;
        boolean isNeedStartService = false;
        try {
            // The cases are: 0, an explicit component from the package plus the class in args; 1,
            // the action in args; 2, viewing the URI in args; 3, broadcasting the args action; 4,
            // a service in the named package. Any other number launches the package's default
            // entry.
            int openType = Integer.parseInt(request.getOpentype());
            switch (openType) {
                case 0:
                    ComponentName componentName = new ComponentName(request.getApkpkgname(), request.getArgs());
                    intent = new Intent();
                    intent.setComponent(componentName);
                    break;

                case 1:
                    intent = new Intent(request.getArgs());
                    break;

                case 2:
                    intent = new Intent(Intent.ACTION_VIEW);
                    // For this URI scheme the intent is pinned to the requested package and given
                    // a fixed custom action, while the URI is still attached as data.
                    if(request.getArgs().startsWith("tenvideo2://")) {
                        intent.setPackage(request.getApkpkgname());
                        intent.setAction("com.tencent.qqlivetv.open");
                    }
                    intent.setData(Uri.parse(request.getArgs()));
                    break;

                case 3:
                    isNeedStartBrodcast = true;
                    intent = new Intent(request.getArgs());
                    break;

                case 4:
                    intent = new Intent(request.getArgs());
                    intent.setPackage(request.getApkpkgname());
                    isNeedStartService = true;
                    break;

                default:
                    intent = context.getPackageManager().getLaunchIntentForPackage(request.getApkpkgname());
                    break;
            }

            // Runs after the switch, so it overrides any action set above, including type 2's view
            // action.
            if (!TextUtils.isEmpty(request.getOpenAction())) {
                intent.setAction(request.getOpenAction());
            }

            List<IntentParam> paramIntentsList = GsonUtil.getObjectList(request.getParam(), IntentParam.class);
            if (paramIntentsList != null) {
                // For this one package the values go in as CharSequence extras through a Bundle;
                // every other target gets String extras.
                if ("com.huanwang.activityapi".equals(request.getApkpkgname())) {
                    Bundle b = new Bundle();
                    for (IntentParam param : paramIntentsList) {
                        b.putCharSequence(param.getKey(), param.getValue());
                    }
                    intent.putExtras(b);
                } else {
                    for (IntentParam param : paramIntentsList) {
                        intent.putExtra(param.getKey(),param.getValue());
                    }
                }
            }
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (isNeedStartBrodcast) {
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                context.sendBroadcast(intent);
            } else if (isNeedStartService) {
                // From API 26 on, the service is started as a foreground service, which must then
                // call startForeground.
                if(Build.VERSION.SDK_INT > 25) {
                    context.startForegroundService(intent);
                }else {
                    context.startService(intent);
                }
            } else {
                context.startActivity(intent);
            }


        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

}
