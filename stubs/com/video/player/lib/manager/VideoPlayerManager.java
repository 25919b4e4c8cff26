// A plain stand-in for the video player's manager (com.video.player.lib.manager.VideoPlayerManager):
// accepts the lifecycle calls; there is never a full-screen player, so back is always the activity's.
package com.video.player.lib.manager;

import com.video.player.lib.view.VideoPlayerTrackView;

public final class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private VideoPlayerTrackView currentPlayer;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /** The view that last asked to play (kept for onDestroy to let go of it). */
    public void setCurrentPlayer(VideoPlayerTrackView player) {
        currentPlayer = player;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        currentPlayer = null;
    }

    /** Whether the activity may handle back itself (true: no full-screen player to close first). */
    public boolean isBackPressed() {
        return true;
    }
}
