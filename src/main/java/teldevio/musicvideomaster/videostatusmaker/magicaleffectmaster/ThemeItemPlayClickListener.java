/*
 * Handles a tap on a theme's play icon with the same steps as a thumbnail tap: select the row,
 * then call fetchOrDownload for bundled themes or playLocal for downloaded ones.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.os.Environment;
import android.view.View;

import java.io.File;

class ThemeItemPlayClickListener
    implements android.view.View.OnClickListener
{

    final ThemeAdapter adapter;
    final int position;
    final String fileName;

    ThemeItemPlayClickListener(ThemeAdapter adapter, int position, String fileName)
    {
        this.adapter = adapter;
        this.position = position;
        this.fileName = fileName;
    }

    public void onClick(View view)
    {
        adapter.selectedIndex = position;
        // Redraws all rows so only the new selectedIndex keeps the highlighted border.
        adapter.notifyDataSetChanged();
        if (!adapter.items.get(position).isEnabled())
        {
            ((ThemeActivity)adapter.context).fetchOrDownload(position, adapter.items.get(position).getText(), adapter.thumbs.get(position).getText(), adapter.items.get(position).isEnabled());
            return;
        }
        // Same path formula as ThemeAdapter's bind; a mismatch would show a play icon that does
        // nothing.
        String downloadedPath = Environment.getExternalStorageDirectory() + File.separator + adapter.context.getResources().getString(R.string.app_name) + "/.downloadvideo1/" + fileName;
        // Without a local copy, the tap only changes the selection.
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
