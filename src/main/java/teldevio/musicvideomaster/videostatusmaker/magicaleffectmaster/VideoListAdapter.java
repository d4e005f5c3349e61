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

/**
 * Grid of saved video paths. The list is shared with the click listeners, which remove entries
 * from it.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder>
{
    Context context;
    ArrayList<String> videoPaths;
    /**
     * Holds whichever file was last bound or clicked, not a stable selection.
     */
    File selectedFile;
    WindowManager windowManager;
    Display display;
    DisplayMetrics metrics;
    int itemWidth;
    int itemHeight;

    public VideoListAdapter(Context context1, ArrayList<String> arraylist)
    {
        videoPaths = new ArrayList<>();
        context = context1;
        videoPaths = arraylist;
        windowManager = (WindowManager)context.getSystemService("window");
        display = windowManager.getDefaultDisplay();
        metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Two columns. For 1080x1920: 540 wide and 1920 / 2 - 160 = 800 high.
        itemWidth = metrics.widthPixels / 2;
        itemHeight = metrics.heightPixels / 2 - 160;
    }

    @Override
    public int getItemCount()
    {
        return videoPaths.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder videoviewholder, int i)
    {
        selectedFile = new File(videoPaths.get(i));
        Uri uri = Uri.parse((new StringBuilder()).append("file://").append(videoPaths.get(i).toString()).toString());
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(itemWidth, itemHeight);
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoviewholder.thumbnail.setLayoutParams(layoutparams);
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(itemWidth, itemHeight);
        layoutparams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoviewholder.previewImage.setLayoutParams(layoutparams1);
        android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(itemWidth, itemHeight);
        layoutparams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoviewholder.container.setLayoutParams(layoutparams2);
        DrawableTypeRequest<String> request = Glide.with(context).load(uri.toString());
        request.placeholder(-16776961);
        request.into(videoviewholder.thumbnail);
        // Each listener keeps the index i from this bind.
        videoviewholder.itemView.setOnClickListener(new ShareItemClickListener(this, i));
        videoviewholder.shareButton.setOnClickListener(new ShareVideoClickListener(this, i));
        videoviewholder.deleteButton.setOnClickListener(new DeleteVideoClickListener(this, i));
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        return new VideoViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.share_layout, viewgroup, false));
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
            container = (RelativeLayout)view.findViewById(R.id.video_container);
            thumbnail = (ImageView)view.findViewById(R.id.video_thumb);
            deleteButton = (ImageView)view.findViewById(R.id.delete_button);
            shareButton = (ImageView)view.findViewById(R.id.share_button);
            playButton = (ImageView)view.findViewById(R.id.play_button);
            previewImage = (ImageView)view.findViewById(R.id.preview_image);
            sizeViews();
        }

        public void sizeViews()
        {
            // 75 px icons on a 1080x1920 reference: 1080 wide gives 75 px, 720 gives 50 px. The 5
            // px margins separate share and delete.
            android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 75 / 1080, context.getResources().getDisplayMetrics().heightPixels * 75 / 1920);
            layoutparams.setMargins(0, 0, 5, 0);
            layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            shareButton.setLayoutParams(layoutparams);
            android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 75 / 1080, context.getResources().getDisplayMetrics().heightPixels * 75 / 1920);
            layoutparams1.setMargins(5, 0, 0, 0);
            layoutparams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            deleteButton.setLayoutParams(layoutparams1);
            android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 125 / 1080, context.getResources().getDisplayMetrics().heightPixels * 125 / 1920);
            layoutparams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            playButton.setLayoutParams(layoutparams2);
        }
    }
}
