package com.lorvirel.cross.tv.manager;

import android.content.Context;

import com.lorvirel.cross.tv.json.InstallRequest;
import com.lorvirel.cross.tv.json.OpenRequest;
import com.lorvirel.cross.tv.json.PlayRequest;
import com.lorvirel.cross.tv.json.ServerData;
import com.lorvirel.cross.tv.web.CrossServer;

import java.util.ArrayList;

/**
 * Callback implementation handed to CrossServer. Every callback is empty, and the ones that return
 * a value return null.
 */
public class CrossManagerImp implements ICrossScreenBack {

    private CrossServer crossServer;
    /**
     * Assign context before start(), because it is passed into the CrossServer constructor.
     */
    public Context context;
    public ArrayList<String> client_side = new ArrayList<String>();

    /**
     * Creates the server only once. Repeated calls do nothing while crossServer is listening; one
     * that could not start is replaced.
     */
    public void start() {
        if (crossServer == null || !crossServer.isAlive()) {
            crossServer = new CrossServer(context, this);
        }
    }

    /**
     * Closes connections before stopping, and clears crossServer so that a later start() runs a new
     * server.
     */
    public void release() {
        if (crossServer != null) {
            crossServer.closeAllConnections();
            crossServer.stop();
            crossServer = null;
        }
    }

    @Override
    public void play(int action, PlayRequest request) {

    }

    @Override
    public void loggged(String usertoken) {

    }

    @Override
    public void open(int action, OpenRequest request) {

    }

    @Override
    public ServerData info(int action, String devmark) {
        return null;
    }

    @Override
    public void playcontrol(int action) {

    }

    @Override
    public ServerData install(int action, InstallRequest request) {
        return null;
    }

    @Override
    public void installThird(PlayRequest request) {

    }

    @Override
    public ArrayList<ServerData> renew() {
        return null;
    }

    @Override
    public ServerData connect(String devname, String devmark) {
        return null;
    }

}
