/*
 * Stand-in backend (not the real service): the web pages the app opens in its WebView
 * (AppEnvironment's "<root>/webapp/<page>.html" pages, the AI assistant's webapp/forex_agent page, the
 * trade diagnosis page webapp/paywall/transaction_diagnosis/index.jsp, the copy-trading page
 * webapp/copy/trade/index_<lang>.html
 * and the agreements under "<base>/<lang>/agreement/"). Each page is built from its request: its
 * title, the values it was opened with, and buttons that call the app's JS bridge
 * (WebViewJavascriptBridge.callHandler) with the handler names the app answers (purchaseService,
 * loginAccount, login, goBack).
 */
package localbackend;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class WebPages {
    private WebPages() {
    }

    static void register(BackendServer s) {
        s.unsigned("webapp", WebPages::page);
        s.unsigned("agreement", WebPages::page);
        s.unsigned("webapp/forex_agent", WebPages::page);
        s.unsigned("webapp/paywall/transaction_diagnosis", WebPages::page);
        s.unsigned("webapp/copy/trade", WebPages::page);
    }

    private static Object page(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            body.append("<p>").append(esc(e.getKey())).append(": ").append(esc(e.getValue())).append("</p>");
        }
        String title;
        switch (name) {
            case "service.html":
            case "vip.html":
            case "pay.html":
                title = "vip.html".equals(name) ? "VIP membership" : "Paid service";
                String product = r.str("service").isEmpty() ? r.str("type") : r.str("service");
                body.append(button("Buy", "purchaseService", "{type:" + num(r.str("type"), 2) + ",isInApp:true,productId:'"
                        + esc(product) + "',source:'" + esc(r.str("source")) + "'}"));
                break;
            case "openAccount.html":
                title = "Open an account";
                body.append(button("Log in to a broker account", "loginAccount", "{brokerCode:'" + esc(r.str("broker")) + "'}"));
                break;
            case "index_en_US.html":
            case "index_zh_CN.html":
            case "index_zh_TW.html":
                title = "Copy trading";
                body.append(button("Log in", "login", "{}"));
                break;
            case "disclaimer.html":
            case "account_link.html":
            case "register_agreement.html":
                title = "Agreement";
                body.append("<p>By using this app you accept the terms of ").append(esc(name)).append(".</p>");
                break;
            default:
                title = name.replace(".html", "");
                body.append(button("Log in", "login", "{}"));
                break;
        }
        body.append(button("Close", "goBack", "{}"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
        return new BackendServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String button(String label, String handler, String data) {
        return "<p><button onclick=\"WebViewJavascriptBridge.callHandler('" + handler + "'," + data + ")\">" + esc(label) + "</button></p>";
    }

    private static String num(String value, int def) {
        try {
            return String.valueOf(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return String.valueOf(def);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
