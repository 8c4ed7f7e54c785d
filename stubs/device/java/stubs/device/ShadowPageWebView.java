/*
 * Stand-in for the TV box's web engine (android.webkit.WebView's progress): on the box a loaded
 * page reports progress 100 through WebView.getProgress(), which Robolectric's ShadowWebView does
 * not answer (it gives 0). A WebView that has loaded a URL reports 100 here; before that, 0.
 * Register it with @Config(shadows = ShadowPageWebView.class).
 */
package stubs.device;

import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    @Implementation
    protected int getProgress() {
        return getLastLoadedUrl() == null ? 0 : 100;
    }
}
