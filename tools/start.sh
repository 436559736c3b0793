#!/usr/bin/env bash
# Starts the program on this host: the stand-in servers from stubs/ first (each stubs/*/*Server.java
# is a single-file Java program that prints "ready" once it listens), then the app built and its
# launcher activity run under Robolectric, its screen written to target/screen-main.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
pids=()
trap 'for p in "${pids[@]}"; do kill "$p" 2>/dev/null || true; done' EXIT
for server in stubs/*/*Server.java; do
  [ -f "$server" ] || continue
  log=target/$(basename "$server" .java).log
  java "$server" > "$log" 2>&1 &
  pids+=($!)
  for _ in $(seq 1 100); do
    grep -q ready "$log" && break
    sleep 0.2
  done
  grep -q ready "$log" || { echo "$server did not start:"; cat "$log"; exit 1; }
done
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
