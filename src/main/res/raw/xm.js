// Injected into web pages by MyWebView when a page title arrives.
;(function() {})();
