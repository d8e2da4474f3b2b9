// Stand-in for the dkplayer Ijk player (xyz.doikki.videoplayer.ijk): only the members this app calls.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

/** Without the native Ijk player, playback goes to dkplayer's own AndroidMediaPlayer. */
public class IjkPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {
    public static IjkPlayerFactory create() { return new IjkPlayerFactory(); }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) { return new AndroidMediaPlayer(context); }
}
