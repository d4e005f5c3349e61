/*
 * Shows saved videos from a list of file paths, each row with a Glide thumbnail of the file and
 * share and delete buttons. Binding builds one listener per control, each carrying the row
 * position. A row tap opens ShareActivity, the share button sends the file, and delete removes
 * both the file and its path from videoPaths. The listeners reach the adapter's context,
 * videoPaths and selectedFile fields directly, so the list is the caller's own and changes are
 * seen on both sides.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder>
{
    Context context;
    /**
     * The caller's list, not a copy; the delete listener removes entries from it in place.
     */
    ArrayList<String> videoPaths;
    /**
     * Scratch value overwritten by each bind and by the share and delete listeners; it holds
     * whichever file was touched last.
     */
    File selectedFile;
    WindowManager windowManager;
    Display display;
    DisplayMetrics metrics;
    int itemWidth;
    int itemHeight;

    public VideoListAdapter(Context context, ArrayList<String> videoPaths)
    {
        this.context = context;
        this.videoPaths = videoPaths;
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Half the screen width, and half the height less 160 pixels: 1080 by 1920 gives 540 by
        // 800.
        itemWidth = metrics.widthPixels / 2;
        itemHeight = metrics.heightPixels / 2 - 160;
    }

    @Override
    public int getItemCount()
    {
        return videoPaths.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder videoviewholder, int position)
    {
        // Only sets the shared selectedFile; nothing in this method reads it.
        selectedFile = new File(videoPaths.get(position));
        // Glide gets the path as a file URI string and loads the thumbnail from that file.
        Uri uri = Uri.parse("file://" + videoPaths.get(position));
        // Thumbnail, preview and container share one size, each centered in its parent.
        android.widget.RelativeLayout.LayoutParams thumbParams = new android.widget.RelativeLayout.LayoutParams(itemWidth, itemHeight);
        thumbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoviewholder.thumbnail.setLayoutParams(thumbParams);
        android.widget.RelativeLayout.LayoutParams previewParams = new android.widget.RelativeLayout.LayoutParams(itemWidth, itemHeight);
        previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoviewholder.previewImage.setLayoutParams(previewParams);
        android.widget.RelativeLayout.LayoutParams containerParams = new android.widget.RelativeLayout.LayoutParams(itemWidth, itemHeight);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoviewholder.container.setLayoutParams(containerParams);
        DrawableTypeRequest<String> request = Glide.with(context).load(uri.toString());
        request.placeholder(-16776961);
        request.into(videoviewholder.thumbnail);
        // Each listener keeps the position from this bind.
        videoviewholder.itemView.setOnClickListener(new ShareItemClickListener(this, position));
        videoviewholder.shareButton.setOnClickListener(new ShareVideoClickListener(this, position));
        videoviewholder.deleteButton.setOnClickListener(new DeleteVideoClickListener(this, position));
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Rows use share_layout and are not attached to the parent, since RecyclerView adds them.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.share_layout, parent, false));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder
    {

        RelativeLayout container;
        ImageView thumbnail;
        ImageView deleteButton;
        ImageView shareButton;
        ImageView playButton;
        ImageView previewImage;

        public VideoViewHolder(View view)
        {
            super(view);
            container = view.findViewById(R.id.video_container);
            thumbnail = view.findViewById(R.id.video_thumb);
            deleteButton = view.findViewById(R.id.delete_button);
            shareButton = view.findViewById(R.id.share_button);
            playButton = view.findViewById(R.id.play_button);
            previewImage = view.findViewById(R.id.preview_image);
            sizeViews();
        }

        public void sizeViews()
        {
            // Share and delete icons scale 75 pixels from a 1080 by 1920 design; on 1440 by 2560
            // each is 100 by 100.
            android.widget.RelativeLayout.LayoutParams shareParams = new android.widget.RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 75 / 1080, context.getResources().getDisplayMetrics().heightPixels * 75 / 1920);
            // Five-pixel gaps go on the inner sides: right for share and left for delete.
            shareParams.setMargins(0, 0, 5, 0);
            shareParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            shareButton.setLayoutParams(shareParams);
            android.widget.RelativeLayout.LayoutParams deleteParams = new android.widget.RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 75 / 1080, context.getResources().getDisplayMetrics().heightPixels * 75 / 1920);
            deleteParams.setMargins(5, 0, 0, 0);
            deleteParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            deleteButton.setLayoutParams(deleteParams);
            // The play button uses the larger 125-pixel reference, about 83 by 83 on 720 by 1280.
            android.widget.RelativeLayout.LayoutParams playParams = new android.widget.RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 125 / 1080, context.getResources().getDisplayMetrics().heightPixels * 125 / 1920);
            playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            playButton.setLayoutParams(playParams);
        }
    }
}
