#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml). $1 = the build directory.
#  - takes classes.jar out of each AAR that maven-dependency-plugin copied into $1/aar, into $1/classes
#  - aapt makes vellatec.android.R, com.belvelor.phonedetectlib.R and the resource apk Robolectric loads
#  - gcc builds the JNI stand-ins stubs/native/*.c into $1/native
set -euo pipefail
cd "$(dirname "$0")/.."
out="$1"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/native" "$out/aar-jars"
for aar in "$out"/aar/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    jar="$out/aar-jars/$name.jar"
    if [ ! -e "$jar" ] || [ "$aar" -nt "$jar" ]; then
        (cd "$out/aar-jars" && rm -f classes.jar && jar xf "$aar" classes.jar && mv classes.jar "$name.jar")
        (cd "$out/classes" && jar xf "$jar" && rm -rf META-INF)
    fi
done
mkdir -p src/main/assets
aapt package -f -m -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages com.belvelor.phonedetectlib -F "$out/resources.ap_"
jdk="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
for c in stubs/native/*.c; do
    [ -e "$c" ] || continue
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$c" -o "$out/native/lib$(basename "$c" .c).so"
done
