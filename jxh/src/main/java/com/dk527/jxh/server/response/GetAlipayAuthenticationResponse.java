/*
 * Extends CommonResponse with an Aliauth body plus three separate strings, moxie_apikey,
 * moxie_secret and moxie_token, each with its own getter and setter.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.server.entity.Aliauth;

public class GetAlipayAuthenticationResponse extends CommonResponse {
    private Aliauth body;
    /**
     * These three strings sit beside body rather than inside it, so callers read them straight
     * from the response object.
     */
    private String moxie_apikey;
    private String moxie_secret;
    private String moxie_token;
    public Aliauth getBody() { return body; }

    public void setBody(Aliauth body) { this.body = body; }

    public void setMoxie_token(String moxie_token) {
        this.moxie_token = moxie_token;
    }

    public String getMoxie_token() {
        return moxie_token;
    }

    public void setMoxie_apikey(String moxie_apikey) {
        this.moxie_apikey = moxie_apikey;
    }

    public String getMoxie_apikey() {
        return moxie_apikey;
    }

    public void setMoxie_secret(String moxie_secret) {
        this.moxie_secret = moxie_secret;
    }

    public String getMoxie_secret() {
        return moxie_secret;
    }
}
