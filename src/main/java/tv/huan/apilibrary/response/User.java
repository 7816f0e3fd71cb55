/*
 * A user's profile as returned in a reply: head image, sex, phone, id and token, nickname,
 * experience values (exp, explevel, currLevelExp, nextLevelExp) and VIP info, all read-only. It
 * shares its simple name with request.User, so code that uses both must qualify one.
 */
package tv.huan.apilibrary.response;

import java.io.Serializable;

public class User implements Serializable {

    private static final long serialVersionUID = 1018701351644874338L;

    private String headImage;
    /**
     * This is an Integer, so it is null when absent, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer sex;
    private String phone;
    private long userId;
    private String userToken;
    private String nickname;
    private int exp;
    private int explevel;
    private int currLevelExp;
    private int nextLevelExp;
    private UserVipInfo userVipInfo;

    public String getHeadImage() {
        return headImage;
    }

    public Integer getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getNickname() {
        return nickname;
    }

    public int getExp() {
        return exp;
    }

    public int getExplevel() {
        return explevel;
    }

    public int getCurrLevelExp() {
        return currLevelExp;
    }

    public int getNextLevelExp() {
        return nextLevelExp;
    }

    public UserVipInfo getUserVipInfo() {
        return userVipInfo;
    }
}
