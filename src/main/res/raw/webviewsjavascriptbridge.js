// Injected into web pages by MyWebView once a page has loaded.
;(function() {
    if (window.WebViewJavascriptBridge) { return; }
    window.WebViewJavascriptBridge = {};
})();
