package com.moxie.client.model;

import java.util.HashMap;

/**
 * Stand-in for the Moxie data-authorisation SDK's MxParam: the settings of one run. The MoxieSDK
 * stand-in reads the user id and the function.
 */
public class MxParam {

    private String userId;
    private String apiKey;
    private String function;
    private boolean quitDisable;
    private String themeColor;
    private HashMap<String, String> extendParams;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setQuitDisable(boolean quitDisable) {
        this.quitDisable = quitDisable;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setExtendParams(HashMap<String, String> extendParams) {
        this.extendParams = extendParams;
    }
}
