#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs onto the class paths, links the
# app's and the libraries' resources with Debian's aapt v1, writes the libraries' R classes, and
# fails when an id in the checked-in R.java differs from the id aapt gave the same resource.
set -euo pipefail
FW=$1
cd "$(dirname "$0")/.."
T=target
APP_R=src/main/java/io/gitlab/elmerix/concertdiary/R.java
rm -rf $T/aar $T/gen-res $T/aapt-r $T/generated-sources/aapt
mkdir -p $T/aar $T/gen-res/values $T/aapt-r $T/generated-sources/aapt $T/classes $T/test-classes

res_args=()
pkgs=()
for aar in $T/aars/main/*.aar $T/aars/test/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    out=$T/classes
    case "$aar" in $T/aars/test/*) out=$T/test-classes;; esac
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -qo "$j" -d "$out"
    done
    [ "$out" = $T/classes ] || continue
    if [ -d "$d/res" ]; then
        res_args+=(-S "$d/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        # only packages whose classes use their R class get one
        if unzip -p "$d/classes.jar" | grep -ca "${pkg//.//}/R\\$" > /dev/null; then pkgs+=("$pkg"); fi
    fi
done

# What aapt v1 refuses in the AARs (macros, <id> tags, newer folders and attributes), mended in
# the unpacked copies
python3 scripts/res_ids.py mend $T/aar
# ids for every @+id (forward references) and public.xml pinning R.java's ids
python3 scripts/res_ids.py gen $APP_R src/main/res $T/aar $T/gen-res/values

aapt package -f --auto-add-overlay --no-version-vectors -I "$FW" \
    -M src/main/AndroidManifest.xml -S src/main/res -S $T/gen-res "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -F $T/resources.ap_ -m -J $T/aapt-r

python3 scripts/res_ids.py check $APP_R $T/aapt-r/io/gitlab/elmerix/concertdiary/R.java
# the app's own R.java is the checked-in one; the libraries' R classes are compiled
rm -rf $T/aapt-r/io/gitlab/elmerix/concertdiary
cp -r $T/aapt-r/. $T/generated-sources/aapt/
