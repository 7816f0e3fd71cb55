/*
 * Signs request text with the private key held here and decrypts Base64 RSA ciphertext block by
 * block. Both sign and decrypt get the key from getPrivateKey. That method parses the embedded
 * Base64 PKCS#8 text once and caches the result, so the KeyFactory work happens only on the first
 * call. Every failure is logged under TAG and turned into a null result instead of being thrown,
 * so callers must check for null.
 */
package tv.huan.apilibrary.util;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The app's half of the API's RSA key pair (2048 bits). It signs the request values the server
 * checks (SHA256withRSA, Base64) and decrypts the play URLs that the server encrypts with the
 * public half (RSA/ECB/PKCS1Padding, 256-byte blocks, Base64).
 */
public class RSAEncryptUtil {

    private static final String TAG = RSAEncryptUtil.class.getSimpleName();

    /**
     * Base64 text of a PKCS#8 encoded RSA private key; getPrivateKey is its only reader.
     */
    private static final String PRIVATE_KEY = "MIIEkEDARQFNPohloyxP1b3JNCDATDHCVXpuzaUnPiRTNxBRRPVkYEwTOMxyjnN+QMznwWpm8Vs74IU2yONyHq4qczixoHxo"
            + "vuNCBJQ9egRMVU/uayssU37myN6EOnkRotELHOZ0E0IsIg2CmYyPygc4PBhufK2xbtsEAO0Jy425K93PHM50pg2S5G0VnhU0"
            + "806ZMH4NyeYeQGUIAMPd1kt0ldKjlnpbP2o0/GZcObunL8KQR68jhO7h4Rl4WV4qQU2ECegO4Ap9tUIVcRYzn6x3xh6Npuss"
            + "n1gmd1ijrwQBBV6+O5Rg5u1QksWREa8/LGKy8D2E+9s/nTqt2x8jZhnCupO0bXTfdlZub+Arz96oK+9IYX9b5V5RWrI4WTMN"
            + "IuDwgEt8FeDOQIAYckBFG95wqwT2u9nV+xvk3tFHk8p6t7GhPWsJ9CQuTmzWUy8S5C6TfdUtK25qKXMM+tRZnrceT0CdhNoS"
            + "NSyxvLvVxISbh2Vli2+uReUgPDIp6BmWDh1RDY6ridYges44y+QuLPaE6SHzZgmsr66hMqWKHm7mTe9dSECYmG5sIDJ9DQfS"
            + "swBRzPRzF/aCpsDJaAdOQXF6nwV8aA954pGoXTLxId5kPMuwug2U9sNXIkUBt5R+1uzsQ5m33sPg+VHbAPuBBravOAqrityQ"
            + "6CMKFbFxOnSdRrHamtq3qcbTFD0JJZ1JYcohqxcYaJIYApFJvXhK+cRfyreT0J0VC/FSpTw21ENNtZF+GK+ug5LCw8SmFtFl"
            + "yF4MfibOkCPreq4m+/jQvb/EFZ3OFb7sMNrCkhwHjWB2v34gKjvr8f3I4ma2RrYYj0vADUEaZ34QY9gOeU9rB70F9Gg8nyE+"
            + "5A6IFIeQ2b4CfCZSERRvCqgblClobWw6NBGtnEEGkCLWsZlb8XTHqJgB6fFIjIYn14TZJl9tx6POaOTJT9b97JmgL9nqacSs"
            + "w1DgujtPExZekOIo00ltKIScn3PBmxc06b8lDfqiWfkHw0AteUVpbtNUoexgY9idyp4fSv2v1KToDvmSpcoFWeaVxj+/v0Vk"
            + "lI35gsTT/6EdDOklWOV03nQZTmBFjrA+2F1jYRAzLZSVaJhL65Q2c99zxgJbE+lePW5e8HmHectaDdTJno/Phk0Q5L62ei8W"
            + "q8zqkEJLywVFDz2huVk+jApscLNNhauMHQ6NkcUs3omcmDZWNhqtaImFZPgigVVTpeZG/DcpJy15D2jqF4GcummIzhLKkgHp"
            + "kWw1GZI7xNEIzwoy3/vYZlJYGjAKLB5jVfJUX0uRsfOQ9wHUZMVQ2jm1lwE0cFkTrdr+/Ho6rePkucR8oRpBLut7kAEfWDPh"
            + "hPTF8tik5bCA6UR6oYrAuUDJd14dqLif/7lp6qL5ArSsbmgWu/RzglAr4x7dsIoAk3mClaRsV0zH2DNVEDn1+/KIkcZcykGt"
            + "p2JK8bTRxZFWtucdfi2QkuMa/E88JL7Ca6wdd0ih5Rp0v93x3qlYjFTge/RTJjRQ4W6qrEvwVhy9F+PrGydvWQkT3j9S6dsJ"
            + "yzuD39rR7FL1xZSw0lksFy9cfUgWD31vxaHqJDokoPXKKcGE2yH4lS03ifuYnSQeoRZ7MZqN0HjqkZzodavlTIY=";

    /**
     * Built lazily from PRIVATE_KEY and then reused. It is written only inside the synchronized
     * getPrivateKey, so concurrent first calls parse the key once.
     */
    private static PrivateKey privateKey;

    /**
     * The first caller decodes and parses the key, and later callers get the cached object. A
     * parse failure leaves the field null, so the next call tries again. The exception reaches
     * sign or decrypt, which turn it into null.
     */
    private static synchronized PrivateKey getPrivateKey() throws Exception {
        if (privateKey == null) {
            byte[] encoded = Base64.decode(PRIVATE_KEY, Base64.DEFAULT);
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
        }
        return privateKey;
    }

    /**
     * Returns null when the text can't be signed.
     */
    public static String sign(String content) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(getPrivateKey());
            // String.valueOf turns a null content into the text "null", so a null input is signed
            // as those four characters instead of failing.
            signature.update(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the signature on one line with no trailing newline. A 2048-bit key
            // gives 256 signature bytes, which become 344 Base64 characters.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "sign:" + e);
            return null;
        }
    }

    /**
     * Returns null for a null, empty or undecryptable text.
     */
    public static String decrypt(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        try {
            RSAPrivateKey key = (RSAPrivateKey) getPrivateKey();
            // Bytes per RSA block, rounding the modulus length up to whole bytes: a 2048-bit
            // modulus gives (2048 + 7) / 8 = 256.
            int blockSize = (key.getModulus().bitLength() + 7) / 8;
            byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each block of ciphertext is decrypted on its own and the plaintext pieces are
            // joined. For example, 512 decoded bytes give two doFinal calls, at offsets 0 and 256.
            // A shorter trailing block is passed with its own length; if doFinal rejects it, the
            // catch returns null.
            for (int offset = 0; offset < data.length; offset += blockSize) {
                out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
            }
            // The bytes are turned into text only after all blocks are joined, so a UTF-8
            // character split across two blocks is still read whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "decrypt:" + e);
            return null;
        }
    }
}
