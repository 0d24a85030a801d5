/*
 * Declares no members, so an instance holds only what CommonResponse defines.
 */
package com.dk527.jxh.server.response;

public class SubmitRealNameAuthenticationResponse extends CommonResponse {
    /*
    * 无data数据
    * */
}
