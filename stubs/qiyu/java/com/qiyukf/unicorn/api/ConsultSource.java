/*
 * Stand-in for the QiYu customer-service SDK (com.qiyukf.unicorn.api), which no registry here
 * serves: where a consultation starts from (page uri, title, custom text).
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
