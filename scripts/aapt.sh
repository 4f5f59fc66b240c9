#!/bin/bash
# Unpacks the AAR libraries' classes and makes R (for the app and each library package) and the resource APK.
# Usage: scripts/aapt.sh [build dir, default target]
set -e
shopt -s nullglob
cd "$(dirname "$0")/.."
out_dir=${1:-target}
mkdir -p "$out_dir/classes" "$out_dir/test-classes" "$out_dir/generated-sources/r"
res=(-S src/main/res) pkgs=()
for aar in "$out_dir"/aar/*.aar; do
  d=${aar%.aar} out=$out_dir/classes
  case ${aar##*/} in androidx.test.*) out=$out_dir/test-classes ;; esac
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  # unzip exits 11 when a jar has no META-INF to leave out
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages $extra} -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out_dir/generated-sources/r" -F "$out_dir/resources.ap_"
