/*
 * Turns a launch record into an Android intent, broadcast or launcher start for another installed
 * package, choosing the mechanism by comparing the record's openType string with fixed names. All
 * four launchApp overloads follow one path: return on a null record, require a package name, check
 * whether that package is installed, then branch on openType. They differ in which getter fills
 * each intent field and in which openType names they accept. Parameter text is turned into extras
 * in one of three shapes: a merged JSON string, one string extra per key, or typed key/value
 * extras. Outcomes are a started activity, a sent broadcast, the store page via gotoAppDetail, a
 * toast, a silent return or a logged exception, and nothing is returned to the caller.
 */
package tv.klk.video.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;


import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.huan.apilibrary.asset.Advert;
import tv.huan.apilibrary.asset.AssetMetaDataItem;
import tv.huan.apilibrary.asset.Deeplink;
import tv.huan.apilibrary.asset.HomeArrangePlateConfig;
import tv.huan.apilibrary.util.ConvertUtil;
import tv.huan.ad.util.AdsUtils;
import tv.huan.apilibrary.util.HtmlUtil;
import tv.huan.userlibrary.util.LogUtil;
import tv.huan.userlibrary.util.NormalToastUtil;
import tv.klk.video.HuanTvLiveApplication;

/**
 * Static helpers that open an installed app from a Deeplink, AssetMetaDataItem,
 * HomeArrangePlateConfig or Advert record, dispatched on the record's openType string. When the
 * package is not installed or a built intent cannot be resolved, they open the app's page in the
 * app store instead.
 */
public class CommunityLaunchApp {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private static String TAG = "CommunityLaunchApp";
    public static final String TCL_TAG = "com.tcl.packageinstaller.service";

