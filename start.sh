#!/bin/bash
# Starts the app under Robolectric, with the server stand-in, and prints what the screen shows.
# Usage: ./start.sh [ScreenOrFragment] [--es name text | --ei/--ed name number | --ez name bool]... | [newInstance args]
# Env: DATA (the stand-in's data folder), WAIT (ms to wait for replies), PNG (screenshot path),
# STEPS (the user's taps, separated by ";": tap/hold/touch ID-or-text, swipe ID-or-text left|right, type ID text,
# back, wait MS; e.g. "swipe image_slide_panel right", "hold 张伟"),
# LOGIN ("mobile password": signs in through the login screen first).
cd "$(dirname "$0")"
args=$(IFS=$'\x1f'; echo "$*")
exec mvn -q -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  "-Dlaunch.args=$args" "-Dlaunch.data=${DATA:-stubs/server/data}" "-Dlaunch.wait=${WAIT:-3000}" \
  ${PNG:+"-Dlaunch.png=$PNG"} ${STEPS:+"-Dlaunch.steps=$STEPS"} \
  ${LOGIN:+"-Dlaunch.login=$LOGIN"}
