#!/bin/bash
# Starts the app on the stand-in device (Robolectric) with the stand-in content server;
# remote-control lines are read from stdin (see stubs/device/java/stubs/device/DeviceSession.java).
set -e
cd "$(dirname "$0")/../.."
B=${BUILD_DIR:-$PWD/target}
mvn -q -B -Dbuild.dir="$B" test-compile dependency:build-classpath -Dmdep.outputFile=$B/device-cp.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Xmx2g \
  -cp "$B/test-classes:$B/classes:$(cat $B/device-cp.txt):$B/aar/monitor/classes.jar" stubs.device.Device
