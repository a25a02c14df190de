#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: unpacks the support libraries' AARs (their classes
# into classes/, Robolectric's own test AARs into test-classes/), then has aapt make R for the app
# and for each library package, and the resource APK that Robolectric loads.
# Arguments: the project folder, framework-res.apk.
set -e
base=$1
rm -rf aar generated-sources/r
mkdir -p aar generated-sources/r classes test-classes
res=''
packages=''
for scope in main test; do
    out=classes
    [ $scope = test ] && out=test-classes
    for f in $(find aars/$scope -name '*.aar' | sort); do
        d=aar/$scope/$(basename "$f" .aar)
        mkdir -p "$d"
        unzip -qo "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*'
        done
        if [ $scope = main ]; then
            [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res="$res -S $d/res"
            packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
        fi
    done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$2" \
    -S "$base/src/main/res" $res -A "$base/src/main/assets" -J generated-sources/r \
    -F resources.ap_ --extra-packages "${packages#:}"
