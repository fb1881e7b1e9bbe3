// Stand-in for Toro 3 (im.ene.toro), which Maven Central does not serve; written from the app's calls.
package im.ene.toro.media;

/** A window index and position to resume playback at. */
public class PlaybackInfo {
    private final int resumeWindow;
    private final long resumePosition;

    public PlaybackInfo() {
        this(0, 0);
    }

    public PlaybackInfo(int resumeWindow, long resumePosition) {
        this.resumeWindow = resumeWindow;
        this.resumePosition = resumePosition;
    }

    public int getResumeWindow() {
        return resumeWindow;
    }

    public long getResumePosition() {
        return resumePosition;
    }
}
