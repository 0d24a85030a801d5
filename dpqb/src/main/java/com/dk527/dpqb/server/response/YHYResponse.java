package com.dk527.dpqb.server.response;

/**
 * 有盾实名认证的结果：code 为认证结果码（CodeConstant.YHY_SUCCEED 为通过），以及认证出的姓名和身份证号。
 */
public class YHYResponse {
    private String code;
    private String name;
    private String idcard;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
