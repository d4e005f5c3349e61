/*
 * Seeks the SaveVideoActivity video to where the user drags the seek bar and updates the elapsed
 * text to match.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.net.ParseException;
import android.widget.SeekBar;

class SaveVideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SaveVideoActivity activity;

    SaveVideoSeekListener(SaveVideoActivity ca) { this.activity = ca; }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from the progress runnable arrive with fromUser false and are skipped,
        // so polling never triggers a seek.
        if (fromUser) {
            activity.videoView.seekTo(progress);
            try { activity.elapsedTimeText.setText("" + SaveVideoActivity.formatDuration(progress)); } catch (ParseException e) { e.printStackTrace(); }
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}
