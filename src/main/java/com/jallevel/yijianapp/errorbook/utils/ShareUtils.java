/*
 * Turns views into bitmaps and sends those bitmaps on: to the Umeng share action, into single-page
 * or multi-page PDFs, or into a JPEG in the app's external pictures folder. noneViewBitmap forces
 * a measure and layout on a view that is not on screen, while viewBitmap draws a view that already
 * has a size. Both PDF builders fill a PdfDocument and pass it to writePdf. writePdf creates the
 * parent folder, writes the file and closes the document whether or not the write succeeds.
 */
package com.jallevel.yijianapp.errorbook.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.jallevel.core.common.application.HSHApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 截图、保存图片/PDF、微信分享
 */
public class ShareUtils {

    /**
     * 把未挂到窗口上的 view 按给定宽高布局后画成图片
     */
    public static Bitmap noneViewBitmap(View view, int width, int height) {
        // EXACTLY specs force the view to exactly width×height whatever its layout params say; a
        // detached view that is never measured and laid out has zero size and draws nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 已显示的 view 截图（白底）
     */
    public static Bitmap viewBitmap(View view) {
        // Clamped to 1 because Bitmap.createBitmap throws on a zero width or height, which a view
        // reports before it has been laid out.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The view is drawn over this white fill, so its transparent areas come out white in the
        // bitmap.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 分享图片到微信等平台
     */
    public static void WxBitmapShare(Context context, Bitmap bitmap, SHARE_MEDIA media) {
        // The context is cast directly, so it must be an Activity; the bitmap is wrapped in a
        // UMImage and shared to whichever platform media names.
        new ShareAction((Activity) context).setPlatform(media)
                .withMedia(new UMImage(context, bitmap))
                .share();
    }

    /**
     * 分享链接到微信
     */
    public static void WxWebShare(Context context, UMWeb web) {
        // Same flow as WxBitmapShare, but the platform is fixed to WEIXIN and the caller supplies
        // a ready UMWeb.
        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .share();
    }

    /**
     * 把一张图片按 width 宽缩放成一页 PDF，写到 dir/name
     */
    public static void saveBitmapForPdf(Bitmap bitmap, String dir, String name, float width) {
        // Float division: a 1080×1920 bitmap with width 540 gives scale 0.5, so pageHeight =
        // round(1920×0.5) = 960.
        float scale = width / bitmap.getWidth();
        // The floor of 1 keeps the page height positive when a very wide, short bitmap rounds to
        // 0.
        int pageHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        PdfDocument document = new PdfDocument();
        // (int) truncates a fractional width, e.g. 540.7 becomes 540; the destination rect uses
        // the same truncated value, so the image fills the page exactly.
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder((int) width, pageHeight, 1).create());
        // A null source rect takes the whole bitmap and scales it into the destination rect.
        page.getCanvas().drawBitmap(bitmap, null, new Rect(0, 0, (int) width, pageHeight), null);
        document.finishPage(page);
        writePdf(document, new File(dir, name));
    }

    /**
     * 每张图片一页，写到应用外部文件目录 MyDate/fileName
     */
    public static void toPDF(List<Bitmap> bitmaps, String fileName) {
        PdfDocument document = new PdfDocument();
        // Each page gets its bitmap's own size, so nothing is scaled; page numbers start at 1; an
        // empty list writes a document with no pages.
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), i + 1).create());
            page.getCanvas().drawBitmap(bitmap, 0, 0, null);
            document.finishPage(page);
        }
        // The folder comes from the context returned by HSHApplication.getContextObject, not from
        // a caller, so this method needs no Context argument.
        File dir = HSHApplication.getContextObject().getExternalFilesDir("MyDate");
        writePdf(document, new File(dir, fileName));
    }

    /**
     * 保存图片到相册目录并通知媒体库，返回文件路径
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        // App-specific external pictures folder; it is created below if it is missing.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is a millisecond timestamp, so two saves in the same millisecond write to the
        // same file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100; JPEG has no alpha, so transparent pixels are not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null on a write failure and sends no scanner broadcast; callers must handle
            // the null path.
            return null;
        }
        // Asks the media scanner to index the new file so it can appear in gallery apps.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /**
     * Shared by both PDF builders. The document is closed in finally, so it is released even after
     * an IOException and cannot be reused after this call. Write errors are only printed; the
     * caller gets no signal.
     */
    private static void writePdf(PdfDocument document, File file) {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            document.close();
        }
    }
}
