// Stand-in for the image-loading library's entry point (obfuscated name): starts a request for a
// URI or a URI string.
package L;

import android.content.Context;
import android.net.Uri;

public class i_2 {
    private final Context context;

    private i_2(Context context) {
        this.context = context;
    }

    public static i_2 b(Context context) {
        return new i_2(context);
    }

    public d_2 a(Uri uri) {
        return new d_2(context, uri);
    }

    public d_2 a(String uri) {
        return new d_2(context, uri);
    }
}
