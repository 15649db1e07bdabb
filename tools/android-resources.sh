#!/usr/bin/env bash
# Makes what an Android build would: unpacks each AAR's classes into target/classes, runs Debian's
# aapt over the app's res/ and each AAR's res/ to write R for the app and every library package,
# and tells Robolectric where the resources and manifest are.
set -euo pipefail
base=$1
target=$2
aars=$target/aar-files
work=$target/aar-unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir -p "$work/$name"
    (cd "$work/$name" && jar xf "$aar")
    if [ -f "$work/$name/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$work/$name/classes.jar")
    fi
    if [ -d "$work/$name/res" ] && [ -n "$(ls -A "$work/$name/res")" ]; then
        res_args+=(-S "$work/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/$name/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"
# aapt writes a second Manifest.java for the <permission> element; the tree holds it already.
rm -f "$target/generated-sources/r/com/welvolio/gsekt/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.welvolio.gsekt
PROPS
