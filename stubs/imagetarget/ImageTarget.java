// Stand-in for the image-loading library's view target (obfuscated package): holds the ImageView
// an image is set on.
package imagetarget;

import android.widget.ImageView;

public class ImageTarget {
    private final ImageView view;

    public ImageTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }
}
