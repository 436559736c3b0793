#!/usr/bin/env bash
# Starts the program on this host: builds it, then launches the launcher activity under
# Robolectric and writes a picture of its screen to target/screen-main.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
