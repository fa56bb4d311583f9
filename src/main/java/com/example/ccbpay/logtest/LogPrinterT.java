/*
 * Keeps one shared LogListener in a lazily created instance; setLogListener replaces it, and
 * getLogListener returns null until one is set.
 */
package com.example.ccbpay.logtest;

public class LogPrinterT {

    private static LogPrinterT sInstance;
    LogListener logListener;

    public static LogPrinterT get() {
        if (sInstance == null) {
            sInstance = new LogPrinterT();
        }
        return sInstance;
    }

    private LogPrinterT() {
    }

    public LogListener getLogListener() {
        return logListener;
    }

    public void setLogListener(LogListener logListener) {
        this.logListener = logListener;
    }
}
