/*
 * Holds the fields of a LianLian pay order. It declares only getters, and no code here assigns the
 * fields.
 */
package com.dk527.dpqb.lianlianpay.utils;

import java.io.Serializable;

/**
 * 连连支付订单（/load/payLoadLianLian 的 body）：金额为分的整数字符串，startTime/endTime 为秒。
 */
public class PayOrder implements Serializable {
    /**
     * Field names keep the underscore style. Serializing with Gson, as BaseHelper.sortParam does,
     * uses them verbatim as keys, so renaming a field changes its key and its place in the sorted
     * string.
     */
    private String busi_partner;
    private String no_order;
    private String name_goods;
    private String callback;
    private String valid_order;
    private String id_no;
    private String acct_name;
    private String money_order;
    private String card_no;
    private String risk_item;
    private String user_id;
    private String md5key;
    private String service_fee;
    private String late_fee;
    /**
     * startTime and endTime are numeric, unlike the string fields. Through sortParam they become
     * plain decimal text via optString.
     */
    private long startTime;
    private long endTime;

    public String getBusi_partner() {
        return busi_partner;
    }

    public String getNo_order() {
        return no_order;
    }

    public String getName_goods() {
        return name_goods;
    }

    public String getCallback() {
        return callback;
    }

    public String getValid_order() {
        return valid_order;
    }

    public String getId_no() {
        return id_no;
    }

    public String getAcct_name() {
        return acct_name;
    }

    public String getMoney_order() {
        return money_order;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getRisk_item() {
        return risk_item;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getMd5key() {
        return md5key;
    }

    public String getService_fee() {
        return service_fee;
    }

    public String getLate_fee() {
        return late_fee;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
