#!/usr/bin/env bash
# Compiles the app's and the AARs' resources with Debian's aapt, pinning the ids of the
# committed R.java, puts the AARs' classes on the class path and tells Robolectric where
# the app's manifest, assets and resources are.   Usage: tools/resources.sh TARGET_DIR
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
manifest=src/main/AndroidManifest.xml
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" src/main/assets

# Unpack each AAR once, rewrite the aapt2-era constructs aapt v1 rejects, and take its classes.
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  [ -d "$dir" ] && continue
  unzip -q -o "$aar" -d "$dir"
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
       s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
       s/<attr format="[^"]*" name="(android:[^"]+")/<attr name="$1/g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
done

res_args=() packages=()
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt_common=(package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -A src/main/assets
  -I "$framework" --min-sdk-version 21 --target-sdk-version 34 --extra-packages "$extra")

# First pass: which of the committed R.java names the resources define.
rm -rf "$target/aapt-pass1" && mkdir -p "$target/aapt-pass1"
aapt "${aapt_common[@]}" -S src/main/res "${res_args[@]}" -J "$target/aapt-pass1" \
  --output-text-symbols "$target/aapt-pass1"

# Second pass: pin those names to the ids R.java gives them.
mkdir -p "$target/pinned-res/values"
awk -v symbols="$target/aapt-pass1/R.txt" '
  BEGIN { while ((getline line < symbols) > 0) { split(line, f, " "); defined[f[2] " " f[3]] = 1 }
          print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" }
  /static final class/ { type = $5 }
  /public static int/ { name = $4; id = $6; sub(/;$/, "", id)
    if (!defined[type " " name]) next
    if (type == "id") printf "    <item type=\"id\" name=\"%s\"/>\n", name
    printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, id }
  END { print "</resources>" }' src/main/java/com/lannoto/easyloancalculator/R.java \
  > "$target/pinned-res/values/public.xml"
rm -rf "$target/generated-sources/aapt" && mkdir -p "$target/generated-sources/aapt"
aapt "${aapt_common[@]}" -S src/main/res -S "$target/pinned-res" "${res_args[@]}" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
# The committed R.java stays the app's R class.
rm "$target/generated-sources/aapt/com/lannoto/easyloancalculator/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$manifest
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.lannoto.easyloancalculator
PROPS
