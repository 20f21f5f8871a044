#!/usr/bin/env bash
# Starts the stand-in server on a free local port, runs the app's screens under Robolectric
# against it (launcher/Launcher.java) and stops the server.
#   ./start.sh POINTS CARD_SET_ID [USER_ID] [PHONE]
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
# The build makes the stand-in TLS certificate (target/shop.p12) that the server and launcher use.
[ -f target/shop.p12 ] || mvn -B -q generate-test-sources
java stubs/StandInServer.java 0 > target/standin.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
port=""
for _ in $(seq 100); do
    port=$(sed -n 's/^StandInServer listening on 127.0.0.1:\([0-9]*\)$/\1/p' target/standin.log)
    [ -n "$port" ] && break
    sleep 0.2
done
[ -n "$port" ] || { cat target/standin.log; exit 1; }
mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false \
    -Dlaunch.port="$port" -Dlaunch.points="${1:-8}" -Dlaunch.cardSet="${2:-1001}" \
    -Dlaunch.userId="${3:-u606163}" -Dlaunch.phone="${4:-13800000001}"
