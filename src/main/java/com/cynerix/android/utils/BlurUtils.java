/*
 * Blurs a bitmap without changing the source. blurBitmap first draws the source into a new
 * ARGB_8888 bitmap, which it can also shrink. It then blurs that copy in place with RenderScript's
 * intrinsic blur on API 17 and later, or otherwise with a pure-Java separable blur. The returned
 * bitmap is always that new copy. The Java path runs two passes over integer arrays, horizontal
 * then vertical, using triangular weights in fixed-point arithmetic.
 */
package com.cynerix.android.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {

    private static final String TAG = Log.tag(BlurUtils.class);

    /**
     * Private and never assigned in this class, so blurBitmap always uses scale 1 and radius 20.
     */
    private static boolean scaleBeforeBlur = false;

    public static Bitmap blurBitmap(Context context, Bitmap src) {
        float scaleFactor = 1;
        float radius = 20;
        if (scaleBeforeBlur) {
            // Shrinking by 8 makes the blur far cheaper: an 800x600 source becomes a 100x75
            // overlay, so a smaller radius covers a similar visual area.
            scaleFactor = 8;
            radius = 4;
        }

        // Overlay sizes are truncated by the int cast.
        Bitmap overlay = Bitmap.createBitmap(
                (int) (src.getWidth() / scaleFactor),
                (int) (src.getHeight() / scaleFactor),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Scaling the canvas lets the full-size source, drawn at 0,0, exactly fill the smaller
        // overlay; the filter flag smooths that downscale.
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, 0, 0, paint);

        // ScriptIntrinsicBlur exists only from API 17, so older devices use the Java blur.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                blurBitmapRenderScript(context, overlay, radius)
                : blurBitmapCustom(overlay);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Bitmap blurBitmapRenderScript(Context context, Bitmap bitmap, float radius) {
        long start = System.currentTimeMillis();

        // Kept outside the try so the finally block can destroy the RenderScript context on both
        // success and failure.
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);

            final Allocation input = Allocation.createFromBitmap(rs, bitmap);
            final Allocation output = Allocation.createTyped(rs, input.getType());
            final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, input.getElement());
            script.setInput(input);
            script.setRadius(radius);
            // The blur writes to its own allocation, so it never reads pixels it has already
            // overwritten.
            script.forEach(output);
            // Copies the blurred pixels back into the same bitmap the caller passed in. If an
            // exception is thrown instead, that bitmap is returned unblurred.
            output.copyTo(bitmap);
        } catch (Exception e) {
            Log.error(TAG, "[blurBitmapRenderScript] failed. ", e);
            return bitmap;
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }

        Log.debug(TAG, "[blurBitmapRenderScript] " + (System.currentTimeMillis() - start) + "ms");

        return bitmap;
    }

    /**
     * Blurs the bitmap in place with two passes. The horizontal pass reads srcPixels and writes
     * dstPixelsH, and the vertical pass reads dstPixelsH and writes dstPixels, so each pass reads
     * only finished input. Output alpha is forced to opaque.
     */
    private static Bitmap blurBitmapCustom(Bitmap srcBitmap) {
        long start = System.currentTimeMillis();
        final int width = srcBitmap.getWidth();
        final int height = srcBitmap.getHeight();
        int srcPixels[] = new int[width * height];
        int dstPixelsH[] = new int[width * height];
        int dstPixels[] = new int[width * height];

        final int FIXED_ARI_BITS = 13; // веса хранятся с фиксированной точкой, 13 бит дробной части
        int wSumm;
        int i, j;

        int b, g, r; // яркости каналов ( Blue, Green, Red )
        int rSumm, gSumm, bSumm; // переменные под промежуточные суммы
        // For example, a 600x400 bitmap gives a radius of 33 and 67 weights. Below 12 pixels on
        // the shorter side the radius is 0, and the single weight of 8192 leaves each pixel
        // unchanged. Because the radius is at most a twelfth of each side, the two edge ranges
        // never overlap.
        int kernelSize = Math.min(width, height) / 12; // радиус действия ядра ( это и есть степень размытия, поменяйте чтобы поэкспериментировать )
        int mult[] = new int[kernelSize * 2 + 1]; // массив для весов слагаемых в усредняющей формуле

        // Заполняем массив mult
        wSumm = 0;
        for (i = -kernelSize; i <= kernelSize; i++) {
            // Triangular weights: a radius of 2 gives 1,2,3,2,1, which sum to 9.
            int w = kernelSize + 1 - Math.abs(i);
            mult[i + kernelSize] = w;
            wSumm += w;
        }

        for (i = - kernelSize; i <= kernelSize; i++) { // сдвигаем побитово для быстроты вычисления в дальнейшем.
            // Turns the weights into 13-bit fixed-point fractions: 910, 1820, 2730, 1820, 910,
            // summing to 8190 after truncation.
            mult[i + kernelSize] = (mult[i + kernelSize] << FIXED_ARI_BITS) / wSumm;
        }

        // копируем исходник для работы в массив srcPixels
        srcBitmap.getPixels(srcPixels, 0, width, 0, 0, width, height);

        // Размываем горизонтально
        for (j = 0; j < height; j++) {
            // края рассматриваем отдельно // -- начало
            // начало линии
            for (i = 0; i < kernelSize; i++) {
                // At the row start, k begins at -i so no pixel left of the row is read. wSumm is
                // reset and re-added from the weights actually used, so the partial kernel is
                // normalized.
                rSumm = gSumm = bSumm = 0;
                wSumm = 0;
                for (int k = -i; k <= kernelSize; k++) { // Здесь мы можем и выйти за границу изображения, посему считаем wSumm
                    // Pixels are unpacked with blue in the low byte, green next and red in the
                    // third byte; alpha is ignored.
                    int color = srcPixels[j * width + i + k];
                    int currentMult = mult[kernelSize + k];
                    wSumm += currentMult;

                    b = color & 0xFF;
                    color = color >> 8;
                    g = color & 0xFF;
                    r = color >> 8 & 0xFF;

                    bSumm += b * currentMult;
                    gSumm += g * currentMult;
                    rSumm += r * currentMult;
                }
                // Dividing by the partial weight sum keeps edge brightness. With radius 2 at i=0,
                // the weights 2730+1820+910 = 5460 divide the weighted sum.
                rSumm /= wSumm;
                gSumm /= wSumm;
                bSumm /= wSumm;
                // Repacks the channels with alpha forced to 0xff, so the result is fully opaque.
                dstPixelsH[j * width + i] = 0xff << 24 | rSumm << 16 | gSumm << 8 | bSumm;
            }
            // ну и конец линии анализируем
            for (i = width - kernelSize; i < width; i++) {
                rSumm = gSumm = bSumm = 0;
                wSumm = 0;
                // At the row end, k stops at width-1-i, so the last pixel read is the row's last
                // pixel.
                for (int k = -kernelSize; k <= width - 1 - i; k++) { // Здесь мы можем и выйти за границу изображения, посему считаем wSumm
                    int color = srcPixels[j * width + i + k];
                    int currentMult = mult[kernelSize + k];
                    wSumm += currentMult;

                    b = color & 0xFF;
                    color = color >> 8;
                    g = color & 0xFF;
                    r = color >> 8 & 0xFF;

                    bSumm += b * currentMult;
                    gSumm += g * currentMult;
                    rSumm += r * currentMult;
                }
                rSumm /= wSumm;
                gSumm /= wSumm;
                bSumm /= wSumm;
                dstPixelsH[j * width + i] = 0xff << 24 | rSumm << 16 | gSumm << 8 | bSumm;
            }
            // края отдельно // -- конец
            for (i = kernelSize; i < width - kernelSize; i++) {
                // центр линии (без выхода за границы изображения, следственно wSumm тут уже не считаем)
                rSumm = gSumm = bSumm = 0;
                // Interior pixels use the whole kernel, whose weights sum to about 1<<13.
                for (int k = -kernelSize; k <= kernelSize; k++) {
                    int color = srcPixels[j * width + i + k];
                    int currentMult = mult[kernelSize + k];

                    b = color & 0xFF;
                    color = color >> 8;
                    g = color & 0xFF;
                    r = color >> 8 & 0xFF;

                    bSumm += b * currentMult;
                    gSumm += g * currentMult;
                    rSumm += r * currentMult;
                }
                // A shift by 13 bits replaces the division, because the full kernel's weight sum
                // is close to 8192.
                rSumm = rSumm >> FIXED_ARI_BITS;
                gSumm = gSumm >> FIXED_ARI_BITS;
                bSumm = bSumm >> FIXED_ARI_BITS;
                dstPixelsH[j * width + i] = 0xff << 24 | rSumm << 16 | gSumm << 8 | bSumm;
            }
        }

        // Размываем вертикально
        for (i = 0; i < width; i++) {
            // края рассматриваем отдельно // -- начало
            // начало
            for (j = 0; j < kernelSize; j++) {
                // The vertical pass uses the same edge rule. It reads the horizontally blurred
                // array, so each output pixel mixes both directions.
                rSumm = gSumm = bSumm = 0;
                wSumm = 0;
                for (int k = -j; k <= kernelSize; k++) { // Здесь мы можем и выйти за границу изображения, посему считаем wSumm
                    // Adding k to the row index steps one whole row, that is width entries, per k.
                    int color = dstPixelsH[(j + k) * width + i];
                    int currentMult = mult[kernelSize + k];
                    wSumm += currentMult;

                    b = color & 0xFF;
                    color = color >> 8;
                    g = color & 0xFF;
                    r = color >> 8 & 0xFF;

                    bSumm += b * currentMult;
                    gSumm += g * currentMult;
                    rSumm += r * currentMult;
                }
                rSumm /= wSumm;
                gSumm /= wSumm;
                bSumm /= wSumm;
                dstPixels[j * width + i] = 0xff << 24 | rSumm << 16 | gSumm << 8 | bSumm;
            }
            // конец линии.
            for (j = height - kernelSize; j < height; j++) {
                rSumm = gSumm = bSumm = 0;
                wSumm = 0;
                // At the column end, k stops at height-1-j, so the last row read is the bitmap's
                // last row.
                for (int k = -kernelSize; k <= height - 1 - j; k++) { // Здесь мы можем и выйти за границу изображения, посему считаем wSumm
                    int color = dstPixelsH[(j + k) * width + i];
                    int currentMult = mult[kernelSize + k];
                    wSumm += currentMult;

                    b = color & 0xFF;
                    color = color >> 8;
                    g = color & 0xFF;
                    r = color >> 8 & 0xFF;

                    bSumm += b * currentMult;
                    gSumm += g * currentMult;
                    rSumm += r * currentMult;
                }
                rSumm /= wSumm;
                gSumm /= wSumm;
                bSumm /= wSumm;
                dstPixels[j * width + i] = 0xff << 24 | rSumm << 16 | gSumm << 8 | bSumm;
            }
            // края размыли. // -- конец
            for (j = kernelSize; j < height - kernelSize; j++) {
                rSumm = gSumm = bSumm = 0;
                for (int k = -kernelSize; k <= kernelSize; k++) {
                    int color = dstPixelsH[(j + k) * width + i];
                    int currentMult = mult[kernelSize + k];

                    b = color & 0xFF;
                    color = color >> 8;
                    g = color & 0xFF;
                    r = color >> 8 & 0xFF;

                    bSumm += b * currentMult;
                    gSumm += g * currentMult;
                    rSumm += r * currentMult;
                }
                rSumm = rSumm >> FIXED_ARI_BITS;
                gSumm = gSumm >> FIXED_ARI_BITS;
                bSumm = bSumm >> FIXED_ARI_BITS;
                dstPixels[j * width + i] = 0xff << 24 | rSumm << 16 | gSumm << 8 | bSumm;
            }
        }

        // Writes the result back into the bitmap that was passed in, which blurBitmap created as
        // its overlay, and returns that same object.
        srcBitmap.setPixels(dstPixels, 0, srcBitmap.getWidth(), 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());

        Log.debug(TAG, "[blurBitmapCustom] " + (System.currentTimeMillis() - start) + "ms");

        return srcBitmap;
    }
}
