#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in $1: their classes.jar and libs/*.jar go into the
# class output, their res/ and manifest packages go to aapt, which writes R for the app and for
# every AAR package plus target/resources.ap_ for Robolectric.
set -euo pipefail
aars=$1 target=$2 framework=$3
base=$(cd "$(dirname "$0")" && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$gen" "$aars/unpacked"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  dir=$aars/unpacked/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
# aapt writes its own Manifest.java for the custom permissions; the checked-in one is the only one.
rm -f "$gen/com/cynerix/android/Manifest.java"
