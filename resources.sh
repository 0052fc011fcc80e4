#!/bin/sh
# Unpacks the AARs' classes into target/classes and links all resources with aapt.
set -e
gen=target/generated-sources/r
rm -rf $gen
mkdir -p $gen target/aar
res=""
packages=""
for aar in target/dependency/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d target/classes
  [ ! -d "$dir/res" ] || res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
find target/aar -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $gen -F target/bodysite.apk --extra-packages "${packages#:}"
cp -r stubs/. $gen
