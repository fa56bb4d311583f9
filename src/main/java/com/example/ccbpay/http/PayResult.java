/*
 * A plain bean with no checks; until setters run, message is null and payStatus is 0, which is
 * neither documented value.
 */
package com.example.ccbpay.http;

/**
 * 支付结果, handed to JavaScript: payStatus 1 failed, 2 paid.
 */
public class PayResult {

    private String message;
    private int payStatus;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    @Override
    public String toString() {
        // A null message prints as 'null' inside the quotes.
        return "PayResult{message='" + message + "', payStatus=" + payStatus + "}";
    }
}
