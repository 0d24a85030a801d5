/*
 * Adds no fields or methods; everything an instance holds comes from CommonResponse.
 */
package com.dk527.jxh.server.response;

public class SubmitCardAuthenticationResponse extends CommonResponse {
    /*
     * 无data之情
     * */
}
