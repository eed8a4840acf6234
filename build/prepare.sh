#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied to target/aars: their classes go into target/classes
# (test AARs into target/test-classes), their resources are linked with the app's by Debian's aapt,
# which writes one R.java per package (one merged id table) and the resource apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/lstar"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/lstar/res/values"
res=() pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  unzip -qo "$aar" -d "$dir"
  dest="$T/classes"
  case "$name" in androidx.test*|*work-testing*) dest="$T/test-classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    # aapt v1 does not know the <id name="x"/> shorthand.
    { grep -rlZ '<id name=' "$dir/res" || true; } | xargs -0 -r sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g'
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
# framework-res.apk is API 29; androidx.core declares android:lStar (API 31) at its real id.
cat > "$T/lstar/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$T/lstar/res/values/public.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$T/lstar/AndroidManifest.xml" -S "$T/lstar/res" -F "$T/lstar/lstar.apk"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" -I "$T/lstar/lstar.apk" \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_" 2>&1 | { grep -v "ResourceType W" || true; }
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=net.nurik.roman.muzei
PROPS
