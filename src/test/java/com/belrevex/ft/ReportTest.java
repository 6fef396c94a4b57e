/*
 * Sends role, level-up, server and custom event reports from Unity after a Facebook login, then
 * compares what AppsFlyerLib, FirebaseAnalytics and AIHelpSupport recorded. Each receiver's
 * recorded list is sized first, and since() reads only from that index on, so lines from the login
 * are ignored. Event names are compared in order for each receiver; then one AppsFlyer line is
 * compared in full, and each AIHelp user update is checked by its prefix.
 */
package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.aihelp.init.AIHelpSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.core.Core;
import host.start.Device;

/** The game's reports reach the core and come back to AppsFlyer, Firebase and AIHelp. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /** The lines recorded from index from on, cut to their first two words when names is set. */
    private static List<String> since(List<String> recorded, int from, boolean names) {
        List<String> lines = new ArrayList<>();
        // Holding the list's own lock keeps out adds that lock the same object while the subList
        // view is walked; a change mid-walk would invalidate the view.
        synchronized (recorded) {
            for (String line : recorded.subList(from, recorded.size())) {
                // A limit of 3 leaves the rest of the line in the third word: "logEvent
                // create_role {ACTION=...}" splits into "logEvent", "create_role" and the map
                // text, and the names form keeps "logEvent create_role". A line of two words or
                // fewer is kept whole.
                String[] words = line.split(" ", 3);
                lines.add(names && words.length > 2 ? words[0] + " " + words[1] : line);
            }
        }
        return lines;
    }

    @Test
    public void reportsReachEveryReceiver() {
        Device device = Player.loggedIn();
        int af = AppsFlyerLib.recorded.size();
        int fb = FirebaseAnalytics.recorded.size();
        int help = AIHelpSupport.recorded.size();
        device.unity(a -> {
            a.SdkUpExternDataCreateRole("s1", "Server1", "1", "0", "0", "guild", "Hero", "r1");
            a.SdkUpExternDataLevelup("s1", "Server1", "2", "0", "0", "guild", "Hero", "r1");
            a.SdkUpExternData("s1", "Server1", "2", "0", "0", "guild", "Hero", "r1", "http://res", "1.2.3.4");
            a.SdkUpExternDataInfo("open_shop", "p", "c", "s1", "Server1", "2", "0", "0", "guild", "Hero", "r1");
            // An empty event name is reported as customer_action, the last name in both lists
            // below.
            a.SdkUpExternDataInfo("", "p", "c", "s1", "Server1", "2", "0", "0", "guild", "Hero", "r1");
            return null;
        });
        // AppsFlyer gets an extra REGISTER right after create_role, which Firebase's list lacks.
        assertEquals(Arrays.asList("logEvent create_role", "logEvent REGISTER", "logEvent level_up",
                "logEvent enter_server", "logEvent open_shop", "logEvent customer_action"),
                since(AppsFlyerLib.recorded, af, true));
        assertEquals(Arrays.asList("logEvent create_role", "logEvent level_up", "logEvent enter_server",
                "logEvent open_shop", "logEvent customer_action"), since(FirebaseAnalytics.recorded, fb, true));
        String uid = String.valueOf(Core.session().getUid());
        // The uid comes from Core's session, zoneId and zoneName repeat serverId and serverName,
        // and roleLevel is the 1 passed with the role creation.
        assertEquals("logEvent create_role {ACTION=create_role, balance=0, partyName=guild, roleId=r1,"
                + " roleLevel=1, roleName=Hero, serverId=s1, serverName=Server1, uid=" + uid
                + ", vip=0, zoneId=s1, zoneName=Server1}",
                since(AppsFlyerLib.recorded, af, false).get(0));
        List<String> users = since(AIHelpSupport.recorded, help, false);
        assertEquals(3, users.size()); // the customer actions are not the user's
        // Every AIHelp line must be a user update with the same id, name and server, whatever the
        // level.
        String user = "updateUserInfo UserConfig{userId=" + uid + ", userName=Hero, serverId=s1,";
        for (String line : users) {
            assertTrue(line, line.startsWith(user));
        }
    }
}
