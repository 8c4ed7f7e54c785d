/*
 * Stand-in for the TV box (the device): boots the app under Robolectric from the manifest's
 * launcher activity, with the stand-in content server as the JVM's HTTP proxy, and reads
 * remote-control lines from stdin (see DeviceSession for the commands).
 */
package stubs.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Device {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(DeviceSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("device stopped: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
