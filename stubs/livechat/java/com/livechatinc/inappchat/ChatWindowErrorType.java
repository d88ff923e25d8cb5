/*
 * Stand-in for the LiveChat in-app chat SDK (com.livechatinc.inappchat), which no registry here
 * serves: kinds of chat window errors.
 */
package com.livechatinc.inappchat;

public enum ChatWindowErrorType {
    WebViewClient,
    InitialConfiguration,
    Console,
    NoChatUrl
}
