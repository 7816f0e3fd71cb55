/*
 * Gson serializes these fields by name, and packageName is written under the key package. Null
 * fields are left out of the JSON, for example data when listToJson was never called. The
 * constructor is package-private, so callers get an ActionType through ActionTypeBuilder.
 */
package tv.huan.apilibrary.request;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of every content API request: which module and action, who asks (user, device,
 * developer with its signature), the request parameters and, for writes, the data.
 */
public class ActionType {

    @SerializedName("package")
    private String packageName;
    private String action;
    private User user;
    private Device device;
    private Developer developer;
    private Param param;
    private JsonElement data;

    ActionType(String packageName, String action, User user, Device device, Developer developer,
               Param param, JsonElement data) {
        this.packageName = packageName;
        this.action = action;
        this.user = user;
        this.device = device;
        this.developer = developer;
        this.param = param;
        this.data = data;
    }
}
