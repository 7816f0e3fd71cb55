/*
 * Holds the shared identity objects and an optional data tree. Call listToJson first, then
 * buildActionType, then toJson. buildActionType copies the current data into a new ActionType, and
 * toJson serializes only the ActionType built last.
 */
package tv.huan.apilibrary.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * Builds the ActionType body of one request from the shared user, device and developer, the
 * request's Param and, for writes, its data (a list of T or a single object).
 */
public class ActionTypeBuilder<T> {

    private static final Gson GSON = new Gson();

    private final User user;
    private final Device device;
    private final Developer developer;
    /**
     * data stays set across builds, so once listToJson runs, every later buildActionType carries
     * the same data.
     */
    private JsonElement data;
    private ActionType actionType;

    public ActionTypeBuilder(User user, Device device, Developer developer) {
        this.user = user;
        this.device = device;
        this.developer = developer;
    }

    public ActionType buildActionType(String package_, String actionName, Param param) {
        actionType = new ActionType(package_, actionName, user, device, developer, param, data);
        return actionType;
    }

    public void listToJson(List<T> datas) {
        data = GSON.toJsonTree(datas);
    }

    public void listToJson(Object data) {
        this.data = GSON.toJsonTree(data);
    }

    public String toJson() {
        return GSON.toJson(actionType);
    }
}
