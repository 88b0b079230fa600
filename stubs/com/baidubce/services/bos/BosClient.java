// Stand-in for the Baidu object store (BOS) client of the served bce-java-sdk, which cannot run on Android here (its
// dependencies are left out of the build; see BosClientConfiguration). It speaks the BOS REST calls the app makes:
// PUT /v1/<bucket>/<key> with the file, PUT with x-bce-copy-source to copy, DELETE. Like the app's own requests
// (app.http.ApiClient), it goes to the replacement server (stubs/server, which keeps the objects) when the ccbd.server
// property is set, else to the configured endpoint. The access key goes in the Authorization header, unsigned.
package com.baidubce.services.bos;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.services.bos.model.ObjectMetadata;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BosClient {
    private final BosClientConfiguration config;

    public BosClient(BosClientConfiguration config) {
        this.config = config;
    }

    public void putObject(String bucket, String key, File file, ObjectMetadata metadata) {
        byte[] bytes;
        try {
            bytes = read(new FileInputStream(file));
        } catch (IOException e) {
            throw new BceClientException("Unable to read " + file, e);
        }
        call("PUT", bucket, key, metadata.getContentType(), null, bytes);
    }

    public void copyObject(String sourceBucket, String sourceKey, String bucket, String key) {
        call("PUT", bucket, key, null, "/" + sourceBucket + "/" + sourceKey, new byte[0]);
    }

    public void deleteObject(String bucket, String key) {
        call("DELETE", bucket, key, null, null, null);
    }

    private void call(String method, String bucket, String key, String type, String copySource, byte[] body) {
        String endpoint = config.getEndpoint();
        String server = System.getProperty("ccbd.server", "");
        try {
            URL url = new URL((server.isEmpty() ? endpoint : server) + "/v1/" + bucket + "/" + key);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("X-Forwarded-Host", new URL(endpoint).getHost());
            if (config.getCredentials() != null) {
                conn.setRequestProperty("Authorization", "bce-auth-v1/" + config.getCredentials().getAccessKeyId());
            }
            if (type != null) {
                conn.setRequestProperty("Content-Type", type);
            }
            if (copySource != null) {
                conn.setRequestProperty("x-bce-copy-source", copySource);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            if (status / 100 != 2) {
                BceServiceException e = new BceServiceException(new String(read(conn.getErrorStream()), "UTF-8"));
                e.setStatusCode(status);
                throw e;
            }
            read(conn.getInputStream());
        } catch (IOException e) {
            throw new BceClientException("Unable to " + method + " " + bucket + "/" + key, e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = s.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
