#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aar
# (test ones into target/test-aar), puts their classes on the class path, runs Debian's aapt over
# the app's and the AARs' resources (R for the app and each library, and target/resources.ap_ for
# Robolectric), writes Robolectric's test_config.properties, and makes the stand-in servers'
# certificate for the hosts named in stubs/hosts.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() { # unpack AARS-DIR CLASSES-DIR
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qqo "$jar" -d "$2" -x 'META-INF/*'
      done
    fi
    echo "$d"
  done
}
libs=$(unpack "$t/aar" "$t/classes")
unpack "$t/test-aar" "$t/test-classes" >/dev/null

res=(-S src/main/res) packages=()
for d in $libs; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml \
  "${res[@]}" -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
PROPS

if [ ! -e "$t/stubs.jks" ]; then
  san=$(awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' stubs/hosts)
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs \
    -ext "SAN=${san}ip:127.0.0.1" -keystore "$t/stubs.jks" -storepass changeit -keypass changeit
fi
