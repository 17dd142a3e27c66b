/*
 * Abstract base for IUQPlayer implementations that holds one static error listener shared by every
 * instance; setting it replaces the listener for all players.
 */
package com.minoto.lib.base.player;

public abstract class QPlayer implements IUQPlayer {

    protected static OnPlayerErrorListener playerErrorListener = null;

    public static void setPlayerErrorListener(OnPlayerErrorListener playerErrorListener) {
        QPlayer.playerErrorListener = playerErrorListener;
    }

    public interface OnPlayerErrorListener{

        void onPlayerError(IUQPlayer player , Exception exception);

    }


}
