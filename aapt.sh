#!/usr/bin/env bash
# Android build step for Maven, run in generate-sources after copy-dependencies: unpacks the AARs'
# classes, runs Debian's aapt over the app's and the AARs' resources (R for every package and the
# resource apk that Robolectric reads), and makes the stand-in server's self-signed certificate.
set -e
t=target; res=(-S src/main/res); pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || { unzip -qo "$aar" -d "$d"; unzip -qo "$d/classes.jar" -d $t/classes; }
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
for aar in $t/aar-test/*.aar; do
  d=${aar%.aar}
  [ -e $t/aar/${aar##*/} ] || [ -d "$d" ] || { unzip -qo "$aar" classes.jar -d "$d"; unzip -qo "$d/classes.jar" -d $t/test-classes; }
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.norrevan.dermawan\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/app.ap_" > $t/test-classes/com/android/tools/test_config.properties

host=$(sed -n 's/.*name="baseServer">\([^<]*\)<.*/\1/p' src/main/res/values/strings.xml)
if [ ! -f $t/stub.p12 ]; then
  keytool -genkeypair -keystore $t/stub.p12 -storepass "$1" -alias server -keyalg RSA -validity 3650 \
    -dname "CN=$host" -ext "SAN=dns:$host,dns:play.google.com"
  keytool -exportcert -keystore $t/stub.p12 -storepass "$1" -alias server -file $t/stub.cer
  keytool -importcert -noprompt -keystore $t/stub.p12 -storepass "$1" -alias trusted -file $t/stub.cer
fi
