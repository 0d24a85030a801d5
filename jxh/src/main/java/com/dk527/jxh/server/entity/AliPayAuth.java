/*
 * Holds one account-authorization record as plain mutable fields, each read and written through
 * its own getter and setter pair with no checks or conversion. No setter touches another field,
 * and the calls may come in any order. A fresh instance therefore reads null for every String and
 * 0 for every int until the matching setter runs, and nothing here fills defaults or ties one
 * field to another.
 */
package com.dk527.jxh.server.entity;

public class AliPayAuth {

    private String loginname;

    private String score;

    private String huabei;

    private String moxie_apikey;

    private String moxie_token;

    private String moxie_secret;

    private String task_id;

    /**
     * uid and id are int here, while Load and Custinfo keep their ids as long, so copying a long
     * id into these fields needs a narrowing cast that keeps only the low 32 bits.
     */
    private int uid;

    private int id;

    private String type;

    private String remark;

    /**
     * status starts at 0 on a new instance, and setStatus accepts any int because no allowed
     * values are checked.
     */
    private int status;

    private String url;

    private String text;

    private String text_key;

    /**
     * audittime and submittime are int rather than long like the time fields in Load, so any value
     * above 2147483647 cannot be stored in them.
     */
    private int audittime;

    private int submittime;

    public void setStatus(int status){
        this.status = status;
    }
    public int getStatus(){
        return this.status;
    }
    public void setRemark(String remark){
        this.remark = remark;
    }
    public String getRemark(){
        return this.remark;
    }
    public void setLoginname(String loginname){
        this.loginname = loginname;
    }
    public String getLoginname(){
        return this.loginname;
    }
    public void setUid(int uid){
        this.uid = uid;
    }
    public int getUid(){
        return this.uid;
    }
    public void setTask_id(String task_id){
        this.task_id = task_id;
    }
    public String getTask_id(){
        return this.task_id;
    }
    public void setMoxie_secret(String moxie_secret){
        this.moxie_secret = moxie_secret;
    }
    public String getMoxie_secret(){
        return this.moxie_secret;
    }
    public void setUrl(String url){
        this.url = url;
    }
    public String getUrl(){
        return this.url;
    }
    public void setText(String text){
        this.text = text;
    }
    public String getText(){
        return this.text;
    }
    public void setMoxie_apikey(String moxie_apikey){
        this.moxie_apikey = moxie_apikey;
    }
    public String getMoxie_apikey(){
        return this.moxie_apikey;
    }
    public void setMoxie_token(String moxie_token){
        this.moxie_token = moxie_token;
    }
    public String getMoxie_token(){
        return this.moxie_token;
    }
    public void setHuabei(String huabei){
        this.huabei = huabei;
    }
    public String getHuabei(){
        return this.huabei;
    }
    public void setSubmittime(int submittime){
        this.submittime = submittime;
    }
    public int getSubmittime(){
        return this.submittime;
    }
    public void setScore(String score){
        this.score = score;
    }
    public String getScore(){
        return this.score;
    }
    public void setAudittime(int audittime){
        this.audittime = audittime;
    }
    public int getAudittime(){
        return this.audittime;
    }
    public void setType(String type){
        this.type = type;
    }
    public String getType(){
        return this.type;
    }
    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }
    public void setText_key(String text_key){
        this.text_key = text_key;
    }
    public String getText_key(){
        return this.text_key;
    }
    
}
