/*
 * Receives a tag and a message to print.
 */
package com.example.ccbpay.logtest;

public interface LogListener {
    void printer(String tag,String msg);
}
