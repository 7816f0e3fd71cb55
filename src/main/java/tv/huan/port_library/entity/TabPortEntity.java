/*
 * Port entity holding Staytime records in a field named staytime, so Gson uses that field name as
 * the key without an annotation.
 */
package tv.huan.port_library.entity;

import java.util.List;

import tv.huan.port_library.entity.params.Staytime;

public class TabPortEntity extends BasePortEntity {

    private List<Staytime> staytime;

    public List<Staytime> getStaytime() {
        return staytime;
    }

    public void setStaytime(List<Staytime> staytime) {
        this.staytime = staytime;
    }
}
