package com.lorritor.standin;

import com.google.gson.JsonObject;

/**
 * Stand-in for the camera, liveness and ID-card recognition and for the provider's server behind
 * them (a device and a remote service). It does that one step only: it reports a pass for the
 * name and ID number it was given, as the result JSON that AuthBuilder hands on.
 */
public class IdentityCheck {

    public static String check(String name, String idNumber) {
        JsonObject result = new JsonObject();
        result.addProperty("ret_code", "000000");
        result.addProperty("ret_msg", "认证通过");
        result.addProperty("name", name);
        result.addProperty("idcard", idNumber);
        return result.toString();
    }
}
