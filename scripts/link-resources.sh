#!/usr/bin/env bash
# Called by Maven (pom.xml, generate-sources) with the build directory. Unpacks every AAR that
# maven-dependency-plugin copied to target/aars and puts its classes on the class path, then links the app's resources and
# assets with those of the AARs through Debian's aapt: it writes R for the app and for each library
# package, the resources.ap_ that Robolectric reads, and the test_config.properties that points
# Robolectric at them.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"

res=() packages=()
for file in "$target"/aars/*.aar; do
    name=$(basename "$file" .aar)
    aar="$target/aars/$name"
    rm -rf "$aar"
    unzip -qo "$file" -d "$aar"
    if [[ $name == androidx.test.* ]]; then
        # androidx.test comes with Robolectric and is for the tests only.
        unzip -qo "$aar/classes.jar" -d "$target/test-classes"
        continue
    fi
    if [ -f "$aar/classes.jar" ]; then
        unzip -qo "$aar/classes.jar" -d "$target/classes"
    fi
    if [ -d "$aar/res" ]; then
        copy="$target/aar-res/$name"
        rm -rf "$copy"
        cp -r "$aar/res" "$copy"
        # aapt v1 knows neither <id name=".."/> nor forward references as "@id/...": use the
        # older forms (on this copy only).
        find "$copy" -name '*.xml' -exec sed -i \
            -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
            -e 's|"@id/|"@+id/|g' {} +
        res+=(-S "$copy")
        packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
    -A "$root/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=net.privovio.tender
PROPS
