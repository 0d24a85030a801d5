package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Meiqia customer-chat SDK's MQIntentBuilder: the intent opens MQChatActivity,
 * the stand-in's chat screen.
 */
public class MQIntentBuilder {

    private Context context;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        return new Intent(context, MQChatActivity.class);
    }
}
