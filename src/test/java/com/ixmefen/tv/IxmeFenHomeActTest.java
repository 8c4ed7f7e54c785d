/*
 * Drives the launcher and the home screen under Robolectric with remote key presses, while a
 * ContentServer started before each test acts as the app's HTTP proxy. start() follows the
 * launcher's started Intent into a newly built home activity and waits for the version check's
 * prompt. keys() presses a key repeatedly and then waits so that the menu's delayed tab switch
 * lands. The server, splash and home fields are shared state, set again for each test by open()
 * and start(). Several tests stop the server mid-test to force load failures, then start a new one
 * before retrying.
 */
package com.ixmefen.tv;

import static com.ixmefen.tv.ScreensTestSupport.findText;
import static com.ixmefen.tv.ScreensTestSupport.settle;
import static com.ixmefen.tv.ScreensTestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmefen.tv.channel.ChannelHolder;
import com.ixmefen.tv.channel.HomeTabs;
import com.ixmefen.tv.database.CollectionDb;
import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.model.ExtraInfo;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.model.VideoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import stubs.device.Remote;
import stubs.server.ContentServer;

/**
 * The start and the home screen against the stand-in server: InitAct opens home as
 * the app does, then every tab is reached with the remote's keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class IxmeFenHomeActTest {
    /**
     * Tests that stop the server replace this field with a new instance, so close() stops
     * whichever one is current.
     */
    private ContentServer server;
    private InitAct splash;
    private IxmeFenHomeAct home;

    @Before
    public void open() {
        // A TV box has no touch screen: keys move the focus from the start.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // useAsProxy sends the app's requests to this server; the cut-off download test later
        // points http.proxyPort at its own socket.
        server = ContentServer.start().useAsProxy();
    }

    @After
    public void close() {
        // Stops the server of the current test so the next test's open() starts from a fresh one.
        server.stop();
    }

    /** Starts the launcher and follows it into home; the update prompt is closed. */
    private void start(boolean closePrompt) {
        splash = Robolectric.setupActivity(InitAct.class);
        // A one-element array lets the lambda keep the Intent it polled, since
        // getNextStartedActivity removes the entry it returns.
        Intent[] next = new Intent[1];
        settleUntil("home started", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(IxmeFenHomeAct.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Home is built from the launcher's own Intent, so the topic extras the launcher put there
        // reach the activity and can be checked later.
        home = Robolectric.buildActivity(IxmeFenHomeAct.class, next[0]).setup().get();
        // Waiting for promptDialog means the version check has answered before any key is pressed;
        // passing false keeps the prompt showing for the update test.
        settleUntil("version checked", () -> home.promptDialog != null);
        if (closePrompt) {
            home.promptDialog.dismiss();
        }
        // 600 ms covers the 500 ms pause the left menu waits before switching tabs.
        settle(600);
    }

    /**
     * Presses keyCode the given number of times, 60 ms apart, then waits 600 ms for the last
     * delayed switch; for example keys(DOWN, 3) from 推荐 ends on 剧集.
     */
    private void keys(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            Remote.press(home, keyCode);
            settle(60);
        }
        settle(600);
    }

    private String title() {
        return home.titleView.getText().toString();
    }

    /**
     * Polls the application shadow, which records starts made from any context; each call removes
     * the Intent it returns, so a second call waits for a new start.
     */
    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        settleUntil("an activity started", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Finds the view showing text, asserts it exists, then walks up the parents to the nearest
     * view with a click listener; a match with no such ancestor does not end in a click.
     */
    private static void clickText(Dialog d, String text) {
        View v = findText(d.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        // The text may sit inside the clickable view (LeftImageTextView).
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Row i of the recommend tab, read through HomeTabs; row 0 is the hot row that holds the topic
     * tiles.
     */
    private ChannelHolder recommendRow(int i) {
        return HomeTabs.recommendRow(home.recommendFragment, i);
    }

    @Test
    public void aSplashPausedAndResumedOpensHomeOnce() {
        // Pausing and resuming the launcher before its delay runs out must still start home
        // exactly once, so the second poll below finds nothing.
        InitAct s = Robolectric.buildActivity(InitAct.class).setup().pause().resume().get();
        settle(3000);
        assertNotNull(shadowOf(s).getNextStartedActivity());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void startOpensHomeWithTopicsAndRecommendRowsOpenTheirScreens() {
        start(true);
        Intent homeIntent = home.getIntent();
        // The launcher passes each topic entry to home as an extra keyed by its id.
        assertNotNull(homeIntent.getSerializableExtra("topic_cw_gala"));
        assertNotNull(homeIntent.getSerializableExtra("topic_top_10"));
        assertEquals("推荐", title());
        assertEquals(View.VISIBLE, home.scrollBarTop.getVisibility());

        // The five rows load separately; the wait ends only once every grid is shown.
        settleUntil("five rows loaded", () -> {
            for (int i = 0; i < 5; i++) {
                if (recommendRow(i).gridView.getVisibility() != View.VISIBLE) return false;
            }
            return true;
        });
        List hot = ((com.ixmefen.tv.adapter.MovieGridAdapter) recommendRow(0).gridView.getAdapter()).getItems();
        // The topic tiles sit at indexes 2 and 5 of the hot row, which fixes the key path used
        // below.
        assertEquals("topic_cw_gala", ((VideoBase) hot.get(2)).getId());
        assertEquals("topic_top_10", ((VideoBase) hot.get(5)).getId());

        // RIGHT enters row 0; two more RIGHTs reach the gala tile; OK opens its screen.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 3);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent gala = nextStarted();
        assertEquals(VeryCDCWGalaAct.class.getName(), gala.getComponent().getClassName());
        assertTrue(gala.getStringExtra("cw_gala_url").endsWith("/topic/cw_gala"));

        // LEFT from the gala tile at index 2 lands on index 1, a normal entry, so OK opens its
        // details by id.
        keys(KeyEvent.KEYCODE_DPAD_LEFT, 1);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent details = nextStarted();
        assertEquals(FilmDetailsAct.class.getName(), details.getComponent().getClassName());
        assertEquals(((VideoBase) hot.get(1)).getId(), details.getStringExtra("entry_id"));

        // Long press → 直接播放 opens the web play step for that entry.
        Remote.longPress(home, KeyEvent.KEYCODE_DPAD_CENTER);
        clickText(ShadowDialog.getLatestDialog(), "直接播放");
        Intent play = nextStarted();
        assertEquals(IxmeFenPlayWebAct.class.getName(), play.getComponent().getClassName());
        assertEquals(((VideoBase) hot.get(1)).getId(), play.getStringExtra("id"));

        // DOWN scrolls the page; the top bar's thumb is a screen's share of the track, not a pixel.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, 2);
        // The bar is drawn into a bitmap and the opaque pixels of column 0 are counted; with a
        // 700-pixel bar, 80 thumb pixels pass, while a 1-pixel thumb fails.
        Bitmap bar = Bitmap.createBitmap(home.scrollBarTop.getWidth(), home.scrollBarTop.getHeight(), Bitmap.Config.ARGB_8888);
        home.scrollBarTop.draw(new Canvas(bar));
        int thumb = 0;
        for (int y = 0; y < bar.getHeight(); y++) {
            if (Color.alpha(bar.getPixel(0, y)) > 0x80) thumb++;
        }
        assertTrue(thumb + " of " + bar.getHeight(), thumb > bar.getHeight() / 10);
    }

    @Test
    public void recommendRowThatFailsOffersRetryThatReloadsIt() {
        start(true);
        ChannelHolder row = recommendRow(1);
        settleUntil("row loaded", () -> row.gridView.getVisibility() == View.VISIBLE);
        // With the server stopped, reloading row 1 by hand makes its request fail.
        server.stop();
        home.recommendFragment.loadChannelData(1, row, -1);
        // State 3 is the state in which the panel offers 点击重试; the failed row's grid is then
        // INVISIBLE.
        settleUntil("retry offered", () -> row.reloadPanel.isState(3));
        assertEquals(View.INVISIBLE, row.gridView.getVisibility());

        // A new server is started before the click so that the reload can succeed.
        server = ContentServer.start().useAsProxy();
        View retry = findText(row.reloadPanel, "点击重试");
        // Walks up from the retry text to the view that holds the click listener, as clickText
        // does.
        while (!retry.hasOnClickListeners()) {
            retry = (View) retry.getParent();
        }
        retry.performClick();
        settleUntil("row reloaded", () -> row.gridView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void leftMenuShowsOnlyTheLastRowMovedToAndRightEntersIt() {
        start(true);
        // Two quick moves: only the row reached last is shown, after the 500 ms pause.
        Remote.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        // Right after the presses the title is still 推荐, because the switch waits for the pause.
        assertEquals("推荐", title());
        settle(600);
        assertEquals("频道", title());
        // collectFragment stays null, since passing over 收藏 quickly never creates it.
        assertNull(home.collectFragment);
        assertTrue(home.channelListFragment.isVisible());
        assertFalse(home.recommendFragment.isVisible());
        assertEquals(View.GONE, home.scrollBarTop.getVisibility());

        keys(KeyEvent.KEYCODE_DPAD_DOWN, 1);
        assertEquals("剧集", title());
        assertEquals(View.VISIBLE, home.filterButton.getVisibility());
        assertEquals(View.VISIBLE, home.menuButton.getVisibility());

        // Child 8 of the menu grid is the 云播 row; its left_left view shows the New badge until
        // that row is opened.
        View cloudBadge = home.categoryGrid.getChildAt(8).findViewById(R.id.left_left);
        assertEquals(" New ", ((TextView) cloudBadge).getText().toString());
        keys(KeyEvent.KEYCODE_DPAD_DOWN, 5);
        assertEquals("云播", title());
        assertEquals(View.GONE, home.menuButton.getVisibility());
        // Opening 云播 once clears its badge.
        assertEquals(View.GONE, home.categoryGrid.getChildAt(8).findViewById(R.id.left_left).getVisibility());

        keys(KeyEvent.KEYCODE_DPAD_DOWN, 1);
        assertEquals("历史", title());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_clear_history_btn).getVisibility());

        // DOWN from the last row wraps to the first; UP from the first wraps to 设置. A RIGHT
        // before 设置 is shown stays on the menu.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, 2);
        assertEquals("推荐", title());
        Remote.press(home, KeyEvent.KEYCODE_DPAD_UP);
        // 20 ms is shorter than the switch pause, so the RIGHT arrives while 推荐 is still shown and
        // the focus stays in the menu.
        settle(20);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(home.categoryGrid.hasFocus());
        settle(600);
        assertEquals("设置", title());
        // Once 设置 is shown, RIGHT moves focus onto a settings row whose tag is an ItemViewHolder.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        assertTrue(home.settingsFragment.getView().findFocus().getTag() instanceof com.ixmefen.tv.channel.ItemViewHolder);
        assertTrue(home.categoryGrid.hasFocus() == false);
    }

    @Test
    public void dramaGridHasFilterTilesAndTheFilterDialogReloadsIt() {
        start(true);
        // The first load fails: RIGHT from the menu reaches 点击重试, OK loads the grid.
        server.stop();
        keys(KeyEvent.KEYCODE_DPAD_DOWN, 3);
        // Keeps the 剧集 fragment, found by its menu position, to read its grid and filter state.
        com.ixmefen.tv.channel.GridViewFragment drama = home.getCurrentCategoryData(home.currentPosition);
        settleUntil("retry offered", () -> findText(drama.getView(), "点击重试") != null);
        server = ContentServer.start().useAsProxy();
        // RIGHT from the menu must land on the retry text itself.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        assertTrue(findText(drama.getView(), "点击重试").isFocused());
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        settleUntil("drama page loaded", () -> drama.dataLoaded);
        // The unfiltered item count is kept to compare with the filtered grid later; item 1 is the
        // 国产剧 kind tile.
        int all = HomeTabs.gridAdapter(drama).getCount();
        assertEquals("国产剧", ((VideoBase) HomeTabs.gridItems(drama).get(1)).getName());
        assertTrue(all > 5);

        // From the menu into the grid; OK on the 国产剧 tile loads page 1 of that kind, the grid keeps the focus.
        keys(KeyEvent.KEYCODE_DPAD_LEFT, 1);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 2);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        settleUntil("kind page loaded", () -> drama.dataLoaded);
        // Choosing a kind restarts paging, so page 1 is the one loaded.
        assertEquals(1, HomeTabs.loadedPage(drama));
        View list = home.getWindow().getDecorView().findFocus();
        assertTrue(String.valueOf(list), list instanceof com.ixmefen.tv.widget.scroll.ScrollListView);

        // MENU → 筛选 opens the filter dialog; DOWN turns the first wheel (country); ENTER applies.
        Remote.press(home, KeyEvent.KEYCODE_MENU);
        Dialog menu = ShadowDialog.getLatestDialog();
        settle(100);
        // In the menu dialog RIGHT moves from 搜索 to 筛选, which can take focus inside a grid
        // category, and OK opens the filter.
        Remote.press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(menu.isShowing());
        settle(100);
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(filter.isShowing());
        Remote.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(home, KeyEvent.KEYCODE_ENTER);
        assertFalse(filter.isShowing());
        // The ENTER that closed the dialog must not reopen it through the button at once.
        home.filterButton.performClick();
        // No new dialog appears: the latest one is still the filter that just closed.
        assertTrue(filter == ShadowDialog.getLatestDialog());
        settleUntil("filtered page loaded", () -> drama.dataLoaded);
        // The chosen country is read back from the first wheel; after one DOWN from index 0 its
        // index is 1.
        String country = ((ExtraInfo) drama.firstFilter.getEpisodes().get(drama.firstFilter.getIndex())).getKey();
        assertEquals(1, drama.firstFilter.getIndex());
        // The title joins the tab name and the filter key with two spaces.
        assertTrue(title(), title().startsWith("剧集  " + country));
        assertTrue(HomeTabs.gridAdapter(drama).getCount() < all);
        // The grid list keeps the focus through the dialog's open and close.
        assertTrue(list.isFocused());
    }

    @Test
    public void favouriteAddedFromRecommendShowsInCollectionAndIsRemoved() {
        start(true);
        settleUntil("hot row loaded", () -> recommendRow(0).gridView.getVisibility() == View.VISIBLE);
        // Id of the hot row's first item, the one the single RIGHT focuses.
        String id = ((VideoBase) ((com.ixmefen.tv.adapter.MovieGridAdapter) recommendRow(0).gridView.getAdapter())
                .getItems().get(0)).getId();
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        Remote.longPress(home, KeyEvent.KEYCODE_DPAD_CENTER);
        clickText(ShadowDialog.getLatestDialog(), "收藏");
        // 收藏 in the long-press dialog writes to CollectionDb at once.
        assertTrue(new CollectionDb().containsId(id));

        keys(KeyEvent.KEYCODE_DPAD_LEFT, 1);
        keys(KeyEvent.KEYCODE_DPAD_DOWN, 1);
        assertEquals("收藏", title());
        // The collection grid loads asynchronously, so the wait needs both an adapter and one
        // item.
        settleUntil("favourite listed", () -> HomeTabs.favouriteGrid(home.collectFragment).getAdapter() != null
                && HomeTabs.favouriteGrid(home.collectFragment).getCount() == 1);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent details = nextStarted();
        assertEquals(id, details.getStringExtra("entry_id"));

        Remote.longPress(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // 取消收藏 removes the entry from both the database and the shown grid.
        clickText(ShadowDialog.getLatestDialog(), "取消收藏");
        settle(200);
        assertFalse(new CollectionDb().containsId(id));
        assertEquals(0, HomeTabs.favouriteGrid(home.collectFragment).getCount());
    }

    @Test
    public void historyIsSectionedByAgeAndClearedAfterConfirming() {
        long now = System.currentTimeMillis();
        saveHistory("e1501", now);
        // Twenty days old: this entry falls under 一月内 while the one saved now falls under 近三天, and
        // with none in 一周内 that header is absent.
        saveHistory("e1401", now - 20L * 24 * 3600 * 1000);
        start(true);
        // Two UPs from 推荐 wrap past 设置 to 历史.
        keys(KeyEvent.KEYCODE_DPAD_UP, 2);
        assertEquals("历史", title());
        View page = home.historyFragment.getView();
        assertNotNull(findText(page, "近三天"));
        assertNotNull(findText(page, "一月内"));
        assertNull(findText(page, "一周内"));

        home.findViewById(R.id.bottom_clear_history_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) confirm).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        settle(200);
        assertTrue(new HistoryDao().getAllHistory().isEmpty());
        assertNull(findText(home.historyFragment.getView(), "近三天"));
        // After clearing, the history page stays shown, just emptied.
        assertTrue(home.historyFragment.isVisible());
    }

    /**
     * Saves a history record whose name is its id; lastPlayTime decides which age section lists
     * it.
     */
    private static void saveHistory(String id, long lastPlayTime) {
        VideoInfo info = new VideoInfo();
        info.setId(id);
        info.setVideoName(id);
        info.setLastPlayTime(lastPlayTime);
        new HistoryDao().saveHistory(info);
    }

    @Test
    public void channelClickOpensTheChannelPlayerAtItsPosition() {
        start(true);
        keys(KeyEvent.KEYCODE_DPAD_DOWN, 2);
        // Waits for the three channels the server lists.
        settleUntil("channels loaded", () -> HomeTabs.channelGrid(home.channelListFragment).getCount() == 3);
        // The first RIGHT enters the grid at position 0 and the second selects position 1, the
        // position passed to the player.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 2);
        // the selected channel's label is drawn as a card
        View label = HomeTabs.channelGrid(home.channelListFragment).getSelectedView().findViewById(R.id.grid_label_text);
        // Only the selected channel's label takes the fragment's cardWidth.
        assertEquals(home.channelListFragment.cardWidth, label.getLayoutParams().width);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = nextStarted();
        assertEquals(IxmeFenChannelPlayAct.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("current_channel_position", -1));
    }

    @Test
    public void settingsHistoryRowReloadsTheMenuAndEasterEggShowsTheRecommendDialog() {
        start(true);
        // One UP from 推荐 wraps to 设置; after RIGHT, three DOWNs reach 显示历史列表.
        keys(KeyEvent.KEYCODE_DPAD_UP, 1);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        keys(KeyEvent.KEYCODE_DPAD_DOWN, 3);
        assertEquals("显示历史列表", ((com.ixmefen.tv.channel.ItemViewHolder) home.settingsFragment.getView().findFocus().getTag()).titleView.getText().toString());
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // The popup lists 是/否: choosing 否 hides 历史 and reloads the menu on 设置.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView()).getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        settle(700);
        // The menu is rebuilt without 历史, so it has 10 rows instead of 11.
        assertEquals(10, home.categories.size());
        assertEquals("设置", title());

        // Row 6 (电驴2): seven DOWNs show the recommended-app dialog.
        home.settingsFragment.focusQualityItem();
        keys(KeyEvent.KEYCODE_DPAD_DOWN, 5);
        // Seven DOWNs pressed without any settling open the recommended-app dialog.
        for (int i = 0; i < 7; i++) {
            Remote.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue(home.recommendDialog.isShowing());
        // 快速安装 (DOWN to the buttons, RIGHT to it) downloads 沙发管家 and hands it to the installer.
        settle(100);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(nextStarted().getData().getPath().endsWith("shafa.apk"));
        // The home screen drops its recommendDialog reference after 快速安装.
        assertNull(home.recommendDialog);

        // OK on row 6 downloads 电驴2 and hands it to the installer.
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith(".apk"));
    }

    @Test
    public void cloudTabDownloadsAndInstallsTheApp() {
        start(true);
        // Eight DOWNs from 推荐 reach 云播.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, 8);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent install = nextStarted();
        // The install Intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("com.xunlei.cloud.1389159816814.apk"));
    }

    @Test
    public void cloudTabDownloadCutOffIsNotInstalled() throws IOException {
        start(true);
        keys(KeyEvent.KEYCODE_DPAD_DOWN, 8);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        // The connection drops after the body's first chunk.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    // Reads the request, then sends a chunked 200 with one 4-byte chunk and no
                    // closing zero-size chunk before the socket closes.
                    s.getInputStream().read(new byte[4096]);
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nPK34\r\n".getBytes());
                    out.flush();
                } catch (IOException ignored) {
                }
            }).start();
            // Pointing http.proxyPort at this socket sends the download there.
            System.setProperty("http.proxyPort", String.valueOf(cut.getLocalPort()));
            Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
            // Gives the broken download 2 s to end before the socket is closed.
            settle(2000);
        }
        // No installer is started for the cut-off file.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void newerVersionIsPromptedDownloadedAndInstalled() {
        start(false);
        assertTrue(home.promptDialog.isShowing());
        // The update view shows the version and the notes the server sent.
        assertNotNull(findText(home.updateView, "新版本 v1.3\n1. 新增春晚节目单\n2. 修复播放问题"));
        findText(home.updateView, "立即更新").performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("TvApp_HD.apk"));
        // Tapping 立即更新 starts the install and closes the prompt.
        assertFalse(home.promptDialog.isShowing());
    }

    @Test
    public void menuDialogSearchesAndBackTwiceWithinThreeSecondsExits() {
        start(true);
        Remote.press(home, KeyEvent.KEYCODE_MENU);
        settle(100);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Outside a grid category 筛选 can't be chosen; 搜索 has the focus.
        assertFalse(((View) findText(menu.getWindow().getDecorView(), "筛选").getParent()).isFocusable());
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(SearchAct.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(menu.isShowing());

        Remote.press(home, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出程序", ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView())
                .getChildAt(0)).getText().toString());
        // Waiting 3.1 s lets the first BACK's window lapse, so the next BACK only shows the toast
        // again and the third, within 3 s of it, finishes.
        settle(3100);
        Remote.press(home, KeyEvent.KEYCODE_BACK);
        assertFalse(home.isFinishing());
        Remote.press(home, KeyEvent.KEYCODE_BACK);
        assertTrue(home.isFinishing());
    }
}
