#!/usr/bin/env bash
# Builds the mods and starts the stand-in server with them; type commands on standard input.
# Options: --client (client side), --player NAME (the joined player, default Dev), --op (the player is an operator),
# --other NAME (another player joins, not an operator; may be repeated).
set -e
cd "$(dirname "$0")"
mvn -B -q install -DskipTests >&2
CP="stubs/target/classes:quavenex/target/classes"
[ -d trbeyond/target/classes ] && CP="$CP:trbeyond/target/classes"
exec java -cp "$CP:$(cat stubs/target/classpath.txt)" net.minecraft.server.Main "$@"
