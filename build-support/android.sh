#!/usr/bin/env bash
# The Android steps of a module's build, run by Maven in the module's folder (generate-sources):
# each AAR that copy-dependencies put in target/aar is unpacked into its own folder and its
# classes.jar into target/classes; a module with src/main/AndroidManifest.xml then gets R and
# target/resources.ap_ from Debian's aapt, its own res first, then each AAR's res.
set -euo pipefail
shopt -s nullglob
unpacked=target/aar-unpacked
mkdir -p "$unpacked" target/classes
for aar in target/aar/*.aar; do
    dir="$unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes
    fi
done
[ -f src/main/AndroidManifest.xml ] || exit 0
args=(-S src/main/res)
packages=()
for dir in "$unpacked"/*; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p target/generated-sources/r src/main/res
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ \
    ${extra:+--extra-packages "$extra"}
# Robolectric's configuration for the module's tests: SDK 35, this manifest, R's package and the
# resource APK (paths relative to the module, surefire's working folder).
config=target/test-classes/com/android/tools
mkdir -p "$config"
echo "sdk=35" > target/test-classes/robolectric.properties
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=target/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
