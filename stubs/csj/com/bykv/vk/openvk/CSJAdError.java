// Stand-in for the CSJ ad SDK (not served): error of a splash load.
package com.bykv.vk.openvk;

public final class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
