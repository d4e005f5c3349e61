/*
 * Opens ShareActivity for the tapped saved video, passing its path and list index.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;
import android.view.View;

class ShareItemClickListener
    implements android.view.View.OnClickListener
{

    final VideoListAdapter adapter;
    final int position;

    ShareItemClickListener(VideoListAdapter videolistadapter, int i)
    {
        adapter = videolistadapter;
        position = i;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, ShareActivity.class);
        // The index is sent as a String, so the receiver must read it with getStringExtra and
        // parse it.
        intent.putExtra("position", String.valueOf(position));
        intent.putExtra("filepath", adapter.videoPaths.get(position));
        adapter.context.startActivity(intent);
    }
}
