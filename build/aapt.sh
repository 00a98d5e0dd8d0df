#!/usr/bin/env bash
# Called by the pom (generate-sources) with the build directory.
# Unpacks the AAR dependencies (classes into the class paths), then runs Debian's aapt once:
# R for com.caltelor.tsbridge and for every library package, with final ids, and the resource apk
# (resources.ap_) that Robolectric reads through test_config.properties.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: main|test, $2: where the classes go
  mkdir -p "$2"
  for a in "$T/aars/$1"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar)
    d="$T/aar/$1/$n"
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
    [ -e "$2/.aar-$n" ] && continue
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qqo "$j" -x 'META-INF/*' 'module-info.class' -d "$2" || [ $? = 11 ] # 11: nothing to leave out
    done
    touch "$2/.aar-$n"
  done
}
unpack main "$T/classes"
unpack test "$T/test-classes"

res=(-S "$B/src/main/res")
pkgs=()
for d in "$T"/aar/main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(tr '\n' ' ' <"$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && pkgs+=("$p")
done
assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")

mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
