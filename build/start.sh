#!/usr/bin/env bash
# Builds the main and test classes, then runs a main class (default: the start program) on the test
# class path, Robolectric's arguments as in the tests, with this script's standard input.
# Maven gets no standard input: exec-maven-plugin would take lines meant for the program.
set -euo pipefail
cd "$(dirname "$0")/.."
main="${1:-host.start.Start}"
[ $# -gt 0 ] && shift
mvn -q -B -DskipTests test-compile </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx4g \
    -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" "$main" "$@"
