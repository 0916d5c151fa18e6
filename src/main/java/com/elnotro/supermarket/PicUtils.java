/*
 * Lets the player pick an avatar image, by taking a photo or choosing one from the gallery, then
 * crops it to a square and reports the outcome to a Unity object. onCreate reads the file name,
 * the callback target and the open type from the launching intent, then starts either the camera
 * or the gallery picker. onActivityResult sends each returned image to a crop activity. When the
 * crop returns, it deletes the camera temp file, reports success and closes. The static SavePhoto
 * copies an image from external storage into the camera folder as a JPEG and notifies Unity.
 */
package com.elnotro.supermarket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*** 照片设置
 */
public class  PicUtils extends Activity
{
    private static final String TAG = "PicUtils";
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Base name for the camera temp file (with "_Cam" appended) and for the cropped output. It is
     * set in onCreate and read again when results arrive, so every path below depends on it being
     * set first.
     */
    private String imageFileName;
    /**
     * Static, so each new launch replaces it. onActivityResult reports success or failure only
     * through it.
     */
    private static U3DCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        imageFileName = getIntent().getStringExtra(CommonUtil.ENUM_PARAM.eParam_FileName.toString());

        // 回调参数
        String objectName = getIntent().getStringExtra(CommonUtil.ENUM_PARAM.eParam_ObjectName.toString());
        String funName = getIntent().getStringExtra(CommonUtil.ENUM_PARAM.eParam_FuncName.toString());
        // Built from the object and function names passed by the caller; the result string is sent
        // there later.
        callback = new U3DCallback(objectName, funName);

