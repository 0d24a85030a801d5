/*
 * Holds customer-service contact data: a key and secret pair, a phone number and a service-hours
 * text, each a String with a plain getter and setter and no validation.
 */
package com.dk527.dpqb.entity;

import java.io.Serializable;

/**
 * 客服
 */
public class ServiceItem implements Serializable {
    private String meiqiaKey;
    private String meiqiaSecret;
    private String telephone;
    /**
     * serviceTime is free text, and nothing here parses it into times.
     */
    private String serviceTime;// 客服时间

    public String getMeiqiaKey() {
        return meiqiaKey;
    }

    public void setMeiqiaKey(String meiqiaKey) {
        this.meiqiaKey = meiqiaKey;
    }

    public String getMeiqiaSecret() {
        return meiqiaSecret;
    }

    public void setMeiqiaSecret(String meiqiaSecret) {
        this.meiqiaSecret = meiqiaSecret;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
