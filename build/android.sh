#!/usr/bin/env bash
# Runs in generate-sources (pom.xml): unpacks the AARs and the apklib that Maven copied to
# target/android-libs, puts their classes on the class path, and makes R and the resource apk
# for Robolectric with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
LIBS=$T/android-libs
rm -rf $T/aar $T/generated-sources/r $LIBS/apklib
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $LIBS/apklib
res=(-S src/main/res)
pkgs=()
for dir in "$LIBS"/*/; do
    scope=$(basename "$dir")
    [ "$scope" = apklib ] && continue
    out=$T/classes
    [ "$scope" = test ] && out=$T/test-classes
    for a in "$dir"*.aar; do
        [ -f "$a" ] || continue
        d=$T/aar/$(basename "$a" .aar)
        unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            # unzip says 11 when a jar holds nothing but META-INF.
            if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x "META-INF/*" || [ $? = 11 ]; fi
        done
        if [ "$scope" != test ]; then
            [ -d "$d/res" ] && res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
    for a in "$dir"*.apklib; do
        [ -f "$a" ] || continue
        unzip -qo "$a" -d $LIBS/apklib
        # Written against Android 4; newer LinearLayout has a protected method of the same name.
        sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
            $LIBS/apklib/src/com/viewpagerindicator/IcsLinearLayout.java
        res+=(-S $LIBS/apklib/res)
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $LIBS/apklib/AndroidManifest.xml | head -1)")
    done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.evletix.hdbeta
PROPS
