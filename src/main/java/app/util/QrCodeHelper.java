/*
 * Renders a string as a black-and-white QR bitmap with ZXing, optionally stamps a logo in its
 * centre, and optionally round-trips the result through a file. createQrCode encodes the string,
 * fills a pixel array, and calls overlayLogo when a logo is given. It then either returns the
 * bitmap or writes it under bgPath and decodes it back.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QrCodeHelper {

    /**
     * Returns null when the base image is missing, has zero size or drawing fails. Returns the
     * unchanged base image when the logo is missing or empty.
     */
    public static Bitmap overlayLogo(Bitmap bitmap, Bitmap logo) {
        if (bitmap == null) return null;
        if (logo == null) return bitmap;

        int picW = bitmap.getWidth();
        int picH = bitmap.getHeight();
        int logoW = logo.getWidth();
        int logoH = logo.getHeight();
        if (picW == 0 || picH == 0) return null;
        if (logoW == 0 || logoH == 0) return bitmap;

        // logo 缩放到图片宽度的 1/5
        float scaleSize = picW * 1.0F / 5.0F / logoW;

        Bitmap mBitmap = Bitmap.createBitmap(picW, picH, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(mBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // The scale pivots on the picture centre and the logo is drawn centred in unscaled
            // coordinates, so it stays centred. For a 500-wide picture and a 200-wide logo the
            // scale is 0.5, and the logo appears 100 wide in the middle.
            canvas.scale(scaleSize, scaleSize, picW / 2, picH / 2);
            canvas.drawBitmap(logo, (picW - logoW) / 2, (picH - logoH) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            mBitmap = null;
            e.getStackTrace();
        }
        return mBitmap;
    }

    public static Bitmap createQrCode(String url, int widthPix, int heightPix, Bitmap logoBitmap,String bgPath) {
        try {
            if (url == null || "".equals(url)) {
                return null;
            }

            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); 
            // Level H keeps the code readable when a logo covers part of its centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); 
            hints.put(EncodeHintType.MARGIN, 0); 
          
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // The pixel array is row-major: with widthPix 200, module (3, 2) goes to index 3 +
            // 2·200 = 403.
            int[] colors = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        colors[y * widthPix + x] = 0xff000000; 
                    } else {
                        colors[y * widthPix + x] = 0xffffffff; 
                    }
                }
            }
            Bitmap mBitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            mBitmap.setPixels(colors, 0, widthPix, 0, 0, widthPix, heightPix);
            
            if (logoBitmap != null) {
                mBitmap = overlayLogo(mBitmap, logoBitmap);
            }

            // Without a path the in-memory bitmap is returned. With a path, the result is the copy
            // decoded from the saved code.png, or null if saving failed or any step threw.
            if (bgPath == null) return mBitmap;

            File file = new File(bgPath);
            if (!file.exists()) {
                file.mkdirs();  
            }
            File realFile = new File(file.getAbsolutePath() + "/code.png");
            boolean saved = false;
            if (mBitmap != null) {
                try (FileOutputStream out = new FileOutputStream(realFile.getAbsolutePath())) {
                    // compress returns false if it could not write, which skips the read-back and
                    // leads to the null return.
                    saved = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
            if (saved) {
                return BitmapFactory.decodeFile(realFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
