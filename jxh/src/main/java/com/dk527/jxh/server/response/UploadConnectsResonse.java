/*
 * Adds no fields or methods; everything an instance holds comes from CommonResponse.
 */
package com.dk527.jxh.server.response;

public class UploadConnectsResonse extends CommonResponse {
    /*
    * 无body字段
    * */
}
