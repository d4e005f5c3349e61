/*
 * Handles a tap on a theme thumbnail: it marks the theme selected, then sends bundled themes to
 * fetchOrDownload and plays a downloaded copy of a remote theme with playLocal.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.os.Environment;
import android.view.View;

import java.io.File;

class ThemeDownloadedItemClickListener
    implements android.view.View.OnClickListener
{

    final ThemeAdapter adapter;
    final int position;
    final String fileName;

    ThemeDownloadedItemClickListener(ThemeAdapter adapter, int position, String fileName)
    {
        this.adapter = adapter;
        this.position = position;
        this.fileName = fileName;
    }

    public void onClick(View view)
    {
        adapter.selectedIndex = position;
        // Rebinds every row so the old and new selection borders both redraw.
        adapter.notifyDataSetChanged();
        // Non-enabled themes need no download; the cast needs adapter.context to be a
        // ThemeActivity.
        if (!adapter.items.get(position).isEnabled())
        {
            ((ThemeActivity)adapter.context).fetchOrDownload(position, adapter.items.get(position).getText(), adapter.thumbs.get(position).getText(), adapter.items.get(position).isEnabled());
            return;
        }
        String downloadedPath = Environment.getExternalStorageDirectory() + File.separator + adapter.context.getResources().getString(R.string.app_name) + "/.downloadvideo1/" + fileName;
        // A remote theme not yet downloaded does nothing here; its download button starts the
        // download.
        if (new File(downloadedPath).exists())
        {
            ((ThemeActivity)adapter.context).playLocal(position, adapter.items.get(position).getText(), adapter.thumbs.get(position).getText(), adapter.items.get(position).isEnabled());
            return;
        } else
        {
            return;
        }
    }
}
