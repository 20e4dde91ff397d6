#!/bin/sh
# The start: ./start.sh [activity or service class] [folder] [name=value ...] runs it under Robolectric as the Android host.
cd "$(dirname "$0")" || exit 1
mvn -B -q -o test-compile 2>/dev/null || mvn -B -q test-compile || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false -Dstandin.server=http://127.0.0.1:18090 \
	-cp "target/test-classes:target/classes:$(cat target/test.classpath)" com.app.start.Launcher "$@"
