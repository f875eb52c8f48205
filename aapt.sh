#!/usr/bin/env bash
# Build step (Maven generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their classes
# on the class path (target/classes; test-only ones in target/test-aar-classes, outside surefire's scan) and
# runs Debian's aapt over the app's resources and every AAR's, writing the R classes and the resource package
# Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
out=${1:-target}
res=(-S src/main/res)
pkgs=com.zz.sml.baselibrary
unpack() { # $1 = folder of .aar files, $2 = where their classes go
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/aar/x/$(basename "$aar" .aar)
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ "$2" = "$out/classes" ]; then
      [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      [ -n "$pkg" ] && pkgs=$pkgs:$pkg
    fi
  done
  return 0
}
unpack "$out/aar/main" "$out/classes"
unpack "$out/aar/test" "$out/test-aar-classes"
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  --extra-packages "$pkgs" -J "$out/generated-sources/r" -F "$out/resources.ap_"
