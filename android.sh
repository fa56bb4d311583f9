#!/bin/bash
# Run by Maven in generate-sources: puts the classes of every AAR in target/aars.txt into
# target/classes, then links src/main/res with the AARs' resources by Debian's aapt into
# target/resources.ap_ and the R classes, and tells Robolectric where both are. Makes the stub pay
# server's key, target/pay.p12, which the tests trust.
set -e
t=$PWD/target
rm -rf "$t/aar"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
args=() packages=
for aar in $(tr : ' ' < "$t/aars.txt"); do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$t/classes"
    [ -d "$d/res" ] || continue
    args+=(-S "$d/res")
    [ ! -s "$d/R.txt" ] || packages+=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)$'\n'
    # aapt 1 reads an older resource syntax than these libraries were built with
    rm -rf "$d"/res/*-v3[0-9]*
    find "$d/res" -path '*values*.xml' -exec sed -i -e 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' \
        -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' -e 's| format="[^"]*"\( name="android:\)|\1|g' \
        -e 's|<dimen name=\("[^"]*"\)>\([0-9.]*%\)</dimen>|<item type="dimen" format="fraction" name=\1>\2</item>|' {} +
    find "$d/res" -path '*layout*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
done
# the committed R class stays the only one of its package
packages=$(grep -vx androidx.lifecycle.viewmodel.savedstate <<< "$packages" | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --custom-package com.example.ccbpay --extra-packages "$packages" -F "$t/resources.ap_"
[ -f "$t/pay.p12" ] || keytool -genkeypair -keystore "$t/pay.p12" -storepass changeit -alias pay -keyalg RSA \
    -validity 3650 -dname CN=pay.example -ext SAN=dns:pay.example
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" \
    > "$t/test-classes/com/android/tools/test_config.properties"
