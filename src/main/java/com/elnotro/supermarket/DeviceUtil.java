/*
 * Reads facts about the device and keeps one device UUID that lasts across runs. The UUID is
 * stored DES-encrypted in a hidden file. It is looked for first in an Elnotro folder at the
 * external storage root and then in the app's own external files folder. A copy found only in the
 * second place is written back to the first. If neither file holds a usable ID, one is made from
 * the telephony device ID or at random, encrypted, and saved to external storage, or to the app
 * folder if that write fails. Most methods take their Context from MainActivity.GetContext.
 */
package com.elnotro.supermarket;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUtil {
    // 剪切板中复制 adiscountCode
    public static boolean CopyTextToClipboard(final Activity activity, final String text) {
        // The toast and the clipboard service use MainActivity's context, not the passed activity.
        // The activity only supplies the UI thread that runs the clipboard write.
        Context context = MainActivity.GetContext();
        if (null == text || text.length() == 0) {
            Toast.makeText(context, "复制不成功", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The write is only posted, so true means it was scheduled, not that the clipboard
            // already holds the text.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager clipboard = (ClipboardManager) MainActivity.GetContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("adiscountCode", text);
                    clipboard.setPrimaryClip(clip);
                }
            });
            return true;
        }
    }

    // 判断是否安装该应用包
    public static boolean IsInstalledPackage(String packageName) {
        Context context = MainActivity.GetContext();
        if (null == packageName || packageName.length() == 0) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
            // data, so those count as installed. An unknown name throws NameNotFoundException and
            // gives false.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //保存文件的路径
    protected static final String ElnotroFolderRoot = "/Elnotro/";
    //SD卡中保存设备id的文件
    protected static final String DEVICE_UUID_FILE_NAME = ".spt";
    //8位DESKey,也是生成设备UUID文件秘钥
    protected static final String DECODEKEY = "MXSSGPP_";
    //应用在外部存储设备上的包目录名
    protected static final String PackageDirFolderName = "elnotro";
    //CPU最大频率文件
    private static final String MaxPath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    /**
     * 获取设备唯一码UUId
     * 优先从SDCard中获取，第二级从包目录中获取，第三级通过算法生成，并将生成的设备码保存到SDCard，失败时保存到包目录中去
     */
    public static String GetDeviceUuid() {
        // A null here means the SD file is missing or unreadable, does not decrypt, is not an ID,
        // or holds the one rejected fixed ID.
        UUID uuid = RecoverDeviceUuidFromSD();

        if (null == uuid) {
            uuid = RecoverDeviceUuidFromPackageDir();
            if (null != uuid) {
                try {
                    // This restores the SD copy from the package-folder copy. The save result is
                    // ignored, so a failed restore still leaves the found UUID in use.
                    SaveDeviceUuidToSD(EncryptUtils.encryptDES(uuid.toString(), DECODEKEY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (null == uuid) {
            // From Android Q on no device ID is read, so a generated UUID is always random there.
            boolean isDeviceIdCanUse = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

            Context context = MainActivity.GetContext();

            final String tmDevice;
            // The device ID is read only before Android Q and when READ_PHONE_STATE is granted.
            // Otherwise null falls through to a random UUID.
            tmDevice = isDeviceIdCanUse && PermissionUtils.checkPermission("android.permission.READ_PHONE_STATE") ? ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId() : null;

            // A usable device ID goes through UUID.nameUUIDFromBytes on its UTF-8 bytes. That
            // gives a name-based UUID, so the same device ID gives the same UUID even after both
            // files are deleted. A null or empty ID falls to randomUUID, which differs on every
            // call.
            if (!isDeviceIdCanUse || (tmDevice == null || tmDevice.equals(""))) {
                uuid = UUID.randomUUID();
            } else {
                try {
                    uuid = UUID.nameUUIDFromBytes(tmDevice.getBytes("utf8"));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
            // If encryption fails, nothing is saved. The next call then generates again, and a
            // random UUID would come out different.
            String encodeUuid = null;
            try {
                encodeUuid = EncryptUtils.encryptDES(uuid.toString(), DECODEKEY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != encodeUuid) {
                // The package folder is written only when the SD write returns false.
                if (!SaveDeviceUuidToSD(encodeUuid)) {
                    SaveDeviceUuidToPackageDir(encodeUuid);
                }
            }
        }
        // uuid is non-null here, because each branch above either found one or assigned one.
        return uuid.toString();
    }

    //保存设备id到SD
    private static boolean SaveDeviceUuidToSD(String txt) {
        // The path is the external storage root plus /Elnotro/. The mkdir result is not checked:
        // if the folder still does not exist, FileOutputStream throws FileNotFoundException and
        // the method returns false.
        String fileWritePath = Environment.getExternalStorageDirectory().getAbsolutePath() + ElnotroFolderRoot;

        File rootDirectory = new File(fileWritePath);
        if (!rootDirectory.exists()) {
            rootDirectory.mkdir();
        }
        File deviceIdFile = new File(fileWritePath, DEVICE_UUID_FILE_NAME);
        // Any old file is removed first, so the file holds only the new encrypted text.
        if (deviceIdFile.exists()) {
            deviceIdFile.delete();
        }
        try {
            // The text is written as UTF-8. True is returned only when write, flush and close all
            // finish without an IOException.
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(deviceIdFile), "utf-8");
            try {
                writer.write(txt);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    writer.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    //从SD中找设备id
    private static UUID RecoverDeviceUuidFromSD() {
        int len = 0;
        // The file is read in 100-char chunks until end of file, so encrypted text longer than 100
        // chars is still joined in full.
        char[] temp = new char[100];
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String fileWritePath = Environment.getExternalStorageDirectory().getAbsolutePath() + ElnotroFolderRoot;
            File rootDirectory = new File(fileWritePath);
            File deviceIdFile = new File(rootDirectory, DEVICE_UUID_FILE_NAME);
            if (!rootDirectory.exists() || !deviceIdFile.exists()) {
                return null;
            }
            FileReader reader = new FileReader(deviceIdFile);
            while ((len = reader.read(temp)) > 0) {
                stringBuilder.append(temp, 0, len);
            }
            reader.close();
        } catch (Exception e) {
            // Any read failure, such as no storage access, counts as no stored ID.
            e.printStackTrace();
            return null;
        }

        //解密
        String decodeDeviceId = null;
        try {
            // The text is decrypted with DECODEKEY, the same key used when saving. Both Exceptions
            // and Errors thrown by decryption make this copy count as absent.
            decodeDeviceId = EncryptUtils.decryptDES(stringBuilder.toString(), DECODEKEY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Error error){
            error.printStackTrace();
            return null;
        }

        if (null == decodeDeviceId) {
            return null;
        }
        UUID uuid;
        try {
            uuid = UUID.fromString(decodeDeviceId);
        } catch (IllegalArgumentException e) {
            // Text that is not an ID counts as absent, like text that does not decrypt.
            return null;
        }
        if (uuid == null) {
            return null;
        }
        // This one fixed UUID is treated as not found, so GetDeviceUuid moves on to the next
        // source or generates a new ID.
        String invalidUuid = "ad921d60-4863-3625-8809-553a3db49a4a";
        if (invalidUuid.equals(uuid.toString())) {
            return null;
        }
        return uuid;
    }

    //保存设备id到包目录文件夹中
    private static void SaveDeviceUuidToPackageDir(String txt) {
        // getExternalFilesDir is the app-specific external folder, which is removed with the app.
        // Failures here are only logged, and the caller gets no status. Without external storage
        // the folder is null and nothing is saved.
        File packageDir = MainActivity.GetContext().getExternalFilesDir(PackageDirFolderName);
        if (null == packageDir) {
            return;
        }
        String fileWritePath = packageDir.getAbsolutePath() + "/";

        File rootDirectory = new File(fileWritePath);
        if (!rootDirectory.exists()) {
            rootDirectory.mkdir();
        }
        File deviceIdFile = new File(fileWritePath, DEVICE_UUID_FILE_NAME);
        if (deviceIdFile.exists()) {
            deviceIdFile.delete();
        }
        try {
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(deviceIdFile), "utf-8");
            try {
                writer.write(txt);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    writer.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    //从包目录文件夹中找设备id
    private static UUID RecoverDeviceUuidFromPackageDir() {
        int len = 0;
        char[] temp = new char[100];
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // If getExternalFilesDir returns null, the getAbsolutePath call throws inside this try
            // and the catch returns null.
            String fileWritePath = MainActivity.GetContext().getExternalFilesDir(PackageDirFolderName).getAbsolutePath() + "/";
            File rootDirectory = new File(fileWritePath);
            File deviceIdFile = new File(rootDirectory, DEVICE_UUID_FILE_NAME);
            if (!rootDirectory.exists() || !deviceIdFile.exists()) {
                return null;
            }
            FileReader reader = new FileReader(deviceIdFile);
            while ((len = reader.read(temp)) > 0) {
                stringBuilder.append(temp, 0, len);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        //解密
        String decodeDeviceId = null;
        try {
            // The decrypt, parse and fixed-ID rejection rules are the same as for the SD copy, so
            // both files are read the same way.
            decodeDeviceId = EncryptUtils.decryptDES(stringBuilder.toString(), DECODEKEY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Error error){
            error.printStackTrace();
            return null;
        }

        if (null == decodeDeviceId) {
            return null;
        }
        UUID uuid;
        try {
            uuid = UUID.fromString(decodeDeviceId);
        } catch (IllegalArgumentException e) {
            // Text that is not an ID counts as absent, like text that does not decrypt.
            return null;
        }
        if (uuid == null) {
            return null;
        }
        String invalidUuid = "ad921d60-4863-3625-8809-553a3db49a4a";
        if (invalidUuid.equals(uuid.toString())) {
            return null;
        }
        return uuid;
    }

    /**
     * 获取物理内存 MB
     */
    public static int GetTotalRam() {
        String path = "/proc/meminfo";
        String memTotalKb = null;
        int totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            // The first line of /proc/meminfo is read as the MemTotal line, e.g. "MemTotal:
            // 3891300 kB". Splitting on runs of whitespace puts the kB number at index 1. A
            // failure at any step leaves memTotalKb null.
            memTotalKb = br.readLine().split("\\s+")[1];
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memTotalKb != null) {
            // This converts kB to MB, rounded up. For example, 3891300 / 1024 = 3800.1, which
            // becomes 3801, while 3891200 / 1024 = 3800.0 stays 3800. When the read failed, the
            // result is 0.
            totalRam = (int) Math.ceil(Float.valueOf(memTotalKb) / 1024);
        }
        return totalRam;
    }

    /**
     * 获得CPU最大频率（单位：KHZ）
     */
    public static int GetMaxCpuFreq() {
        int result = 0;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(MaxPath);
            bufferedReader = new BufferedReader(fileReader);
            String text = bufferedReader.readLine();
            // The file holds a single number in kHz, e.g. "2841600", which is 2.84 GHz. If the
            // file cannot be opened or read, result stays 0.
            result = Integer.parseInt(text.trim());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
