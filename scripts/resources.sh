#!/usr/bin/env bash
# Resource step: puts each unpacked AAR's classes into the build's classes, builds the app's and
# the AARs' res into the resource apk with Debian's aapt, writes the library R classes and the
# Robolectric test config. Called by Maven with the build folder.
set -euo pipefail
T=$(readlink -f "$1")
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN="$T/generated-sources/aapt"
mkdir -p "$T/classes" "$T/aar" "$GEN"

res_dirs=()
packages=()
for file in "$T"/aar-files/*.aar; do
  aar="$T/aar/$(basename "$file" .aar)"
  if [ ! -e "$aar/.done" ]; then
    unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*'; done
    # aapt 1 does not know <id name="x"/>
    if [ -d "$aar/res" ]; then
      find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    fi
    touch "$aar/.done"
  fi
  [ -d "$aar/res" ] && res_dirs+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

python3 "$ROOT/scripts/public.py" "$ROOT/src/main/java/com/ValteRix/digitalsignaturemaker/R.java" "$ROOT/src/main/res"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res_dirs[@]}" \
  -A "$ROOT/src/main/assets" -I "$FRAMEWORK" -J "$GEN" -F "$T/resources.ap_" \
  --extra-packages "$extra"
# the app's R is the checked-in R.java
rm -f "$GEN/com/ValteRix/digitalsignaturemaker/R.java"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.ValteRix.digitalsignaturemaker
PROPS
