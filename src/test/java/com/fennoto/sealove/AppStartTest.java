/*
 * Starts the app from its launcher, waits for the main screen's feed to fill, and checks that the
 * text of seed topic 102, as the stub server's store holds it, is shown.
 */
package com.fennoto.sealove;

import android.app.Activity;
import android.widget.TextView;

import com.fennoto.sealove.ui.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends ServerTestBase {

    @Test
    public void theStartReachesTheHomeFeed() throws Exception {
        Activity main = startApp();
        assertEquals(MainActivity.class, main.getClass());
        idleUntil(() -> StartApp.feedRows(main) > 0);
        boolean pinnedTopicShown = false;
        for (TextView text : shown(main.getWindow().getDecorView(), TextView.class)) {
            // The flag stays true once any shown TextView reads exactly topic 102's content; a
            // shortened or decorated copy of the text does not count.
            pinnedTopicShown |= text.getText().toString().equals(server.store().topic("102").content);
        }
        assertTrue("the seed's pinned topic is in the recommended feed", pinnedTopicShown);
    }
}
