/*
 * Builds a Glide cache Key from the running app's version code, so entries cached under one
 * version stop matching once the version changes. getApplicationVersionSignature looks in a
 * process-wide map keyed by package name. It calls createApplicationVersionSignature only on a
 * miss, and keeps whichever instance reaches the map first.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.bumptech.glide.load.Key;

/**
 * Hands out one Key per package name for the process's lifetime; later calls return the cached
 * instance rather than re-reading the package.
 */
public final class ApplicationVersionSignature {

    private static final ConcurrentHashMap<String, Key>
            signatureCache = new ConcurrentHashMap<>();

    /**
     * 获取当前app的版本签名key
     *
     * @param context {@link Context}
     * @return 应用的版本签名key
     */
    public static Key getApplicationVersionSignature(Context context) {
        String packageName = context.getPackageName();
        Key result = signatureCache.get(packageName);
        if (result == null) {
            result = createApplicationVersionSignature(context);
            // putIfAbsent settles races: if two threads miss at once, both build a key, but both
            // callers get the instance that was stored first.
            Key preValue = signatureCache.putIfAbsent(packageName, result);
            if (preValue != null) {
                result = preValue;
            }
        }
        return result;
    }

    private static Key createApplicationVersionSignature(Context context) {
        PackageInfo packageInfo = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 取不到版本号时使用随机 UUID
        String versionCode = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
        return new StringSignature(versionCode);
    }
}
