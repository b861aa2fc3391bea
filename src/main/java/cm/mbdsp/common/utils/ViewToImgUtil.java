/*
 * Provides static helpers for runtime permission checks, for drawing a view into a bitmap, and for
 * saving a bitmap as PNG. The storage and contacts checks both go through verifyPermissions, which
 * asks for the permissions only when given an Activity. The save methods show a toast with the
 * result and return the file path, or null if saving failed.
 */
package cm.mbdsp.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a view into an image and saves images; checks the storage and contacts permissions.
 */
public class ViewToImgUtil {

    public static boolean verifyStoragePermissions(Context context) {
        return verifyPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean verifyReadContactsPermissions(Context context) {
        return verifyPermissions(context, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 已有全部权限时返回 true, 否则向用户申请并返回 false
     */
    private static boolean verifyPermissions(Context context, String... permissions) {
        // Stops at the first permission not yet granted and asks for the whole list together. The
        // answer comes later, in the activity's onRequestPermissionsResult with request code 1.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // With a context that is not an Activity, there is nothing to ask the user
                // through, so the method only returns false.
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, 1);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 把 View 当前的样子画成图片
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        // A view not yet laid out reports a size of 0, and createBitmap rejects 0, so each side is
        // at least 1 pixel.
        int width = view.getWidth() > 0 ? view.getWidth() : 1;
        int height = view.getHeight() > 0 ? view.getHeight() : 1;
        // ARGB_8888 keeps any transparent parts of the view.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存图片, 提示结果
     */
    public static String saveBitmapToSdCardActivity(Context context, Bitmap bitmap) {
        // Saves into the app's own folder on external storage, with a millisecond timestamp in the
        // name, for example img_1700000000000.png.
        File file = new File(context.getExternalFilesDir(null), "img_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtil.show("图片保存失败");
            return null;
        }
        ToastUtil.show("图片已保存");
        return file.getAbsolutePath();
    }

    /**
     * 保存图片后关闭弹窗, 返回图片路径
     */
    public static String saveBitmapToSdCard(Context context, Bitmap bitmap, DialogFragment fragment) {
        // The dialog is dismissed whether or not the save worked. The path is null if it failed.
        String path = saveBitmapToSdCardActivity(context, bitmap);
        fragment.dismiss();
        return path;
    }
}
