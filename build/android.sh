#!/usr/bin/env bash
# Maven runs this in generate-sources (pom.xml): it unpacks the AAR dependencies' classes onto the
# class paths and makes R and the packaged resources with Debian's aapt.
# Arguments: the project's root and its build directory.
set -euo pipefail
root=$1
target=$2
x=$target/aar-x
r=$target/generated-sources/r
rm -rf "$x" "$r"
mkdir -p "$x/ids/values" "$r" "$target/classes" "$target/test-classes"
res=()
packages=()
for kind in main test; do
  out=$target/classes
  [[ $kind == test ]] && out=$target/test-classes
  for aar in "$target/aar/$kind"/*.aar; do
    [[ -e $aar ]] || continue
    d=$x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [[ -f $jar ]]; then unzip -qo "$jar" -d "$out" ; fi
    done
    if [[ $kind == main && -d $d/res ]]; then
      res+=(-S "$d/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

# Spellings in the libraries' values that aapt 10 rejects.
find "$x" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +

# Ids used as @id/x, declared once more so that aapt 10 accepts uses that come before the
# @+id/x that declares them.
{ echo '<resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' "$root/src/main/res" "$x" | sed 's#@id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$x/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" -S "$x/ids" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
