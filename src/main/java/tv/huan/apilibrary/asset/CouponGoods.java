/*
 * Serializable class with no fields; its instances carry no data beyond their type.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class CouponGoods implements Serializable {

    private static final long serialVersionUID = 751266338238534910L;

}
