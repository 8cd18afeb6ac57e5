#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $target/aars (their classes.jar and libs/*.jar
# into the classes folder, where the compiler and the tests find them), then makes R for
# the app and for each AAR that carries resources, and the resources.ap_ that Robolectric
# loads. Called by Maven (generate-sources) with the build directory.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
res=$target/aar-res
mkdir -p "$target/classes"
for file in "$target"/aars/*.aar; do
    dir=${file%.aar}
    [ -d "$dir" ] && [ "$dir" -nt "$file" ] && continue
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
    done
done
rm -rf "$res" && mkdir -p "$res" "$target/generated-sources/r"
args=() packages=(com.od com.kc.openset com.ms.test_tools cn.haorui.sdk)
for aar in "$target"/aars/*/; do
    name=$(basename "$aar")
    [ -f "$aar/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        cp -r "$aar/res" "$res/$name"
        args+=(-S "$res/$name")
        packages+=("$pkg")
    fi
done
# aapt2 syntax and attributes newer than Debian's framework-res, which aapt (1) can't read
python3 - "$res" <<'PY'
import pathlib, re, sys
for folder in list(pathlib.Path(sys.argv[1]).glob('*/*')):
    if re.search(r'-v(3\d|[4-9]\d)\b', folder.name):   # newer than Debian's framework-res (API 29)
        for f in folder.iterdir():
            f.unlink()
        folder.rmdir()
paths = list(pathlib.Path(sys.argv[1]).rglob('*.xml'))
macros = {}
for path in paths:
    macros.update(re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', path.read_text(encoding='utf-8')))
for path in paths:
    text = old = path.read_text(encoding='utf-8')
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = text.replace('android:lStar', 'android_lStar')
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    text = re.sub(r'<dimen name="([^"]*)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = text.replace('"@id/', '"@+id/')   # aapt2 takes ids defined further down
    text = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
    if text != old:
        path.write_text(text, encoding='utf-8')
PY
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.ixdador.platform | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
    --extra-packages "$extra" $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
