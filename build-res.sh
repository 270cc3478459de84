#!/usr/bin/env bash
# Android resource + aar step for a Maven build without the Android SDK / Gradle.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the .aar files.
#   $1 = ${project.basedir}   $2 = ${project.build.directory}
#  1. unzips every aar into target/aars/<artifactId>-<version>/ (test-only aars: target/test-aars/)
#  2. extracts each classes.jar (+ libs/*.jar) into target/classes (test-only aars: target/test-classes)
#     -> the library classes are on the compile and test classpath without system-scope tricks
#  3. runs Debian's aapt (v1) once: R.java for the app package + every library package (--extra-packages),
#     and a resources apk (target/app-resources.ap_, incl. assets) for Robolectric's binary resources mode
set -euo pipefail
BASE=$1
T=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -n1)

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack_aars() { # $1 = dir with *.aar files, $2 = dir to unpack each into <name>/
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    unzip -qo "$a" -d "$2/$(basename "$a" .aar)"
  done
}
unpack_aars "$T/aar-files" "$T/aars"
unpack_aars "$T/test-aar-files" "$T/test-aars"

extract_jars() { # $1 = dir with unpacked aars, $2 = destination classes dir, $3 = optional dir of aars to skip
  mkdir -p "$2"
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    [ -n "${3:-}" ] && [ -d "$3/$(basename "$d")" ] && continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
extract_jars "$T/aars" "$T/classes"
extract_jars "$T/test-aars" "$T/test-classes" "$T/aars"   # only test-only aars, e.g. androidx.test:monitor

# -S order = priority (aapt v1: first match wins): app, material, appcompat, then the others
res_args=(-S "$BASE/src/main/res")
pkgs=()
ordered=$( (ls -d "$T"/aars/material-*/ "$T"/aars/appcompat-*/ "$T"/aars/*/ 2>/dev/null || true) | awk '!seen[$0]++')
for d in $ordered; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "${d%/}/res"); fi
  # a library whose R.txt is non-empty references its own R class (not shipped in classes.jar)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$T/app-resources.ap_"
echo "aapt: R.java generated for $APP_PKG and $extra"
