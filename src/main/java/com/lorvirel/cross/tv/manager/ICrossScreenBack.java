/*
 * Callbacks that CrossManagerImp implements and passes to its CrossServer: the void methods take
 * play, open, control and third-party install requests, while info, install and connect return a
 * ServerData and renew returns a list of them.
 */
package com.lorvirel.cross.tv.manager;

import com.lorvirel.cross.tv.json.InstallRequest;
import com.lorvirel.cross.tv.json.OpenRequest;
import com.lorvirel.cross.tv.json.PlayRequest;
import com.lorvirel.cross.tv.json.ServerData;

import java.util.ArrayList;

public interface ICrossScreenBack {
    void play(int action, PlayRequest request);

    void loggged(String usertoken);

    void open(int action, OpenRequest openRequest);

    ServerData info(int action, String devmark);

    void playcontrol(int action);

    ServerData install(int action, InstallRequest request);

    void installThird(PlayRequest request);

    ArrayList<ServerData> renew();

    ServerData connect(String devname,String devmark);
}
