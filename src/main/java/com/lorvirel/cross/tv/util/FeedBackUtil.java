/*
 * Builds the JSON replies of the embedded NanoHTTPD server and parses raw query strings.
 * getNormalResponse and getNormalArrayResponse fill a ServerResponse with a code, a message and
 * either one data object or a list, then serialise it with Gson. getResponse wraps that text in a
 * fixed-length JSON response, and the success, fail and error helpers pair the two with status 200
 * or 400.
 */
package com.lorvirel.cross.tv.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lorvirel.cross.tv.json.ServerData;
import com.lorvirel.cross.tv.json.ServerResponse;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Server feedback.
 *
 */
public class FeedBackUtil {
    /**
     * Gets a map of parameters from the query string.
     *
     * @param query query string.
     * @return map of parameters.
     */
    public static Map<String, String> getMapFromQueryString(String query) {
        Map<String, String> queryMap = new HashMap<>();

        if (TextUtils.isEmpty(query)) {
            return queryMap;
        }

        String[] pairArray = query.split("&");
        for (String item : pairArray) {
            // Values are not URL-decoded, and only the text between the first and second = is
            // kept, so a=b=c maps a to b; a repeated key keeps its last value.
            String[] pair = item.split("=");
            // a parameter without a value maps to an empty string
            queryMap.put(pair[0], pair.length > 1 ? pair[1] : "");
        }

        return queryMap;
    }

    public static String getNormalResponse(int code, String hint, ServerData responseData) {
        ServerResponse response = new ServerResponse();
        response.setCode(code);
        response.setMessage(hint);
        response.setData(responseData);

        Gson gson = new GsonBuilder().create();
        final Type type = new TypeToken<ServerResponse>() {
        }.getType();

        return gson.toJson(response, type);
    }


    public static String getNormalArrayResponse(int code, String hint, ArrayList<ServerData> arrayList) {
        ServerResponse response = new ServerResponse();
        response.setCode(code);
        response.setMessage(hint);
        response.setStatelist(arrayList);

        Gson gson = new GsonBuilder().create();
        final Type type = new TypeToken<ServerResponse>() {
        }.getType();

        return gson.toJson(response, type);
    }

    public static Response getResponse(Response.IStatus status, String json) {
        return NanoHTTPD.newFixedLengthResponse(status,
                "application/json;charset=UTF-8", json);
    }

    public static Response getSuccessResponse(int code, String hint) {
        String response = getNormalResponse(code, hint, null);
        return getResponse(Response.Status.OK, response);
    }

    public static Response getFailResponse(int code, String hint) {
        String response = getNormalResponse(code, hint, null);
        return getResponse(Response.Status.BAD_REQUEST, response);
    }

    /**
     * Marks a generic error with code -1, sent with the same 400 status as getFailResponse.
     */
    public static Response getErrorResponse(String hint) {
        String response = getNormalResponse(-1, hint, null);
        return getResponse(Response.Status.BAD_REQUEST, response);
    }
 }
