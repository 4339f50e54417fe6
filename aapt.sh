#!/bin/sh
# Unpacks the AARs that Maven copied (their classes go to target/classes, those of test AARs to target/test-classes),
# then links the app's resources with theirs: R.java for the app and each AAR package, and the resource APK that
# Robolectric loads.
set -e
cd "$(dirname "$0")"
t=$(pwd)/target
mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
dirs=""; pkgs=""
for f in $t/aar/*.aar $t/test-aar/*.aar; do
  a=${f%.aar}; out=$t/classes
  case $f in $t/test-aar/*) out=$t/test-classes;; esac
  rm -rf "$a" && mkdir -p "$a" && (cd "$a" && jar xf "$f")
  for j in "$a"/classes.jar "$a"/libs/*.jar; do [ -f "$j" ] && (cd $out && jar xf "$j"); done
  [ $out = $t/classes ] || continue
  [ -d "$a/res" ] && dirs="$dirs -S $a/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -rf $t/classes/META-INF $t/test-classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $dirs \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.example.xiaojin20135.topsprosys
P
# R2 (ButterKnife's library-module ids) holds the same names and values as R
r=$t/generated-sources/r/com/example/xiaojin20135/topsprosys
# the app's own Manifest.java is the one copy of its custom permission names
rm -f $r/Manifest.java
sed 's/public final class R {/public final class R2 {/; s/private R() {}/private R2() {}/' $r/R.java > $r/R2.java
