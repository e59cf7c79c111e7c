/*
 * Plays a resource from the application's jar through an MMAPI Player. play maps the file
 * extension to a content type, closes the previous player with release, builds a new Player from
 * the resource stream, and starts a thread. That thread's run realizes and prefetches the player,
 * sets loop count and volume, then starts it. run and release synchronize on the instance, so a
 * close cannot interleave with setup.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class AudioPlayer implements Runnable {
    private boolean enabled = false;
    private Player player;
    private String source = null;
    /**
     * Given to Player.setLoopCount, where -1 loops without end; setEnabled(false) stops a player
     * only when this is -1.
     */
    private int loopCount = 0;
    private int volume = 70;
    private Thread thread;

    /**
     * Steps run in the order realize, prefetch, configure, start, because setLoopCount may not be
     * called on a started player; a MediaException at any step is logged and playback is skipped.
     */
    public final synchronized void run() {
        if (this.player != null) {
            try {
                this.player.realize();
                this.player.prefetch();
                this.player.setLoopCount(loopCount);
                VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
                vc.setLevel(this.volume);
                this.player.start();
            } catch (MediaException e) {
                Log.error("AudioPlayer.run():can't play audio", e);
            }
        }
    }

    public final void play(String source, int loopCount) {
        if (!this.enabled) {
            return;
        }

        // Asking again for the source already playing does nothing.
        if ((this.source != null) && (this.source.equals(source)
                || this.source.equals("/" + source)) &&
                (this.player != null) &&
                (this.player.getState() == Player.STARTED)) {
            Log.debug("repeat play!!!");
            return;
        }
        int p;
        String extension = null;
        // Maps the lower-cased text after the last dot to a content type, e.g. "bgm/Title.MID"
        // gives "mid" and then "audio/midi"; a name with no dot or an unlisted extension keeps
        // extension null and is rejected below.
        if ((p = source.lastIndexOf('.')) >= 0) {
            extension = source.substring(p + 1).toLowerCase();
            if ((extension.equals("mpg")) || (extension.equals("avi"))) {
                extension = "video/mpeg";
            } else if ((extension.equals("mid")) || (extension.equals("kar"))
                    || (extension.equals("wof"))) {
                extension = "audio/midi";
            } else if (extension.equals("wav")) {
                extension = "audio/x-wav";
            } else if (extension.equals("jts")) {
                extension = "audio/x-tone-seq";
            } else if (extension.equals("txt")) {
                extension = "audio/x-txt";
            } else if (extension.equals("amr")) {
                extension = "audio/amr";
            } else if (extension.equals("awb")) {
                extension = "audio/amr-wb";
            } else if (extension.equals("gif")) {
                extension = "image/gif";
            } else {
                extension = null;
                Log.debug("nonsupport file");
            }
        }
        // source is stored before the check, so even a rejected name replaces the remembered
        // source.
        this.source = source;
        if ((this.source == null) || (extension == null)) {
            throw new NullPointerException("file null or error extension!!!");
        }
        this.loopCount = loopCount;
        release();

        // getResourceAsStream resolves names without a leading slash relative to this class's
        // package, so "bg.mid" becomes "/bg.mid" to load from the jar root.
        if (!this.source.startsWith("/")) {
            this.source = new StringBuffer().append("/").append(this.source).toString();
        }
        InputStream is = getClass().getResourceAsStream(this.source);
        try {
            // Creation errors are printed rather than thrown, and the thread below still starts.
            this.player = Manager.createPlayer(is, extension);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        if (this.thread != null) {
            this.thread = null;
        }

        // Each call starts a fresh thread; an earlier one is not stopped or joined.
        this.thread = new Thread(this);
        this.thread.start();
    }

    /**
     * Releasing first clears the player, so the repeat check in play cannot skip the restart; when
     * disabled, only the release happens.
     */
    public final void replay() {
        release();
        play(this.source, this.loopCount);
    }

    public final synchronized void release() {
        // A player that is already closed stays in the field.
        if ((this.player != null) && (this.player.getState() != Player.CLOSED)) {
            this.player.close();
            this.player = null;
            System.gc();
        }

        this.thread = null;
    }

    /**
     * Disabling stops only a looping player that is not yet closed, letting one-shot sounds
     * finish; enabling resumes nothing.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;

        if (!this.enabled) {
            if (this.player != null &&
                    this.loopCount == -1 &&
                    this.player.getState() > Player.CLOSED)
                release();
        }
    }
}
