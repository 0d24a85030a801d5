/*
 * Mutable result holder: unlike the entity classes it has setters, so code can build or adjust it
 * directly.
 */
package com.dk527.dpqb.server.response;

/**
 * 自动实名认证的结果：ret_code 为结果码（CodeConstant.YHY_SUCCEED 为通过），ret_msg 为说明，以及认证的姓名和身份证号。
 */
public class YHYResponse {
    /**
     * A String, so compare it by content with equals, since == checks object identity.
     */
    private String ret_code;
    private String ret_msg;
    private String name;
    private String idcard;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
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
