#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) after copy-dependencies put the AARs in target/aar.
# Unpacks each AAR, puts its classes.jar on the class path (test AARs on the test class path),
# patches its res/ for Debian's aapt v1, and links the app's res/, assets/ and manifest with them
# into R.java (target/generated-sources/r) and target/resources.apk, which Robolectric loads
# through test_config.properties.
set -euo pipefail
framework_res=$1
target=$PWD/target
rm -rf "$target/aar/x" "$target/generated-sources/r"
mkdir -p "$target/aar/x" "$target/generated-sources/r" "$target/classes" \
  "$target/test-classes/com/android/tools"

resource_dirs=()
packages=()
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    fi
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ]; then
      # aapt v1 knows neither <id name=".."/> nor a format on android: attributes, and wants
      # every id that a layout names declared with @+id.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' -not -path '*/values*/*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
      resource_dirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done

extra_packages=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${resource_dirs[@]}" -A src/main/assets -J "$target/generated-sources/r" \
  --extra-packages "$extra_packages" -F "$target/resources.apk"

# The manifest is named too, so that Robolectric reads its targetSdkVersion.
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$target/resources.apk" \
  "$PWD/src/main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
