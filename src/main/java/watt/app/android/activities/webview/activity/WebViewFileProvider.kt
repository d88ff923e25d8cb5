package watt.app.android.activities.webview.activity

import androidx.core.content.FileProvider

/**
 * Content provider stub used for sharing files.
 */
class WebViewFileProvider : FileProvider()
