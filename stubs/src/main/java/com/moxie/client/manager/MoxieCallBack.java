package com.moxie.client.manager;

/**
 * Stand-in for the Moxie data-authorisation SDK's MoxieCallBack: called on the main thread when a run
 * ends.
 */
public interface MoxieCallBack {

    boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData);
}
