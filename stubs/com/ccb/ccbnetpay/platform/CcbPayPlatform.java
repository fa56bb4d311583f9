package com.ccb.ccbnetpay.platform;

/** Stand-in for the bank's pay SDK's own app route; it answers as {@link Platform} does. */
public class CcbPayPlatform extends Platform {
    private PayStyle payStyle;

    public static class Builder extends Platform.Builder<Builder> {
        public Builder() {
            super(new CcbPayPlatform());
        }

        public Builder setPayStyle(PayStyle payStyle) {
            ((CcbPayPlatform) platform).payStyle = payStyle;
            return this;
        }
    }
}
