package com.daldanix.zhongtuoleague.home.invitation_ally;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

/**
 * Run on a worker thread: fetches the image at url and saves it to the phone's gallery, then
 * reports onDownLoadSuccess(Bitmap) or onDownLoadFailed() on that same thread.
 */
public class DownLoadImageService implements Runnable {
    private Context context;
    private String url;
    private ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            // Blocks this thread until Glide has the image (from its cache when already shown).
            Bitmap bitmap = Glide.with(context).asBitmap().load(url).submit().get();
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "poster_" + System.currentTimeMillis(), null);
            if (uri != null) {
                callBack.onDownLoadSuccess(bitmap);
            } else {
                callBack.onDownLoadFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onDownLoadFailed();
        }
    }
}
