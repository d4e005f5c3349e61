/*
 * Seek bar listener for ShareActivity: when the user drags the bar, the video jumps to the new
 * position and the elapsed-time label shows it as formatted by ShareActivity.formatDuration.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.net.ParseException;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ShareActivity activity;

    SeekBarListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are ignored, so setting the bar programmatically never seeks the
        // video.
        if (fromUser) {
            // seekTo takes milliseconds, so the bar's range must be in milliseconds.
            this.activity.videoView.seekTo(progress);
            try {
                this.activity.elapsedTimeText.setText("" + ShareActivity.formatDuration(progress));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
