#!/usr/bin/env bash
# Before compiling: puts the AARs' classes on the class path, builds R and the resource table
# with Debian's aapt, and copies the app's sources less the files left out of the build.
# usage: prepare.sh BUILD_DIR LEFT_OUT_FILE
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
build=$1
leftout=$2
aars=$build/aars
ex=$build/aar
mkdir -p "$ex" "$build/classes" "$build/generated-sources/r"

# 1. AAR classes and resources (once per AAR)
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$ex/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir" 'classes.jar' 'AndroidManifest.xml' 'res/*' 'libs/*' 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$build/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
  done
  if [ -d "$dir/res" ]; then
    # aapt (not aapt2) reads these: <id name=.../> as <item type="id" .../>, no API 31 lStar,
    # and no format on an android: attribute
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g' \
      -e '/android:lStar/d' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
    # aapt takes an id only after its +id: make forward references declare it
    find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E 's# android:lStar="[^"]*"##g'
  fi
  touch "$dir/.done"
done

# 2. R classes and the resource table
res_args=()
pkgs=()
for dir in "$ex"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" com.galnodex.component com.galnodex.dmelements | sort -u | paste -sd:)
rm -rf "$build/generated-sources/r"; mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_args[@]}" -A "$top/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$build/generated-sources/r" --extra-packages "$extra" -F "$build/resources.ap_"

# android:lStar (API 31) is unknown to this aapt: the libraries read it at the index of their own lStar
grep -rl 'int ColorStateListItem_lStar = ' "$build/generated-sources/r" | xargs -r sed -i -E \
  's/^([[:space:]]*)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'

# 3. the app's sources, less the files left out of the build
rm -rf "$build/src-main"; mkdir -p "$build/src-main"
cp -r "$top/src/main/java/." "$build/src-main/"
if [ -f "$leftout" ]; then
  sed -e 's/[[:space:]].*$//' -e '/^#/d' -e '/^$/d' "$leftout" | sed 's#^src/main/java/##' | \
    (cd "$build/src-main" && xargs -r rm -f --)
fi

# 4. no classes of an earlier build: a file left out since must not be found compiled
rm -rf "$build/test-classes" "$build/classes/com/galnodex" "$build/classes/eltalia" "$build/classes/com/rscja" "$build/classes/com/ralvivan"
