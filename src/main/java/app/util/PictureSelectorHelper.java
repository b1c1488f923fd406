/*
 * Builds the pieces handed to the PictureSelector library: a default style, a permission listener
 * that toasts an explanation, a crop engine that cuts each image to a centred square, and a
 * compress engine that re-encodes large images into the cache dir. Both engines read the picked
 * uri through open, which opens a file path for "file" or scheme-less uris and uses the
 * ContentResolver otherwise. They also use decode, which turns any read failure into null.
 * Cropping reports through the fragment's onActivityResult; compressing calls the key-value
 * callback once per source uri.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The app's PictureSelector (v3) set-up: the picker style, the permission explanation, and the
 * crop and compress engines. The create* and get* names give the same objects.
 */
public class PictureSelectorHelper {

    public static PictureSelectorStyle createPictureStyle() {
        return new PictureSelectorStyle();
    }

    public static PictureSelectorStyle getSelectorStyle() {
        return createPictureStyle();
    }

    /**
     * While the picker asks for a permission, a short toast says what it is for (when enabled).
     */
    public static OnPermissionDescriptionListener createPermissionDescriptionListener(boolean enabled) {
        return new OnPermissionDescriptionListener() {
            @Override
            public void onPermissionDescription(Fragment fragment, String[] permissions) {
                // Returns early when explanations are off or the fragment is detached, because a
                // toast needs a context.
                if (!enabled || fragment == null || fragment.getContext() == null) {
                    return;
                }
                Toast.makeText(fragment.getContext(), "需要相机和存储权限，用于拍摄和选择图片/视频", Toast.LENGTH_SHORT).show();
            }

            // Nothing to hide on dismiss, since the toast goes away by itself.
            @Override
            public void onDismiss(Fragment fragment) {
            }
        };
    }

    public static OnPermissionDescriptionListener getPermissionDescriptionListener(boolean enabled) {
        return createPermissionDescriptionListener(enabled);
    }

    public static OnPermissionDescriptionListener getPermissionListener(boolean enabled) {
        return createPermissionDescriptionListener(enabled);
    }

    /**
     * With crop false no crop step runs (null engine). Otherwise each picked image is cut to the
     * largest centred square and written as JPEG with the given quality (0-100).
     */
    public static CropFileEngine createCropEngine(boolean crop, int quality) {
        if (!crop) {
            return null;
        }
        return new SquareCropEngine(quality);
    }

    public static CropFileEngine getCropEngine(boolean crop, int quality) {
        return createCropEngine(crop, quality);
    }

    /**
     * With compress true, images larger than ignoreKb kilobytes are re-encoded as JPEG (quality 80)
     * into the cache dir; smaller ones and anything that cannot be decoded are kept as they are.
     */
    public static CompressFileEngine createCompressEngine(boolean compress, int ignoreKb) {
        if (!compress) {
            return null;
        }
        return new SizeCompressEngine(ignoreKb);
    }

    public static CompressFileEngine getCompressEngine(boolean compress, int ignoreKb) {
        return createCompressEngine(compress, ignoreKb);
    }

    public static Bitmap decode(Context context, Uri uri) {
        // try-with-resources closes the stream even when decoding fails. Any exception, or a
        // stream that cannot be opened, comes back as null, so callers only test for null.
        try (InputStream in = open(context, uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static InputStream open(Context context, Uri uri) throws Exception {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme, such as one parsed from a plain path "/sdcard/a.jpg", is read as a
        // file, as are "file" uris; content uris go through the ContentResolver.
        if (TextUtils.isEmpty(uri.getScheme()) || "file".equals(uri.getScheme())) {
            return new java.io.FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    public static OutputStream openOut(Context context, Uri uri) throws Exception {
        // Same scheme split as open, used for writing the crop result.
        if (TextUtils.isEmpty(uri.getScheme()) || "file".equals(uri.getScheme())) {
            return new FileOutputStream(uri.getPath());
        }
        return context.getContentResolver().openOutputStream(uri);
    }

    public static class SquareCropEngine implements CropFileEngine {
        public final int quality;

        public SquareCropEngine(int quality) {
            this.quality = quality;
        }

        /**
         * Crops at once and hands the result back the way the crop screen would: through the
         * fragment's onActivityResult with the output uri and size.
         */
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            // requireContext throws if the fragment is detached.
            Context context = fragment.requireContext();
            Intent result = new Intent();
            Bitmap source = decode(context, srcUri);
            if (source == null) {
                // An undecodable source is reported as a crop error with an empty intent, so the
                // picker takes its error path.
                fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, result);
                return;
            }
            // The square's side is the shorter edge and the offsets centre it: 1080x1920 gives
            // side 1080, x 0 and y (1920-1080)/2 = 420.
            int side = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - side) / 2;
            int y = (source.getHeight() - side) / 2;
            Bitmap square = Bitmap.createBitmap(source, x, y, side, side);
            try (OutputStream out = openOut(context, destinationUri)) {
                square.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } catch (Exception e) {
                // A failure to open or write the destination also ends as a crop error, with no
                // extras in the result.
                fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, result);
                return;
            }
            // The extras give the picker the output uri, the square's size on both edges and an
            // aspect ratio of 1.
            result.putExtra("output", destinationUri);
            result.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, side);
            result.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, side);
            result.putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, 1f);
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
        }
    }

    public static class SizeCompressEngine implements CompressFileEngine {
        public final int ignoreKb;

        public SizeCompressEngine(int ignoreKb) {
            this.ignoreKb = ignoreKb;
        }

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            for (Uri uri : source) {
                String src = uri.toString();
                String out = null;
                try {
                    long size = 0;
                    try (InputStream in = open(context, uri)) {
                        byte[] buf = new byte[8192];
                        int n;
                        // Size is counted by reading the whole stream in 8 KB blocks. A null
                        // stream leaves the size at 0, so that image is never compressed.
                        while (in != null && (n = in.read(buf)) != -1) {
                            size += n;
                        }
                    }
                    // The limit is in bytes and built as a long, so a big ignoreKb cannot overflow
                    // int. With ignoreKb 100 the limit is 102400, so a 150 KB file (153600 bytes)
                    // is re-encoded.
                    if (size > ignoreKb * 1024L) {
                        Bitmap bitmap = decode(context, uri);
                        if (bitmap != null) {
                            // System.nanoTime in the name keeps the files of one batch apart in
                            // the cache dir.
                            File file = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
                            try (OutputStream os = new FileOutputStream(file)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                            }
                            out = file.getAbsolutePath();
                        }
                    }
                } catch (Exception e) {
                    // Any read or write failure gives a null result for that uri, and the loop
                    // goes on to the next one.
                    out = null;
                }
                // A null result keeps the original file.
                if (call != null) {
                    // The callback fires once for each source, keyed by the source uri's string
                    // form.
                    call.onCallback(src, out);
                }
            }
        }
    }
}
