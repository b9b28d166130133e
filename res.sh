#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources). Unpacks the AARs that Maven copied to
# target/aar: their classes go to target/classes, their resources are linked with the app's by
# Debian's aapt2, which writes R.java for the app and each library package and the resource apk
# (with the assets) that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/flat
mkdir -p $T/aar-x $T/flat $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
pkgs=()
res=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    d=$T/aar-x/$name
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    if [ -d "$d/res" ]; then
        aapt2 compile --dir "$d/res" -o "$T/flat/$name.zip"
        res+=(-R "$T/flat/$name.zip")
    fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -o $T/app-res.apk -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${res[@]}" -R $T/flat/app.zip -A src/main/assets --java $T/generated-sources/r \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.zalrovik.study_fact\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/app-res.apk" > $T/test-classes/com/android/tools/test_config.properties
