#!/usr/bin/env bash
# Android side of the Maven build, run by pom.xml in generate-sources (argument: extra R packages, a:b).
# 1. Each AAR copied to target/aar/main (compile + runtime scope) or only to target/aar/all (test scope): its
#    classes.jar and libs/*.jar are unpacked into target/classes, or target/test-classes for test-only AARs.
# 2. Each AAR's res is copied to target/aar/res/<name>, aapt2-only <id name="x"/> rewritten for aapt1.
# 3. Debian's aapt links src/main/res, the AARs' res and src/main/assets against framework-res.apk:
#    R.java for the manifest package, the extra packages and each AAR package that has no R.java in the
#    sources -> target/generated-sources/r; resources, assets and binary manifest -> target/resources.ap_.
# 4. target/test-classes/com/android/tools/test_config.properties points Robolectric at both.
set -euo pipefail
exec </dev/null
cd "$(dirname "$0")/.."
extra="${1:-}"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    echo "android-res: needs Debian's aapt: apt-get install -y aapt android-framework-res" >&2
    exit 1
fi

# packages whose R class is written by hand in the sources: aapt must not write another
own_r=" $({ find src/main/java stubs/sdk/java -name R.java 2>/dev/null || true; } \
    | xargs -r sed -n 's/^package \([A-Za-z0-9_.]*\);.*/\1/p' | tr '\n' ' ') "

mkdir -p "$T/classes" "$T/test-classes" "$T/aar/main" "$T/aar/all"
rm -rf "$T/aar/x" "$T/aar/res"
mkdir -p "$T/aar/x" "$T/aar/res"
res_args=()
pkgs=()
for aar in "$T"/aar/all/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dest=$T/classes
    [ -e "$T/aar/main/$name.aar" ] || dest=$T/test-classes
    x=$T/aar/x/$name
    unzip -q -o "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        cp -r "$x/res" "$T/aar/res/$name"
        find "$T/aar/res/$name" -path '*/values*' -name '*.xml' -print0 \
            | xargs -0 -r sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g'
        res_args+=(-S "$T/aar/res/$name")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done

manifest=src/main/AndroidManifest.xml
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
extras=()
for p in ${extra//:/ } "${pkgs[@]}"; do
    [ "$p" = "$app_pkg" ] && continue
    case "$own_r" in *" $p "*) continue ;; esac
    case " ${extras[*]} " in *" $p "*) continue ;; esac
    extras+=("$p")
done

gen=$T/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen"
args=(package -f -m -M "$manifest")
[ -d src/main/res ] && args+=(-S src/main/res)
args+=("${res_args[@]}" --auto-add-overlay)
[ -d src/main/assets ] && args+=(-A src/main/assets)
args+=(-I "$FRAMEWORK" -J "$gen" -F "$T/resources.ap_")
[ ${#extras[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${extras[*]}")")
aapt "${args[@]}"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$manifest
android_resource_apk=$T/resources.ap_
android_custom_package=$app_pkg
PROPS
