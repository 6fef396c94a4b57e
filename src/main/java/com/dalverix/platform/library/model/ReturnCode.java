/*
 * Pairs a numeric result code with its message text; msg starts as "" so a fresh result reads as
 * empty rather than null.
 */
package com.dalverix.platform.library.model;

public class ReturnCode {
    private int code;
    private String msg = "";

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
