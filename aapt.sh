#!/bin/sh
# Puts the AARs' classes on the class path, links their resources and the app's into R and an apk
# with Debian's aapt, and tells Robolectric where they are.
set -e
t=target
mkdir -p $t/r $t/classes $t/test-classes/com/android/tools
res=; packages=
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  unzip -qo $aar -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  [ ! -d $d/res ] || { res="$res -S $d/res"; packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; }
done
aapt package -f -m --auto-add-overlay --custom-package com.obvalin --extra-packages ${packages#:} \
  -M src/main/AndroidManifest.xml -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/r -F $t/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.obvalin\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
