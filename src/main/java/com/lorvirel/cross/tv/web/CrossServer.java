/*
 * Embeds a small HTTP server that takes commands from another device on the network and hands them
 * to an ICrossScreenBack callback. NanoHTTPD calls serve for each request, and analysis checks the
 * method and path, reads the raw POST body, logs it, then routes by path to one handler per
 * command. Each POST handler parses the body as JSON into a request bean through GsonUtil, checks
 * devMark and the fields its action code needs, calls the callback, and builds the JSON reply with
 * FeedBackUtil. The context and callback are set once in the constructor and only read afterwards,
 * and building an instance already opens the port.
 */
package com.lorvirel.cross.tv.web;

import android.content.Context;
import android.text.TextUtils;

import com.lorvirel.cross.tv.json.ConnnectRquest;
import com.lorvirel.cross.tv.json.InfoRequest;
import com.lorvirel.cross.tv.json.InstallRequest;
import com.lorvirel.cross.tv.json.OpenRequest;
import com.lorvirel.cross.tv.json.PlayControlRequest;
import com.lorvirel.cross.tv.json.PlayRequest;
import com.lorvirel.cross.tv.json.ServerData;
import com.lorvirel.cross.tv.manager.ICrossScreenBack;
import com.lorvirel.cross.tv.util.ExternalUtil;
import com.lorvirel.cross.tv.util.FeedBackUtil;
import com.lorvirel.cross.tv.util.GsonUtil;
import com.lorvirel.cross.tv.util.LogUtils;
import com.lorvirel.cross.tv.util.PackageUtil;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * NanoHTTPD runs serve on its own worker threads, so handlers here can run at the same time for
 * different clients, and every callback method may be entered concurrently.
 */
public class CrossServer extends NanoHTTPD {
    private static final String TAG = "ThrowScreen";
    /**
     * NanoHTTPD puts the remote address into the header map under this key, so the caller's IP can
     * be read like any other header.
     */
    private static final String HTTP_CLIENT_IP = "http-client-ip";
    /**
     * For a POST body that is neither multipart nor url-encoded, such as a JSON body, NanoHTTPD's
     * parseBody stores the raw text in the files map under this key; a url-encoded form body goes
     * into the parameters instead and leaves this entry missing.
     */
    private static final String POST_DATA = "postData";
    /**
     * The bare root path; a request for it is treated as carrying no command and is rejected.
     */
    private static final String DEVID = "/";
    private Context context;
    private ICrossScreenBack iCrossScreenBack;


