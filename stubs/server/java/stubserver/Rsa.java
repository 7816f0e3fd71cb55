// Stand-in for the API server's half of the RSA key pair (keys.txt): encrypts play URLs and checks request signatures.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

final class Rsa {

    private final RSAPublicKey key;

    private Rsa(RSAPublicKey key) {
        this.key = key;
    }

    static Rsa load() throws IOException {
        try (InputStream in = Rsa.class.getResourceAsStream("/keys.txt")) {
            if (in == null) throw new IOException("keys.txt is not on the class path");
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith("PUBLIC_KEY=")) {
                    byte[] der = Base64.getDecoder().decode(line.substring("PUBLIC_KEY=".length()).trim());
                    return new Rsa((RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der)));
                }
            }
            throw new IOException("keys.txt holds no PUBLIC_KEY");
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** RSA/ECB/PKCS1Padding over the UTF-8 text in pieces of at most (block - 11) bytes, blocks joined, Base64. */
    String encrypt(String text) {
        try {
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            int piece = (key.getModulus().bitLength() + 7) / 8 - 11;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < plain.length; offset += piece) {
                out.write(cipher.doFinal(plain, offset, Math.min(piece, plain.length - offset)));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SHA256withRSA over the UTF-8 text, signature in Base64. */
    boolean verify(String text, String sign) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(key);
            s.update(text.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getMimeDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
