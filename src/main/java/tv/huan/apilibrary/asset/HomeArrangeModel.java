package tv.huan.apilibrary.asset;

import java.io.Serializable;

/**
 * Serializable wrapper around one HomeArrange; serializing it also writes that object, which must
 * then be serializable unless null.
 */
public class HomeArrangeModel implements Serializable {


    private static final long serialVersionUID = 4747786675184225451L;

    private HomeArrange homeArrange;

    public HomeArrange getHomeArrange() {
        return homeArrange;
    }

    public void setHomeArrange(HomeArrange homeArrange) {
        this.homeArrange = homeArrange;
    }
}
