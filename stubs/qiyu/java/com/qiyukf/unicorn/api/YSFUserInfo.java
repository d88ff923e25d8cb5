/*
 * Stand-in for the QiYu customer-service SDK (com.qiyukf.unicorn.api), which no registry here
 * serves: the visitor (id, token, extra fields as a JSON array text).
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    public String data;
}
