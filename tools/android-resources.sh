#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): unpacks the AAR libraries that
# maven-dependency-plugin copied to target/aars, puts their classes on the class
# path (target/classes, test-only ones in target/test-classes), runs Debian's aapt
# over src/main/res and every AAR's res to write the R classes and the resource
# table, and tells Robolectric where the manifest and the table are.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=$ROOT/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
TEST_ONLY='^monitor-'
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
resdirs=() packages=(com.fenvefen.feature_auth com.fenvefen.feature_game com.fenvefen.feature_home
  com.fenvefen.core_res com.fenvefen.core_rest com.fenvefen.rep_user)
for f in "$T"/aars/*.aar; do
  name=$(basename "$f" .aar); d=$T/aar/$name
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  out=$T/classes; [[ $name =~ $TEST_ONLY ]] && out=$T/test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [[ $name =~ $TEST_ONLY ]] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads neither <id name=".."/>, nor a format given to an android: attribute,
    # nor the API 31 attribute android:lStar
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="android:lStar"\s*/>##g' {} +
    resdirs+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.fenvefen
PROPS
