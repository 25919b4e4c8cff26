// A plain stand-in for the video player view (com.video.player.lib.view.VideoPlayerTrackView): a
// FrameLayout that keeps the video it is asked to play and shows nothing.
package com.video.player.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.video.player.lib.manager.VideoPlayerManager;

public class VideoPlayerTrackView extends FrameLayout {

    private String dataSource;
    private String title;

    public VideoPlayerTrackView(Context context) {
        super(context);
    }

    public VideoPlayerTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Takes the video's address and title (nothing is played). */
    public void startPlayVideo(String dataSource, String title) {
        this.dataSource = dataSource;
        this.title = title;
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
    }
}
