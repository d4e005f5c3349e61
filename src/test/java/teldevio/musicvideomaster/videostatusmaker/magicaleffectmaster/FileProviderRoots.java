package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps each authority's roots for the life of the process, while Robolectric gives
 * every test new storage folders: tests that share a file make it forget the old ones first.
 */
final class FileProviderRoots {

    static void forget() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
