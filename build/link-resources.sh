#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path (target/classes) and links the resources with
# Debian's aapt: R.java for the app, com.zalsalix.common and every AAR package, and target/appzs.ap_
# for Robolectric (src/test/resources/com/android/tools/test_config.properties names it).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes" "$out/generated-sources/r"
# Built against the old support library: their classes are rewritten to androidx (build/Jetify.java).
support_built=" refresh-layout-kernel refresh-header-classics refresh-footer-classics refresh-drawable-paint roundedimageview "
res_args=()
packages=com.zalsalix.common
for file in "$out"/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar="$out/aar/$name/"
  if [ ! -d "$aar" ]; then
    unzip -qo "$file" -d "$aar"
    mkdir -p "$out/aar-classes/$name"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$out/aar-classes/$name"
    done
    rm -rf "$out/aar-classes/$name/META-INF"
    if [[ "$support_built" == *" $name "* ]]; then
      java -cp "$out/tools/*" build/Jetify.java "$out/aar-classes/$name"
    fi
    cp -r "$out/aar-classes/$name"/. "$out/classes/"
  fi
  if [ -d "$aar/res" ]; then
    res_args+=(-S "${aar}res")
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" --auto-add-overlay --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/appzs.ap_"
