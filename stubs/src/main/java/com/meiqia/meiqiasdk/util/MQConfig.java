package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

/**
 * Stand-in for the Meiqia customer-chat SDK's MQConfig: init connects to no service and answers
 * onSuccess with a new client id.
 */
public class MQConfig {

    public static void init(Context context, String appKey, OnInitCallback onInitCallback) {
        onInitCallback.onSuccess(UUID.randomUUID().toString());
    }
}
