#!/usr/bin/env bash
# Starts the app as a user would, on this machine: builds it if needed, then, under Robolectric
# (its host here) with the REST and gateway stand-ins on the ports that the app's settings name
# (17080, 17443), opens the launcher and goes through the first run (language, skin and area,
# rise/fall colours, intro) to the main screen and each of its five tabs. Each screen is written
# to target/screens/NAME.png and printed as "== NAME [Activity] |text|text...".
# The host's part is src/test/java/watt/app/android/start/StartTour.java.
set -euo pipefail
cd "$(dirname "$0")"
stamp=target/test-classes/watt/app/android/start/StartTour.class
if [ ! -f "$stamp" ] || [ -n "$(find src stubs pom.xml excluded-sources.txt -newer "$stamp" -print -quit)" ]; then
  mvn -q -o test-compile || mvn -q test-compile
fi
if [ ! -f target/cp-test.txt ] || [ pom.xml -nt target/cp-test.txt ]; then
  mvn -q -o dependency:build-classpath -Dmdep.outputFile=target/cp-test.txt -Dmdep.includeScope=test \
    || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp-test.txt -Dmdep.includeScope=test
fi
rm -rf target/screens
java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Dscreens.dir=target/screens \
  -cp "target/test-classes:target/classes:$(cat target/cp-test.txt)" org.junit.runner.JUnitCore \
  watt.app.android.start.StartTour 2>&1 | grep -E '^(== |OK \(|Tests run|There w|[0-9]+\) |[a-zA-Z.]*(Exception|Error):)' | cut -c1-600
ls target/screens