    /**
     * Binds to ServerConfig.PORT and starts listening right away. If start throws IOException the
     * trace is printed and the constructor still returns normally, so the caller gets an instance
     * whether or not the port was bound.
     */
    public CrossServer(Context context, ICrossScreenBack iCrossScreenBack) {
        super(ServerConfig.PORT);
        try {
            // Both fields are set before start, so a request arriving on a worker thread as soon
            // as the server starts already sees them.
            this.context = context;
            this.iCrossScreenBack = iCrossScreenBack;
            start();
            LogUtils.d(TAG,"CrossServer:start");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        return analysis(session);
    }

    /**
     * Routes one request. POST paths carry a JSON command in the body. GET supports only /renew.
     * Any other method is a bad request. Both Exception and Error are caught here, so a failure
     * while parsing the body or inside a handler becomes an error response instead of reaching
     * NanoHTTPD.
     */
    private Response analysis(IHTTPSession session) {
        try {
            // The same checks on the path run in the POST and GET branches, so "/" or an empty
            // path is rejected before anything is parsed.
            if (Method.POST.equals(session.getMethod())) {
                String action = session.getUri();
                if (TextUtils.isEmpty(action) || action.equals(DEVID)) //防止没有参数
                    return FeedBackUtil.getResponse(Response.Status.BAD_REQUEST, "uri is empty");
                Map<String, String> files = new HashMap<>();      //上传的文件
                Map<String, String> body = new HashMap<>();          //请求的具体内容
                // parseBody consumes the request stream, so it must run once, before files is
                // read; without it the postData entry would never be filled.
                session.parseBody(files);                                                          //为了把上传的信息放入files
                // This replaces the empty map made above. The query map is only logged; no handler
                // reads it.
                body = FeedBackUtil.getMapFromQueryString(session.getQueryParameterString());      //把URL转为Map
                String content = files.get(POST_DATA);                                             //获取上传的信息
                Map<String, String> header = session.getHeaders();

                LogUtils.d(TAG, "action:" + action);
                LogUtils.d(TAG, "body:" + body);
                LogUtils.d(TAG, "header:" + header);
                // The IP may be null if the header is absent; it is logged and passed to connect
                // as is.
                LogUtils.d(TAG, "ip:" + header.get(HTTP_CLIENT_IP));
                LogUtils.d(TAG, "param:" + content);
                if (iCrossScreenBack != null) {
                    iCrossScreenBack.loggged("action:" + action + "/ip:" + header.get(HTTP_CLIENT_IP) + "/param:" + content);
                }

                // This check comes after the logging, so requests with an empty body still show up
                // in the log and reach the callback's loggged method.
                if (TextUtils.isEmpty(content)) {                                                  //判断传递的参数是否为空
                    content = FeedBackUtil.getNormalResponse(-1, "lack of content", null);
                    return FeedBackUtil.getResponse(Response.Status.NO_CONTENT, content);
                }

                // Paths must match exactly and are case-sensitive, so "/connect/" or "/Connect"
                // falls through to "uri is error". Only connect receives the caller's IP.
                if ("/connect".equals(action))
                    return connect(header.get(HTTP_CLIENT_IP), content);
                else if ("/open".equals(action))
                    return open(content);
                else if ("/install".equals(action))
                    return install(content);
                else if ("/play".equals(action))
                    return play(content);
                else if ("/playcontrol".equals(action))
                    return playcontrol(content);
                else if ("/infor".equals(action))
                    return info(content);
                else
                    return FeedBackUtil.getResponse(Response.Status.BAD_REQUEST, "uri is error");
            } else if (Method.GET.equals(session.getMethod())) {
                // GET requests do not parse a body; the path alone selects the action.
                String action = session.getUri();
                if (TextUtils.isEmpty(action) || action.equals(DEVID)) //防止没有参数
                    return FeedBackUtil.getResponse(Response.Status.BAD_REQUEST, "uri is empty");
                if ("/renew".equals(action))
                    return renew();
                else
                    return FeedBackUtil.getResponse(Response.Status.BAD_REQUEST, "uri is error");
            } else
                return FeedBackUtil.getResponse(Response.Status.BAD_REQUEST, "error request");
        } catch (Exception e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has exception");
        } catch (Error e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has error");
        }
    }

    /**
     * Registers a device by name. A body without devname, or one that does not parse, gets the
     * same "lack of content" reply as an empty body. The callback's ServerData becomes the reply's
     * data.
     */
    private Response connect(String ip, String content) {
        ConnnectRquest connnectRquest = GsonUtil.json2Bean(content, ConnnectRquest.class);
        if (connnectRquest == null || TextUtils.isEmpty(connnectRquest.getDevname())) {
            content = FeedBackUtil.getNormalResponse(-1, "lack of content", null);
            return FeedBackUtil.getResponse(Response.Status.NO_CONTENT, content);
        }
        LogUtils.d(TAG, "devname:" + connnectRquest.getDevname());
        if (iCrossScreenBack == null)
            return FeedBackUtil.getFailResponse(-1, "cross server is error");
        ServerData data = iCrossScreenBack.connect(ip, connnectRquest.getDevname());
        if (data == null)
            return FeedBackUtil.getFailResponse(-1, "connect fail,please retry later");
        // An empty devMark coming back from the callback is replaced with a fixed default, so the
        // client always receives a non-empty mark; every other POST handler rejects requests whose
        // devMark is empty.
        if (TextUtils.isEmpty(data.getDevMark()))
            data.setDevMark("NORMAL_MARK");
        content = FeedBackUtil.getNormalResponse(0, "success", data);
        return FeedBackUtil.getResponse(Response.Status.OK, content);
    }

    /**
     * Each handler below only checks that devMark is non-empty. It is not compared with any value
     * stored in this class.
     */
    private Response open(String content) {
        try {
            OpenRequest openRequest = GsonUtil.json2Bean(content, OpenRequest.class);
            if (openRequest == null)
                return FeedBackUtil.getFailResponse(-1, "content is error");
            if (TextUtils.isEmpty(openRequest.getDevMark()))
                return FeedBackUtil.getFailResponse(-1, "devmark is empty ,plaease reconnect to server");
            // Every known action code is forwarded to the same callback method with the whole
            // request. Codes differ only in which field must be non-empty first. For example,
            // action 10 with an empty url returns "url is empty", and action 13 returns "action is
            // error" without touching the callback.
            switch (openRequest.getAction()) {
                case 1:
                    if (TextUtils.isEmpty(openRequest.getPkgName()))
                        return FeedBackUtil.getFailResponse(-1, "pkgname is empty");
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.open(openRequest.getAction(), openRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                case 2:
                    if (TextUtils.isEmpty(openRequest.getCategoryMenuId()))
                        return FeedBackUtil.getFailResponse(-1, "classid is empty");
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.open(openRequest.getAction(), openRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                // Codes 0 and 3, and 4 to 7 below, need nothing beyond devMark before being
                // forwarded.
                case 0:
                case 3:
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.open(openRequest.getAction(), openRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                case 4:
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.open(openRequest.getAction(), openRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                case 5:
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.open(openRequest.getAction(), openRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                case 6:
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.open(openRequest.getAction(), openRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                case 7:
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.open(openRequest.getAction(), openRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                // Code 8 needs specialId, 9 needs type, 11 needs urlScheme and 12 needs
                // openAction; the field check always comes before the callback check.
                case 8:
                    if (TextUtils.isEmpty(openRequest.getSpecialId()))
                        return FeedBackUtil.getFailResponse(-1, "specialId is empty");
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.open(openRequest.getAction(), openRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                case 9:
                    if (TextUtils.isEmpty(openRequest.getType()))
                        return FeedBackUtil.getFailResponse(-1, "type is empty");
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.open(openRequest.getAction(), openRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                case 10:
                    if (TextUtils.isEmpty(openRequest.getUrl()))
                        return FeedBackUtil.getFailResponse(-1, "url is empty");
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.open(openRequest.getAction(), openRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                case 11:
                    if (TextUtils.isEmpty(openRequest.getUrlScheme()))
                        return FeedBackUtil.getFailResponse(-1, "urlscheme is empty");
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.open(openRequest.getAction(), openRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                case 12:
                    if (TextUtils.isEmpty(openRequest.getOpenAction()))
                        return FeedBackUtil.getFailResponse(-1, "openaction is empty");
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.open(openRequest.getAction(), openRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                default:
                    return FeedBackUtil.getFailResponse(-1, "action is error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has exception");
        } catch (Error e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has error");
        }
    }

    /**
     * Action 0 launches or installs a third-party app on this device. Action 1 forwards straight
     * to the callback. Action 2 forwards once the video identifiers are present.
     */
    private Response play(String content) {
        try {
            PlayRequest playRequest = GsonUtil.json2Bean(content, PlayRequest.class);
            if (playRequest == null)
                return FeedBackUtil.getFailResponse(-1, "content is error");
            if (TextUtils.isEmpty(playRequest.getDevMark()))
                return FeedBackUtil.getFailResponse(-1, "devmark is empty ,plaease reconnect to server");
            // For action 0, target, args and opentype are required whether or not the app is
            // installed.
            switch (playRequest.getAction()) {
                case 0:
                    if (TextUtils.isEmpty(playRequest.getTarget()))
                        return FeedBackUtil.getFailResponse(-1, "target is empty");
                    if (TextUtils.isEmpty(playRequest.getArgs()))
                        return FeedBackUtil.getFailResponse(-1, "args is empty");
                    if (TextUtils.isEmpty(playRequest.getOpentype()))
                        return FeedBackUtil.getFailResponse(-1, "opentype is empty");
                    // If the target package is installed, its version code is compared with the
                    // requested one. For example, installed 120 and vercode "118" opens it
                    // directly; vercode "130" sends it to installThird instead. vercode is not
                    // checked for emptiness first, so an empty or non-numeric value makes parseInt
                    // throw, and the catch below returns "server has exception".
                    if (PackageUtil.checkApkExist(context, playRequest.getTarget())) {                  //安装了应用
                        if (PackageUtil.getVersionCode(context, playRequest.getTarget()) >= Integer.parseInt(playRequest.getVercode()))
                            ExternalUtil.openThird(context, playRequest);
                        else if (iCrossScreenBack != null)
                            iCrossScreenBack.installThird(playRequest);
                        else
                            return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    } else {                                                                            //发送安装指令
                        // When the target is not installed, apkpkgname and appid must both be
                        // present before an install is requested.
                        if (TextUtils.isEmpty(playRequest.getApkpkgname()))
                            return FeedBackUtil.getFailResponse(-1, "pkgname is empty");
                        if (TextUtils.isEmpty(playRequest.getAppid()))
                            return FeedBackUtil.getFailResponse(-1, "appid is empty");
                        if (iCrossScreenBack != null)
                            iCrossScreenBack.installThird(playRequest);
                        else
                            return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    }
                    // Success means the launch or install was handed off. Nothing here waits for
                    // it to finish.
                    return FeedBackUtil.getSuccessResponse(0, "success");
                case 1:
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.play(playRequest.getAction(), playRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                // Action 2 needs both videoId and metadataid before the callback sees the request.
                case 2:
                    if (TextUtils.isEmpty(playRequest.getVideoId()))
                        return FeedBackUtil.getFailResponse(-1, "videoid is empty");
                    if (TextUtils.isEmpty(playRequest.getMetadataid()))
                        return FeedBackUtil.getFailResponse(-1, "metadataid is empty");
                    if (iCrossScreenBack == null)
                        return FeedBackUtil.getFailResponse(-1, "cross server is error");
                    iCrossScreenBack.play(playRequest.getAction(), playRequest);
                    return FeedBackUtil.getSuccessResponse(0, "success");
                default:
                    return FeedBackUtil.getFailResponse(-1, "action is error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has exception");
        } catch (Error e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has error");
        }
    }

    /**
     * Requests an install and returns the callback's ServerData in the reply. Either identifier is
     * enough. For example, an empty apkpkgname with appid "42" passes; only both empty is
     * rejected.
     */
    private Response install(String content) {
        try {
            InstallRequest installRequest = GsonUtil.json2Bean(content, InstallRequest.class);
            if (installRequest == null)
                return FeedBackUtil.getFailResponse(-1, "content is error");
            if (TextUtils.isEmpty(installRequest.getDevMark()))
                return FeedBackUtil.getFailResponse(-1, "devmark is empty ,plaease reconnect to server");
            if (TextUtils.isEmpty(installRequest.getApkpkgname()) && TextUtils.isEmpty(installRequest.getAppid()))
                return FeedBackUtil.getFailResponse(-1, "pkgname or appid is empty");
            if (iCrossScreenBack == null)
                return FeedBackUtil.getFailResponse(-1, "cross server is error");
            // A null result from the callback is reported as a failure with the same text as a
            // caught exception.
            ServerData data = iCrossScreenBack.install(installRequest.getAction(), installRequest);
            if (data != null) {
                content = FeedBackUtil.getNormalResponse(0, "success", data);
                return FeedBackUtil.getResponse(Response.Status.OK, content);
            } else
                return FeedBackUtil.getFailResponse(-1, "server has exception");
        } catch (Exception e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has exception");
        } catch (Error e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has error");
        }
    }

    /**
     * Passes the action code to the callback without checking its value, so every code reaches
     * playcontrol.
     */
    private Response playcontrol(String content) {
        try {
            PlayControlRequest playControlRequest = GsonUtil.json2Bean(content, PlayControlRequest.class);
            if (playControlRequest == null)
                return FeedBackUtil.getFailResponse(-1, "content is error");
            if (TextUtils.isEmpty(playControlRequest.getDevMark()))
                return FeedBackUtil.getFailResponse(-1, "devmark is empty ,plaease reconnect to server");
            if (iCrossScreenBack == null)
                return FeedBackUtil.getFailResponse(-1, "cross server is error");
            // The success body is built before the callback runs. If the callback throws, the
            // catch below returns the error response instead and this body is discarded.
            content = FeedBackUtil.getNormalResponse(0, "success", null);
            iCrossScreenBack.playcontrol(playControlRequest.getAction());
            return FeedBackUtil.getResponse(Response.Status.OK, content);
        } catch (Exception e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has exception");
        } catch (Error e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has error");
        }
    }

    /**
     * Queries the callback for information. Actions 1 and 2 need only devMark, action 0 also needs
     * pkgName, and other codes are rejected before the callback is reached.
     */
    private Response info(String content) {
        try {
            InfoRequest infoRequest = GsonUtil.json2Bean(content, InfoRequest.class);
            if (infoRequest == null)
                return FeedBackUtil.getFailResponse(-1, "content is error");
            if (TextUtils.isEmpty(infoRequest.getDevMark()))
                return FeedBackUtil.getFailResponse(-1, "devmark is empty ,plaease reconnect to server");
            switch (infoRequest.getAction()) {
                case 1:
                case 2:
                    break;
                case 0:
                    if (TextUtils.isEmpty(infoRequest.getPkgName()))
                        return FeedBackUtil.getSuccessResponse(-1, "pkgname is empty");
                    break;
                default:
                    return FeedBackUtil.getFailResponse(-1, "action is error");
            }
            if (iCrossScreenBack == null)
                return FeedBackUtil.getFailResponse(-1, "cross server is error");
            // pkgName is passed for every action, so for 1 and 2 it may be null or empty.
            ServerData serverData = iCrossScreenBack.info(infoRequest.getAction(), infoRequest.getPkgName());
            if (serverData != null) {
                content = FeedBackUtil.getNormalResponse(0, "success", serverData);
                return FeedBackUtil.getResponse(Response.Status.OK, content);
            } else
                return FeedBackUtil.getFailResponse(-1, "server has exception");
        } catch (Exception e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has exception");
        } catch (Error e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has error");
        }
    }

    /**
     * Returns the list the callback reports. A null or empty list gives code 0 with the message
     * "install list is empty" and no data, so a client tells the two outcomes apart by the message
     * and the missing array.
     */
    private Response renew() {
        try {
            if (iCrossScreenBack == null)
                return FeedBackUtil.getFailResponse(-1, "cross server is error");
            ArrayList<ServerData> list = iCrossScreenBack.renew();
            // Both null and size zero take the empty branch, so getNormalArrayResponse only ever
            // sees a non-empty list.
            if (list != null && list.size() > 0) {
                String content = FeedBackUtil.getNormalArrayResponse(0, "success", list);
                return FeedBackUtil.getResponse(Response.Status.OK, content);
            } else
                return FeedBackUtil.getSuccessResponse(0, "install list is empty");
        } catch (Exception e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has exception");
        } catch (Error e) {
            e.printStackTrace();
            return FeedBackUtil.getErrorResponse("server has error");
        }
    }

    /**
     * Adds nothing to the superclass behaviour; it only delegates.
     */
    @Override
    public synchronized void closeAllConnections() {
        super.closeAllConnections();
    }

    /**
     * Stops the listener, then logs. This class has no restart method; serving again needs a new
     * instance, whose constructor starts it.
     */
    @Override
    public void stop() {
        super.stop();
        LogUtils.d(TAG,"CrossServer:stop");
    }
}
