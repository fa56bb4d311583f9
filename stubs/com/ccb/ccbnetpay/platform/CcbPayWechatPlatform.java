package com.ccb.ccbnetpay.platform;

/** Stand-in for the bank's pay SDK's WeChat route; it answers as {@link Platform} does. */
public class CcbPayWechatPlatform extends Platform {
    public static class Builder extends Platform.Builder<Builder> {
        public Builder() {
            super(new CcbPayWechatPlatform());
        }
    }
}
