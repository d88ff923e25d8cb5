// Injected into web pages by MyWebView once a page has loaded. Pages call
// WebViewJavascriptBridge.callHandler(name, data, callback); the message goes to the app through
// the _WebViewJavascriptBridge interface (WebViewBridge._handleMessageFromJs), and the app answers
// with WebViewJavascriptBridge._handleMessageFromJava('{"responseId":..,"responseData":..}').
;(function() {
    if (window.WebViewJavascriptBridge) { return; }
    var callbacks = {};
    var handlers = {};
    var uniqueId = 1;

    function callHandler(handlerName, data, responseCallback) {
        if (typeof data === 'function') { responseCallback = data; data = null; }
        var callbackId = '';
        if (responseCallback) {
            callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[callbackId] = responseCallback;
        }
        var dataString = data == null ? '' : JSON.stringify(data);
        window._WebViewJavascriptBridge._handleMessageFromJs(dataString, null, null, callbackId, handlerName);
    }

    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }

    function _handleMessageFromJava(messageJSON) {
        var message = typeof messageJSON === 'string' ? JSON.parse(messageJSON) : messageJSON;
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            if (callback) {
                delete callbacks[message.responseId];
                callback(message.responseData);
            }
        } else if (message.handlerName && handlers[message.handlerName]) {
            handlers[message.handlerName](message.data);
        }
    }

    window.WebViewJavascriptBridge = {
        callHandler: callHandler,
        registerHandler: registerHandler,
        _handleMessageFromJava: _handleMessageFromJava
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
