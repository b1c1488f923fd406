/*
 * Gathers file and media helpers: deleting files and folders, measuring and formatting cache
 * sizes, saving bitmaps as PNG, publishing images to the device gallery, loading the province list
 * from a bundled JSON asset, and choosing the usable path of a LocalMedia item. Image saving goes
 * through saveBitmap, which writes into AppPaths.EXTERNAL_ROOT_DIR and recycles the bitmap it
 * receives. saveImageFromPath loads a file with Glide and falls back to extractVideoFrame when
 * loading or saving fails. Both report through a RequestCallback2, passing the folder and file
 * name concatenated.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnobex.tymy.App;
import com.belnobex.tymy.bean.Province;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;

import app.constant.AppPaths;
import app.widget.RequestCallback2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import okio.BufferedSource;
import okio.Okio;

public class FileUtils2 {
    /**
     * A null file counts as absent rather than throwing.
     */
    public static boolean isFileExists(File file) {
        if (file == null) {
            return false;
        }
        return file.exists();
    }

    /**
     * The internal files folder is chosen only when external storage is both unmounted and
     * removable; every other case, including unmounted non-removable storage, uses the
     * app-specific external Pictures folder.
     */
    public static String getStorageDir(Context context) {
        String cacheDir = null;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            cacheDir = context.getFilesDir().getAbsolutePath();
        } else {
            cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }
        return cacheDir;
    }

    /**
     * Returns true when nothing exists at the path, so an already missing file counts as success;
     * a directory is left in place and reported as false, which is why delete sends directories to
     * deleteDirectory.
     */
    public static boolean deleteIfExists(File file) {
        if (file == null) {
            return false;
        }

        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Children are always deleted with deleteSelf true, so with deleteSelf false the folder is
     * emptied but kept. Every exception is caught and printed; a null listFiles result, for
     * example, throws inside the try and stops the walk.
     */
    public static void deleteRecursively(String path, boolean deleteSelf) {
        //递归删除文件~
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) { //如果是目录则递归删除
                    File[] files = file.listFiles();
                    for (File f : files) {
                        deleteRecursively(f.getAbsolutePath(), true);
                    }
                }
                if (deleteSelf) {
                    if (!file.isDirectory()) { //如果不是目录直接删除
                        file.delete();
                    } else {
                        // Listing again after the recursive pass keeps a folder whose children
                        // could not all be removed.
                        if (file.listFiles().length == 0) { //如果空目录直接删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on type: folders are removed with all their content, anything else goes through
     * deleteIfExists, so a missing path returns true.
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return deleteDirectory(file);
        }
        return deleteIfExists(file);
    }

    /**
     * 提取视频缩略图
     */
    public static void extractVideoFrame(String videoFilePath, String fileName, RequestCallback2 callback) {
        try {
            // getFrameAtTime with no argument lets the retriever choose the frame; a null frame is
            // reported as an error with an empty message.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoFilePath);
            Bitmap bitmap = media.getFrameAtTime();
            if (bitmap == null) {
                callback.onError("");
                return;
            }
            String path = AppPaths.EXTERNAL_ROOT_DIR;
            // saveBitmap recycles the frame, so it must not be used after this call; the callback
            // gets path and fileName joined with no separator added.
            boolean success = saveBitmap(bitmap, path, fileName);
            media.release();
            if (success) {
                callback.onSuccess(path + fileName);
            } else {
                callback.onError("");
            }
        } catch (IllegalArgumentException | IOException e) {
            // setDataSource throws IllegalArgumentException for a path it can't use; both caught
            // types end in onError with an empty message.
            e.printStackTrace();
            callback.onError("");
        }
    }

    /**
     * Reads the whole region.json asset as UTF-8 and has Gson build the list through a TypeToken,
     * because the generic type List<Province> can't be passed as a class literal. A read failure
     * returns null, and the finally block closes the source on every path.
     */
    public static List<Province> loadProvinces() {
        String body = null;
        BufferedSource source = null;
        try {
            source = Okio.buffer(Okio.source(App.getInstance().getAssets().open("region.json")));
             body = source.readByteString().utf8();
            Type type = new TypeToken<List<Province>>() {
            }.getType();
            return new Gson().fromJson(body,type);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }finally {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same operation as extractVideoFrame; saveImageFromPath uses it as its fallback.
     */
    public static void getVideoFrame(String videoFilePath, String fileName, RequestCallback2 callback) {
        extractVideoFrame(videoFilePath, fileName, callback);
    }

    /**
     * Removes the image_manager_disk_cache folder under the app's external cache directory,
     * together with the folder itself.
     */
    public static void clearImageCache() {
        deleteRecursively(App.getInstance().getExternalCacheDir() + "/image_manager_disk_cache", true);
    }

    /**
     * Creates missing parent folders and the file, then writes the bitmap as PNG over any earlier
     * content. The bitmap is recycled afterwards, so callers must pass one they no longer need;
     * saveImageFromPath passes a copy for this reason. Only an IOException returns false; the
     * mkdirs and createNewFile results are just logged.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, String fileName) {
        try {
            File file0 = new File(path);
            if (!file0.exists()) {
                boolean s = file0.mkdirs();
                Logger.logError("FileUtils", "创建图片路径" + s);
            }
            File file = new File(path, fileName);
            if (!file.exists()) {
                boolean suc = file.createNewFile();
                Logger.logError("FileUtils", "创建图片文件" + suc);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            //压缩为png格式、100%的bitmap
            //并将字节写入文件输出流
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logError("FileUtils", "saveBitmap: 在保存图片时出错：" + e.toString());
            return false;
        }
    }

    public static void saveImageFromPath(String originPath, RequestCallback2 callback) {
        //以时间戳命名为png，图片加载或保存失败时改为提取视频帧
        String fileName = System.currentTimeMillis() + ".png";
        // Glide delivers the result later through the target, so the callback fires after this
        // method has returned; the file name fixed above is shared by the save and the fallback.
        Glide.with(App.getInstance()).asBitmap().load(new File(originPath)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                String path = AppPaths.EXTERNAL_ROOT_DIR;
                // Glide keeps the loaded bitmap for reuse, so a copy is saved (and recycled).
                boolean success = saveBitmap(resource.copy(Bitmap.Config.ARGB_8888, false), path, fileName);
                if (success) {
                    callback.onSuccess(path + fileName);
                } else {
                    getVideoFrame(originPath, fileName, callback);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load goes to the video-frame path, which reports through the same
                // callback.
                getVideoFrame(originPath, fileName, callback);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Looks the type up from the file name's extension only, so photo.jpg gives image/jpeg; an
     * unknown extension returns null.
     */
    public static String getMimeType(File file) {
        final FileNameMap map = URLConnection.getFileNameMap();
        return map.getContentTypeFor(file.getName());
    }

    /**
     * Writes the bitmap as fileName plus .jpg in the app-specific external files folder, then
     * hands that file to addToAlbum; false comes only from a null bitmap or an IOException.
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        String storageDir = context.getExternalFilesDir(null) + "";
        File file = new File(storageDir, fileName + ".jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            //压缩为png格式、质量90的bitmap
            //并将字节写入文件输出流
            boolean res = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            if (res) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            addToAlbum(context, file);
            return true;
        } catch (IOException e) {
            Logger.logError("FileUtils", "saveBitmap2Album: 在保存图片时出错：" + e.toString());
            return false;
        }
    }

    /**
     * From API 29 the image is inserted through MediaStore under DCIM and its bytes are copied in
     * with android.os.FileUtils.copy, which exists only from that level on. Older versions instead
     * ask the media scanner to index the existing file where it lies, as image/jpeg.
     */
    public static void addToAlbum(final Context context, final File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //保存图片到相册
            //Android 10
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            // The type comes from the file name, so a .jpg name registers as image/jpeg.
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(file));
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver contentResolver = context.getContentResolver();

            Uri insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
            // A null URI means the row couldn't be created; the method returns without reporting
            // it.
            if (insertUri == null) {
                return;
            }

            try {
                OutputStream fos = contentResolver.openOutputStream(insertUri);
                InputStream fis = new FileInputStream(file);
                FileUtils.copy(fis, fos);
                fis.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{file.getAbsolutePath()},
                    new String[]{"image/jpeg"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }

    /**
     * Deletes depth-first and stops at the first child that can't be removed, returning false and
     * leaving the rest, including the folder, in place. A missing folder counts as deleted; a
     * plain file is refused with false.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteDirectory(file)) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long
     */
    public static long getFolderSize(File file) {
        // Sums file lengths recursively: a folder holding a 100-byte file and a subfolder with a
        // 50-byte file gives 100 + 50 = 150. Any exception is caught and the total so far is
        // returned, so a plain file passed in, whose listFiles is null, yields 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File value : fileList) {
                if (value.isDirectory()) {
                    size = size + getFolderSize(value);
                } else {
                    size = size + value.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size 大小
     * @return String
     */
    public static String formatFileSize(double size) {
        // Each step divides by 1024 and stops at the first unit below 1: 1536 gives 1.5 and prints
        // 1.50KB, while 500 stays in bytes and prints 500.0B because the double is concatenated as
        // is. For KB to GB, BigDecimal is built from Double.toString, so the rounding, half up to
        // two places, works on the printed decimal.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Terabytes are the last unit and take the double directly, so 2048 TB prints 2048.00TB.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    public static String getCacheSize() {
        try {
            // Adds Glide's photo cache folder and AppPaths.INTERNAL_ROOT_DIR; an exception outside
            // getFolderSize's own handling gives an empty string.
            long size = getFolderSize(Glide.getPhotoCacheDir(App.getInstance())) + getFolderSize(new File(AppPaths.INTERNAL_ROOT_DIR));
            return formatFileSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Prefers the compressed output when the item was compressed, otherwise the real path, and
     * falls back to getPath when the chosen one is empty or null.
     */
    public static String getMediaPath(LocalMedia media){
        String mediaPath;
        if (media.isCompressed()) {
            mediaPath = media.getCompressPath();
        } else {
            mediaPath = media.getRealPath();
        }

        if (TextUtils.isEmpty(mediaPath)){
            mediaPath = media.getPath();
        }

        return mediaPath;
    }
}
