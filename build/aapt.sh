#!/usr/bin/env bash
# Unpacks the AAR dependencies, links the resources with Debian's aapt into R and
# target/resources.ap_ and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aars $T/generated-sources/r $T/extra-res
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/extra-res/values

pkgs=()
resdirs=()
IFS=':' read -ra aars < $T/aars.txt || true
for aar in "${aars[@]}"; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d=$T/aars/$name
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 cannot read these forms of newer values files
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    resdirs+=("$d/res")
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done

# test-only AARs (androidx.test) go to the test class path
IFS=':' read -ra test_aars < $T/aars-test.txt || true
for aar in "${test_aars[@]}"; do
  case ":$(cat $T/aars.txt):" in *":$aar:"*) continue ;; esac
  unzip -p "$aar" classes.jar > $T/aars/test.jar && unzip -qo $T/aars/test.jar -d $T/test-classes -x 'META-INF/*' 2>/dev/null || true
done

# every @+id/ used in a layout gets declared, so public.xml can pin it
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "${resdirs[@]}" 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > $T/extra-res/values/ids.xml

python3 build/public.py $T/extra-res/values/ids.xml src/main/res "${resdirs[@]}"

args=()
for r in "${resdirs[@]}"; do args+=(-S "$r"); done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -S $T/extra-res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" "${assets[@]}" \
  -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.bellelin.smoke
PROPS

