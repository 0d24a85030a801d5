/*
 * Holds four Strings as a serializable bean whose accessors store and return each value unchanged.
 */
package com.dk527.jxh.entity;

import java.io.Serializable;

public class ServiceItem implements Serializable {
    /**
     * Fields start null, and the setters accept null or empty values. These camelCase fields are
     * separate from LoginBean's meiqia_key and meiqia_secret, and nothing here copies between
     * them. serviceTime is free text; no time format is parsed.
     */
    private String meiqiaKey;
    private String meiqiaSecret;
    private String telephone;
    private String serviceTime;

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
