/*
 * Stand-in for org.videolan.vlc.VLCApplication of the VLC for Android app (libVLC front end, not
 * in any Maven repository): the Application that BaseApplication extends. The app calls none of
 * its own members, so it adds nothing to android.app.Application.
 */
package org.videolan.vlc;

import android.app.Application;

public class VLCApplication extends Application {
}
