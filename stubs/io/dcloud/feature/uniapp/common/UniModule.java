package io.dcloud.feature.uniapp.common;

/** Stand-in for the uni-app host SDK's base class of a native module that JavaScript calls. */
public abstract class UniModule {
}
