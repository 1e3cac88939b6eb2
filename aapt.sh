#!/bin/sh
# Packs the resources, the manifest and each store's assets with Debian's aapt, one resource apk a store:
# target/stores/<store>/res.apk, beside a copy of the manifest, for Robolectric (test_config.properties).
# A store's assets are src/main/assets, then src/main/stores/<store>, then the test package's
# src/test/stores/<store>, each later one overriding. The first pass also writes R, for the app and for
# the downloader; the resources are the same for every store, so later passes leave it.
set -e
mkdir -p target/generated-sources/r
rflags="-m -J target/generated-sources/r --extra-packages com.google.android.vending.expansion.downloader"
for store in google amazon carrier samsung none; do
  out=target/stores/$store
  rm -rf $out && mkdir -p $out/assets
  for dir in src/main/assets src/main/stores/$store src/test/stores/$store; do
    if [ -d $dir ]; then cp -r $dir/. $out/assets/; fi
  done
  cp src/main/AndroidManifest.xml $out/
  aapt package -f $rflags --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res -A $out/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F $out/res.apk
  rflags=""
done
