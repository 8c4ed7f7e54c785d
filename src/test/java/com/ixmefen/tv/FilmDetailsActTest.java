/*
 * Exercises the film details activity through Robolectric, with a ContentServer answering its
 * requests. It covers history, favourites, the platform and episode dialogs, the player launch,
 * and the score medal view. Most tests start with open, which builds the activity for an entry id
 * and polls until the detail is bound and, for playable entries, its episode list has loaded.
 * Before each test the history rows of four ids are deleted, because the play button label and the
 * preselected platform depend on history.
 */
package com.ixmefen.tv;

import static com.ixmefen.tv.ScreensTestSupport.find;
import static com.ixmefen.tv.ScreensTestSupport.latestToast;
import static com.ixmefen.tv.ScreensTestSupport.settle;
import static com.ixmefen.tv.ScreensTestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmefen.tv.adapter.XuanJiAdapter;
import com.ixmefen.tv.database.CollectionDb;
import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.model.PlaylistManager;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.test_speen.CustomView;
import com.ixmefen.tv.view.FilmDetailsMode;
import com.ixmefen.tv.view.FilmDetailsTxtScore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import stubs.device.Remote;
import stubs.server.ContentServer;

/** Film details against the stand-in server, and the rules the screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class FilmDetailsActTest {
    private ContentServer server;

    @Before
    public void startServer() {
        server = ContentServer.start().useAsProxy();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // Several tests save history for these ids. Deleting them first keeps one test's history
        // from changing another's platform or button label.
        for (String id : new String[] {"e1401", "e1501", "e1502", "e1504"}) {
            new HistoryDao().deleteById(id);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the details of id and waits until the detail and its episode list are shown. */
    private static FilmDetailsAct open(String id) {
        FilmDetailsAct act = Robolectric.buildActivity(FilmDetailsAct.class,
                new Intent().putExtra("entry_id", id)).setup().get();
        // The detail is ready once filmDetail is set and contentLayout has been attached to a
        // parent.
        settleUntil("detail of " + id, () -> act.filmDetail != null && act.contentLayout.getParent() != null);
        // Entries that are not playable load no episodes, so the wait is skipped for them.
        settleUntil("episodes of " + id, () -> !act.isPlayable || act.playLinkManager.getSeriesCount() > 0);
        return act;
    }

    private static String text(View v) {
        return String.valueOf(((TextView) v).getText());
    }

    @Test
    public void detailsShowInfoPostersAndDescriptionAndReloadFromARelatedPoster() {
        // A history row for e1501 on letv makes the play button read 继续观看 instead of 在线观看.
        VideoInfo watched = new VideoInfo();
        watched.setId("e1501");
        watched.setPlayPlatform("letv");
        new HistoryDao().saveHistory(watched);
        FilmDetailsAct act = open("e1501");
        assertTrue(text(act.nameView).startsWith("城市恋曲"));
        assertEquals(View.VISIBLE, act.qualityLayout.getVisibility());
        assertEquals(View.VISIBLE, act.titleView.getVisibility());
        assertEquals("8.1", text(act.titleView));
        String info = text(act.infoView);
        assertTrue(info, info.contains("类型：") && info.contains("年代：") && info.contains("导演：") && info.contains("演员："));
        assertEquals("继续观看", text(act.playButton));
        // The related posters number from 1 to 7.
        int related = act.posterContainer.getChildCount();
        assertTrue(related > 0 && related <= 7);

        // The info button opens a dialog whose view with that id shows the description after two
        // tabs.
        act.infoButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("\t\t" + act.filmDetail.getDescription(), text(dialog.getWindow().findViewById(2131427425)));
        dialog.dismiss();

        View poster = act.posterContainer.getChildAt(0);
        String name = text(poster.findViewById(2131427437));
        // Clicking a related poster reloads the screen with that entry. It has no history, so the
        // button reads 在线观看.
        poster.performClick();
        settleUntil("related entry", () -> act.filmDetail != null && text(act.nameView).startsWith(name));
        assertEquals("在线观看", text(act.playButton));

        // A click on the view with that id finishes the activity.
        act.findViewById(2131427389).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void favouriteBoxAddsAndRemovesTheEntry() {
        FilmDetailsAct act = open("e1502");
        // Each click toggles the favourite, toasts the outcome, and adds or removes the id in
        // CollectionDb.
        act.favoriteCheck.performClick();
        assertEquals("收藏成功", latestToast());
        assertTrue(new CollectionDb().containsId("e1502"));
        act.favoriteCheck.performClick();
        assertEquals("取消成功", latestToast());
        assertFalse(new CollectionDb().containsId("e1502"));
    }

    @Test
    public void platformDialogTestsEverySpeedAndAPickSwitchesThePlatform() {
        FilmDetailsAct act = open("e1501");
        // The loading icon turns visible once the current platform's speed has been tested, and
        // only then is the dialog opened.
        settleUntil("current platform tested", () -> act.loadingIcon.getVisibility() == View.VISIBLE);
        // Round 0 moves the focus down one row before OK. Round 1 presses OK on the row focused
        // when the dialog reopens. Each pick must close the dialog.
        for (int round = 0; round < 2; round++) {
            act.platformView.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            GridView grid = (GridView) dialog.getWindow().findViewById(2131427431);
            settleUntil("rows shown", () -> grid.getChildCount() == 3);
            assertEquals("共30集", text(dialog.getWindow().findViewById(2131427430)));
            // The wait holds until there are three rows and none still shows its ProgressBar,
            // meaning every row's speed test has ended.
            settleUntil("every row tested", () -> {
                for (Object row : act.episodeAdapter.itemViews) {
                    if (find((CustomView) row, ProgressBar.class).getVisibility() == View.VISIBLE) return false;
                }
                return act.episodeAdapter.itemViews.size() == 3;
            });
            if (round == 0) Remote.press(act, KeyEvent.KEYCODE_DPAD_DOWN);
            Remote.press(act, KeyEvent.KEYCODE_DPAD_CENTER);
            assertFalse(dialog.isShowing());
        }
        // After both rounds the current link is letv, and its 30 episodes load.
        assertEquals("letv", act.currentLink.getTitle());
        settleUntil("letv episodes", () -> act.playLinkManager.getSeriesCount() == 30);
    }

    @Test
    public void episodePickShowsItsNumberAndPlaysIt() {
        FilmDetailsAct act = open("e1504");
        act.episodeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView episodes = find(dialog.getWindow().getDecorView(), GridView.class);
        assertTrue(episodes.getAdapter() instanceof XuanJiAdapter);
        // The 100 ms lets the dialog's grid lay out before the keys arrive.
        settle(100);
        // Two RIGHT presses move from episode 1 to episode 3. The button then reads 第3集, and the
        // player gets the 0-based index 2.
        Remote.press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(act, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("第3集", text(act.episodeButton));
        Intent play = shadowOf(act).getNextStartedActivity();
        assertEquals(IxmeFenPlayWebAct.class.getName(), play.getComponent().getClassName());
        assertEquals(2, ((PlaylistManager) play.getSerializableExtra("video_transmission_bean")).getLastIndex());
    }

    @Test
    public void playStartsTheWebPlayerWithTheEntry() {
        FilmDetailsAct act = open("e1502");
        // Play starts the web player with the entry's id, title, playlist and a history record for
        // the same id.
        act.playButton.performClick();
        Intent play = shadowOf(act).getNextStartedActivity();
        assertEquals(IxmeFenPlayWebAct.class.getName(), play.getComponent().getClassName());
        assertEquals("e1502", play.getStringExtra("id"));
        assertEquals("星光之恋", play.getStringExtra("title"));
        assertNotNull(play.getSerializableExtra("video_transmission_bean"));
        assertEquals("e1502", ((VideoInfo) play.getSerializableExtra("history_bean")).getId());
    }

    @Test
    public void chargedEntryIsNotPlayable() {
        // e1403 is a charged entry. The play button reads 暂无资源 and is disabled, and the episode
        // and platform controls are hidden.
        FilmDetailsAct act = open("e1403");
        assertEquals("暂无资源", text(act.playButton));
        assertFalse(act.playButton.isEnabled());
        assertEquals(View.GONE, act.episodeButton.getVisibility());
        assertEquals(View.GONE, act.platformView.getVisibility());
    }

    @Test
    public void platformIsPreselectedFromHistoryThenPreferenceThenFirst() {
        // With no history and no preference, the first link, letv, is chosen.
        assertEquals("letv", open("e1401").currentLink.getTitle());
        // A stored setting_platform of 2 preselects youku.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("setting_platform", 2).commit();
        assertEquals("youku", open("e1401").currentLink.getTitle());
        VideoInfo watched = new VideoInfo();
        watched.setId("e1401");
        watched.setPlayPlatform("qiyi");
        // A history platform wins over the preference, and also turns the button to 继续观看.
        new HistoryDao().saveHistory(watched);
        FilmDetailsAct act = open("e1401");
        assertEquals("qiyi", act.currentLink.getTitle());
        assertEquals("继续观看", text(act.playButton));
    }

    @Test
    public void scoreMedalFollowsTheRating() {
        FilmDetailsTxtScore score = new FilmDetailsTxtScore(RuntimeEnvironment.getApplication(), null);
        // Each rating is matched by index with the drawable its medal must be created from. 7.9
        // and 6.1 share a medal, while 8.0 and 6.0 each get a different one.
        String[] ratings = {"8.0", "7.9", "6.1", "6.0"};
        int[] medals = {2130837531, 2130837532, 2130837532, 2130837530};
        for (int i = 0; i < ratings.length; i++) {
            score.setScore(ratings[i], FilmDetailsMode.FILM_DETAILS);
            assertEquals(ratings[i], medals[i], shadowOf(score.getBackground()).getCreatedFromResId());
        }
        // Ratings of 10 and 0 both leave the score view invisible.
        score.setScore("10", FilmDetailsMode.FILM_DETAILS);
        assertEquals(View.INVISIBLE, score.getVisibility());
        score.setScore("0", FilmDetailsMode.FILM_DETAILS);
        assertEquals(View.INVISIBLE, score.getVisibility());
    }
}
