#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links the
# resources with aapt (R.java and the resource package that Robolectric loads), and copies the
# sources that are in the build (src/main/java less build/excluded-sources.txt) to target/build-src.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for f in $T/aar/*.aar; do
  if [ ! -d "${f%.aar}" ]; then
    unzip -qo "$f" -d "${f%.aar}"
    # Debian's aapt (v1) reads neither <id name=…/>, a format on an android: attribute, nor an @id/ before its @+id/.
    find "${f%.aar}/res" -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/' -e 's/"@id\//"@+id\//g' {} + 2>/dev/null || true
  fi
done
for aar in $T/aar/*/; do
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || unzip -qo "$jar" -d $T/classes; fi
  done
done
res_args=(); pkgs=()
for aar in $T/aar/*/; do
  if [ -n "$(ls -A "$aar/res" 2>/dev/null)" ]; then res_args+=(-S "$aar/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ]; then pkgs+=("$pkg"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
rm -rf $T/build-src && mkdir -p $T/build-src
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' \
  | { grep -vxF -f ../../../build/excluded-sources.txt || true; } | tar -cf - -T - | tar -xf - -C ../../../$T/build-src)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=br.com.pelmedor.bovitech
PROPS
