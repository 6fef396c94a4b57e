// Stand-in for Unity's com.unity3d.player.UnityPlayer: UnitySendMessage, the call that hands a
// message to a game object. Here each message is printed as one line and kept in sent, in order,
// for the start program and the tests that play the game's part.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /** Every message sent, as {gameObject, method, text}. */
    public static final List<String[]> sent = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String gameObject, String method, String text) {
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + text);
        sent.add(new String[]{gameObject, method, text});
    }
}
