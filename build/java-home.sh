# Sourced by .ci/run and ./start: Robolectric runs Android SDK 35 only on Java 21 or newer, so take the
# newest JDK under /usr/lib/jvm that is 21 or newer when the default one is older.
if ! javac -version 2>&1 | grep -Eq 'javac (2[1-9]|[3-9][0-9])'; then
    for jdk in $(ls -d /usr/lib/jvm/*/ 2>/dev/null | sort -Vr); do
        if "$jdk/bin/javac" -version 2>&1 | grep -Eq 'javac (2[1-9]|[3-9][0-9])'; then
            export JAVA_HOME="${jdk%/}"
            export PATH="$JAVA_HOME/bin:$PATH"
            break
        fi
    done
fi
