package com.ccb.ccbnetpay.platform;

/** Stand-in for the bank's pay SDK's Alipay route; it answers as {@link Platform} does. */
public class CcbPayAliPlatform extends Platform {
    public static class Builder extends Platform.Builder<Builder> {
        public Builder() {
            super(new CcbPayAliPlatform());
        }
    }
}
