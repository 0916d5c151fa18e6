/*
 * Builds URIs and intent data for handing app files to other apps: a content URI from the app's
 * FileProvider on Android 7.0 (N) and later, a plain file URI before it. All three public methods
 * derive the authority the same way, so it must match the provider the app declares, or
 * FileProvider.getUriForFile throws IllegalArgumentException. getFileUri uses the provider on
 * every version and grants read access to one named package.
 */
package com.elnotro.supermarket;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Android 7.0 起应用间只能通过FileProvider共享文件
 */
public class FileProvider7 {
    private static String getAuthority(Context context) {
        // For the package com.elnotro.supermarket this gives
        // com.elnotro.supermarket.android7.fileprovider.
        return context.getPackageName() + ".android7.fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, getAuthority(context), file);
        }
        return Uri.fromFile(file);
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        intent.setDataAndType(getUriForFile(context, file), type);
        // Grants go only with content URIs; a file URI below N carries no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    /**
     * 授予指定应用读取该文件的权限, 返回其content uri
     */
    public static String getFileUri(String packageName, Context context, File file) {
        Uri contentUri = FileProvider.getUriForFile(context, getAuthority(context), file);
        context.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return contentUri.toString();
    }
}
