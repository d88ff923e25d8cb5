package watt.app.android.activities.me.activity

import androidx.core.content.FileProvider

/**
 * 头像文件使用的 FileProvider
 */
class AvatarFileProvider : FileProvider()
