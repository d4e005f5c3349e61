/*
 * Handles a theme's download button: bundled themes go straight to fetchOrDownload, while remote
 * ones start a download only when ThemeActivity.isReady is set.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;
import android.widget.Toast;

class ThemeItemDownloadClickListener
    implements android.view.View.OnClickListener
{

    final ThemeAdapter adapter;
    final int position;
    final ThemeAdapter.ThemeViewHolder holder;

    ThemeItemDownloadClickListener(ThemeAdapter adapter, int position, ThemeAdapter.ThemeViewHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View view)
    {
        if (!adapter.items.get(position).isEnabled())
        {
            ((ThemeActivity)adapter.context).fetchOrDownload(position, adapter.items.get(position).getText(), adapter.thumbs.get(position).getText(), adapter.items.get(position).isEnabled());
        } else if (ThemeActivity.isReady)
        {
            // Swap the row to its spinner before the download starts; resetPlayState later swaps
            // it to the play icon.
            holder.downloadButton.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // Stored so resetPlayState can later reset this row; a newer download tap replaces it.
            adapter.currentHolder = holder;
            ((ThemeActivity)adapter.context).startDownload(position, adapter.items.get(position).getText(), adapter.thumbs.get(position).getText(), adapter.items.get(position).isEnabled());
        } else
        {
            // A tap while isReady is false is refused with a toast and changes no views.
            Toast.makeText(adapter.context, "Please Wait..progress..", Toast.LENGTH_SHORT).show();
        }
    }
}
