// Stand-in for the image-loading library's request (obfuscated name): decodes an asset, an image
// file, a video's first frame or a content:// image at once on the calling thread and sets it on
// an ImageView. While nothing decodes, the placeholder colour stays.
package L;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class d_2 {
    private static final String TAG = "ImageRequest";
    private static final String ASSET_PREFIX = "/android_asset/";
    private static final String[] VIDEO_EXTENSIONS = {
            ".mp4", ".3gp", ".3gpp", ".mkv", ".webm", ".mov", ".avi", ".m4v", ".ts", ".flv", ".wmv"
    };

    private final Context context;
    /** A local file path (or an asset path starting with /android_asset/), or null. */
    private final String path;
    /** Used when path is null, e.g. a content:// URI. */
    private final Uri uri;
    private Integer placeholderColor;

    d_2(Context context, Uri uri) {
        this.context = context;
        if (uri != null && (uri.getScheme() == null || "file".equals(uri.getScheme()))) {
            this.path = uri.getPath();
            this.uri = null;
        } else {
            this.path = null;
            this.uri = uri;
        }
    }

    d_2(Context context, String uri) {
        this.context = context;
        // A "file://" string is taken as the raw path after the scheme, without URI decoding.
        if (uri != null && uri.startsWith("file://")) {
            this.path = uri.substring("file://".length());
            this.uri = null;
        } else if (uri != null && uri.startsWith("/")) {
            this.path = uri;
            this.uri = null;
        } else {
            this.path = null;
            this.uri = uri == null ? null : Uri.parse(uri);
        }
    }

    /**
     * Sets the plain colour shown until the image is set.
     */
    public d_2 a_6(int color) {
        this.placeholderColor = color;
        return this;
    }

    public void a(ImageView imageView) {
        if (placeholderColor != null) {
            imageView.setImageDrawable(new ColorDrawable(placeholderColor));
        }
        Bitmap bitmap = decode();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private Bitmap decode() {
        if (path != null) {
            if (path.startsWith(ASSET_PREFIX)) {
                return decodeAsset(path.substring(ASSET_PREFIX.length()));
            }
            Bitmap bitmap = null;
            if (!isVideo(path)) {
                bitmap = BitmapFactory.decodeFile(path);
            }
            return bitmap != null ? bitmap : videoFrame(path, null);
        }
        if (uri != null && "content".equals(uri.getScheme())) {
            Bitmap bitmap = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot read " + uri, e);
            }
            return bitmap != null ? bitmap : videoFrame(null, uri);
        }
        return null;
    }

    private Bitmap decodeAsset(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "cannot read asset " + name, e);
            return null;
        }
    }

    /**
     * First frame of the video at the file path, or else at the content URI; null if none.
     */
    private Bitmap videoFrame(String file, Uri content) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (file != null) {
                retriever.setDataSource(file);
            } else {
                retriever.setDataSource(context, content);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Log.w(TAG, "no video frame for " + (file != null ? file : content), e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // Nothing more to free.
            }
        }
    }

    private static boolean isVideo(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
