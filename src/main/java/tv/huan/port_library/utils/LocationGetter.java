/*
 * Builds a location Info from values MainSpUtil returns for the AppConfig LBS keys and passes it
 * to a listener on the calling thread before returning; no location service is queried. Only city,
 * province, latitude and longitude are filled, so the other Info getters return null or 0. If any
 * step throws, the listener receives null instead of an Info.
 */
package tv.huan.port_library.utils;

import tv.huan.userlibrary.util.AppConfig;
import tv.huan.userlibrary.util.MainSpUtil;

public class LocationGetter {

    public static final String TAG = "LocationGetter";

    /**
     * Callback that receives the Info, or null when reading the stored values failed.
     */
    public static abstract class OnLocationListener {

        public abstract void onLocationChanged(Info info);
    }

    /**
     * Fields can be set only from LocationGetter itself, since they are private and Info has no
     * setters.
     */
    public static class Info {
        private String city;
        private String cityCode;
        private String district;
        private String country;
        private String ip;
        private String isp;
        private String province;
        private double latitude;
        private double longitude;
        private String road;
        private String poiName;
        private String street;
        private String streetNum;
        private String floor;
        private String aoiName;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getAdCode() {
            return adCode;
        }

        public String getAddress() {
            return address;
        }

        public String getCountry() {
            return country;
        }

        public String getRoad() {
            return road;
        }

        public String getPoiName() {
            return poiName;
        }

        public String getStreet() {
            return street;
        }

        public String getStreetNum() {
            return streetNum;
        }

        public String getAoiName() {
            return aoiName;
        }

        public String getFloor() {
            return floor;
        }

        public String getLocationDetail() {
            return locationDetail;
        }

        public int getLocationType() {
            return locationType;
        }

        private int locationType;
        private String address;
        private String adCode;
        private String locationDetail;

        public String getIp() {
            return ip;
        }

        public String getIsp() {
            return isp;
        }
    }

    public static void getLocation(OnLocationListener listener) {
        try {
            Info info = new Info();
            info.city = MainSpUtil.getString(AppConfig.LBS_CITY, "");
            info.province = MainSpUtil.getString(AppConfig.LBS_PROVINCE, "");
            // The default "0.0" gives 0.0 when nothing is stored; a stored value such as "abc"
            // makes parseDouble throw, and the listener then gets null.
            info.latitude = Double.parseDouble(MainSpUtil.getString(AppConfig.LBS_LATITUDE, "0.0"));
            info.longitude = Double.parseDouble(MainSpUtil.getString(AppConfig.LBS_LONGITUDE, "0.0"));
            // A null listener is allowed, and the Info is then built and discarded.
            if (listener != null) {
                listener.onLocationChanged(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown by the listener during the first call also land here, so in that
            // case it is called a second time, with null.
            if (listener != null) {
                listener.onLocationChanged(null);
            }
        }
    }
}
