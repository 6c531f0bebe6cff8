#!/bin/bash
# Android build steps that Maven has no plugin for: unpacks the AARs (their classes go to the
# class path, the tests' own to target/test-libs; their res to aapt), makes R for the app, its UI
# library, its map and each support library with Debian's aapt, and writes the resource package
# and the file that shows Robolectric where the manifest and resources are.
# Usage: build/android.sh <target dir> <framework-res.apk>
set -e
target=$1 framework=$2
aars=$target/aar out=$target/generated-sources/r apk=$target/resources.ap_
args=() extra=com.mofang.library:com.dortator.dortator_map
for file in "$aars"/*.aar; do
    name=$(basename "$file" .aar) dir=$aars/${file##*/}
    dir=${dir%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
    classes=$target/classes
    [ "$name" = androidx.test.monitor ] && classes=$target/test-libs
    [ -f "$dir/classes.jar" ] && mkdir -p "$classes" && unzip -qo "$dir/classes.jar" -d "$classes"
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra="$extra:$pkg"
done
mkdir -p "$out" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${args[@]}" -I "$framework" --extra-packages "$extra" -J "$out" -F "$apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.dortator.carservant
CONFIG
