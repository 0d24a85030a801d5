package com.moxie.client.manager;

/**
 * Stand-in for the Moxie data-authorisation SDK's MoxieCallBackData: the result code of a run, 1 when
 * the task finished.
 */
public class MoxieCallBackData {

    private int code;

    public MoxieCallBackData(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
