/*
 * Port entity holding a list of Staytime records that Gson maps to the JSON key "staytime", kept
 * in the field named datas.
 */
package tv.huan.port_library.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.huan.port_library.entity.params.Staytime;

public class StaytimePortEntity extends BasePortEntity {

    @SerializedName("staytime")
    protected List<Staytime> datas;

    public List<Staytime> getDatas() {
        return datas;
    }

    public void setDatas(List<Staytime> datas) {
        this.datas = datas;
    }
}
