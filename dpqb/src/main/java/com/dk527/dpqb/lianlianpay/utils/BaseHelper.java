/*
 * Helpers for the LianLian pay flow: Gson turns an object into JSON text, sortParam rebuilds that
 * text as a key-sorted key=value string for signing, and showDialog shows an alert with one
 * button.
 */
package com.dk527.dpqb.lianlianpay.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * 连连支付用到的 JSON、签名串和提示框
 */
public class BaseHelper {

    public static String toJSONString(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * 解析失败时返回空的 JSONObject
     */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            // Malformed input, such as an empty string or the array text [1], yields an empty
            // object rather than an exception.
            return new JSONObject();
        }
    }

    /**
     * 待签名串：对象的各字段（null 的除外）按键名排序，拼成 key=value&key=value
     */
    public static String sortParam(Object order) {
        JSONObject json = string2JSON(toJSONString(order));
        // TreeMap orders keys by String.compareTo, so fields b="2" and a="1" give a=1&b=2 whatever
        // their order in the object. Null fields are absent because Gson omits them by default.
        TreeMap<String, String> params = new TreeMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, json.optString(key));
        }
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(key).append('=').append(params.get(key));
        }
        return builder.toString();
    }

    public static void showDialog(Activity context, String title, String message, int icon) {
        new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
