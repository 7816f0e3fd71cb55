/*
 * Sends one multipart/form-data POST by writing HTTP/1.1 directly to a plain or TLS socket. Each
 * params entry becomes a text part, and formFile becomes the final part with the file's bytes. The
 * whole body is built in memory first so its exact length can go into Content-Length. Only the
 * response's status line is examined.
 */
package tv.klk.video.logupload;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 通过Socket以multipart/form-data提交表单字段和一个文件
 */
public class SocketHttpRequester {
    /**
     * Opens each part with a leading "--", closes the body with a trailing "--", and is repeated
     * in the Content-Type header.
     */
    private static final String BOUNDARY = "---------------------------7da2137580612";

    /**
     * @return 服务器回应200时为true
     */
    public static boolean post(String path, Map<String, String> params, FormFile formFile) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        StringBuilder fields = new StringBuilder();
        // An empty params map leaves only the file part.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            fields.append("--").append(BOUNDARY).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n")
                    .append(entry.getValue()).append("\r\n");
        }
        fields.append("--").append(BOUNDARY).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(formFile.getParameterName())
                .append("\"; filename=\"").append(formFile.getFilename()).append("\"\r\n")
                .append("Content-Type: ").append(formFile.getContentType()).append("\r\n\r\n");
        body.write(fields.toString().getBytes("UTF-8"));
        try (InputStream in = new FileInputStream(formFile.getFile())) {
            byte[] buffer = new byte[8192];
            // A missing file throws before any connection is opened.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));

        URL url = new URL(path);
        boolean https = "https".equals(url.getProtocol());
        // With no explicit port the scheme default is used, for example 443 for https and 80 for
        // http.
        int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
        // getFile keeps both the path and the query, for example "/up?a=1"; an empty path becomes
        // "/".
        String file = url.getFile().isEmpty() ? "/" : url.getFile();
        try (Socket socket = https ? SSLSocketFactory.getDefault().createSocket(url.getHost(), port)
                : new Socket(url.getHost(), port)) {
            if (https) {
                SSLSocket sslSocket = (SSLSocket) socket;
                SSLParameters sslParameters = sslSocket.getSSLParameters();
                // Turns on host name checking against the certificate, which an SSLSocket does not
                // do by default.
                sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                sslSocket.setSSLParameters(sslParameters);
                // Handshaking here makes certificate or host errors throw before any request bytes
                // are sent.
                sslSocket.startHandshake();
            }
            OutputStream out = socket.getOutputStream();
            String head = "POST " + file + " HTTP/1.1\r\n"
                    + "Host: " + url.getHost() + ":" + port + "\r\n"
                    + "Content-Type: multipart/form-data; boundary=" + BOUNDARY + "\r\n"
                    + "Content-Length: " + body.size() + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes("UTF-8"));
            body.writeTo(out);
            out.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String status = reader.readLine();
            // Only the status line is read, so "HTTP/1.1 200 OK" gives true. The rest of the
            // response is discarded when the socket closes.
            return status != null && status.contains(" 200");
        }
    }
}
