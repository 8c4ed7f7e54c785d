/*
 * Stand-in for the TV box (the device), run by Device under Robolectric. It starts the launcher
 * activity and follows every activity the app starts or finishes. It plays media (a media info for
 * any URL) and renders web pages (a loaded WebView URL gets page-started, progress 100 and
 * page-finished); it hands each started activity a parcelled copy of the Intent. Keys and the main
 * looper go through Remote. Remote-control lines on stdin:
 *   UP DOWN LEFT RIGHT OK BACK MENU HOME VOLUME_UP VOLUME_DOWN MUTE DEL, a letter or digit
 *   long KEY              a long press
 *   wait MS               runs the main looper and lets background work run that long
 *   screen                prints the resumed activity, the focused view and the visible texts
 *   shot FILE.png         draws the screen into a PNG
 *   start ACTIVITY k=v... an Intent from outside (data=URI sets its data, other pairs are extras)
 *   quit
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DeviceSession {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final java.util.Set<ActivityController<? extends Activity>> started = new java.util.HashSet<>();
    private final Map<WebView, String> pagesShown = new IdentityHashMap<>();

    @Test
    public void run() throws Exception {
        ContentServer server = ContentServer.start().useAsProxy();
        System.out.println("content server on 127.0.0.1:" + server.port());
        playAnyMedia();
        // the box's storage: 400 MB free on the SD card
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
        // a remote control, not a touch screen
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        launch(new Intent(main).setClassName(app, launchers.get(0).activityInfo.name));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit")) break;
            try {
                command(line);
            } catch (Throwable t) {
                System.out.println("! " + line + ": " + t);
                t.printStackTrace(System.out);
            }
            settle(100);
        }
        server.stop();
    }

    /** The device's media decoder: every URL plays, two minutes long, with a 640x480 picture. */
    public static void playAnyMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowVideoMediaPlayer.VideoMedia(120000, 200, 640, 480));
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "wait": settle(Long.parseLong(w[1])); break;
            case "screen": screen(); break;
            case "shot": shot(w[1]); break;
            case "start": start(w); break;
            case "long": key(w[1], true); break;
            default: key(w[0], false);
        }
    }

    private void start(String[] w) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = w[1].startsWith(".") ? app.getPackageName() + w[1] : w[1];
        if (!name.contains(".")) name = app.getPackageName() + "." + name;
        Intent intent = new Intent().setClassName(app, name);
        for (int i = 2; i < w.length; i++) {
            String[] kv = w[i].split("=", 2);
            if (kv[0].equals("data")) intent.setData(Uri.parse(kv[1]));
            else intent.putExtra(kv[0], kv[1].replace("\\s", " "));
        }
        launch(intent);
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty() && started.contains(top())) top().pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.add(c);
        c.create();
        // an activity that finishes in onCreate goes no further, as on the box
        if (!c.get().isFinishing()) {
            c.start().postCreate(null).resume().visible().windowFocusChanged(true);
            started.add(c);
        }
        System.out.println("> " + type.getSimpleName() + (intent.getExtras() == null ? "" : " " + new java.util.TreeSet<>(intent.getExtras().keySet())));
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper and background work for ms, then follows started and finished activities. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t < ms || t == 0; t += 20) {
            Remote.step();
            follow();
            if (stack.isEmpty()) return;
        }
    }

    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("> (outside the app) " + next);
                continue;
            }
            // the box hands the next activity a copy of the Intent, as it comes through a parcel
            Parcel parcel = Parcel.obtain();
            next.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            copy.setExtrasClassLoader(app.getClassLoader());
            launch(copy);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop && started.contains(c)) c.pause().stop();
                started.remove(c);
                c.destroy();
                if (wasTop && !stack.isEmpty()) {
                    top().restart().start().resume();
                    System.out.println("< " + top().get().getClass().getSimpleName());
                }
            }
        }
        if (stack.isEmpty()) {
            System.out.println("(no activity left)");
            return;
        }
        renderPages(window());
    }

    private void renderPages(View v) {
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.equals(pagesShown.get(web))) {
                pagesShown.put(web, url);
                if (shadowOf(web).getWebViewClient() != null) shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                if (shadowOf(web).getWebChromeClient() != null) shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
                if (shadowOf(web).getWebViewClient() != null) shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) renderPages(g.getChildAt(i));
        }
    }

    private View window() {
        return Remote.window(top().get());
    }

    private void key(String name, boolean longPress) {
        int code = KeyEvent.keyCodeFromString(name.length() == 1 ? "KEYCODE_" + name.toUpperCase() : "KEYCODE_" + name);
        if (name.equals("OK")) code = KeyEvent.KEYCODE_DPAD_CENTER;
        else if (name.matches("UP|DOWN|LEFT|RIGHT")) code = KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + name);
        else if (name.equals("MUTE")) code = KeyEvent.KEYCODE_VOLUME_MUTE;
        if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + name);
        if (longPress) Remote.longPress(top().get(), code);
        else Remote.press(top().get(), code);
    }

    private void screen() {
        Activity a = top().get();
        System.out.println("activity: " + a.getClass().getSimpleName());
        View root = window();
        View focus = root.findFocus();
        System.out.println("focus: " + describe(focus));
        List<String> texts = new ArrayList<>();
        texts(a.getWindow().getDecorView(), texts);
        if (root != a.getWindow().getDecorView()) {
            texts.add("|| window:");
            texts(root, texts);
        }
        System.out.println("texts: " + String.join(" | ", texts));
    }

    private String describe(View v) {
        if (v == null) return "none";
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + id + text;
    }

    private static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return " #" + v.getId();
        }
    }

    private void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    private void shot(String file) throws Exception {
        View root = window();
        View decor = top().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (root != decor) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
