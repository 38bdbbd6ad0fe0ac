/*
 * Hands the OSS SDK a federation token that was obtained beforehand, returning the instance given
 * to the constructor on every call instead of fetching a new one.
 */
package com.brisafen.support.net;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

public class CustomOSSAuthCredentialsProvider extends OSSAuthCredentialsProvider {
    private OSSFederationToken mOssFederationToken;

    public CustomOSSAuthCredentialsProvider(OSSFederationToken ossFederationToken) {
        // No auth server URL is passed, because the getFederationToken override never uses the
        // superclass's fetch.
        super(null);
        mOssFederationToken = ossFederationToken;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        return mOssFederationToken;
    }
}
