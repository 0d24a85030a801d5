package com.meiqia.core.callback;

/**
 * Stand-in for the Meiqia customer-chat SDK's OnInitCallback: the answer of MQConfig.init.
 */
public interface OnInitCallback {

    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
