package io.dcloud.feature.uniapp;

import android.app.Application;

/** Stand-in for the uni-app host SDK's hook: the host calls it when the app's processes start. */
public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
