/*
 * Banner adapter that loads each page's image from its address on a new thread per bind. The image
 * is shown only if the view still carries that address, because a recycled holder may already show
 * another page.
 */
package com.meltera.intelligenceClient.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.meltera.intelligenceClient.util.LogUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The advert banner's pages: each loads its image address off the main thread.
 */
public class ImageAdapter extends BannerImageAdapter<String> {
    public ImageAdapter(List<String> urls, Context context) {
        super(urls);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        ImageView imageView = holder.imageView;
        // The tag records which address this view now waits for; the check below compares against
        // it.
        imageView.setTag(url);
        // Clears the previous page's image while the new one loads.
        imageView.setImageDrawable(null);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream gives null for data that is not an image, which leaves the view
                // blank.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                imageView.post(() -> {
                    // The holder may have been bound to another page meanwhile.
                    if (url.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            } catch (IOException e) {
                // A failed download leaves the page blank and is only logged.
                LogUtils.e("ImageAdapter", url + ": " + e.getMessage());
            }
        }).start();
    }
}
