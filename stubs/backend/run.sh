#!/bin/sh
# Starts the backend stand-in on 127.0.0.1 (port: first argument, default 17080).
# Run from the repository root; needs the Maven dependencies in ~/.m2 (mvn -o ... compile once).
cd "$(dirname "$0")/../.." || exit 1
GSON=$(find ~/.m2/repository/com/google/code/gson/gson/2.10.1 -name 'gson-2.10.1.jar' | head -1)
OUT=${TMPDIR:-/tmp}/backend-standin-classes
mkdir -p "$OUT" && javac -d "$OUT" -cp "$GSON" stubs/backend/java/localbackend/*.java || exit 1
exec java -cp "$OUT:$GSON" localbackend.BackendServer "$@"
