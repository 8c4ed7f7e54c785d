#!/bin/bash
# Starts the app on the stand-in device (Robolectric) with the stand-in content server;
# remote-control lines are read from stdin (see stubs/device/java/stubs/device/DeviceSession.java).
set -e
cd "$(dirname "$0")/../.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/device-cp.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx2g \
  -cp "target/test-classes:target/classes:$(cat target/device-cp.txt):target/aar/monitor/classes.jar" stubs.device.Device
