# Unpacks the aar dependencies and makes R (app, framework, libraries) and the resource table with Debian's aapt.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/generated-sources/r
S=""; P="cn.priraren.framework"
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename $f .aar)
  mkdir -p $d && (cd $d && jar xf ../../../$f)
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf ../../$j); done
  [ -d "$d/res/values" ] && sed -i -E "s/<id name=\"([^\"]+)\"[^/]*\/>/<item type=\"id\" name=\"\1\"\/>/g" $d/res/values/*.xml
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then S="$S -S $d/res"; fi
  pkg=$(grep -oE 'package="[^"]+"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && P="$P:$pkg"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --extra-packages $P
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=cn.telbevo.ps\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
