#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin has copied
# every AAR file to target/aar/main/ (compile scope) and target/aar/test/ (test scope).
#  0. each X.aar is exploded into X/ beside it
#  1. AAR classes.jar (+ libs/*.jar) -> unzipped into target/classes resp. target/test-classes,
#     which Maven already has on the compile / test class paths.
#  2. aapt (Debian's, aapt1) -> R.java for the app and for every library package that has
#     resources, plus the compiled resource package target/resources.ap_ (with assets).
#  3. com/android/tools/test_config.properties on the test class path, which tells
#     Robolectric (binary resources mode) where the manifest / resource apk are.
set -euo pipefail

BASEDIR=$1        # ${project.basedir}
TARGET=$2         # ${project.build.directory}
APP_PACKAGE=$3    # manifest package of the app
APP_EXTRA=${4:-}  # more packages that get the app's R (colon-separated)

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AAR_MAIN=$TARGET/aar/main
AAR_TEST=$TARGET/aar/test
GEN=$TARGET/generated-sources/r
AP=$TARGET/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

# --- 0. explode AARs ------------------------------------------------------------------
for aar in "$AAR_MAIN"/*.aar "$AAR_TEST"/*.aar; do
  if [ ! -f "$aar" ]; then continue; fi
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
done

# --- 1. classes -------------------------------------------------------------------------
unzip_classes() { # $1 = exploded AAR root, $2 = destination class dir
  mkdir -p "$2"
  local jar
  while IFS= read -r jar; do
    unzip -q -o "$jar" -d "$2"
  done < <(find "$1" \( -name classes.jar -o -path '*/libs/*.jar' \) 2>/dev/null | sort)
}
unzip_classes "$AAR_MAIN" "$TARGET/classes"
unzip_classes "$AAR_TEST" "$TARGET/test-classes"

# --- 2. aapt ----------------------------------------------------------------------------
# Library res dirs, highest priority first. A library's R.txt lists its own resources and
# those of its dependencies, so a longer R.txt = higher in the dependency graph (aapt: for
# several -S, the first one wins).
res_args=()
extra_pkgs=()
if [ -n "$APP_EXTRA" ]; then IFS=: read -r -a extra_pkgs <<< "$APP_EXTRA"; fi
while IFS=$'\t' read -r _n dir; do
  res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then extra_pkgs+=("$pkg"); fi
done < <(
  find "$AAR_MAIN" -name AndroidManifest.xml -printf '%h\n' 2>/dev/null | sort | while IFS= read -r d; do
    if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
      printf '%s\t%s\n' "$( [ -f "$d/R.txt" ] && wc -l < "$d/R.txt" || echo 0)" "$d"
    fi
  done | sort -t$'\t' -k1,1nr -k2,2
)

asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")
while IFS= read -r d; do   # assets shipped inside AARs (none in the support libs); -A may repeat
  if [ -n "$(find "$d" -type f -print -quit)" ]; then asset_args+=(-A "$d"); fi
done < <(find "$AAR_MAIN" -mindepth 2 -maxdepth 2 -type d -name assets 2>/dev/null | sort)
extra_arg=()
if [ ${#extra_pkgs[@]} -gt 0 ]; then
  extra_arg=(--extra-packages "$(IFS=:; echo "${extra_pkgs[*]}")")
fi

GEN_TMP=$TARGET/aapt-tmp/r
rm -rf "$GEN_TMP"; mkdir -p "$GEN_TMP" "$GEN"
rm -f "$AP"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -S "$APP_RES" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN_TMP" "${extra_arg[@]}" \
  -F "$AP"
{ set +x; } 2>/dev/null
# copy R.java files only when they changed, so an unchanged build does not recompile everything
(cd "$GEN_TMP" && find . -name '*.java') | while IFS= read -r f; do
  if ! cmp -s "$GEN_TMP/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$GEN_TMP/$f" "$GEN/$f"; fi
done

# --- 3. Robolectric build-system config ---------------------------------------------------
CFG_DIR=$TARGET/test-classes/com/android/tools
mkdir -p "$CFG_DIR"
# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys; resources
# and assets are both taken from the apk.
cat > "$CFG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$AP
android_custom_package=$APP_PACKAGE
EOF
echo "android-prepare: R.java for $APP_PACKAGE ${extra_pkgs[*]}; resource apk $AP"
