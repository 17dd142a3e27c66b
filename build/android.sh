#!/usr/bin/env bash
# The Android side of the build, run by Maven before compiling:
# 1. unpacks each AAR that Maven copied into target/aar-files into target/aar/<name>, and its
#    classes.jar (and libs/*.jar) into target/classes, so that they are on the compile and test class paths;
# 2. builds the resources with Debian's aapt: the app's res/ first, then the res/ of every AAR.
#    It generates R for the manifest's package, for each module package the code imports and for
#    every AAR's package, and writes Robolectric's test_config.properties.
set -euo pipefail
base="$1"
t="$base/target"
mkdir -p "$t/aar" "$t/classes"
for f in "$t"/aar-files/*.aar; do
  d="$t/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$t/classes" && jar xf "$j")
    done
  fi
done
manifest="$base/src/main/AndroidManifest.xml"
# The module R packages the code imports (the first commit's own R classes are not generated).
pkgs="com.minoto.liveroom:com.minoto.biz.base:com.minoto.biz.message:com.minoto.biz.personal"
pkgs="$pkgs:com.minoto.biz.wallet:com.minoto.biz.push:com.minoto.biz.plugin_bridge:com.minoto.lib.base"
pkgs="$pkgs:com.minoto.lib.http:com.minoto.lib.im:com.minoto.lib.imageloader:com.minoto.lib.ui:com.minoto.api"
pkgs="$pkgs:com.minoto.api.personal:com.minoto.qlove.app.love:com.norvarel.uquilib:com.norvarel.open.biz.login.ui"
res=(-S "$base/src/main/res")
for d in "$t"/aar/*/; do
  # AndroidX comes in only for utilcode's classes: its resources are the support library's under the
  # same names, so only its R packages are generated.
  case "$(basename "$d")" in androidx.*) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M "$manifest" "${res[@]}" "${assets[@]}" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$pkgs"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
PROPS
