#!/usr/bin/env bash
# Starts the stub backend (stubs/server, the stand-in for the app's backend servers) in the background.
#
#   stubs/server/start.sh GSON_JAR
#
# Stops a stub server left running by an earlier run (target/server.pid), compiles stubs/server/src
# into target/server/stub-server.jar, starts a new one with nohup on 127.0.0.1:80 and :443 (log: target/server.log)
# and waits until both ports answer. The server ends itself once this script's parent (e.g. the
# Maven JVM that runs it) is gone.
# Stop it earlier with: kill "$(cat target/server.pid)"
set -euo pipefail

if [ $# -lt 1 ]; then
    echo "usage: $0 GSON_JAR" >&2
    exit 2
fi
GSON_JAR="$1"
OWNER="$PPID"

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
ROOT="$(cd "$HERE/../.." && pwd)"
OUT="$ROOT/target/server"
PID_FILE="$ROOT/target/server.pid"
LOG="$ROOT/target/server.log"
JAVA="java"
JAVAC="javac"
JAR="jar"
if [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/javac" ]; then
    JAVA="$JAVA_HOME/bin/java"
    JAVAC="$JAVA_HOME/bin/javac"
    JAR="$JAVA_HOME/bin/jar"
fi

if [ ! -f "$GSON_JAR" ]; then
    echo "stub server: gson jar not found: $GSON_JAR" >&2
    exit 1
fi

# Stop the server of an earlier run, if it is still there.
if [ -f "$PID_FILE" ]; then
    OLD="$(cat "$PID_FILE" 2>/dev/null || true)"
    if [ -n "$OLD" ] && [ -r "/proc/$OLD/cmdline" ] && tr '\0' ' ' < "/proc/$OLD/cmdline" | grep -q StubServer; then
        kill "$OLD" 2>/dev/null || true
        for _ in $(seq 1 50); do
            [ -d "/proc/$OLD" ] || break
            sleep 0.1
        done
        if [ -d "/proc/$OLD" ]; then
            kill -9 "$OLD" 2>/dev/null || true
            sleep 0.5
        fi
    fi
    rm -f "$PID_FILE"
fi

# Compiled into a jar: the running server keeps it open, so a later clean of target/ cannot pull
# classes from under it.
rm -rf "$OUT/classes"
mkdir -p "$OUT/classes"
"$JAVAC" -encoding UTF-8 -nowarn -d "$OUT/classes" -cp "$GSON_JAR" "$HERE"/src/*.java
"$JAR" cf "$OUT/stub-server.jar" -C "$OUT/classes" .

nohup "$JAVA" -Djava.awt.headless=true -Dfile.encoding=UTF-8 -cp "$OUT/stub-server.jar:$GSON_JAR" StubServer \
    "$HERE/catalogue.json" "$HERE/server.p12" "$OWNER" > "$LOG" 2>&1 < /dev/null &
PID=$!
echo "$PID" > "$PID_FILE"

port_open() {
    (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null
}

for _ in $(seq 1 200); do
    if ! kill -0 "$PID" 2>/dev/null; then
        echo "stub server: exited during start; log follows" >&2
        cat "$LOG" >&2
        rm -f "$PID_FILE"
        exit 1
    fi
    if grep -q READY "$LOG" 2>/dev/null && port_open 80 && port_open 443; then
        echo "stub server: running (pid $PID, owner $OWNER, log $LOG)"
        exit 0
    fi
    sleep 0.1
done
echo "stub server: ports 80/443 did not answer within 20 s; log follows" >&2
cat "$LOG" >&2
exit 1
