/*
 * A favorite entry. The constructor fills the owner values (userId, userToken, dnum) and the item
 * values (ctype, cid). cname and ccover have no setter, so they stay null unless deserialization
 * fills them. Only cid, cname and ccover can be read back.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class UserFavorite implements Serializable {

    private static final long serialVersionUID = 72769097684955965L;

    private long userId;
    private String userToken;
    private String dnum;
    private int ctype;
    private long cid;
    private String cname;
    private String ccover;

    public UserFavorite(long userId, String userToken, String dnum, int ctype, long cid) {
        this.userId = userId;
        this.userToken = userToken;
        this.dnum = dnum;
        this.ctype = ctype;
        this.cid = cid;
    }

    public long getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getCcover() {
        return ccover;
    }
}