    /**
     * 启动社区应用
     * @param context
     * @param deeplink
     */
	public static void launchApp(Context context,Deeplink deeplink){
		// A null record returns at once, before any logging or install check.
		if(deeplink == null) {
            return ;
        }
		
		// This catch-all wraps every branch. An exception from any of them is printed and logged
		// and never reaches the caller, including ActivityNotFoundException from branches that
		// call startActivity without checking resolvability first.
		try{

            LogUtil.v(TAG,"deeplink.getHasComplete():"+deeplink.getHasComplete()+"|deeplink.getContentType():"+deeplink.getContentType());
            // Only records with hasComplete 1 or contentType 17 or 14 are handled. Any other
            // record returns without launching anything or showing a store page.
            if(deeplink.getHasComplete() == 1 || deeplink.getContentType() == 17 || deeplink.getContentType() == 14) {
                // An empty package name ends the call silently; no store page opens, because
                // gotoAppDetail needs a package to show.
                String packageName = deeplink.getPackageName();
                if(!TextUtils.isEmpty(packageName)){
                    // Install state in this overload comes from ApkInstallManager, while the other
                    // three overloads ask PackageUtil; the two checks are separate calls and are
                    // not assumed to agree.
                    LogUtil.v(TAG,"packageName:"+packageName);
                    // 判断应用是否已安装
                    if(ApkInstallManager.isInstalledApp(context, packageName)){
                        // An empty openType returns without any launch or store page even though
                        // the package is installed. A non-empty value that matches none of the
                        // branch names also does nothing, because the comparisons use exact,
                        // case-sensitive equals.
                        String openType = deeplink.getOpenType();
                        if(TextUtils.isEmpty(openType)){
                            return;
                        }
                        //根据URL打开应用
                        if(openType.equals("URL")){
                            // The URL is decoded twice: HtmlUtil.htmlDecode runs here, then
                            // Html.fromHtml runs on its output just below. Html.fromHtml turns
                            // entities such as &amp; into & and drops markup, so the URI is parsed
                            // from plain text.
                            String action = HtmlUtil.htmlDecode(deeplink.getUrl());
                            // In this overload the actionName is applied only inside the tenvideo2
                            // block. Any other URL keeps ACTION_VIEW with the parsed URI as its
                            // data.
                            String intentAction = deeplink.getActionName();
                            if(!TextUtils.isEmpty(action)) {
                                action = Html.fromHtml(action).toString();
                                LogUtil.v(TAG,action);
                                Uri uri = Uri.parse(action);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // For a tenvideo2 URI the intent is pinned to the record's
                                // package. When an activity name is given it also names one class,
                                // and when an actionName is given that name replaces ACTION_VIEW.
                                // The parsed URI stays as the intent's data in every case.
                                if (action.contains("tenvideo2://")) {//腾讯视频
                                    String activityName = deeplink.getActivity();
                                    LogUtil.v(TAG, "activityName:" + activityName);
                                    intent.setPackage(packageName);
                                    if (!TextUtils.isEmpty(activityName)) {
                                        // setClassName fixes the component, so resolution can only
                                        // hit that one activity; a wrong name makes the
                                        // resolvability check below fail and sends the user to the
                                        // store page.
                                        intent.setClassName(packageName, activityName);
                                    }
                                    if (!TextUtils.isEmpty(intentAction)) {
                                        intent.setAction(intentAction);
                                    }
                                }
                                // The resolvability check comes before startActivity, so a URI
                                // nothing can handle leads to the store page instead of an
                                // exception.
                                if(Tools.deviceCanHandleIntent(context, intent)){
                                    LogUtil.v(TAG,"deviceCanHandleIntent");
                                    context.startActivity(intent);
                                } else {
                                    LogUtil.d(TAG,"deviceCanHandleIntent:false");
                                    gotoAppDetail(packageName);
                                }
                            } else {
                                // An empty URL after decoding only logs; no store page opens and
                                // nothing starts.
                                LogUtil.v(TAG,"no action");
                            }
                        } else if(openType.equals("Activity")) {// 根据Activity打开应用
                            // Activity needs at least one of an activity name or an actionName,
                            // and also a non-empty parameter. Missing either returns silently.
                            String activityName = deeplink.getActivity();
                            String action = deeplink.getActionName();
                            if(TextUtils.isEmpty(activityName) && TextUtils.isEmpty(action)){
                                return ;
                            }
                            String parameter = deeplink.getParameter();
                            if(TextUtils.isEmpty(parameter)){
                                return ;
                            }
                            // Only JSONException is caught here and answered with a toast. Any
                            // other exception, such as ActivityNotFoundException from
                            // startActivity, goes to the outer catch and is only logged.
                            try{
                                // The parameter must be a JSON array of objects. Non-array text,
                                // or an element that is not an object, makes getJSONObject or the
                                // constructor throw JSONException, which ends in the toast.
                                JSONArray jsonArray = new JSONArray(parameter);
                                // All objects in the array are folded into this one object, and a
                                // key repeated in a later object overwrites the earlier value.
                                // Example: [{"id":"1"},{"id":"2","t":"a"}] becomes
                                // {"id":"2","t":"a"}.
                                JSONObject jsonRes = new JSONObject();
                                if(jsonArray.length() > 0){
                                    for(int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        if(json != null){
                                            Iterator<String> iterator = json.keys();
                                            while (iterator.hasNext()){
                                                String key = iterator.next();
                                                // getString coerces numbers and booleans to text, so
                                                // every value placed in the merged object is a
                                                // string; for example {"n":5} is stored as "5".
                                                String value = json.getString(key);
                                                LogUtil.v(TAG,"key:"+key+"|value:"+value);
                                                jsonRes.put(key,value);
                                            }
                                        }
                                    }
                                }
                                Intent intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The action takes priority. When both an action and an activity
                                // name are present the intent stays implicit and the activity name
                                // is not used; the component is set only when the action is empty.
                                if (!TextUtils.isEmpty(action)) {
                                    LogUtil.v(TAG, "action:" + action);
                                    intent.setAction(action);
                                } else if (!TextUtils.isEmpty(activityName)) {
                                    LogUtil.v(TAG, "activity:" + activityName);
                                    intent.setComponent(new ComponentName(packageName, activityName));
                                }
                                // The merged object travels as a single string extra named
                                // "value", holding JSON text, not as one extra per key.
                                intent.putExtra("value", jsonRes.toString());
                                // No resolvability check is made here. An intent no activity
                                // accepts throws ActivityNotFoundException, which the outer catch
                                // logs; no store page opens.
                                context.startActivity(intent);
                            } catch (JSONException e){
                                e.printStackTrace();
                                // A parameter that is not valid JSON shows a toast reading
                                // "parameter error" and launches nothing.
                                NormalToastUtil.showToast(context,"参数错误",2000);
                            }
                        } else if(openType.equals("Braodcast")) {// 根据Braodcast打开应用
                            // The branch matches the literal text Braodcast exactly, so a record
                            // carrying any other spelling reaches no branch. It needs a non-empty
                            // actionName and parameter, and returns silently without either.
                            String intentAction = deeplink.getActionName();
                            if(TextUtils.isEmpty(intentAction)){
                                return ;
                            }
                            LogUtil.v(TAG,"action:"+intentAction);
                            String parameter = deeplink.getParameter();
                            if(TextUtils.isEmpty(parameter)){
                                return ;
                            }
                            try{
                                Intent intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Unlike the Activity branch, each key here becomes its own string
                                // extra on the broadcast intent. A key repeated in a later object
                                // replaces the earlier extra, because putExtra overwrites.
                                JSONArray jsonArray = new JSONArray(parameter);
                                if(jsonArray.length() > 0){
                                    for(int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        if(json != null){
                                            Iterator<String> iterator = json.keys();
                                            while (iterator.hasNext()){
                                                String key = iterator.next();
                                                String value = json.getString(key);
                                                LogUtil.v(TAG,"key:"+key+"|value:"+value);
                                                intent.putExtra(key,value);
                                            }
                                        }
                                    }
                                }
                                // The action is set after the extras; setting it earlier would
                                // change nothing, since setAction does not touch extras.
                                intent.setAction(intentAction);
                                // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers
                                // in apps that are in the stopped state, for example an app
                                // installed but not yet launched. No package or component is set,
                                // so any receiver registered for the action can get it.
                                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                // sendBroadcast has no resolvability check and no store fallback;
                                // if no receiver matches, nothing visible happens.
                                context.sendBroadcast(intent);
                            } catch (JSONException e){
                                e.printStackTrace();
                                NormalToastUtil.showToast(context,"参数错误",2000);
                            }

                        }else if(openType.equals("ACTION")){ //ACTION启动应用
                            // ACTION requires neither a non-empty action nor a parameter. Both are
                            // only logged before the intent is built.
                            String action = deeplink.getActionName();
                            LogUtil.v(TAG,"action:"+action);
                            String parameter = deeplink.getParameter();
                            LogUtil.v(TAG,"parameter:"+parameter);
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The catch takes any Exception. A null or malformed parameter, or an
                            // element without "key" or "value", stops the loop at that point.
                            // Extras added before the failure stay, and the launch below still
                            // runs.
                            try{
                                JSONArray jsonArray = new JSONArray(parameter);
                                if(jsonArray.length() > 0){
                                    LogUtil.v(TAG,"jsonArray.length():"+jsonArray.length());
                                    for (int i =0;i < jsonArray.length();i++){
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        if (json != null) {
                                            // Each element has the shape
                                            // {"key":..,"value":..,"type":..}. A missing type
                                            // defaults to "string", an empty type string skips the
                                            // element, and an empty key is skipped below.
                                            String type = "string";
                                            if(json.has("type")) {
                                                type = json.getString("type");
                                            }
                                            LogUtil.v(TAG,"type:"+type);
                                            if (!TextUtils.isEmpty(type)) {
                                                String key = json.getString("key");
                                                String value = json.getString("value");
                                                LogUtil.v(TAG,"key:"+key);
                                                LogUtil.v(TAG,"value:"+value);
                                                if (!TextUtils.isEmpty(key)) {
                                                    // The type picks the ConvertUtil.NVL overload and
                                                    // default: 0 for "int", 0L for "long", "" for
                                                    // anything else. Example:
                                                    // [{"key":"id","value":"42","type":"int"},{"key":"name","value":"x"}]
                                                    // puts "id" through the int overload and "name"
                                                    // through the String one.
                                                    if (type.equals("int")) {
                                                        intent.putExtra(key, ConvertUtil.NVL(value, 0));
                                                    } else if (type.equals("long")){
                                                        intent.putExtra(key, ConvertUtil.NVL(value, 0L));
                                                    } else {
                                                        intent.putExtra(key, ConvertUtil.NVL(value, ""));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e){
                                e.printStackTrace();
                            }

                            // With an empty action the intent carries only flags and extras, with
                            // no action and no component. Whether that resolves is left to the
                            // check below.
                            if(!TextUtils.isEmpty(action)) {
                                intent.setAction(action);
                            }
                            // The resolvability check comes before startActivity, so an action no
                            // installed activity accepts leads to the store page instead of an
                            // exception.
                            if(Tools.deviceCanHandleIntent(context, intent)){
                                LogUtil.v(TAG,"deviceCanHandleIntent");
                                context.startActivity(intent);
                            } else {
                                LogUtil.d(TAG,"deviceCanHandleIntent:false");
                                gotoAppDetail(packageName);
                            }
                        } else if(openType.equals("ACTION_ACTIVITY")){ //ACTION启动应用其中的Activity
                            String action = deeplink.getActionName();
                            String activityName = deeplink.getActivity();
                            // paramsKey names the single extra that will carry the whole parameter
                            // text.
                            String dataKey = deeplink.getParamsKey();
                            LogUtil.v(TAG,"action:"+action);
                            LogUtil.v(TAG,"activity:"+activityName);
                            LogUtil.v(TAG,"dataKey:"+dataKey);
                            String parameter = deeplink.getParameter();
                            LogUtil.v(TAG,"parameter:"+parameter);
                            Intent intent = new Intent();
                            // CLEAR_TOP together with NEW_TASK means that if the target activity
                            // is already in its task, the activities above it are finished and it
                            // is brought forward; the stopped-packages flag is set here as well.
                            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            try{
                                Bundle bundle = new Bundle();
                                // The parameter is not parsed as JSON here; the raw text goes in
                                // under dataKey. Example: dataKey "data" with parameter
                                // "[{\"a\":1}]" gives a string extra "data" holding that text. An
                                // empty dataKey adds no extras at all.
                                if(!TextUtils.isEmpty(dataKey)) {
                                    bundle.putString(dataKey,parameter);
                                    intent.putExtras(bundle);
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                            if(!TextUtils.isEmpty(action)) {
                                intent.setAction(action);
                            }
                            // When both are set, the intent carries the action and an explicit
                            // class; the class decides resolution.
                            if(!TextUtils.isEmpty(activityName)){
                                intent.setClassName(packageName, activityName);
                            }
                            // An action or class that no activity accepts leads to the store page,
                            // even though the package itself is installed.
                            if(Tools.deviceCanHandleIntent(context, intent)){
                                LogUtil.v(TAG,"deviceCanHandleIntent");
                                context.startActivity(intent);
                            } else {
                                LogUtil.d(TAG,"deviceCanHandleIntent:false");
                                gotoAppDetail(packageName);
                            }
                        } else if(openType.equals("Normal_Activity")){ //通过activity启动普通应用界面
                            // Normal_Activity parses the parameter into typed extras exactly like
                            // ACTION, but targets a named class and ignores actionName.
                            String activityName = deeplink.getActivity();
                            LogUtil.v(TAG,"activity:"+activityName);
                            String parameter = deeplink.getParameter();
                            LogUtil.v(TAG,"parameter:"+parameter);
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try{
                                JSONArray jsonArray = new JSONArray(parameter);
                                if(jsonArray.length() > 0){
                                    LogUtil.v(TAG,"jsonArray.length():"+jsonArray.length());
                                    for (int i =0;i < jsonArray.length();i++){
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        if (json != null) {
                                            String type = "string";
                                            if(json.has("type")) {
                                                type = json.getString("type");
                                            }
                                            LogUtil.v(TAG,"type:"+type);
                                            if (!TextUtils.isEmpty(type)) {
                                                String key = json.getString("key");
                                                String value = json.getString("value");
                                                LogUtil.v(TAG,"key:"+key);
                                                LogUtil.v(TAG,"value:"+value);
                                                if (!TextUtils.isEmpty(key)) {
                                                    if (type.equals("int")) {
                                                        intent.putExtra(key, ConvertUtil.NVL(value, 0));
                                                    } else if (type.equals("long")){
                                                        intent.putExtra(key, ConvertUtil.NVL(value, 0L));
                                                    } else {
                                                        intent.putExtra(key, ConvertUtil.NVL(value, ""));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            // Without an activity name the intent has neither action nor
                            // component, so startActivity throws and the outer catch only logs.
                            // This branch has no resolvability check, so an unknown class also
                            // ends there rather than at the store page.
                            if(!TextUtils.isEmpty(activityName)){
                                intent.setClassName(packageName, activityName);
                            }
                            context.startActivity(intent);
                        }else if(openType.equals("LaunchIntent")){ //通过启动Intent运行应用
                            // runApp uses the package's launcher entry; if it has none, nothing
                            // starts and no store page opens.
                            runApp(context, packageName);
                        }
                    } else {
                        LogUtil.d(TAG,"isInstalledApp:false");
                        // The record is saved before the store page opens.
                        deepLinkToAssetMetaDataItem(deeplink);
                        gotoAppDetail(packageName);
                    }
                }
            }

        }catch(Exception e){
			e.printStackTrace();
			LogUtil.v(TAG,"launchApp exception!");
		}
	}
	
	/**
	 * 启动社区应用
	 * @param context
	 * @param assetMetaDataItem
	 */
	public static void launchApp(Context context,AssetMetaDataItem assetMetaDataItem){
		// This overload reads the URL from getAction and the intent action from getActionName in
		// the URL branch. The Activity, Braodcast, ACTION and ACTION_ACTIVITY branches use
		// getAction as the intent action. It has no Normal_Activity branch, so that openType does
		// nothing here.
		LogUtil.v(TAG,"launchApp");
		// A null record returns right after the first log line.
		if(assetMetaDataItem == null)
			return ;
		
		try{

            String packageName = assetMetaDataItem.getPackageName();
            LogUtil.v(TAG,"packageName:"+packageName);
            if(!TextUtils.isEmpty(packageName)){
                // There is no hasComplete or contentType gate in this overload, so every record
                // with a package name goes on to the install check, which is made through
                // PackageUtil here.
                LogUtil.v(TAG,"packageName:"+packageName);
                // 判断应用是否已安装
                if(PackageUtil.isInstalledApp(context, packageName)){
                    String openType = assetMetaDataItem.getOpenType();
                    LogUtil.v(TAG,"openType:"+openType);
                    // An empty openType returns silently, as in the Deeplink overload.
                    if(TextUtils.isEmpty(openType)){
                        return;
                    }
                    //根据URL打开应用
                    if(openType.equals("URL")){
                        String action = assetMetaDataItem.getAction();
                        String intentAction = assetMetaDataItem.getActionName();
                        LogUtil.v(TAG,"action:"+action+"\nintentAction:"+intentAction);
                        if(!TextUtils.isEmpty(action)) {
                            // Only HtmlUtil.htmlDecode runs here. The Deeplink,
                            // HomeArrangePlateConfig and Advert overloads also run Html.fromHtml,
                            // so the same stored text can give a different URI in this overload.
                            action = HtmlUtil.htmlDecode(action);
                            Uri uri = Uri.parse(action);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if(action.contains("tenvideo2://")){//腾讯视频
                                String activityName = assetMetaDataItem.getActivityName();
                                LogUtil.v(TAG,"activityName:"+activityName);
                                intent.setPackage(packageName);
                                if(!TextUtils.isEmpty(activityName)){
                                    intent.setClassName(packageName, activityName);
                                }
                            }
                            // This check sits outside the tenvideo2 block, so a non-empty
                            // actionName replaces ACTION_VIEW for every URL in this overload,
                            // keeping the parsed URI as data.
                            if(!TextUtils.isEmpty(intentAction)) {
                                intent.setAction(intentAction);
                            }
                            // A URI plus action pair that nothing handles goes to the store page
                            // instead of throwing.
                            if(Tools.deviceCanHandleIntent(context, intent)){
                                LogUtil.v(TAG,"deviceCanHandleIntent");
                                context.startActivity(intent);
                            } else {
                                LogUtil.d(TAG,"deviceCanHandleIntent:false");
                                gotoAppDetail(packageName);
                            }
                        } else {
                            LogUtil.v(TAG,"no action");
                        }
                    } else if(openType.equals("Activity")) {// 根据Activity打开应用
                        // Same rules as the Deeplink Activity branch: at least one of an activity
                        // name or an action, a non-empty parameter, and the action winning over
                        // the class when both are set.
                        String activityName = assetMetaDataItem.getActivityName();
                        String action = assetMetaDataItem.getAction();
                        if(TextUtils.isEmpty(activityName) && TextUtils.isEmpty(action)){
                            return ;
                        }
                        String parameter = assetMetaDataItem.getParameter();
                        if(TextUtils.isEmpty(parameter)){
                            return ;
                        }
                        try{
                            // The same merge as in the Deeplink overload: all objects fold into
                            // one JSON object, the last duplicate key wins, and the result is sent
                            // as the single "value" extra.
                            JSONArray jsonArray = new JSONArray(parameter);
                            JSONObject jsonRes = new JSONObject();
                            if(jsonArray.length() > 0){
                                for(int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    if(json != null){
                                        Iterator<String> iterator = json.keys();
                                        while (iterator.hasNext()){
                                            String key = iterator.next();
                                            String value = json.getString(key);
                                            LogUtil.v(TAG,"key:"+key+"|value:"+value);
                                            jsonRes.put(key,value);
                                        }
                                    }
                                }
                            }
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (!TextUtils.isEmpty(action)) {
                                LogUtil.v(TAG, "action:" + action);
                                intent.setAction(action);
                            } else if (!TextUtils.isEmpty(activityName)) {
                                LogUtil.v(TAG, "activity:" + activityName);
                                intent.setComponent(new ComponentName(packageName, activityName));
                            }
                            intent.putExtra("value", jsonRes.toString());
                            // No resolvability check here either; a failed start is absorbed by
                            // the outer catch.
                            context.startActivity(intent);
                        } catch (JSONException e){
                            e.printStackTrace();
                            NormalToastUtil.showToast(context,"参数错误",2000);
                        }
                    } else if(openType.equals("Braodcast")) {// 根据Braodcast打开应用
                        // The broadcast action comes from getAction here, not getActionName; an
                        // empty value or an empty parameter returns silently.
                        String intentAction = assetMetaDataItem.getAction();
                        if(TextUtils.isEmpty(intentAction)){
                            return ;
                        }
                        LogUtil.v(TAG,"action:"+intentAction);
                        String parameter = assetMetaDataItem.getParameter();
                        if(TextUtils.isEmpty(parameter)){
                            return ;
                        }
                        try{
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Each key of each object becomes a string extra; a later duplicate
                            // replaces the earlier one.
                            JSONArray jsonArray = new JSONArray(parameter);
                            if(jsonArray.length() > 0){
                                for(int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    if(json != null){
                                        Iterator<String> iterator = json.keys();
                                        while (iterator.hasNext()){
                                            String key = iterator.next();
                                            String value = json.getString(key);
                                            LogUtil.v(TAG,"key:"+key+"|value:"+value);
                                            intent.putExtra(key,value);
                                        }
                                    }
                                }
                            }
                            intent.setAction(intentAction);
                            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            // Sent with no package set and no delivery check, as in the Deeplink
                            // overload.
                            context.sendBroadcast(intent);
                        } catch (JSONException e){
                            e.printStackTrace();
                            NormalToastUtil.showToast(context,"参数错误",2000);
                        }

                    }else if(openType.equals("ACTION")){ //ACTION启动应用
                        // The action is read from getAction; extras are built with the same
                        // key/value/type rules as the Deeplink ACTION branch.
                        String action = assetMetaDataItem.getAction();
                        LogUtil.v(TAG,"action:"+action);
                        String parameter = assetMetaDataItem.getParameter();
                        LogUtil.v(TAG,"parameter:"+parameter);
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Any parse failure is logged and the extras built so far are kept; the
                        // launch still goes ahead.
                        try{
                            JSONArray jsonArray = new JSONArray(parameter);
                            if(jsonArray.length() > 0){
                                LogUtil.v(TAG,"jsonArray.length():"+jsonArray.length());
                                for (int i =0;i < jsonArray.length();i++){
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    if (json != null) {
                                        String type = "string";
                                        if(json.has("type")) {
                                            type = json.getString("type");
                                        }
                                        LogUtil.v(TAG,"type:"+type);
                                        if (!TextUtils.isEmpty(type)) {
                                            String key = json.getString("key");
                                            String value = json.getString("value");
                                            LogUtil.v(TAG,"key:"+key);
                                            LogUtil.v(TAG,"value:"+value);
                                            if (!TextUtils.isEmpty(key)) {
                                                if (type.equals("int")) {
                                                    intent.putExtra(key, ConvertUtil.NVL(value, 0));
                                                } else if (type.equals("long")){
                                                    intent.putExtra(key, ConvertUtil.NVL(value, 0L));
                                                } else {
                                                    intent.putExtra(key, ConvertUtil.NVL(value, ""));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        if(!TextUtils.isEmpty(action)) {
                            intent.setAction(action);
                        }
                        // The resolvability check decides between starting and the store page.
                        if(Tools.deviceCanHandleIntent(context, intent)){
                            LogUtil.v(TAG,"deviceCanHandleIntent");
                            context.startActivity(intent);
                        } else {
                            LogUtil.d(TAG,"deviceCanHandleIntent:false");
                            gotoAppDetail(packageName);
                        }
                    } else if(openType.equals("ACTION_ACTIVITY")){ //ACTION启动应用其中的Activity
                        // The action comes from getAction and the class from getActivityName; the
                        // parameter goes in unparsed under paramsKey.
                        String action = assetMetaDataItem.getAction();
                        String activityName = assetMetaDataItem.getActivityName();
                        String dataKey = assetMetaDataItem.getParamsKey();
                        LogUtil.v(TAG,"action:"+action);
                        LogUtil.v(TAG,"activity:"+activityName);
                        LogUtil.v(TAG,"dataKey:"+dataKey);

                        String parameter = assetMetaDataItem.getParameter();
                        LogUtil.v(TAG,"parameter:"+parameter);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        try{
                            Bundle bundle = new Bundle();
                            // An empty paramsKey leaves the intent without extras.
                            if(!TextUtils.isEmpty(dataKey)) {
                                bundle.putString(dataKey,parameter);
                                intent.putExtras(bundle);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        if(!TextUtils.isEmpty(action)) {
                            intent.setAction(action);
                        }
                        if(!TextUtils.isEmpty(activityName)){
                            intent.setClassName(packageName, activityName);
                        }
                        // As in the other branches, an intent no activity accepts goes to the
                        // store page.
                        if(Tools.deviceCanHandleIntent(context, intent)){
                            LogUtil.v(TAG,"deviceCanHandleIntent");
                            context.startActivity(intent);
                        } else {
                            LogUtil.d(TAG,"deviceCanHandleIntent:false");
                            gotoAppDetail(packageName);
                        }
                    }else if(openType.equals("LaunchIntent")){ //通过启动Intent运行应用
                        // Only the launcher entry is used; a package without one does nothing.
                        runApp(context, packageName);
                    }
                } else {
                    LogUtil.d(TAG,"isInstalledApp:false");
                    // When the app is not installed, this overload saves nothing before the store
                    // page opens.
                    gotoAppDetail(packageName);
                }

            }

		}catch(Exception e){
			e.printStackTrace();
			LogUtil.v(TAG,"launchApp exception!");
		}
	}

    /**
     * 启动社区应用
     * @param context
     * @param homeArrangePlateConfig
     */
    public static void launchApp(Context context, HomeArrangePlateConfig homeArrangePlateConfig){
        LogUtil.v(TAG,"launchApp:instance of homeArrangePlateConfig");
        // A null config is logged and returns before any install check.
        if(homeArrangePlateConfig == null){
            LogUtil.v(TAG,"homeArrangePlateConfig is null!");
            return ;
        }

        try{

            String packageName = homeArrangePlateConfig.getPackageName();
            LogUtil.v(TAG,"packageName:"+packageName);
            // No content gate applies here either; the install check goes through PackageUtil.
            if(!TextUtils.isEmpty(packageName)){
                LogUtil.v(TAG,"packageName:"+packageName);
                // 判断应用是否已安装
                if(PackageUtil.isInstalledApp(context, packageName)){
                    String openType = homeArrangePlateConfig.getOpenType();
                    LogUtil.v(TAG,"openType:"+openType);
                    // An empty openType returns silently. This overload has no Activity branch, so
                    // that value also falls through without any action.
                    if(TextUtils.isEmpty(openType)){
                        return;
                    }
                    //根据URL打开应用
                    if(openType.equals("URL")){
                        // getUrl supplies the URI and getAction the replacement action. Only
                        // Html.fromHtml decodes the text here; HtmlUtil.htmlDecode is not applied.
                        String action = homeArrangePlateConfig.getUrl();
                        String intentAction = homeArrangePlateConfig.getAction();
                        LogUtil.v(TAG,"action:"+action+"\nintentAction:"+intentAction);
                        if(!TextUtils.isEmpty(action)) {
                            action = Html.fromHtml(action).toString();
                            LogUtil.v(TAG,action);
                            Uri uri = Uri.parse(action);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if(action.contains("tenvideo2://")){//腾讯视频
                                String activityName = homeArrangePlateConfig.getActivity();
                                LogUtil.v(TAG,"activityName:"+activityName);
                                intent.setPackage(packageName);
                                if(!TextUtils.isEmpty(activityName)){
                                    intent.setClassName(packageName, activityName);
                                }
                                // As in the Deeplink overload, the replacement action is used only
                                // for tenvideo2 URIs; any other URL keeps ACTION_VIEW.
                                if(!TextUtils.isEmpty(intentAction)) {
                                    intent.setAction(intentAction);
                                }
                            }
                            // An unresolvable URI leads to the store page instead of an exception.
                            if(Tools.deviceCanHandleIntent(context, intent)){
                                LogUtil.v(TAG,"deviceCanHandleIntent");
                                context.startActivity(intent);
                            } else {
                                LogUtil.d(TAG,"deviceCanHandleIntent:false");
                                gotoAppDetail(packageName);
                            }
                        } else {
                            // An empty URL only logs.
                            LogUtil.v(TAG,"no action");
                        }
                    }else if(openType.equals("ACTION")){ //ACTION启动应用
                        // Extras follow the key/value/type rules of the Deeplink ACTION branch,
                        // and the action is read from getAction.
                        String action = homeArrangePlateConfig.getAction();
                        LogUtil.v(TAG,"action:"+action);
                        String parameter = homeArrangePlateConfig.getParameter();
                        LogUtil.v(TAG,"parameter:"+parameter);
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A null or malformed parameter is logged, and the launch goes ahead with
                        // whatever extras were added before the failure.
                        try{
                            JSONArray jsonArray = new JSONArray(parameter);
                            if(jsonArray.length() > 0){
                                LogUtil.v(TAG,"jsonArray.length():"+jsonArray.length());
                                for (int i =0;i < jsonArray.length();i++){
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    if (json != null) {
                                        String type = "string";
                                        if(json.has("type")) {
                                            type = json.getString("type");
                                        }
                                        LogUtil.v(TAG,"type:"+type);
                                        if (!TextUtils.isEmpty(type)) {
                                            String key = json.getString("key");
                                            String value = json.getString("value");
                                            LogUtil.v(TAG,"key:"+key);
                                            LogUtil.v(TAG,"value:"+value);
                                            if (!TextUtils.isEmpty(key)) {
                                                if (type.equals("int")) {
                                                    intent.putExtra(key, ConvertUtil.NVL(value, 0));
                                                } else if (type.equals("long")){
                                                    intent.putExtra(key, ConvertUtil.NVL(value, 0L));
                                                } else {
                                                    intent.putExtra(key, ConvertUtil.NVL(value, ""));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        if(!TextUtils.isEmpty(action)) {
                            intent.setAction(action);
                        }
                        if(Tools.deviceCanHandleIntent(context, intent)){
                            LogUtil.v(TAG,"deviceCanHandleIntent");
                            context.startActivity(intent);
                        } else {
                            LogUtil.d(TAG,"deviceCanHandleIntent:false");
                            gotoAppDetail(packageName);
                        }
                    }else if(openType.equals("Normal_Activity")){ //通过activity启动普通应用界面
                        // The class comes from getActivity; the typed extras are parsed as in
                        // ACTION.
                        String activityName = homeArrangePlateConfig.getActivity();
                        LogUtil.v(TAG,"activity:"+activityName);
                        String parameter = homeArrangePlateConfig.getParameter();
                        LogUtil.v(TAG,"parameter:"+parameter);
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try{
                            JSONArray jsonArray = new JSONArray(parameter);
                            if(jsonArray.length() > 0){
                                LogUtil.v(TAG,"jsonArray.length():"+jsonArray.length());
                                for (int i =0;i < jsonArray.length();i++){
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    if (json != null) {
                                        String type = "string";
                                        if(json.has("type")) {
                                            type = json.getString("type");
                                        }
                                        LogUtil.v(TAG,"type:"+type);
                                        if (!TextUtils.isEmpty(type)) {
                                            String key = json.getString("key");
                                            String value = json.getString("value");
                                            LogUtil.v(TAG,"key:"+key);
                                            LogUtil.v(TAG,"value:"+value);
                                            if (!TextUtils.isEmpty(key)) {
                                                if (type.equals("int")) {
                                                    intent.putExtra(key, ConvertUtil.NVL(value, 0));
                                                } else if (type.equals("long")){
                                                    intent.putExtra(key, ConvertUtil.NVL(value, 0L));
                                                } else {
                                                    intent.putExtra(key, ConvertUtil.NVL(value, ""));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        if(!TextUtils.isEmpty(activityName)){
                            intent.setClassName(packageName, activityName);
                        }
                        // With no activity name, or an unknown class, startActivity throws and
                        // only the outer catch logs it; no store page opens.
                        context.startActivity(intent);
                    } else if(openType.equals("ACTION_ACTIVITY")){ //ACTION启动应用其中的Activity
                        // The raw parameter text is stored under paramsKey, with the action from
                        // getAction and the class from getActivity.
                        String action = homeArrangePlateConfig.getAction();
                        String activityName = homeArrangePlateConfig.getActivity();
                        String dataKey = homeArrangePlateConfig.getParamsKey();
                        LogUtil.v(TAG,"action:"+action);
                        LogUtil.v(TAG,"activity:"+activityName);
                        LogUtil.v(TAG,"dataKey:"+dataKey);
                        String parameter = homeArrangePlateConfig.getParameter();
                        LogUtil.v(TAG,"parameter:"+parameter);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        try{
                            Bundle bundle = new Bundle();
                            if(!TextUtils.isEmpty(dataKey)) {
                                bundle.putString(dataKey,parameter);
                                intent.putExtras(bundle);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        if(!TextUtils.isEmpty(action)) {
                            intent.setAction(action);
                        }
                        if(!TextUtils.isEmpty(activityName)){
                            intent.setClassName(packageName, activityName);
                        }
                        // An intent nothing accepts goes to the store page.
                        if(Tools.deviceCanHandleIntent(context, intent)){
                            LogUtil.v(TAG,"deviceCanHandleIntent");
                            context.startActivity(intent);
                        } else {
                            LogUtil.d(TAG,"deviceCanHandleIntent:false");
                            gotoAppDetail(packageName);
                        }
                    }else if(openType.equals("Braodcast")) {// 根据Braodcast打开应用
                        // The broadcast action is read from getAction; an empty action or an empty
                        // parameter returns silently.
                        String intentAction = homeArrangePlateConfig.getAction();
                        if(TextUtils.isEmpty(intentAction)){
                            return ;
                        }
                        LogUtil.v(TAG,"action:"+intentAction);
                        String parameter = homeArrangePlateConfig.getParameter();
                        if(TextUtils.isEmpty(parameter)){
                            return ;
                        }
                        try{
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Every key of every object becomes a string extra, and a later
                            // duplicate replaces the earlier one.
                            JSONArray jsonArray = new JSONArray(parameter);
                            if(jsonArray.length() > 0){
                                for(int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    if(json != null){
                                        Iterator<String> iterator = json.keys();
                                        while (iterator.hasNext()){
                                            String key = iterator.next();
                                            String value = json.getString(key);
                                            LogUtil.v(TAG,"key:"+key+"|value:"+value);
                                            intent.putExtra(key,value);
                                        }
                                    }
                                }
                            }
                            intent.setAction(intentAction);
                            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            // No receiver check and no store fallback apply to this broadcast.
                            context.sendBroadcast(intent);
                        } catch (JSONException e){
                            e.printStackTrace();
                            NormalToastUtil.showToast(context,"参数错误",2000);
                        }

                    }else if(openType.equals("LaunchIntent")){ //通过启动Intent运行应用
                        // A package with no launcher entry does nothing here.
                        runApp(context, packageName);
                    }
                } else {
                    LogUtil.d(TAG,"isInstalledApp:false");
                    // The config is saved as an AssetMetaDataItem before the store page opens.
                    arrangeConfigToAssetMetaDataItem(homeArrangePlateConfig);
                    gotoAppDetail(packageName);
                }

            }

        }catch(Exception e){
            e.printStackTrace();
            LogUtil.v(TAG,"launchApp exception!");
        }
    }

    /**
     * 启动社区应用
     * @param context
     * @param advert
     */
    public static void launchApp(Context context,Advert advert){
        LogUtil.v(TAG,"launchApp:instance of advert");
        // A null advert is logged and returns before any install check.
        if(advert == null){
            LogUtil.v(TAG,"advert is null!");
            return ;
        }

        try{
            String packageName = advert.getPackageName();
            LogUtil.v(TAG,"packageName:"+packageName);
            if(!TextUtils.isEmpty(packageName)){
                // No content gate applies; the install check goes through PackageUtil.
                LogUtil.v(TAG,"packageName:"+packageName);
                // 判断应用是否已安装
                if(PackageUtil.isInstalledApp(context, packageName)){
                    String openType = advert.getOpenType();
                    LogUtil.v(TAG,"openType:"+openType);
                    // An empty openType does not return in this overload. The branches are
                    // skipped, and the RUN_APP_ACTION broadcast after them is still sent.
                    if(!TextUtils.isEmpty(openType)){
                        //根据URL打开应用
                        if(openType.equals("URL")){
                            // Two decoding passes run, as in the Deeplink overload:
                            // HtmlUtil.htmlDecode here, then Html.fromHtml below.
                            String action = HtmlUtil.htmlDecode(advert.getUrl());
                            String intentAction = advert.getActionName();
                            LogUtil.v(TAG,"action:"+action+"\nintentAction:"+intentAction);
                            if(!TextUtils.isEmpty(action)) {
                                action = Html.fromHtml(action).toString();
                                LogUtil.v(TAG,action);
                                Uri uri = Uri.parse(action);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The actionName replaces ACTION_VIEW only for tenvideo2 URIs;
                                // other URLs keep ACTION_VIEW with the URI as data.
                                if(action.contains("tenvideo2://")){//腾讯视频
                                    String activityName = advert.getActivity();
                                    LogUtil.v(TAG,"activityName:"+activityName);
                                    intent.setPackage(packageName);
                                    if(!TextUtils.isEmpty(activityName)){
                                        intent.setClassName(packageName, activityName);
                                    }
                                    if(!TextUtils.isEmpty(intentAction)) {
                                        intent.setAction(intentAction);
                                    }
                                }
                                // An unresolvable URI leads to the store page.
                                if(Tools.deviceCanHandleIntent(context, intent)){
                                    LogUtil.v(TAG,"deviceCanHandleIntent");
                                    context.startActivity(intent);
                                } else {
                                    LogUtil.d(TAG,"deviceCanHandleIntent:false");
                                    gotoAppDetail(packageName);
                                }
                            } else {
                                LogUtil.v(TAG,"no action");
                            }
                        }else if(openType.equals("ACTION")){ //ACTION启动应用
                            // The action comes from getActionName; extras follow the
                            // key/value/type rules, and a parse failure keeps the partial extras.
                            String action = advert.getActionName();
                            LogUtil.v(TAG,"action:"+action);
                            String parameter = advert.getParameter();
                            LogUtil.v(TAG,"parameter:"+parameter);
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try{
                                JSONArray jsonArray = new JSONArray(parameter);
                                if(jsonArray.length() > 0){
                                    LogUtil.v(TAG,"jsonArray.length():"+jsonArray.length());
                                    for (int i =0;i < jsonArray.length();i++){
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        if (json != null) {
                                            String type = "string";
                                            if(json.has("type")) {
                                                type = json.getString("type");
                                            }
                                            LogUtil.v(TAG,"type:"+type);
                                            if (!TextUtils.isEmpty(type)) {
                                                String key = json.getString("key");
                                                String value = json.getString("value");
                                                LogUtil.v(TAG,"key:"+key);
                                                LogUtil.v(TAG,"value:"+value);
                                                if (!TextUtils.isEmpty(key)) {
                                                    if (type.equals("int")) {
                                                        intent.putExtra(key, ConvertUtil.NVL(value, 0));
                                                    } else if (type.equals("long")){
                                                        intent.putExtra(key, ConvertUtil.NVL(value, 0L));
                                                    } else {
                                                        intent.putExtra(key, ConvertUtil.NVL(value, ""));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            if(!TextUtils.isEmpty(action)) {
                                intent.setAction(action);
                            }
                            // The check decides between starting the intent and opening the store
                            // page.
                            if(Tools.deviceCanHandleIntent(context, intent)){
                                LogUtil.v(TAG,"deviceCanHandleIntent");
                                context.startActivity(intent);
                            } else {
                                LogUtil.d(TAG,"deviceCanHandleIntent:false");
                                gotoAppDetail(packageName);
                            }
                        }else if(openType.equals("Normal_Activity")){ //通过activity启动普通应用界面
                            // Same typed-extra parsing as ACTION, with the class from getActivity.
                            String activityName = advert.getActivity();
                            LogUtil.v(TAG,"activity:"+activityName);
                            String parameter = advert.getParameter();
                            LogUtil.v(TAG,"parameter:"+parameter);
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try{
                                JSONArray jsonArray = new JSONArray(parameter);
                                if(jsonArray.length() > 0){
                                    LogUtil.v(TAG,"jsonArray.length():"+jsonArray.length());
                                    for (int i =0;i < jsonArray.length();i++){
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        if (json != null) {
                                            String type = "string";
                                            if(json.has("type")) {
                                                type = json.getString("type");
                                            }
                                            LogUtil.v(TAG,"type:"+type);
                                            if (!TextUtils.isEmpty(type)) {
                                                String key = json.getString("key");
                                                String value = json.getString("value");
                                                LogUtil.v(TAG,"key:"+key);
                                                LogUtil.v(TAG,"value:"+value);
                                                if (!TextUtils.isEmpty(key)) {
                                                    if (type.equals("int")) {
                                                        intent.putExtra(key, ConvertUtil.NVL(value, 0));
                                                    } else if (type.equals("long")){
                                                        intent.putExtra(key, ConvertUtil.NVL(value, 0L));
                                                    } else {
                                                        intent.putExtra(key, ConvertUtil.NVL(value, ""));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            if(!TextUtils.isEmpty(activityName)){
                                intent.setClassName(packageName, activityName);
                            }
                            // No resolvability check is made; a missing or unknown class throws.
                            // Because the outer catch takes that exception, the RUN_APP_ACTION
                            // broadcast below is not sent in that case.
                            context.startActivity(intent);
                        } else if(openType.equals("ACTION_ACTIVITY")){ //ACTION启动应用其中的Activity
                            // The raw parameter text goes in under paramsKey; an empty paramsKey
                            // adds no extras.
                            String action = advert.getActionName();
                            String activityName = advert.getActivity();
                            String dataKey = advert.getParamsKey();
                            LogUtil.v(TAG,"action:"+action);
                            LogUtil.v(TAG,"activity:"+activityName);
                            LogUtil.v(TAG,"dataKey:"+dataKey);
                            String parameter = advert.getParameter();
                            LogUtil.v(TAG,"parameter:"+parameter);
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            try{
                                Bundle bundle = new Bundle();
                                if(!TextUtils.isEmpty(dataKey)) {
                                    bundle.putString(dataKey,parameter);
                                    intent.putExtras(bundle);
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                            if(!TextUtils.isEmpty(action)) {
                                intent.setAction(action);
                            }
                            if(!TextUtils.isEmpty(activityName)){
                                intent.setClassName(packageName, activityName);
                            }
                            // An intent nothing accepts goes to the store page.
                            if(Tools.deviceCanHandleIntent(context, intent)){
                                LogUtil.v(TAG,"deviceCanHandleIntent");
                                context.startActivity(intent);
                            } else {
                                LogUtil.d(TAG,"deviceCanHandleIntent:false");
                                gotoAppDetail(packageName);
                            }
                        }else if(openType.equals("Braodcast")) {// 根据Braodcast打开应用
                            // Nested ifs replace the early returns used in the other overloads. An
                            // empty actionName or parameter skips the broadcast but still reaches
                            // the RUN_APP_ACTION broadcast below.
                            String intentAction = advert.getActionName();
                            if(!TextUtils.isEmpty(intentAction)){
                                LogUtil.v(TAG,"action:"+intentAction);
                                String parameter = advert.getParameter();
                                if(!TextUtils.isEmpty(parameter)){
                                    try{
                                        Intent intent = new Intent();
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // Each key becomes its own string extra; a JSONException
                                        // shows the "parameter error" toast and does not stop the
                                        // broadcast that follows this block.
                                        JSONArray jsonArray = new JSONArray(parameter);
                                        if(jsonArray.length() > 0){
                                            for(int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject json = jsonArray.getJSONObject(i);
                                                if(json != null){
                                                    Iterator<String> iterator = json.keys();
                                                    while (iterator.hasNext()){
                                                        String key = iterator.next();
                                                        String value = json.getString(key);
                                                        LogUtil.v(TAG,"key:"+key+"|value:"+value);
                                                        intent.putExtra(key,value);
                                                    }
                                                }
                                            }
                                        }
                                        intent.setAction(intentAction);
                                        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                        context.sendBroadcast(intent);
                                    } catch (JSONException e){
                                        e.printStackTrace();
                                        NormalToastUtil.showToast(context,"参数错误",2000);
                                    }
                                }
                            }

                        }else if(openType.equals("LaunchIntent")){ //通过启动Intent运行应用
                            // A package without a launcher entry does nothing, and the broadcast
                            // below is still sent.
                            runApp(context, packageName);
                        }
                    }
                    // This broadcast goes out after any branch for an installed package, including
                    // empty or unknown openType values. It is skipped only when an exception
                    // escapes to the outer catch first. Its packagename extra does not carry
                    // packageName.
                    Intent intent = new Intent("tv.huan.tvhelper.RUN_APP_ACTION");
                    intent.putExtra("packagename", "");
                    context.sendBroadcast(intent);
                } else {
                    LogUtil.d(TAG,"isInstalledApp:false");
                    // A missing package goes straight to the store page; this overload saves
                    // nothing before opening it.
                    gotoAppDetail(packageName);
                }

            }

        }catch(Exception e){
            e.printStackTrace();
            LogUtil.v(TAG,"launchApp exception!");
        }
    }

    public static void preOrder(Context context, Deeplink deeplink) {
    }

	// 跳转详情页
    private static void gotoAppDetail(String packageName){
    	// Every not-installed or unresolvable case lands here: the app's page in the device's app
    	// store, where it can be installed.
    	AdsUtils.startAppStore(packageName, HuanTvLiveApplication.mContext);
    }

    /**
     * This copies getUrl as action and getActivity as activityName, the same getters used when a
     * Deeplink is launched. The copy is stored through DataSupportUtil
     * before the store page opens.
     */
    private static void deepLinkToAssetMetaDataItem(Deeplink deeplink) {
        // Each Deeplink field is copied one to one into a new AssetMetaDataItem, with no checks on
        // empty values.
        AssetMetaDataItem metaDataItem = new AssetMetaDataItem();
        metaDataItem.setPackageName(deeplink.getPackageName());
        metaDataItem.setOpenType(deeplink.getOpenType());
        // getUrl is stored as action. The AssetMetaDataItem overload reads action as the URI in
        // its URL branch but as the intent action in its Activity, Braodcast, ACTION and
        // ACTION_ACTIVITY branches, so what a saved record does depends on its openType.
        metaDataItem.setAction(deeplink.getUrl());
        metaDataItem.setActionName(deeplink.getActionName());
        metaDataItem.setActivityName(deeplink.getActivity());
        metaDataItem.setParameter(deeplink.getParameter());
        metaDataItem.setParamsKey(deeplink.getParamsKey());
        // Saving runs before gotoAppDetail in the caller, so the copy is stored even when the
        // store page then fails to open.
        DataSupportUtil.saveAssetMetaDataItem(metaDataItem);
    }

    /**
     * The url is stored as action and the action as actionName; these are the fields the
     * AssetMetaDataItem overload reads in its URL branch. The record is stored before the store
     * page opens.
     */
    private static void arrangeConfigToAssetMetaDataItem(HomeArrangePlateConfig arrangePlateConfig) {
        // Fields are copied one to one; the package name is not checked for emptiness here, since
        // the caller has already required it.
        AssetMetaDataItem metaDataItem = new AssetMetaDataItem();
        metaDataItem.setPackageName(arrangePlateConfig.getPackageName());
        metaDataItem.setOpenType(arrangePlateConfig.getOpenType());
        // The url-to-action and action-to-actionName pairing matches how the AssetMetaDataItem URL
        // branch reads its URI and replacement action.
        metaDataItem.setAction(arrangePlateConfig.getUrl());
        metaDataItem.setActionName(arrangePlateConfig.getAction());
        metaDataItem.setActivityName(arrangePlateConfig.getActivity());
        metaDataItem.setParameter(arrangePlateConfig.getParameter());
        metaDataItem.setParamsKey(arrangePlateConfig.getParamsKey());
        DataSupportUtil.saveAssetMetaDataItem(metaDataItem);
    }

	/**
	 * Used by every LaunchIntent branch. It starts the package's launcher entry and reports
	 * nothing back: no store page and no toast when it cannot.
	 */
	public static void runApp(Context context, String packageName) {//运行应用
		PackageManager packageManager = context.getPackageManager();
		// A null launch intent means the package exposes no launcher entry; the method then ends
		// silently.
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// The query confirms that at least one activity resolves the launch intent before it
			// is started; an empty list also ends silently.
			List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
			if (resolveInfoList != null && resolveInfoList.size() > 0) {
				try {
					// A failing start is caught and logged as an error while starting the app; the
					// caller cannot tell that it failed.
					context.startActivity(intent);
				} catch (Exception e) { 
					LogUtil.e(TAG, "启动应用时报错!");
				}
			}
		}
	}
}
