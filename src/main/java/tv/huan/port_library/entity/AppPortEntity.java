/*
 * Port entity holding the list of App records that Gson maps to and from the JSON key "app"
 * through SerializedName.
 */
package tv.huan.port_library.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.huan.port_library.entity.params.App;

public class AppPortEntity extends BasePortEntity {

    @SerializedName("app")
    protected List<App> datas;

    public List<App> getDatas() {
        return datas;
    }

    public void setDatas(List<App> datas) {
        this.datas = datas;
    }


}
