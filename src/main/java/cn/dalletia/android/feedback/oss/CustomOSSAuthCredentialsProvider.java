/*
 * Supplies the OSS client with the one federation token given at construction, and
 * getFederationToken returns that same token on every call.
 */
package cn.dalletia.android.feedback.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * 自定义 OSSAuth 鉴权类
 */
public class CustomOSSAuthCredentialsProvider extends OSSAuthCredentialsProvider {

    private OSSFederationToken mOssFederationToken;

    public CustomOSSAuthCredentialsProvider(OSSFederationToken ossFederationToken) {
        // No auth server address is passed to the parent, because the token comes from the
        // constructor argument.
        super(null);

        this.mOssFederationToken = ossFederationToken;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        return mOssFederationToken;
    }
}
