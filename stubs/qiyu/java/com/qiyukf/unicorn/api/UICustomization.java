/*
 * Stand-in for the QiYu customer-service SDK (com.qiyukf.unicorn.api), which no registry here
 * serves: the look of the chat page.
 */
package com.qiyukf.unicorn.api;

public class UICustomization {
    public boolean titleCenter;
    public int inputTextColor;
    public int msgBackgroundColor;
    public boolean hideKeyboardOnEnterConsult;
    public int titleBarStyle;
}
