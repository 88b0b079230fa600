package com.example.app.net.bos;

import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;

/**
 * 百度云 BOS 客户端 (no keys in this source)
 */
public class BosClientHolder {
    public static final String BUCKET = "ccbd-images";
    public static final String ENDPOINT = "https://bj.bcebos.com";
    public static final String ACCESS_KEY = "YOUR_BOS_ACCESS_KEY";
    public static final String SECRET_KEY = "YOUR_BOS_SECRET_KEY";

    public static BosClient client;

    public static synchronized BosClient get() {
        if (client == null) {
            BosClientConfiguration config = new BosClientConfiguration();
            config.setCredentials(new DefaultBceCredentials(ACCESS_KEY, SECRET_KEY));
            // -Dccbd.server sends the object store's requests to the replacement server (stubs/server), as app.http.ApiClient does
            config.setEndpoint(System.getProperty("ccbd.server", ENDPOINT));
            client = new BosClient(config);
        }
        return client;
    }
}
