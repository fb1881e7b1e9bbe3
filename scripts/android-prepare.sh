#!/usr/bin/env bash
# Android build steps that plain Maven lacks (no Android SDK, no Gradle):
#  1. unzip every AAR that Maven resolved (lists written by dependency:build-classpath);
#  2. unzip each AAR's classes.jar and libs/*.jar into target/classes
#     (AARs only the tests use: into target/test-classes), so javac and surefire see them;
#  3. run Debian's aapt over the app's and all AARs' res/: R.java for the app package and,
#     via --extra-packages, for every library package (same ids), plus a resources APK;
#  4. write com/android/tools/test_config.properties for Robolectric's binary resources.
# Usage: android-prepare.sh BASEDIR BUILD_DIR APP_PACKAGE LOCAL_REPO
set -euo pipefail
basedir=$1 build=$2 package=$3 repo=$4

framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }

aar_root=$build/aar
exploded=$aar_root/exploded
gen=$build/generated-sources/r
apk=$build/resources.ap_
assets=$aar_root/merged-assets
mkdir -p "$exploded" "$build/classes" "$build/test-classes"

split() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t main_aars < <(split "$aar_root/main-aars.txt")
mapfile -t all_aars  < <(split "$aar_root/all-aars.txt")

explode() {   # AAR path in the local repository -> its unzipped folder
  local aar=$1 rel dir
  rel=${aar#"$repo"/}; dir=$exploded/$(dirname "$rel")
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  printf '%s\n' "$dir"
}
classes_into() {  # unzip an AAR's jars into a class folder
  local dir=$1 dest=$2 jar
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}

declare -A is_main=()
res_args=(-S "$basedir/src/main/res")
packages=()
rm -rf "$assets"; mkdir -p "$assets"
[ -d "$basedir/src/main/assets" ] && cp -r "$basedir/src/main/assets/." "$assets/"
for aar in "${main_aars[@]}"; do
  is_main[$aar]=1
  dir=$(explode "$aar")
  classes_into "$dir" "$build/classes"
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -n "$pkg" ] && packages+=("$pkg")
    case ${aar#"$repo"/} in
      # androidx 1.0.0 AARs (brought by play-services 17) hold the same resources, under the same
      # names, as their support-library 28.0.0 twins; aapt 1 rejects the second definition of each
      # enum/flag attr ("already defined with incompatible format"), so only their R class is made.
      androidx/*) ;;
      *) res_args+=(-S "$dir/res") ;;   # app first, then libraries in Maven's order: first one wins
    esac
  fi
  [ -d "$dir/assets" ] && cp -rn "$dir/assets/." "$assets/"   # no-clobber: app assets win
done
for aar in "${all_aars[@]}"; do       # test-scope AARs (androidx.test:monitor, ...)
  [ -n "${is_main[$aar]:-}" ] && continue
  classes_into "$(explode "$aar")" "$build/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | grep -vx "$package" | sort -u | paste -sd: -)
rm -rf "$gen.new"; mkdir -p "$gen" "$gen.new"
# -0 '': store everything uncompressed (FFmpegAndroid's 39 MB of assets take 4 s to deflate)
cmd=(aapt package -f -0 '' -m --auto-add-overlay --no-version-vectors
     -M "$basedir/src/main/AndroidManifest.xml"
     -I "$framework"
     "${res_args[@]}"
     -A "$assets"
     -J "$gen.new"
     --extra-packages "$extra"
     --output-text-symbols "$aar_root"
     -F "$apk")
printf '%q ' "${cmd[@]}" > "$aar_root/aapt-command.txt"; echo >> "$aar_root/aapt-command.txt"
"${cmd[@]}"

# Gradle's BuildConfig for the app package (library BuildConfig classes are inside their classes.jar).
manifest=$basedir/src/main/AndroidManifest.xml
if [ ! -f "$basedir/src/main/java/${package//.//}/BuildConfig.java" ]; then
  version_code=$(sed -n 's/.*android:versionCode="\([0-9]*\)".*/\1/p' "$manifest" | head -n1)
  version_name=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
  mkdir -p "$gen.new/${package//.//}"
  cat > "$gen.new/${package//.//}/BuildConfig.java" <<JAVA
package $package;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "$package";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = ${version_code:-1};
  public static final String VERSION_NAME = "${version_name:-}";
}
JAVA
fi

# Replace only R.java files that changed, so an unchanged build does not recompile 24 MB of R classes.
(cd "$gen.new" && find . -type f) | while IFS= read -r f; do
  cmp -s "$gen.new/$f" "$gen/$f" || { mkdir -p "$(dirname "$gen/$f")"; cp "$gen.new/$f" "$gen/$f"; }
done
(cd "$gen" && find . -type f) | while IFS= read -r f; do [ -f "$gen.new/$f" ] || rm -f "$gen/$f"; done
rm -rf "$gen.new"

mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=$package
PROPS
