#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes into target/classes
# (androidx.test's monitor stays apart, for the tests alone), and compiles
# src/main/res together with their res by Debian's aapt: R.java (constant ids) into
# target/generated-sources/r and the resources into target/resources.ap_, which Robolectric reads
# (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
res=() packages=()
for aar in target/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qq -o "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [[ $dir == */monitor-* ]] || unzip -q -o "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] || continue
  # aapt reads ids only in the older <item type="id"> form
  sed -i 's/<id name=/<item type="id" name=/' "$dir"/res/values/values.xml 2>/dev/null || true
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
