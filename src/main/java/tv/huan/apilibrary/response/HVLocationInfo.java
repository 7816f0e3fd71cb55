/*
 * Holds an IP-location lookup reply: a top-level code, a total and an error string, plus a list of
 * per-address Info records. All of these are public fields read and written directly. toString
 * prints the list through List.toString, which calls each Info's toString.
 */
package tv.huan.apilibrary.response;

import java.util.List;

public class HVLocationInfo {
    public String code;
    public String total;
    public String error;
    public List<Info> rs;

    @Override
    public String toString() {
        return "HVLocationInfo{" +
                "code='" + code + '\'' +
                ", total='" + total + '\'' +
                ", error='" + error + '\'' +
                ", rs=" + rs +
                '}';
    }


    /**
     * One location entry; a null field prints as 'null' inside the quotes rather than being left
     * out.
     */
    public static class Info {
        public String isp;
        public String province;
        public String cid;
        public String city;
        public String country;
        public String ip;

        @Override
        public String toString() {
            return "Info{" +
                    "isp='" + isp + '\'' +
                    ", province='" + province + '\'' +
                    ", cid='" + cid + '\'' +
                    ", city='" + city + '\'' +
                    ", country='" + country + '\'' +
                    ", ip='" + ip + '\'' +
                    '}';
        }
    }
}
