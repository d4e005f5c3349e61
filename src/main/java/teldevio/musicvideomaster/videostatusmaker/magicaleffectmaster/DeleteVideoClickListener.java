/*
 * Deletes a listed video file, tells the media scanner, and drops its row from the adapter's
 * shared path list.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import java.io.File;

class DeleteVideoClickListener
    implements android.view.View.OnClickListener
{

    final VideoListAdapter adapter;
    final int position;

    DeleteVideoClickListener(VideoListAdapter videolistadapter, int i)
    {
        adapter = videolistadapter;
        position = i;
    }

    public void onClick(View view)
    {
        adapter.selectedFile = new File(adapter.videoPaths.get(position));
        adapter.selectedFile.delete();
        // API 19 and up scans just the deleted file; older versions get a media-mounted broadcast
        // for the whole external storage root.
        if (Build.VERSION.SDK_INT >= 19)
        {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(adapter.selectedFile));
            adapter.context.sendBroadcast(intent);
        } else
        {
            Context context = adapter.context;
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        // The list is changed before notifying, so RecyclerView sees the new count.
        adapter.videoPaths.remove(position);
        adapter.notifyItemRemoved(position);
        // Rows from position on rebind so their listeners pick up shifted indexes; removing index
        // 2 of 5 rebinds old rows 3 and 4 as 2 and 3.
        adapter.notifyItemRangeChanged(position, adapter.videoPaths.size());
    }
}
