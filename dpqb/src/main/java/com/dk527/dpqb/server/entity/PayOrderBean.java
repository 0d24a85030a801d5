/*
 * Write-only parameter bag for a LianLian Pay order. It has setters but no getters, so the values
 * leave only through reflection, for example when a serializer turns the fields into request
 * parameters by name. Every value, the amount included, is a String, and any field that is never
 * set stays null.
 */
package com.dk527.dpqb.server.entity;

/**
 * 发给连连支付 SDK 的订单参数，字段名即请求参数名。
 */
public class PayOrderBean {
    private String busi_partner;
    private String no_order;
    private String dt_order;
    private String name_goods;
    private String notify_url;
    private String sign_type;
    private String valid_order;
    private String user_id;
    private String id_no;
    private String acct_name;
    /**
     * Plain-text amount; when starting from fen, CodeUtil.formatMoney gives two-decimal yuan text,
     * so 800000 becomes 8000.00.
     */
    private String money_order;
    private String card_no;
    private String flag_modify;
    private String risk_item;
    private String oid_partner;
    private String sign;

    /**
     * Each setter stores its argument as given, with no checks, trimming or null handling.
     */
    public void setBusi_partner(String busi_partner) {
        this.busi_partner = busi_partner;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public void setName_goods(String name_goods) {
        this.name_goods = name_goods;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setValid_order(String valid_order) {
        this.valid_order = valid_order;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setAcct_name(String acct_name) {
        this.acct_name = acct_name;
    }

    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setFlag_modify(String flag_modify) {
        this.flag_modify = flag_modify;
    }

    public void setRisk_item(String risk_item) {
        this.risk_item = risk_item;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
