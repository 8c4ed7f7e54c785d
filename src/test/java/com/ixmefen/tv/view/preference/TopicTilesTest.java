package com.ixmefen.tv.view.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixmefen.tv.model.SearchItem;
import com.ixmefen.tv.model.VideoBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Top-10 and gala tiles: the entry name as title, the poster from the entry's thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class TopicTilesTest {

    @Test
    public void tilesShowTheNameAndLoadTheThumbnail() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        VideoBase entry = new VideoBase();
        entry.setTitle("e1501");
        entry.setCoverUrl("让子弹飞");
        entry.setSummary("3/e1501");
        Top10Preference top = new Top10Preference(act);
        top.setEntryBean(entry);
        assertEquals("让子弹飞", top.titleView.getText().toString());
        assertTrue(top.roundCornerView.downloadPath, top.roundCornerView.downloadPath.contains("e1501"));

        SearchItem show = new SearchItem();
        show.setTitle("e2003");
        show.setCoverUrl("春晚");
        show.setSummary("3/e2003");
        CWGalaPreference gala = new CWGalaPreference(act);
        gala.setCWGalaBean(show);
        assertEquals("春晚", gala.titleView.getText().toString());
        assertTrue(gala.roundCornerView.downloadPath.contains("e2003"));
    }
}
