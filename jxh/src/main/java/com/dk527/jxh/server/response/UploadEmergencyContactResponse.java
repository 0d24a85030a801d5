/*
 * Declares no members, so an instance holds only what CommonResponse defines.
 */
package com.dk527.jxh.server.response;

public class UploadEmergencyContactResponse extends CommonResponse {
    /*
    * 无data字段
    * */
}
