#!/usr/bin/env bash
# The Android steps that Maven cannot do itself, called by pom.xml (see README):
#   resources            unpack the AARs, link every res/ with aapt2, write R.java for each package
#   compile CP KCP       Kotlin (with kotlinx.android.synthetic) then Java, into target/classes
#   test-compile CP KCP  the tests and the stand-in server into target/test-classes
#   check                compile again, with the class paths of the last build, into CLASSES
# CP is Maven's class path, KCP the Kotlin compiler's. OUT overrides the target folder.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${OUT:-target}
FW=/usr/share/android-framework-res/framework-res.apk
APP=cn.lanrorio.xconline

# Sources of a kind under the given folders, less the files in build/left-out.txt.
sources() {
  local ext=$1; shift
  find "$@" -name "*.$ext" 2>/dev/null | sort | grep -v -x -F -f <(sed -e '/^#/d' -e '/^$/d' -e 's|^|src/main/java/cn/lanrorio/xconline/|' build/left-out.txt) || true
}

# android-all keeps android.annotation.Nullable, which the SDK's android.jar leaves out: Kotlin
# ignores it, so findViewById and the like stay platform types as in an SDK build.
kotlinc() {
  local kcp=$1; shift
  local ext
  ext=$(tr ':' '\n' <<<"$kcp" | grep '/kotlin-android-extensions-[0-9.]*\.jar$')
  java -Xss4m -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 \
    -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -nowarn -Xplugin="$ext" \
    -P "plugin:org.jetbrains.kotlin.android:package=$APP" \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" "$@"
}

case $1 in
resources)
  rm -rf "$T/r.new.$$"
  mkdir -p "$T/aar-x" "$T/aar-classes" "$T/res-flat" "$T/r.new.$$"
  flats=() pkgs=()
  for a in "$T"/aar/*.aar; do
    n=$(basename "$a" .aar) d="$T/aar-x/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then
      unzip -qo "$a" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/aar-classes" -x 'META-INF/*'
      # Kotlin finds a library's top-level functions through its .kotlin_module file.
      [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$T/aar-classes" 2>/dev/null || true; }
      unpacked=1
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      [ -f "$T/res-flat/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$T/res-flat/$n.zip"
      flats+=(-R "$T/res-flat/$n.zip")
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
  done
  # refresh-layout-kernel is published against the support library: give it the AndroidX names.
  [ -z "${unpacked:-}" ] || python3 build/jetify.py "$T/aar-classes"
  aapt2 compile --dir src/main/res -o "$T/app.$$.zip"
  aapt2 link -o "$T/res.apk" -I "$FW" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${flats[@]}" -R "$T/app.$$.zip" -A src/main/assets --java "$T/r.new.$$" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
  # aapt2 leaves the zip's UTF-8 flag unset, and Robolectric then misreads a non-ASCII asset name
  # (a device compares the bytes): set it by writing the same entries again.
  python3 - "$T/res.apk" <<'PY'
import sys, zipfile
with zipfile.ZipFile(sys.argv[1]) as z: items = [(i, z.read(i)) for i in z.infolist()]
if not all(i.filename.isascii() for i, _ in items):
    with zipfile.ZipFile(sys.argv[1], 'w') as z:
        for i, data in items:
            if not i.flag_bits & 0x800: i.filename = i.filename.encode('cp437').decode('utf-8')
            z.writestr(i, data)
PY
  rm -rf "$T/generated-sources/r" "$T/app.$$.zip"; mkdir -p "$T/generated-sources"; mv "$T/r.new.$$" "$T/generated-sources/r"
  ;;
check)
  bash "$0" resources > "$T/resources.log" 2>&1 || echo "resources did not link, R is stale: see $T/resources.log"
  exec bash "$0" compile "$(cat "$T/cp.txt")" "$(cat "$T/kcp.txt")"
  ;;
compile)
  C=${CLASSES:-$T/classes}
  rm -rf "$C"; mkdir -p "$C"
  echo "$2" > "$T/cp.txt"; echo "$3" > "$T/kcp.txt"
  roots=(src/main/java stubs/sdk "$T/generated-sources/r")
  mapfile -t kt < <(sources kt "${roots[@]}")
  mapfile -t jv < <(sources java "${roots[@]}")
  kotlinc "$3" -classpath "$2:$T/aar-classes" -d "$C" "${kt[@]}" "${jv[@]}"
  javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xlint:-options -proc:none \
    -cp "$2:$T/aar-classes:$C" -d "$C" "${jv[@]}"
  ;;
test-compile)
  rm -rf "$T/test-classes"; mkdir -p "$T/test-classes/com/android/tools"
  cp -r src/test/resources/. "$T/test-classes/" 2>/dev/null || true
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP
EOF
  mapfile -t kt < <(find src/test/kotlin -name '*.kt' 2>/dev/null)
  mapfile -t jv < <(find stubs/server -name '*.java' 2>/dev/null)
  cp="$2:$T/aar-classes:$T/classes"
  if [ ${#jv[@]} -gt 0 ]; then
    javac -nowarn -encoding UTF-8 -cp "$cp" -d "$T/test-classes" "${jv[@]}"
  fi
  if [ ${#kt[@]} -gt 0 ]; then
    # Kotlin 1.7 cannot read the module file of test-parameter-injector (Robolectric brings it,
    # the tests don't use it), so it stays off the Kotlin class path.
    kcp=$(tr ':' '\n' <<<"$cp" | grep -v '/test-parameter-injector-' | paste -sd:)
    kotlinc "$3" -classpath "$kcp:$T/test-classes" -d "$T/test-classes" "${kt[@]}"
  fi
  ;;
esac
