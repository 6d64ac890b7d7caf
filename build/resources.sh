#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): jetifies the support-library AARs, unpacks every AAR
# (classes into target/classes, res/ for aapt), runs Debian's aapt over src/main/res and the libraries' res,
# writes the R classes and the resource package that Robolectric loads, and copies the sources that compile.
# Usage: build/resources.sh <target dir> <jetifier class path> <framework-res.apk> <excluded-sources list>
set -euo pipefail
target=$1; jetcp=$2; framework=$3; excluded=$4
root=$(pwd)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$target/aar" "$target/classes" "$target/res-gen" "$target/generated-sources/r"
for aar in "$target"/aar-files/*.aar "$target"/aar-files/*.jar; do
    name=$(basename "$aar"); name=${name%.*}
    out="$target/aar/$name"
    [ -f "$out/.done" ] && continue
    case "$name" in
        com.afollestad.*|me.zhanghai.*|com.timehop.*|com.facebook.*|com.github.bumptech.*)
            java -cp "$jetcp" build/Jetify.java "$aar" "$target/aar/$name.jetified.${aar##*.}" >/dev/null
            aar="$target/aar/$name.jetified.${aar##*.}" ;;
    esac
    rm -rf "$out"; mkdir -p "$out"
    if [[ $aar == *.jar ]]; then cp "$aar" "$out/classes.jar"; else (cd "$out" && unzip -q -o "$aar"); fi
    # aapt 1 reads ids declared as <item type="id">, not <id>
    [ -d "$out/res" ] && find "$out/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -s "$jar" ] && { unzip -qq -o "$jar" -x "META-INF/*" -d "$target/classes" || [ $? = 1 ]; }
    done
    touch "$out/.done"
done

# aapt: the app's res first (it wins), then each library's
resdirs=(-S src/main/res)
libs=()
for out in "$target"/aar/*/; do
    [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ] && resdirs+=(-S "$out/res")
    [ -f "$out/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ -f "$out/R.txt" ] && [ -s "$out/R.txt" ] && libs+=("$pkg:$out/R.txt")
done
# aapt 1 wants every @id/ that a library layout names declared somewhere
mkdir -p "$target/res-gen/ids/values"
{ echo '<resources>'; grep -rhoE '@id/[A-Za-z0-9_]+' "$target"/aar/*/res src/main/res 2>/dev/null | sort -u | sed -E 's#@id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>'; } > "$target/res-gen/ids/values/ids.xml"
resdirs+=(-S "$target/res-gen/ids")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml --rename-manifest-package com.brivavan \
    "${resdirs[@]}" "${assets[@]}" -I "$framework" \
    -J "$target/generated-sources/r" --extra-packages com.brivavan:com.renlelix \
    --output-text-symbols "$target/res-gen" -F "$target/app.ap_"
# the libraries' R classes: their own R.txt names, the app's ids (the tree's hand-written R classes stay)
python3 build/library_r.py "$target/res-gen/R.txt" "$target/generated-sources/r" src/main/java "${libs[@]}"
# the manifest Robolectric reads names the application id
sed 's/package="com.pelnevo"/package="com.brivavan"/' src/main/AndroidManifest.xml > "$target/res-gen/AndroidManifest.xml"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$target/res-gen/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
PROPS

# the sources that compile: src/main/java less build/excluded-sources.txt
rm -rf "$target/src"; cp -a src/main/java "$target/src"
{ grep -v "^#" "$excluded" || true; } | while read -r f; do [ -n "$f" ] && rm -f "$target/src/$f"; done
