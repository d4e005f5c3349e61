// Stand-in for the Android Image Cropper library's view (the library is not served): shows the
// image and crops the largest centred region of the fixed aspect ratio, without a crop overlay.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Despite the name, the image is decoded at once on the calling thread.
     */
    public void setImageUriAsync(Uri uri) {
        bitmap = null;
        if (uri != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (IOException | RuntimeException e) {
                Log.e("CropImageView", "cannot read " + uri, e);
            }
        }
        setImageBitmap(bitmap);
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
    }

    /**
     * Sets the aspect ratio x:y used when the ratio is fixed.
     */
    public void setAspectRatio(int x, int y) {
        // Non-positive values are silently ignored and the previous ratio kept, unlike the
        // library, which throws IllegalArgumentException for them.
        if (x > 0 && y > 0) {
            this.aspectX = x;
            this.aspectY = y;
        }
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        if (!fixedAspectRatio) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int w;
        int h;
        if ((long) width * aspectY >= (long) height * aspectX) {
            // Wider than the ratio: keep the full height.
            h = height;
            w = (int) ((long) height * aspectX / aspectY);
        } else {
            w = width;
            h = (int) ((long) width * aspectY / aspectX);
        }
        w = Math.max(1, w);
        h = Math.max(1, h);
        return Bitmap.createBitmap(bitmap, (width - w) / 2, (height - h) / 2, w, h);
    }
}
