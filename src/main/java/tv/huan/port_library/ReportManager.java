/*
 * Process-wide holder for the device model and number that ReportTask.initParameter copies into
 * every report's parameters.
 */
package tv.huan.port_library;

import android.util.Log;

public class ReportManager {
    private static  ReportManager reportManager=null;
    private String devModel;//设备型号
    private String devNumber;//设备编号
    /**
     * Double-checked creation of the single instance.
     */
    private static ReportManager init(){
        if(reportManager==null){
            synchronized (ReportManager.class){
                if (reportManager==null){
                    reportManager = new ReportManager();
                }
            }
        }
       return reportManager;
    }
    public static ReportManager getInstance(){
       return init();
    }
    /**
     * Call before reporting; until then both getters return null and reports carry a null model
     * and number.
     */
    public void setParameter(String devModel,String devNumber){
        this.devModel = devModel;
        this.devNumber = devNumber;
        Log.d("ReportManager","Report init devModel :"+devModel+"  devNumber  "+devNumber);
    }
    public String getDevNumber() {
        return devNumber;
    }

    public String getDevModel() {
        return devModel;
    }
}
