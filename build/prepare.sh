#!/usr/bin/env bash
# Prepares the compile: unpacks the AARs Maven fetched (classes onto the class path, res/ for aapt),
# links src/main/java less build/excluded-sources.txt plus stubs/ into one source tree, and runs
# Debian's aapt to make the R classes and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
ANDROID_ALL=$1
rm -rf $T/src $T/aar-res $T/r
mkdir -p $T/src $T/aar $T/aar-res $T/r $T/classes

# AARs: classes.jar (and libs/*.jar) into target/classes, res/ into target/aar-res/<name>.
aapt dump resources $FRAMEWORK | sed -n 's|.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*|\1|p' > $T/framework-attrs.txt
PACKAGES=$(grep -v '^#' build/r-packages.txt | paste -sd: -)
RES_ARGS=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$T/aar-res/$name"
    RES_ARGS+=(-S "$T/aar-res/$name")
  fi
done

python3 build/sanitize_res.py $T/framework-attrs.txt $T/dropped-styleable-attrs.txt $(printf '%s\n' "${RES_ARGS[@]}" | grep -v '^-S$')

# One source tree: src/main/java less the excluded files, and stubs/.
grep -v '^#' build/excluded-sources.txt | sort > $T/excluded.txt
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > $T/all-sources.txt
comm -23 $T/all-sources.txt $T/excluded.txt | while read -r f; do
  mkdir -p "$T/src/$(dirname "$f")" && ln -s "$PWD/src/main/java/$f" "$T/src/$f"
done
if [ -d stubs ]; then
  (cd stubs && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
    mkdir -p "$T/src/$(dirname "$f")" && ln -sf "$PWD/stubs/$f" "$T/src/$f"
  done
fi

# javac compiles only sources without an up-to-date class, and those inline the R ids: drop the
# classes of every Java source so that all are compiled against this build's R.
python3 - "$T" <<'PY'
import glob, os, sys
t = sys.argv[1]
for root, _, files in os.walk(t + '/src'):
    for f in files:
        if f.endswith('.java'):
            base = os.path.join(t + '/classes', os.path.relpath(root, t + '/src'), f[:-5])
            for c in glob.glob(glob.escape(base) + '.class') + glob.glob(glob.escape(base) + '$*.class'):
                os.remove(c)
PY

# R classes for the app and every package that imports one, and the resource APK.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -A src/main/assets -I $FRAMEWORK -J $T/r -F $T/resources.ap_
# Styleable entries for android: attributes newer than API 29 come back with android-all's ids.
javap -constants -cp "$ANDROID_ALL" 'android.R$attr' | sed -n 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' > $T/android-attr-ids.txt
python3 build/patch_r.py $T/r/com/syleto/squirrel/R.java $T/dropped-styleable-attrs.txt $T/android-attr-ids.txt
# The R classes are compiled here once, then copied into every other package (same ids).
javac -nowarn -d $T/classes $(find $T/r -name R.java)
python3 build/relocate_r.py $T/classes com.syleto.squirrel $(echo "$PACKAGES" | tr : ' ')
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.syleto.squirrel
PROPS
