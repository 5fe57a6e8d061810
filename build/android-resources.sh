#!/usr/bin/env bash
# Puts the AARs' classes where the compilers and the tests see them, and makes R and the resource
# apk with Debian's aapt (Maven puts no AAR on a class path). Runs from the project's root after
# maven-dependency-plugin has copied the AARs to target/aar/main and target/aar/test.
set -euo pipefail
t=target
if [ ! -f $t/aar/.unpacked ]; then
  mkdir -p $t/classes $t/test-classes
  for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    case "$aar" in
      */main/*) out=$t/classes ;;
      *) [ -f "$t/aar/main/$name.aar" ] && continue; out=$t/test-classes ;;
    esac
    mkdir -p "$t/aar/x/$name"
    unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$t/aar/x/$name" 2>/dev/null || true
    [ -f "$t/aar/x/$name/classes.jar" ] && unzip -qo "$t/aar/x/$name/classes.jar" -d $out
    # The two forms this aapt can't read are mended in the extracted copy.
    [ -d "$t/aar/x/$name/res" ] && find "$t/aar/x/$name/res" -path '*values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>##g' {} +
    [ "$out" = $t/classes ] || rm -rf "$t/aar/x/$name"
  done
  touch $t/aar/.unpacked
fi

res=(-S src/main/res)
packages=()
for d in $t/aar/x/*/; do
  [ -f "$d/AndroidManifest.xml" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | grep . | sort -u | paste -sd: -)"
