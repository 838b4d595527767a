#!/usr/bin/env bash
# Android build step for a plain Maven build (no Android SDK, no Gradle).
#  1. unpacks every AAR that maven-dependency-plugin copied to $AAR_FILES (direct and transitive)
#     into $AARS_DIR/<groupId>.<artifactId>/
#  2. extracts each AAR's classes.jar and libs/*.jar into $CLASSES (target/classes), which is on
#     the class path of kotlinc, javac and surefire
#  3. merges app + AAR assets into $ASSETS_DIR
#  4. runs Debian's aapt (v1) over the app res/ and every AAR's res/ to write R.java for the app
#     package, every AAR package and $EXTRA_APP_PACKAGES, and a resources apk for Robolectric
set -euo pipefail

MANIFEST=$1           # app AndroidManifest.xml (plain XML)
APP_RES=$2            # app res/ dir (may be missing)
APP_ASSETS=$3         # app assets/ dir (may be missing)
AAR_FILES=$4          # dir with the *.aar files
AARS_DIR=$5           # where to unpack them
CLASSES=$6            # where AAR classes go (target/classes)
ASSETS_DIR=$7         # merged assets dir
R_OUT=$8              # where R.java files go
APK_OUT=$9            # resources apk for Robolectric
FRAMEWORK=${10}       # framework-res.apk (API 29, Debian's android-framework-res)
EXTRA_APP_PACKAGES=${11:-}   # colon separated, e.g. com.a:com.b
AAR_RES_EXCLUDE=${12:-}      # space separated AAR names (groupId.artifactId) whose res/ is left out
SHIM_APK=${13:-}             # optional second -I: framework resources newer than API 29 (framework-shim.sh)

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

# 1 + 2
rm -rf "$AARS_DIR"; mkdir -p "$AARS_DIR" "$CLASSES"
shopt -s nullglob
for f in "$AAR_FILES"/*.aar; do
  name=$(basename "$f" .aar)
  d="$AARS_DIR/$name"
  unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES"
  done
done

# aapt1 can't read some aapt2-era syntax in AAR values: rewrite it in the unpacked copies
#  - <id name="x"/>                         -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/>  -> <attr name="android:x"/>  (redeclaring a framework attr)
#  - <dimen name="x">30%</dimen>            -> <item type="dimen" format="fraction" ...> (material >= 1.6)
find "$AARS_DIR" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
#  - attribute="@id/x" that points forward (aapt2 allows it, aapt1 doesn't) -> "@+id/x"
find "$AARS_DIR" -path '*/res/*' -name '*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

#  - <macro name="m">value</macro> (aapt2 only, material >= 1.9): every @macro/m reference is
#    replaced by its value and the definitions are dropped
python3 - "$AARS_DIR" <<'PY'
import pathlib, re, sys
files = [f for f in pathlib.Path(sys.argv[1]).glob('*/res/**/*.xml')]
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text(encoding='utf-8')):
        macros[name] = value.strip()
if macros:
    def resolve(v, depth=0):
        m = re.fullmatch(r'@macro/(.+)', v)
        return resolve(macros.get(m.group(1), v), depth + 1) if m and depth < 10 else v
    for f in files:
        text = f.read_text(encoding='utf-8')
        if '<macro' in text or '@macro/' in text:
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: resolve('@macro/' + m.group(1)), text)
            f.write_text(text, encoding='utf-8')
PY

# 3
rm -rf "$ASSETS_DIR"; mkdir -p "$ASSETS_DIR"
for d in "$AARS_DIR"/*/assets; do cp -r "$d"/. "$ASSETS_DIR"/; done
[ -d "$APP_ASSETS" ] && cp -r "$APP_ASSETS"/. "$ASSETS_DIR"/

# 4
res_args=()
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")   # first -S wins
packages=()
for d in "$AARS_DIR"/*/; do
  d=${d%/}; name=$(basename "$d")
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  case " $AAR_RES_EXCLUDE " in *" $name "*) echo "android-prepare: leaving out res/ of $name"; continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
done
IFS=: read -r -a extra <<< "$EXTRA_APP_PACKAGES"
packages+=("${extra[@]}")
extra_pkgs=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)

rm -rf "$R_OUT"; mkdir -p "$R_OUT" "$(dirname "$APK_OUT")"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" -A "$ASSETS_DIR" \
  -I "$FRAMEWORK" ${SHIM_APK:+-I "$SHIM_APK"} \
  -J "$R_OUT" \
  --extra-packages "$extra_pkgs" \
  -F "$APK_OUT"
echo "android-prepare: $(ls "$AARS_DIR" | wc -l) AARs, R for $(find "$R_OUT" -name R.java | wc -l) packages, $APK_OUT"
