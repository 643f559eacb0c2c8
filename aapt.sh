#!/usr/bin/env bash
# Unpacks each library (aar) that Maven copied to the build folder's aar/, puts its classes into
# classes/, and has aapt make R for the app and for every library package from src/main/res and
# the libraries' res, plus resources.ap_ for Robolectric. Needs Debian's aapt and android-framework-res.
# $1: the build folder (target by default).
set -e
cd "$(dirname "$0")"
build=${1:-target}
out=$build/generated-sources/r
mkdir -p "$out" "$build/classes"
res=() pkgs=(com.obbemex.gifmedia)
for f in "$build"/aar/*.aar; do d=${f%.aar}; [ -d "$d" ] || unzip -qo "$f" -d "$d"; done
for aar in "$build"/aar/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$build/classes"
  for j in "$aar"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$build/classes"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$out" \
  --extra-packages "$extra" -F "$build/resources.ap_" --no-version-vectors
