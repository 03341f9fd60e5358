#!/bin/bash
# Unpacks the AARs of the class path in $1, puts their classes on javac's class path, makes R and
# the resource APK with Debian's aapt, and tells Robolectric where they are.
set -e
mkdir -p target/aar target/classes target/r target/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=
for aar in ${1//:/ }; do
  d=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" --extra-packages "${pkgs#:}" \
  -J target/r -F target/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.norbelia.vkfinder\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.apk" > target/test-classes/com/android/tools/test_config.properties
