package io.dcloud.feature.uniapp.bridge;

/** Stand-in for the uni-app host SDK's callback that answers a JavaScript call. */
public interface UniJSCallback {
    void invoke(Object data);
}
