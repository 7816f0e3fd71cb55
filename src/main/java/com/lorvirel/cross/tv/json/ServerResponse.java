/*
 * Setter-only reply object. Nothing in the class reads its fields, so they only matter once it is
 * serialized. A data or statelist that was never set stays null.
 */
package com.lorvirel.cross.tv.json;

import java.util.ArrayList;

/**
 * 服务端返回给手机端的结构：code、message，以及 data 或 statelist
 */
public class ServerResponse {
    private int code;
    private String message;
    private ServerData data;
    private ArrayList<ServerData> statelist;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(ServerData data) {
        this.data = data;
    }

    public void setStatelist(ArrayList<ServerData> statelist) {
        this.statelist = statelist;
    }
}
