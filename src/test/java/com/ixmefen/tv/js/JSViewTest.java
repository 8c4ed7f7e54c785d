/*
 * Checks the views JSView builds from JSON, their links back to a WebBridge, and the two
 * JavaScript storages. The view test puts a FrameLayout parent in a plain activity and builds a
 * title bar holding name and logout views with the login resource ids. It then feeds JSON to show
 * and checks the tree, focus, clicks sent as javascript: URLs, image sources, hide, login and
 * logout. settle mixes real sleeps with looper idling because image loads finish on other threads.
 */
package com.ixmefen.tv.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.widget.WebBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import stubs.server.ContentServer;

/** The JSON-driven views: what a page does through the JavaScript interfaces. */
@RunWith(RobolectricTestRunner.class)
public class JSViewTest {

    /** Runs the main looper with the image loader's threads for about ms. */
    private static void settle(long ms) {
        // Steps in 20 ms slices. Each sleep gives worker threads real time, and each idleFor
        // advances the looper clock by the same amount so delayed posts run.
        for (long t = 0; t < ms; t += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static String png4x4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 4x4 ARGB bitmap compressed to PNG and Base64 with no line breaks, so it fits
        // inside a JSON string.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void showBuildsTheTree_clicksDispatchTags_loginAndHideActOnViews() {
        ContentServer server = ContentServer.start().useAsProxy();
        new Instrumentation().setInTouchMode(false); // a TV box has no touch screen
        Activity act = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(act);
        act.setContentView(parent);
        WebBridge web = new WebBridge(act, null);
        LinearLayout title = new LinearLayout(act);
        TextView name = new TextView(act);
        name.setId(R.id.tv_cloud_login_name);
        Button logout = new Button(act);
        logout.setId(R.id.btn_cloud_logout);
        title.addView(name);
        title.addView(logout);
        // The title layout is passed last, and the later login and logout calls act on the name
        // and logout views inside it.
        JSView jsView = new JSView(parent, web, null, null, title);

        // The page's part: JSON to JSView.show.
        jsView.show("{\"type\":\"linearlayout\",\"orientation\":\"vertical\",\"views\":["
                + "{\"type\":\"staticText\",\"id\":1,\"text\":\"云播登录\"},"
                + "{\"type\":\"editText\",\"id\":2,\"hint\":\"密码\",\"inputType\":\"textPassword\"},"
                + "{\"type\":\"button\",\"id\":3,\"text\":\"登录\",\"onClickListener\":\"phoneLogin()\",\"hasFocused\":true},"
                + "{\"type\":\"imageView\",\"id\":4,\"dataBase64\":\"" + png4x4() + "\"},"
                + "{\"type\":\"imageView\",\"id\":5,\"httpUrl\":\"http://v4.imagecdn.example/qr.png\",\"dataBase64\":\"" + png4x4() + "\"}]}");
        settle(40);
        assertTrue(parent.getChildAt(0) instanceof JSLinearLayout);
        // The root linearlayout spec becomes one JSLinearLayout holding all five child specs.
        assertEquals(5, ((JSLinearLayout) parent.getChildAt(0)).getChildCount());
        assertEquals("云播登录", jsView.getValue(1));
        Button login = parent.findViewById(3);
        // View ids come from the JSON id fields, and hasFocused gave the button the focus.
        assertTrue(login.isFocused());
        login.performClick();
        // A click loads its onClickListener text into the bridge with a javascript: prefix.
        assertEquals("javascript:phoneLogin()", shadowOf(web).getLastLoadedUrl());

        // Image choice: dataBase64 alone is decoded; httpUrl wins over it and loads the picture.
        assertEquals(4, ((ImageView) parent.findViewById(4)).getDrawable().getIntrinsicWidth());
        ImageView http = parent.findViewById(5);
        // Polls up to 100 times, roughly four seconds, for the http image to arrive from the
        // loader.
        for (int i = 0; i < 100 && http.getDrawable() == null; i++) {
            settle(40);
        }
        // A width of 64 rather than the Base64 picture's 4 shows the downloaded image replaced it.
        assertEquals(64, http.getDrawable().getIntrinsicWidth());

        // hide takes the JSON id; login fills the name from userInfo and binds the logout button
        // to logoutCallback.
        jsView.hide(2);
        jsView.login("{\"userInfo\":\"phone 138****0000\",\"logoutCallback\":\"doLogout()\"}");
        settle(40);
        assertEquals(View.GONE, parent.findViewById(2).getVisibility());
        assertEquals("phone 138****0000", name.getText().toString());
        logout.performClick();
        assertEquals("javascript:doLogout()", shadowOf(web).getLastLoadedUrl());
        jsView.logout();
        settle(40);
        // logout hides the whole title area.
        assertEquals(View.GONE, title.getVisibility());
        server.stop();
    }

    @Test
    public void storagesKeepValues_theDbOneInTheKeyValueTable() {
        JSStorage memory = new JSStorage();
        JSDBStorage db = new JSDBStorage();
        memory.setItem("user", "a");
        db.setItem("user", "b");
        assertEquals("a", memory.getItem("user"));
        // A new JSDBStorage still reads b, so that value lives in the key-value table, not in the
        // object.
        assertEquals("b", new JSDBStorage().getItem("user"));
        memory.clear();
        db.clear();
        assertNull(memory.getItem("user"));
        assertNull(db.getItem("user"));
    }
}
