/*
 * Shares one saved video through the system chooser as an MP4 with a promotional text line, or
 * shows a toast when the file is gone.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class ShareVideoClickListener
    implements android.view.View.OnClickListener
{

    final VideoListAdapter adapter;
    final int position;

    ShareVideoClickListener(VideoListAdapter videolistadapter, int i)
    {
        adapter = videolistadapter;
        position = i;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent("android.intent.action.SEND");
        // This also overwrites the adapter's shared selectedFile with this path.
        adapter.selectedFile = new File(adapter.videoPaths.get(position));
        if (adapter.selectedFile.exists())
        {
            Log.e("Share Video FIle", "Exists");
            Uri uri;
            // From API 23 a content URI comes from FileProvider under the authority package name
            // plus ".provider", which must match a provider declared in the manifest or
            // getUriForFile throws; older versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= 23)
                uri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", adapter.selectedFile);
            else
                uri = Uri.fromFile(adapter.selectedFile);
            intent.setType("video/mp4");
            // The text combines the app_name resource with this package's store link.
            intent.putExtra("android.intent.extra.TEXT", adapter.context.getResources().getString(R.string.app_name)
                    + " Create By : https://play.google.com/store/apps/details?id="
                    + adapter.context.getPackageName());
            intent.putExtra("android.intent.extra.STREAM", uri);
            adapter.context.startActivity(Intent.createChooser(intent, "Share video using"));
        } else
        {
            Toast.makeText(adapter.context, "File Does Not Exist!!", Toast.LENGTH_SHORT).show();
        }
    }
}
