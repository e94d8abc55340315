package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the JVerification one-key log-in SDK: one agreement named on the authorization page.
 */
public class PrivacyBean {
    private final String mName;
    private final String mUrl;
    private final String mSeparator;
    private final String mSuffix;

    public PrivacyBean(String name, String url, String separator, String suffix) {
        mName = name;
        mUrl = url;
        mSeparator = separator;
        mSuffix = suffix;
    }
}
