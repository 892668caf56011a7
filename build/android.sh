#!/bin/bash
# Unpacks the AARs that Maven copied to TARGET/aars (classes into TARGET/classes, res/ for aapt),
# then runs Debian's aapt once: R.java for the app and library packages, and the resource apk.
set -e
TARGET="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$TARGET/generated-sources/r"
mkdir -p "$TARGET/classes" "$TARGET/aar" "$TARGET/generated-sources/r"
RES_ARGS=()
PACKAGES="com.jd.b2b.scan:com.jd.psi:com.bigkoo.pickerview:com.jd.live:jd.cdyjy.jimcore:com.laomao.libxf:com.jd.liveplaylib:com.jd.lib.icssdk:com.jd.framework.json:com.jd.b2b.framework:com.jd.b2b.shoppingcart:com.jd.b2b.msgcenter:com.jd.b2b.activity:com.jd.b2b.auth.widget:com.jd.b2b.helpcenter.activity:com.jd.b2b.helpcenter.adapter:com.jd.b2b.helpcenter.fragment:com.jd.b2b.login:com.jd.b2b.me:com.jd.b2b.me.auth.activity:com.jd.b2b.me.auth.adapter:com.jd.b2b.me.auth.fragment:com.jd.b2b.me.auth.view:com.jd.b2b.me.setting.changeip:com.jd.b2b.me.setting.changeip.adapter:com.jd.b2b.share:com.jd.b2b.thirdbuiness.beiquan.auth:com.jd.b2b.thirdbuiness.beiquan.auth.adapter:com.jd.b2b.thirdbuiness.beiquan.authlist:com.jd.b2b.thirdbuiness.beiquan.authlist.viewholder"
for aar in "$TARGET"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name="$(basename "$aar" .aar)"
  dir="$TARGET/aar/$name"
  if [ ! -e "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$j" ] && (cd "$TARGET/classes" && jar xf "$j" && rm -rf META-INF)
    done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
  fi
done
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$TARGET/generated-sources/r" \
  --extra-packages "$PACKAGES" \
  -F "$TARGET/app.ap_"
