// Stand-in for the image-loading library's request builder (obfuscated package): sets a drawable
// resource on a target's ImageView at once.
package imageload;

import android.content.Context;

import imagetarget.ImageTarget;

public class ImageLoader {
    private Integer resId;

    private ImageLoader() {
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(Integer resId) {
        this.resId = resId;
        return this;
    }

    public void into(ImageTarget target) {
        if (resId != null) {
            target.getView().setImageResource(resId);
        }
    }
}
