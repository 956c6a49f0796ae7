package app.files

import android.net.Uri
import android.provider.MediaStore
import app.util.ResourceUtils

object UriPathResolver {
    fun resolvePath(uri: Uri): String? {
        return if (uri.toString().startsWith("file://")) {
            uri.path
        } else {
            ResourceUtils.getContentResolver().query(
                /* uri = */ uri,
                /* projection = */ arrayOf(MediaStore.Files.FileColumns.DATA),
                /* selection = */ null,
                /* selectionArgs = */ null,
                /* sortOrder = */ null
            )?.let { cursor ->
                val path = if (cursor.moveToNext() && cursor.columnCount == 1) {
                    cursor.getString(0)
                } else {
                    null
                }
                // The cursor is closed on both branches before the path or null is returned.
                cursor.close()
                path
            }
        }
    }
}
