/*
 * Generic reply that Gson fills from the server's JSON: a result code and msg plus optional auth
 * and account fields. Fields missing from the reply keep their Java defaults.
 */
package com.caltelor.tsbridge.http;

public class ResponseBase
{

    public String authToken;
    public int code;
    public String msg;
    public long uid;
    public String token;
    //老师状态 1 已激活
    //家长状态 1 已绑定 2 已激活
    public int status;
    public String password;
    public String username;
    public String url;

    @Override
    public String toString() {
        // authToken and url are left out of this string.
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", uid=" + uid +
                ", token='" + token + '\'' +
                ", status='" + status + '\'' +
                ", password='" + password + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
