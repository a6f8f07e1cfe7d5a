#!/bin/sh
# The start: stand-in for the device and the game's script. Builds the app, then runs
# stubs/start/AppStart.java under Robolectric, which reads the script's calls from standard input.
cd "$(dirname "$0")/.." || exit 1
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/start.classpath >&2 || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/start.classpath)" \
    com.galtetec.bunnysiptale.casualcutecafe.AppStart
