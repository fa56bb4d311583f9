/*
 * Receives a request's outcome on the worker thread that sent it.
 */
package com.example.ccbpay.http;

public interface CallBack {

    void onResponse(String response);

    void onFailure(Exception exception);
}
