#!/usr/bin/env bash
# Stages the sources that compile, puts every AAR's classes on the class path and links the
# resources with Debian's aapt (R classes and the resource apk that Robolectric loads).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: src/main/java and stubs/main less the files on build/staged-out.txt
rm -rf $T/staged-src && mkdir -p $T/staged-src
grep -v '^\s*#' build/staged-out.txt | sed '/^\s*$/d' > $T/staged-out.list || true
cp -r src/main/java/. $T/staged-src/
[ -d stubs/main ] && cp -r stubs/main/. $T/staged-src/
(cd $T/staged-src && xargs -r -d '\n' rm -f < ../staged-out.list)

# 2. AARs: classes.jar and libs/*.jar into target/classes (kept unpacked in target/aar-classes, so that
# each build starts from them alone and no class of a file now on the list is left over), res kept for aapt
mkdir -p $T/aar $T/aar-classes
{ tr ':' '\n' < $T/aars.txt; echo; } | sed '/^$/d' > $T/aars.list
while read -r aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/aar-classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2>/dev/null || true
    done
    touch "$dir/.unpacked"
  fi
done < $T/aars.list
rm -rf $T/classes && mkdir -p $T/classes && cp -al $T/aar-classes/. $T/classes/

# 3. Resources: the app's first, then each AAR's, rewritten for aapt v1
RES=$T/res && rm -rf $RES/app && mkdir -p $RES
fix_res() { # $1 source res dir, $2 target dir
  cp -r "$1" "$2"
  [ -d "$2/navigation" ] && mv "$2/navigation" "$2/xml-nav" && mkdir -p "$2/xml" && mv "$2/xml-nav"/* "$2/xml/" && rmdir "$2/xml-nav"
  find "$2" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#@navigation/#@xml/#g' \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
  find "$2" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e \
    's#<attr format="[^"]*" (name="android:)#<attr $1#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g'
  find "$2" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
}
args=() extra=()
if [ -d src/main/res ]; then fix_res src/main/res $RES/app; args+=(-S $RES/app); fi
while read -r aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -d "$RES/$name" ] || fix_res "$dir/res" "$RES/$name"
    args+=(-S "$RES/$name")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ "$pkg" != com.google.android.gms.maps ]; then extra+=("$pkg"); fi
  fi
done < $T/aars.list
R=$T/r-new && rm -rf $R && mkdir -p $R
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${args[@]}" -I $FRAMEWORK --extra-packages "$(IFS=:; echo "${extra[*]}")" -J $R -F $T/resources.apk

# R.navigation: the graphs are linked as xml; the code names them R.navigation.*
APP_R=$R/company/trud/rabota/R.java
nav=$(ls $RES/app/xml 2>/dev/null | sed -n 's/\.xml$//p' | while read -r g; do
  if [ -f src/main/res/navigation/$g.xml ]; then echo "public static final int $g=R.xml.$g;"; fi; done)
perl -0pi -e "s#public final class R \\{#public final class R {\\npublic static final class navigation {\\n$nav\\n}#" $APP_R
# BuildConfig, as the Android build generates it, from the manifest
vname=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
vcode=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
cat > $R/company/trud/rabota/BuildConfig.java <<J
package company.trud.rabota;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "company.trud.rabota";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = $vcode;
  public static final String VERSION_NAME = "$vname";
}
J
# javac recompiles R only when it changed
if ! diff -rq $R $T/generated-sources/r >/dev/null 2>&1; then
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources && mv $R $T/generated-sources/r
fi

# Robolectric's test config
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=company.trud.rabota
P
