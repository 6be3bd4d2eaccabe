#!/usr/bin/env bash
# Unpacks the android.support AARs that Maven copied (classes into the class path folders) and
# runs aapt once over the app's resources and theirs: R for the app and every library package,
# and the resource APK that Robolectric loads.
set -euo pipefail
target=$1; gen=$2; apk=$3
base=$(cd "$target/.." && pwd)
work=$target/aar/unpacked
mkdir -p "$work" "$target/classes" "$target/aar/test-classes" "$gen"

unpack() { # aar, folder for its classes
    local dir=$work/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    return 0
}

res=(); pkgs=()
for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$work/$(basename "$aar" .aar)
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    if [ -d "$dir/res" ]; then
        case "$aar" in
            *design*|*appcompat*) res=("-S" "$dir/res" "${res[@]}") ;;
            *) res+=("-S" "$dir/res") ;;
        esac
    fi
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/aar/test-classes"
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$extra" \
    -J "$gen" -F "$apk"
