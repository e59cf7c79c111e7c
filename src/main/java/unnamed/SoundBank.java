/*
 * A single shared instance that turns an effect number into a resource path, so id 3 plays
 * /sound3.mid.
 */
package unnamed;

/**
 * 音效：通过共享的AudioPlayer播放，受声音开关控制.
 */
public final class SoundBank {
	public static final SoundBank player = new SoundBank();

	//播放第id号音效
	public final void play(int id, int loopCount) {
		Config.getAudioPlayer().play("/sound" + id + ".mid", loopCount);
	}
}
