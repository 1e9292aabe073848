/*
 * Opens the contributors dialog from Settings against a local server that serves a temporary file,
 * one "name | amount" line per contributor. It checks the list, the total and the buttons for good
 * data, empty data, an unreachable server and no network. The file is read again on each request,
 * so rewriting it between clicks changes what a refresh or retry loads. The server is started
 * before Settings opens, since startServer sets the address the app loads from.
 */
package com.draverex.galnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J23: the contributors dialog, filled from the local server's page. */
@RunWith(RobolectricTestRunner.class)
public class ContributorsTest {
    Application app;
    Path data;
    HttpServer server;
    Settings settings;

    @Before
    public void setUp() throws Exception {
        app = Host.startForTest();
        // Each test gets its own temporary file, which tearDown deletes after stopping the server.
        data = Files.createTempFile("contributors", ".txt");
        Files.write(data, "Ana Lim | $4\nBo Ruiz | $2\n".getBytes());
        server = Host.startServer(data);
        settings = SettingsTest.open(new Intent(app, Settings.class));
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        Files.delete(data);
        Host.stopForTest(app);
    }

    Dialog openList() throws Exception {
        settings.findViewById(R.id.contributorsList).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A successful load and a failed one both hide the progress indicator, so this wait ends
        // in either state, and each test then checks which state it got.
        Host.await(() -> dialog.findViewById(R.id.progressLoading).getVisibility() == View.GONE);
        return dialog;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String row(Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.contributorRV);
        // Idling lets the RecyclerView lay out its rows; without it, the view holder at the
        // position can be null.
        Host.idle(20);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void listsNamesAmountsAndTotalAndRefreshes() throws Exception {
        Dialog dialog = openList();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.contributorRV).getVisibility());
        assertEquals("2", text(dialog, R.id.totalContributors));
        assertEquals("Ana Lim  \u2022  $4", row(dialog, 0));
        assertEquals("Bo Ruiz  \u2022  $2", row(dialog, 1));
        assertEquals("Appreciated!", text(dialog, R.id.appreciatedBtn));

        // A third line is added to the served file, so the refresh must fetch it again; the total
        // changes to 3 only once that background load is done.
        Files.write(data, "Ana Lim | $4\nBo Ruiz | $2\nCy Moss | $7\n".getBytes());
        dialog.findViewById(R.id.refreshContributors).performClick();
        Host.await(() -> text(dialog, R.id.totalContributors).equals("3"));
        assertEquals("Cy Moss  \u2022  $7", row(dialog, 2));

        dialog.findViewById(R.id.addMeToContribute).performClick();
        assertEquals("https://forms.example/contribute", shadowOf(app).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.appreciatedBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pageWithoutNamesShowsTheErrorStateAndRetryLoadsIt() throws Exception {
        // An empty page shows the error state: ".." in place of the total, and the appreciated
        // button turned into Retry!, which reloads the list instead of closing the dialog.
        Files.write(data, new byte[0]);
        Dialog dialog = openList();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.netError).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.contributorRV).getVisibility());
        assertEquals("..", text(dialog, R.id.totalContributors));
        assertEquals("Retry!", text(dialog, R.id.appreciatedBtn));

        Files.write(data, "Ana Lim | $4\n".getBytes());
        dialog.findViewById(R.id.appreciatedBtn).performClick();
        Host.await(() -> text(dialog, R.id.totalContributors).equals("1"));
        assertEquals(View.GONE, dialog.findViewById(R.id.netError).getVisibility());
    }

    @Test
    public void unreachablePageOrNoNetworkShowsTheErrorState() throws Exception {
        // Stopping the server makes the first load fail. The server is then restarted, and the
        // network is reported as absent, so the second failure comes from the connectivity check
        // alone.
        server.stop(0);
        Dialog unreachable = openList();
        assertEquals(View.VISIBLE, unreachable.findViewById(R.id.netError).getVisibility());
        assertEquals("Retry!", text(unreachable, R.id.appreciatedBtn));

        // Reassigning the field lets tearDown stop the new server rather than the stopped one.
        server = Host.startServer(data);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Dialog offline = openList();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.netError).getVisibility());
        assertEquals("..", text(offline, R.id.totalContributors));
    }
}
