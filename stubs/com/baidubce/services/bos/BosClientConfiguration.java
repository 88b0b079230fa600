// Stand-in for the Baidu object store (BOS) client settings of the served bce-java-sdk: the served class cannot be
// loaded on Android, because the SDK's own dependencies (slf4j, Apache httpclient/httpasyncclient, jackson,
// commons-codec/io) are left out of the build. It holds what the app sets: the credentials and the endpoint.
package com.baidubce.services.bos;

import com.baidubce.auth.BceCredentials;

public class BosClientConfiguration {
    private BceCredentials credentials;
    private String endpoint;

    public void setCredentials(BceCredentials credentials) {
        this.credentials = credentials;
    }

    public BceCredentials getCredentials() {
        return credentials;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
