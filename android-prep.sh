#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after copy-dependencies put the AARs in target/aars.
# Extracts the AARs, compiles all res with Debian's aapt (v1) into target/resources.ap_ plus R classes,
# writes Robolectric's test_config.properties and builds an empty libNativeImageProcessor.so (stubs/, see README).
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/r-src"; mkdir -p "$T/aar" "$T/r-src" "$T/classes" "$T/native" "$T/test-classes/com/android/tools"
res=() pkgs=()
for f in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar); unzip -q -o "$f" -d "$d"
  # Maven puts no AAR on a class path: its classes go straight into target/classes.
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  # aapt v1 knows no <id name=".."/> tag, and API 29's framework-res has no android:lStar (API 31).
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar"\s*\/>/d' {} +
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I "$FW" -J "$T/r-src" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# androidx.core's code reads R.styleable.ColorStateListItem_android_lStar: alias it to the app:lStar index.
find "$T/r-src" -name R.java -exec sed -i \
  's/^\(\s*\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
javac -nowarn -d "$T/classes" $(find "$T/r-src" -name R.java)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=kgf.photointext.text.photo.collage.maker.TextPhotoCollages
P
# An empty stand-in so that System.loadLibrary("NativeImageProcessor") succeeds on the JVM.
echo 'void NativeImageProcessor_stub(void){}' | gcc -shared -fPIC -x c -o "$T/native/libNativeImageProcessor.so" -
