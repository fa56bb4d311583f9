package com.ccb.ccbnetpay.platform;

/** Stand-in for the bank's pay SDK's UnionPay route; it answers as {@link Platform} does. */
public class CcbPayUnionPlatform extends Platform {
    public static class Builder extends Platform.Builder<Builder> {
        public Builder() {
            super(new CcbPayUnionPlatform());
        }
    }
}
