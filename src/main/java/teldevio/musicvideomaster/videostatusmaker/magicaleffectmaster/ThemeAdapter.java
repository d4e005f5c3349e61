/*
 * Binds a theme grid from three parallel lists read at the same index: items gives each theme's
 * path text and enabled flag, urls gives its thumbnail source, and thumbs is only passed on to
 * ThemeActivity. Enabled themes are remote, with a Picasso thumbnail and a download button until
 * the file sits in the app's .downloadvideo1 folder on external storage; other themes show an
 * asset thumbnail and a play icon. Tap listeners update selectedIndex and call ThemeActivity, and
 * a started download is kept in currentHolder for resetPlayState.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>
{
    /**
     * Row whose download was last started; the download listener sets it, and it is null until
     * then.
     */
    ThemeViewHolder currentHolder;
    /**
     * All three lists must be at least as long as items, since getItemCount uses items alone.
     */
    ArrayList<OptionItem> items;
    ArrayList<OptionItem> thumbs;
    ArrayList<OptionItem> urls;
    Context context;
    WindowManager windowManager;
    Display display;
    DisplayMetrics metrics;
    /**
     * Position drawn with the selected border; it starts at 0, so the first row is highlighted
     * before any tap.
     */
    int selectedIndex;
    int itemWidth;
    int itemHeight;

    public ThemeAdapter(Context context, ArrayList<OptionItem> items, ArrayList<OptionItem> thumbs, ArrayList<OptionItem> urls)
    {
        // The adapter keeps the caller's lists, not copies.
        selectedIndex = 0;
        this.context = context;
        this.items = items;
        this.thumbs = thumbs;
        this.urls = urls;
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Row size comes from the screen at construction: on 1080 by 1920 pixels, 1080/3 - 30 =
        // 330 wide and 1920/3 = 640 tall.
        itemWidth = metrics.widthPixels / 3 - 30;
        itemHeight = metrics.heightPixels / 3;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder themeviewholder, final int position)
    {
        // Any exception here is swallowed, leaving the row with whatever was set before the
        // failure.
        try
        {
            themeviewholder.container.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(itemWidth, itemHeight));
            android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(itemWidth, itemHeight);
            layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutparams.setMargins(3, 3, 3, 3);
            themeviewholder.thumbImage.setLayoutParams(layoutparams);
            // The last path segment names the local copy; "a/b/t1.mp4" gives "t1.mp4", and text
            // without a slash is used whole.
            String pathParts[] = items.get(position).getText().split("/");
            String fileName = pathParts[pathParts.length - 1];
            String thumbUrl = urls.get(position).getText();
            // Enabled means remote: the thumbnail comes from a URL, and the local copy is checked
            // by file name.
            if (items.get(position).isEnabled())
            {
                // Start with the download button, then switch to play when the file is already on
                // disk.
                themeviewholder.downloadButton.setVisibility(View.VISIBLE);
                themeviewholder.playIcon.setVisibility(View.GONE);
                // Must match the path the click listeners build, or the shown icon and the tap
                // behavior disagree.
                String downloadedPath = Environment.getExternalStorageDirectory() + File.separator + context.getResources().getString(R.string.app_name) + "/.downloadvideo1/" + fileName;
                if (new File(downloadedPath).exists())
                {
                    themeviewholder.playIcon.setVisibility(View.VISIBLE);
                    themeviewholder.downloadButton.setVisibility(View.GONE);
                } else
                {
                    themeviewholder.downloadButton.setVisibility(View.VISIBLE);
                }
                com.squareup.picasso.Picasso.get().load(thumbUrl).into(themeviewholder.thumbImage);
            } else
            {
                themeviewholder.playIcon.setVisibility(View.VISIBLE);
                themeviewholder.downloadButton.setVisibility(View.GONE);
                // Thumbnails for non-enabled themes are paths inside the APK's assets folder.
                Glide.with(context).load(Uri.parse("file:///android_asset/" + thumbUrl)).into(themeviewholder.thumbImage);
            }
            // New listeners are made on every bind so they carry this position and, for download,
            // this holder.
            themeviewholder.thumbImage.setOnClickListener(new ThemeDownloadedItemClickListener(this, position, fileName));
            themeviewholder.playIcon.setOnClickListener(new ThemeItemPlayClickListener(this, position, fileName));
            themeviewholder.progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            themeviewholder.downloadButton.setOnClickListener(new ThemeItemDownloadClickListener(this, position, themeviewholder));
            if (selectedIndex == position)
                themeviewholder.container.setBackgroundResource(R.drawable.selected_container_border);
            else
                themeviewholder.container.setBackgroundResource(R.drawable.container_border);
        }
        catch (Exception exception)
        {

        }
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_image, parent, false));
    }

    /**
     * Requires currentHolder to be set by an earlier download tap, or it throws; it touches views,
     * so call it on the main thread. It returns true.
     */
    public boolean resetPlayState()
    {
        currentHolder.progressBar.setVisibility(View.GONE);
        currentHolder.downloadButton.setVisibility(View.GONE);
        currentHolder.playIcon.setVisibility(View.VISIBLE);
        return true;
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder
    {

        RelativeLayout container;
        ImageView thumbImage;
        ImageView playIcon;
        ImageView downloadButton;
        ProgressBar progressBar;

        public ThemeViewHolder(View view)
        {
            super(view);
            container = view.findViewById(R.id.share_container);
            thumbImage = view.findViewById(R.id.image_share_thumb);
            playIcon = view.findViewById(R.id.imageView);
            downloadButton = view.findViewById(R.id.btn_download);
            progressBar = view.findViewById(R.id.prg_share_download);
            sizeIcon();
        }

        public void sizeIcon()
        {
            // Scales a 125-pixel icon from a 1080 by 1920 design; on 720 by 1280 both sides come
            // to 83 pixels, multiplying before dividing.
            android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 125 / 1080, context.getResources().getDisplayMetrics().heightPixels * 125 / 1920);
            layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            playIcon.setLayoutParams(layoutparams);
        }
    }
}