        // 图片打开方法
        String openType = getIntent().getStringExtra(CommonUtil.ENUM_PARAM.eParam_OpenType.toString());
        // Any open type other than "1" or "2" starts nothing, and the activity stays open without
        // reporting.
        SetAvaterFormMobile(openType);
    }

    /***
     * 设置头像
     */
    public void SetAvaterFormMobile(String openType)
    {
        // Calling equals on the literal means a missing (null) open type just matches neither
        // branch.
        if("1".equals(openType))
        {
            OpenCamera();
        }
        else if("2".equals(openType))
        {
            OpenAlbum();
        }
    }

    /***
     * 拍照
     */
    private void OpenCamera()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Context mContext = MainActivity.GetContext();
        // This path must match the one rebuilt in onActivityResult, or the crop step would look
        // for a different file.
        File imageFile = new File(mContext.getExternalFilesDir("AvatarCache"), imageFileName + "_Cam");
        Uri outPutUri = FileProvider7.getUriForFile(this, imageFile);
        // The camera app writes the full-size photo to this URI instead of returning a thumbnail
        // in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        // The request code is the enum ordinal, and onActivityResult compares against the same
        // ordinals.
        startActivityForResult(intent, CommonUtil.ENUM_RESULT.eResult_Camera.ordinal());
    }

    /***
     * 从相册中取
     */
    private void OpenAlbum()
    {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Picks from the shared external image collection, with any image MIME type accepted.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, CommonUtil.ENUM_RESULT.eResult_Picture.ordinal());
    }

    /**
     * 处理拍照、相册和裁剪的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The switch is on the result code first; Android defines RESULT_OK as -1, RESULT_CANCELED
        // as 0 and RESULT_FIRST_USER as 1.
        switch (resultCode)
        {
            case RESULT_OK:
            {
                // Camera and gallery results both lead to the crop step; the crop's own result
                // comes back with the eResult_Success code.
                if(requestCode == CommonUtil.ENUM_RESULT.eResult_Camera.ordinal())
                {
                    Context mContext = MainActivity.GetContext();
                    File tempFile = new File(mContext.getExternalFilesDir("AvatarCache"), imageFileName + "_Cam");

                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    {
                        __PictureScaleHandle(Uri.fromFile(tempFile));
                    }
                    else
                    {
                        Uri contentUri = getImageContentUri(tempFile.getPath());
                        __PictureScaleHandle(contentUri);
                    }
                }
                else if(requestCode == CommonUtil.ENUM_RESULT.eResult_Picture.ordinal())
                {
                    // The gallery returns the chosen image's URI in the result data.
                    __PictureScaleHandle(data.getData());
                }
                else if(requestCode == CommonUtil.ENUM_RESULT.eResult_Success.ordinal())
                {
                    Context mContext = MainActivity.GetContext();
                    File tempFile = new File(mContext.getExternalFilesDir("AvatarCache"), imageFileName + "_Cam");
                    // After a gallery pick no camera temp file was written, so the exists check
                    // skips the delete.
                    if(tempFile.exists())
                    {
                        tempFile.delete();
                    }

                    // 发送成功信息
                    callback.SendMessage(CommonUtil.ENUM_RESULT.eResult_Success.toString());
                    finish();
                }
                break;
            }

            // Both codes report failure and close the activity; the return skips the super call.
            case RESULT_CANCELED:
            case RESULT_FIRST_USER:
            {
                // 发送失败信息
                callback.SendMessage(CommonUtil.ENUM_RESULT.eResult_Failed.toString());
                finish();
                return;
            }

            default:
            {
                break;
            }
        }

        // Reached only for RESULT_OK and for result codes not listed above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /***
     * 剪切图标
     */
    private void __PictureScaleHandle(Uri dataUri)
    {
        // Asks the crop activity for a square selection that is scaled, up if needed, to 500 by
        // 500 pixels.
        Intent mCropIntent = new Intent("com.android.camera.action.CROP");

        mCropIntent.setDataAndType(dataUri, IMAGE_UNSPECIFIED);
        mCropIntent.putExtra("crop", "true");
        mCropIntent.putExtra("aspectX", 1);  // 裁剪框比例
        mCropIntent.putExtra("aspectY", 1);
        mCropIntent.putExtra("outputX", 500);  // 输出图片大小
        mCropIntent.putExtra("outputY", 500);
        mCropIntent.putExtra("scale", true);
        mCropIntent.putExtra("scaleUpIfNeeded", true);

        // 保存图片
        Context mContext = MainActivity.GetContext();
        // The output file sits in the root of the app's external files dir, named exactly
        // imageFileName, which is the same path __SavePicture writes.
        File theOutFile = new File(mContext.getExternalFilesDir(""), "/" + imageFileName);
        mCropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(theOutFile));
        mCropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Using the eResult_Success code means a successful crop is treated as the final success
        // in onActivityResult.
        startActivityForResult(mCropIntent, CommonUtil.ENUM_RESULT.eResult_Success.ordinal());
    }

    private Uri getImageContentUri(String filePath) {
        // Looks up the media store row whose DATA column equals the file path, fetching only its
        // _ID.
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // 如果图片不在手机的共享图片数据库，就先把它插入。
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, filePath);
            // When no row matches, a new row holding only the path is inserted, and that row's URI
            // is returned.
            return getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /***
     * 以PNG格式保存图片到应用目录
     */
    @SuppressLint("SdCardPath")
    private void __SavePicture(Bitmap bitmap) throws IOException
    {
        // Encodes the bitmap as PNG to the same file the crop writes, replacing its contents.
        FileOutputStream fos = null;

        try
        {
            Context mContext = MainActivity.GetContext();
            File mImageFile = new File(mContext.getExternalFilesDir(""), "/" + imageFileName);

            fos = new FileOutputStream(mImageFile);
        }
        catch (FileNotFoundException ex)
        {
            ex.printStackTrace();
        }

        // PNG is lossless, so the quality value of 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

        try
        {
            fos.flush();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }

        try
        {
            fos.close();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * 保存图片到本地相册
     * @param sFilePath
     * @param sFileName
     */
    public static void SavePhoto(final Activity activity, String sFilePath, String sFileName)
    {
        // sFilePath is relative to the external storage root. If it already contains the file name
        // it is used whole; otherwise the name plus ".png" is appended. For example, "/Game/" with
        // "abc" gives "<root>/Game/abc.png".
        String sTargetPath ;

        // 检查存储路径
        if(sFilePath.contains(sFileName))
        {
            sTargetPath =  Environment.getExternalStorageDirectory().toString() + sFilePath;    // 不需要加文件名
        }
        else
        {
            sTargetPath =  Environment.getExternalStorageDirectory().toString() + sFilePath + sFileName + ".png";
        }

        Bitmap loadedImage = null;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 3;
        Log.w("", sTargetPath);
        // decodeFile returns null when the file is missing or cannot be decoded, which leads to
        // the "not found" toast below.
        loadedImage = BitmapFactory.decodeFile(sTargetPath);

        File aimDirectory = null;

        try
        {
            aimDirectory = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");  // camera相机目录
            if (!aimDirectory.exists())
            {
                // mkdir creates only the last folder, so DCIM must already exist; any failure here
                // is ignored.
                aimDirectory.mkdir();
            }
        }
        catch (Exception ex)
        {

        }

        // The copy is always named sFileName + ".jpg", whatever the source format was.
        File myCaptureFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera", sFileName + ".jpg");

        if (loadedImage != null)
        {
            FileOutputStream bos = null;

            try
            {
                bos = new FileOutputStream(myCaptureFile);
            }
            catch (FileNotFoundException e)
            {
                Log.w("cat", e.toString());
            }

            if (bos != null)
            {
                // Re-encodes the image as a JPEG at full quality.
                loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                try
                {
                    bos.flush();
                }
                catch (IOException e)
                {
                    Log.w("cat", e.toString());
                }

                try
                {
                    bos.close();
                }
                catch (IOException e)
                {
                    Log.w("cat", e.toString());
                }
            }

            // 内存回收
            loadedImage.recycle();

            // Nothing was written when the gallery file could not be opened, so nothing is reported.
            if (bos == null)
            {
                return;
            }

            // The broadcast, the Unity message and the toast run on the activity's UI thread.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Context mContext = MainActivity.GetContext();
                    // The media scanner request makes the new JPEG show up in gallery apps.
                    mContext.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + sFileName + ".jpg")));
                    // The name sent to Unity carries ".png", the source name rather than the
                    // ".jpg" copy that was written.
                    UnityPlayer.UnitySendMessage("DeviceEventHandle", "ReceiveSavedPicKey", sFileName + ".png");
                    Toast.makeText(mContext, "照片已保存到相册", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            // Shown when the source image could not be decoded.
            Toast.makeText(activity, "没找到图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 日志输出
     * @param msg
     */
    public static void Log(String msg)
    {
        // Logs at error level under a fixed tag.
        Log.e("[PicUtils]", msg);
    }
}
