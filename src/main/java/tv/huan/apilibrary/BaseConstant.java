/*
 * Holds a mutable, app-wide API base address and a fixed key-to-digit table that is filled when
 * the class loads.
 */
package tv.huan.apilibrary;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

public class BaseConstant {

    /**
     * Base URL of the content API for clients built after it is set (RetrofitAsynApi). The server
     * chooser writes it together with RetrofitUtil's.
     */
    public static String CHOSEN_BASE_API_URL = "https://api.example";

    /**
     * Remote-control digit keys and the digit each one types, for choosing a live channel by
     * number.
     */
    public static final Map<Integer, String> CHANNEL_KEY_VALUE = new HashMap<>();

    static {
        // Top-row and numeric-keypad digit keys map to the same digit. The sum KEYCODE_0 + i works
        // because each range is consecutive, so KEYCODE_0 + 7 is KEYCODE_7.
        for (int i = 0; i <= 9; i++) {
            CHANNEL_KEY_VALUE.put(KeyEvent.KEYCODE_0 + i, String.valueOf(i));
            CHANNEL_KEY_VALUE.put(KeyEvent.KEYCODE_NUMPAD_0 + i, String.valueOf(i));
        }
    }
}
