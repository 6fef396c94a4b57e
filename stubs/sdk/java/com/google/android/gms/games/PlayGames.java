// Stand-in for Play Games Services v2's PlayGames: the clients of the device's signed-in player.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(activity);
    }
}
