#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that Maven copied, puts the classes of the unpacked AARs on the
# compile path (target/classes), generates R with Debian's aapt from the manifest and resources
# (the AARs' resources linked, their own R classes written), and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
base=$1 target=$2 framework=$3
classes=$target/classes gen=$target/generated-sources/r
mkdir -p "$classes" "$gen"

res_args=() packages=()
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}/
    if [ "$file" -nt "$aar" ]; then
        rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
        # Debian's aapt knows <item type="id"> but not the newer <id> tag some AARs use.
        [ -f "$aar"res/values/values.xml ] && sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$aar"res/values/values.xml
    fi
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
    done
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
        res_args+=(-S "$aar"res)
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
    fi
done

manifest=$base/src/main/AndroidManifest.xml
[ -f "$manifest" ] || exit 0
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" \
    $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
    -I "$framework" ${extra:+--extra-packages "$extra"} \
    -J "$gen" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_merged_assets=$base/src/main/assets
android_custom_package=com.melbelia.lighthouse
PROPS
